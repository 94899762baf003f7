/*
 * The cancel action of the login screen's user-selection dialog: it only closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.mobile.syndicatepassbook.EbookLoginActivity;

public final class UserSelectionCancelListener implements DialogInterface.OnClickListener {
    final EbookLoginActivity activity;

    UserSelectionCancelListener(EbookLoginActivity ebookLoginActivity) {
        this.activity = ebookLoginActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Nothing on the login screen changes.
        dialog.dismiss();
    }
}
