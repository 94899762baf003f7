/*
 * Closes a dialog when its button is pressed; it serves as the cancel button of the
 * transaction-type dialog.
 */
package unnamed;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {

    final TranTypeClickListener owner;

    DismissDialogListener(TranTypeClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Dismissing is all this does, so the current type selection stays unchanged.
        dialogInterface.dismiss();
    }
}
