/*
 * Handles the validate button on the OTP screen by starting the activity's VALIDATEOTP request,
 * the same request OtpTextWatcher starts at six characters.
 */
package unnamed;

import android.view.View;

import com.mobile.syndicatepassbook.EbookOtpActivity;

public final class ValidateOtpClickListener implements View.OnClickListener {
    final EbookOtpActivity activity;

    public ValidateOtpClickListener(EbookOtpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.startRequest("VALIDATEOTP");
    }
}
