/*
 * Handles the resend button on the OTP screen by starting the activity's REGENOTP request, with no
 * checks of its own.
 */
package unnamed;

import android.view.View;

import com.mobile.syndicatepassbook.EbookOtpActivity;

public final class ResendOtpClickListener implements View.OnClickListener {
    final EbookOtpActivity activity;

    public ResendOtpClickListener(EbookOtpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.startRequest("REGENOTP");
    }
}
