/*
 * Toggles fingerprint login from the home screen. If AppConfig.fingerprintEnabled is set, it posts
 * a DisableBiometricRunnable to the UI thread to confirm turning fingerprint login off. Otherwise
 * it opens FingerprintDisclaimer for a result. Taps within one second of the last recorded one are
 * ignored.
 */
package unnamed;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import com.mobile.syndicatepassbook.EbookHomeActivity;
import com.mobile.syndicatepassbook.FingerprintDisclaimer;

public final class FingerprintClickListener implements View.OnClickListener {
    final EbookHomeActivity activity;

    public FingerprintClickListener(EbookHomeActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        if (SystemClock.elapsedRealtime() - EbookHomeActivity.getTimestamp(this.activity) < 1000) {
            return;
        }
        EbookHomeActivity.setTimestamp(this.activity, SystemClock.elapsedRealtime());
        if (AppConfig.fingerprintEnabled) {
            // Already enabled: ask the user whether to turn it off
            try {
                // The activity is both the string source and the dialog host. A failure to post is
                // swallowed, and the return keeps the disclaimer from opening as well.
                this.activity.runOnUiThread(new DisableBiometricRunnable(this.activity, this.activity));
            } catch (Exception e) {
            }
            return;
        }
        Intent iFpDisclaimer = new Intent(this.activity.homeActivity, FingerprintDisclaimer.class);
        // The disclaimer's result returns to the home activity under the fingerprint request code.
        this.activity.startActivityForResult(iFpDisclaimer, EbookHomeActivity.getRequestFingerprint());
    }
}
