/*
 * Receives the failure callback of a Google Play services Task for the OTP screen. The handler
 * takes no action on the exception it is given.
 */
package unnamed;

import com.google.android.gms.tasks.OnFailureListener;
import com.mobile.syndicatepassbook.EbookOtpActivity;

public final class OtpFailureListener implements OnFailureListener {
    final EbookOtpActivity activity;

    public OtpFailureListener(EbookOtpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Exception e) {
    }
}
