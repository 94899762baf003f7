/*
 * Shows an update notice with the app name as title and the message passed in. Its single "UPDATE"
 * button goes to UpdateNoticeStoreListener, which opens the update URL and closes the login
 * activity.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;

import android.app.Activity;

import com.mobile.syndicatepassbook.EbookLoginActivity;
import com.mobile.syndicatepassbook.R;

public final class UpdateNoticeDialogRunnable implements Runnable {
    final EbookLoginActivity loginActivity;
    final Activity context;
    final String message;

    public UpdateNoticeDialogRunnable(EbookLoginActivity loginActivity, Activity activity, String msg) {
        this.loginActivity = loginActivity;
        this.context = activity;
        this.message = msg;
    }

    @Override
    public final void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setTitle(loginActivity.getResources().getString(R.string.app_name));
        builder.setMessage(message);
        // Not cancelable, and UPDATE is the only button, so the dialog is left only by going to
        // the update.
        builder.setCancelable(false);
        builder.setPositiveButton("UPDATE", new UpdateNoticeStoreListener(this));
        final AlertDialog dialog = builder.create();
        dialog.show();
        // Styled after show(), once the dialog's views exist. This single-button dialog passes
        // false, unlike the two-button dialogs.
        loginActivity.styleDialog(dialog, false);
    }
}
