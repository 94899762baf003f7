/*
 * "No" button of the forgot-MPIN dialog; its click only lets the dialog close as usual and starts
 * no request.
 */
package unnamed;

import android.content.DialogInterface;

final class ForgotMpinNoListener implements DialogInterface.OnClickListener {
    final ForgotMpinDialogRunnable parent;

    ForgotMpinNoListener(ForgotMpinDialogRunnable forgotMpinDialogRunnable) {
        this.parent = forgotMpinDialogRunnable;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
