/*
 * Shows the optional-update dialog with the app name as title and the message passed in. "UPDATE
 * NOW" goes to OptionalUpdateStoreListener, which opens the update URL and closes the login
 * activity. "UPDATE LATER" goes to CustomerLoginListener, which carries on with the 360CUST
 * request.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;

import android.app.Activity;

import com.mobile.syndicatepassbook.EbookLoginActivity;
import com.mobile.syndicatepassbook.R;

public final class OptionalUpdateDialogRunnable implements Runnable {
    final EbookLoginActivity loginActivity;
    final Activity context;
    final String message;

    public OptionalUpdateDialogRunnable(EbookLoginActivity loginActivity, Activity activity, String msg) {
        this.loginActivity = loginActivity;
        this.context = activity;
        this.message = msg;
    }

    @Override
    public final void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setTitle(loginActivity.getResources().getString(R.string.app_name));
        builder.setMessage(message);
        // Not cancelable, so one of the two buttons must be chosen and the flow always continues
        // one way or the other.
        builder.setCancelable(false);
        builder.setPositiveButton("UPDATE NOW", new OptionalUpdateStoreListener(this));
        builder.setNegativeButton("UPDATE LATER", new CustomerLoginListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();
        // Styled after show(), once the dialog's views exist. This two-button dialog passes true.
        loginActivity.styleDialog(dialog, true);
    }
}
