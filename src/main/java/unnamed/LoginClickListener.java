/*
 * Login button handler that clears any PIN left from biometrics and starts the LOGIN request on
 * the activity.
 */
package unnamed;

import android.view.View;

import com.mobile.syndicatepassbook.EbookLoginActivity;

public final class LoginClickListener implements View.OnClickListener {
    final EbookLoginActivity activity;

    public LoginClickListener(EbookLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Clearing mobilePin first keeps a PIN from an earlier biometric lookup from being used in
        // this request.
        this.activity.mobilePin = "";
        this.activity.startRequest("LOGIN");
    }
}
