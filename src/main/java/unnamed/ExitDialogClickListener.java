/*
 * Handles a dialog button by dismissing the dialog and then finishing the home activity.
 * BranchClickListener uses it for CANCEL, so backing out of the branch list closes the screen.
 */
package unnamed;

import android.content.DialogInterface;

import com.mobile.syndicatepassbook.EbookHomeActivity;

public final class ExitDialogClickListener implements DialogInterface.OnClickListener {
    final EbookHomeActivity activity;

    ExitDialogClickListener(EbookHomeActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.finish();
    }
}
