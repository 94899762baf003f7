package unnamed;

import android.content.DialogInterface;

final class ForgotMpinYesListener implements DialogInterface.OnClickListener {
    final ForgotMpinDialogRunnable parent;

    ForgotMpinYesListener(ForgotMpinDialogRunnable forgotMpinDialogRunnable) {
        this.parent = forgotMpinDialogRunnable;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Confirming starts REGENOTP through the same startRequest entry point that login
        // uses.
        this.parent.loginActivity.startRequest("REGENOTP");
    }
}
