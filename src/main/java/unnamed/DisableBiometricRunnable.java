/*
 * Builds a dialog on the host activity using the forgotMpin title and the disableBioMetricMessage
 * text, shows it, and then styles it. Yes goes to DisableBiometricYesListener and No to
 * DisableBiometricNoListener. Both listeners hold this runnable, which is how they reach the home
 * activity.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;

import android.app.Activity;

import com.mobile.syndicatepassbook.EbookHomeActivity;
import com.mobile.syndicatepassbook.R;

public final class DisableBiometricRunnable implements Runnable {
    final EbookHomeActivity activity;
    /**
     * host is the context the dialog is built on, while activity supplies the strings and styling.
     * FingerprintClickListener passes the same activity for both.
     */
    final Activity host;

    DisableBiometricRunnable(EbookHomeActivity activity, Activity host) {
        this.activity = activity;
        this.host = host;
    }

    public final void run() {
        AlertDialog.Builder adb = new AlertDialog.Builder(this.host);
        adb.setTitle(this.activity.getResources().getString(R.string.forgotMpin));
        adb.setMessage(this.activity.getResources().getString(R.string.disableBioMetricMessage));
        // The dialog cannot be dismissed by back or outside taps, so the user must press Yes or
        // No.
        adb.setCancelable(false);
        adb.setPositiveButton("Yes", new DisableBiometricYesListener(this));
        adb.setNegativeButton("No", new DisableBiometricNoListener(this));
        AlertDialog alertDialog = adb.create();
        alertDialog.show();
        // styleDialog is called only after show(), once the dialog is on screen.
        this.activity.styleDialog(alertDialog, true);
    }
}
