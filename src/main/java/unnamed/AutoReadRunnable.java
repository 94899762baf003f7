package unnamed;

import android.view.ViewGroup;

/**
 * Shows the OTP banner on top of its screen and schedules its hiding.
 */
public final class AutoReadRunnable implements Runnable {
	final SmsOtpHelper helper;

	public AutoReadRunnable(SmsOtpHelper helper) {
		this.helper = helper;
	}

	@Override
	public final void run() {
		if (helper.views.container.getParent() == null) {
			ViewGroup decor = (ViewGroup) SmsOtpHelper.activityRef().get().getWindow().getDecorView();
			decor.addView(helper.views.container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			helper.views.container.postDelayed(helper, helper.views.timeoutMillis);
		}
	}
}
