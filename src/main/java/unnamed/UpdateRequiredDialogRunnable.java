package unnamed;

import androidx.appcompat.app.AlertDialog;

import com.mobile.syndicatepassbook.EbookLoginActivity;
import com.mobile.syndicatepassbook.R;

/**
 * Mandatory update offering only UPDATE NOW and not cancelable. It is built on activity rather
 * than on an Activity passed in.
 */
public final class UpdateRequiredDialogRunnable implements Runnable {
    final EbookLoginActivity loginActivity;
    final String message;

    public UpdateRequiredDialogRunnable(EbookLoginActivity loginActivity, String msg) {
        this.loginActivity = loginActivity;
        this.message = msg;
    }

    @Override
    public final void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.loginActivity.activity);
        builder.setTitle(this.loginActivity.getResources().getString(R.string.app_name));
        builder.setMessage(this.message);
        builder.setCancelable(false);
        builder.setPositiveButton("UPDATE NOW", new UpdateRequiredStoreListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();
        this.loginActivity.styleDialog(dialog, false);
    }
}
