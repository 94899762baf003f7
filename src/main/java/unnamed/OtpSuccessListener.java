/*
 * Receives the success callback of a Google Play services Task for the OTP screen. The handler
 * takes no action on the result it is given.
 */
package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;
import com.mobile.syndicatepassbook.EbookOtpActivity;

public final class OtpSuccessListener implements OnSuccessListener {
    final EbookOtpActivity activity;

    public OtpSuccessListener(EbookOtpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object result) {
    }
}
