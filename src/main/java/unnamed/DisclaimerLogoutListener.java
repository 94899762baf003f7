/*
 * Handles the logout button on the FingerprintDisclaimer screen; this listener only asks that
 * screen to show a confirmation dialog.
 */
package unnamed;

import android.view.View;

import com.mobile.syndicatepassbook.FingerprintDisclaimer;

/**
 * A click listener for the logout button.
 **/
public final class DisclaimerLogoutListener implements View.OnClickListener {
    final FingerprintDisclaimer activity;

    public DisclaimerLogoutListener(final FingerprintDisclaimer activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.showConfirmDialog("Do you want to LOGOUT from Example App");
    }
}
