/*
 * Builds and shows the forgot-MPIN confirmation dialog, with title and message taken from string
 * resources. "Yes" goes to ForgotMpinYesListener, which starts the REGENOTP request. "No" goes to
 * ForgotMpinNoListener, which does nothing more.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;

import android.app.Activity;

import com.mobile.syndicatepassbook.EbookLoginActivity;
import com.mobile.syndicatepassbook.R;

public final class ForgotMpinDialogRunnable implements Runnable {
    final EbookLoginActivity loginActivity;
    final Activity context;

    ForgotMpinDialogRunnable(EbookLoginActivity ebookLoginActivity, Activity activity) {
        this.loginActivity = ebookLoginActivity;
        this.context = activity;
    }

    @Override
    public final void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setTitle(this.loginActivity.getResources().getString(R.string.forgotMpin));
        builder.setMessage(this.loginActivity.getResources().getString(R.string.forgotMpinMessage));
        // Not cancelable, so back or an outside tap cannot dismiss it. The user must choose Yes or
        // No.
        builder.setCancelable(false);
        builder.setPositiveButton("Yes", new ForgotMpinYesListener(this));
        builder.setNegativeButton("No", new ForgotMpinNoListener(this));
        final AlertDialog dialog = builder.create();
        dialog.show();
        // Styling runs after show(), once the dialog's views exist. Like the other two-button
        // dialog, it passes true, while the single-button update dialogs pass false.
        this.loginActivity.styleDialog(dialog, true);
    }
}
