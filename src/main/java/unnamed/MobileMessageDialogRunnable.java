/*
 * Shows a message on the mobile-number screen in a dialog titled with the app name. The dialog
 * can't be cancelled, and its only button, OK, is handled by FinishMobileActivityListener. As a
 * Runnable, it can be handed to a UI-thread runner.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;

import android.app.Activity;

import com.mobile.syndicatepassbook.EbookMobileActivity;
import com.mobile.syndicatepassbook.R;

public final class MobileMessageDialogRunnable implements Runnable {
    final EbookMobileActivity mobileActivity;
    final Activity activity;
    final String message;

    public MobileMessageDialogRunnable(EbookMobileActivity mobileActivity, Activity activity, String message) {
        this.mobileActivity = mobileActivity;
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setTitle(mobileActivity.getResources().getString(R.string.app_name));
        dialogBuilder.setMessage(message);
        // With cancelling off, back and outside touches don't close the dialog, so OK is the only
        // way out.
        dialogBuilder.setCancelable(false);
        dialogBuilder.setPositiveButton("OK", new FinishMobileActivityListener(this));
        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
        // Styling is applied after show(), once the dialog's views exist.
        mobileActivity.styleDialog(dialog, false);
    }
}
