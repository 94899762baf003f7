/*
 * Runnable that shows a non-cancelable dialog with the given message over the given activity,
 * titled with the app name. Its OK button runs PasswordSaveDialogListener, which reads this task's
 * fields to save the PIN and move on to login.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;

import android.app.Activity;

import com.mobile.syndicatepassbook.EbookSetPasswordActivity;
import com.mobile.syndicatepassbook.R;

public final class ShowPasswordDialogTask implements Runnable {
    final EbookSetPasswordActivity dialogActivity;
    /**
     * Hosts the dialog and later serves as the Intent context for login; dialogActivity supplies
     * the resources, the styling and the PIN field.
     */
    final Activity activity;
    final String message;

    public ShowPasswordDialogTask(EbookSetPasswordActivity setPasswordActivity, Activity activity, String message) {
        super();
        this.dialogActivity = setPasswordActivity;
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle(this.dialogActivity.getResources().getString(R.string.app_name));
        builder.setMessage(this.message);
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new PasswordSaveDialogListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();
        this.dialogActivity.styleDialog(dialog, false);
    }
}
