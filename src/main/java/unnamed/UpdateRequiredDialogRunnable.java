package unnamed;

import com.mobile.syndicatepassbook.EbookLoginActivity;
import com.mobile.syndicatepassbook.R;

/**
 * Mandatory update offering only UPDATE NOW and not cancelable. It is built on hostActivity rather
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
        DialogBuilder builder = new DialogBuilder(this.loginActivity.hostActivity);
        builder.setTitle(this.loginActivity.getResources().getString(R.string.app_name));
        builder.setMessage(this.message);
        builder.setNotCancelable();
        builder.setPositiveButton("UPDATE NOW", new UpdateRequiredStoreListener(this));
        AppDialog dialog = builder.create();
        dialog.show();
        this.loginActivity.styleDialog(dialog, false);
    }
}
