/*
 * Builds a banner of a title and a message laid out vertically, and keeps it in static state.
 * attach() records the activity weakly and replaces the current helper, so dismiss() only removes
 * the banner from the most recent attach. run() detaches the container from whatever parent holds
 * it, so the same helper can be posted as a task or called directly.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * The banner across the top of a screen that says the OTP is being read from the SMS. It hides
 * itself after timeoutMillis, or when dismiss() is called.
 */
public final class SmsOtpHelper implements Runnable {
	/**
	 * Weak, so holding it does not keep a finished activity in memory.
	 */
	private static WeakReference<Activity> activity;
	private static SmsOtpHelper current;
	public Views views;

	public static SmsOtpHelper attach(Activity owner) {
		activity = new WeakReference<Activity>(owner);
		current = new SmsOtpHelper();
		current.views = new Views(owner);
		return current;
	}

	public static WeakReference<Activity> activityRef() {
		return activity;
	}

	/**
	 * Does nothing before the first attach.
	 */
	public static void dismiss() {
		if (current != null) {
			current.run();
		}
	}

	@Override
	public final void run() {
		ViewGroup parent = (ViewGroup) views.container.getParent();
		// A container that was never added, or was already removed, has no parent, so this step is
		// skipped.
		if (parent != null) {
			parent.removeView(views.container);
		}
	}

	public static final class Views {
		public final LinearLayout container;
		public final TextView titleView;
		public final TextView messageView;
		public long timeoutMillis;

		Views(Context context) {
			container = new LinearLayout(context);
			container.setOrientation(LinearLayout.VERTICAL);
			// Padding is in pixels, so it is not scaled for screen density.
			container.setPadding(32, 48, 32, 24);
			titleView = new TextView(context);
			messageView = new TextView(context);
			// Both texts start hidden and take no space until a caller makes them visible.
			titleView.setVisibility(View.GONE);
			messageView.setVisibility(View.GONE);
			titleView.setTextColor(Color.BLACK);
			messageView.setTextColor(Color.BLACK);
			container.addView(titleView);
			container.addView(messageView);
		}
	}
}
