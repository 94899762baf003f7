/*
 * Handles the No button of the disable-biometric dialog by doing nothing, so the fingerprint
 * setting stays as it was when the dialog closes.
 */
package unnamed;

import android.content.DialogInterface;

final class DisableBiometricNoListener implements DialogInterface.OnClickListener {
    final DisableBiometricRunnable parent;

    DisableBiometricNoListener(DisableBiometricRunnable owner) {
        this.parent = owner;
    }

    public final void onClick(DialogInterface dialog, int which) {
    }
}
