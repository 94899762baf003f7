package unnamed;

import android.content.DialogInterface;

/**
 * CANCEL only dismisses the dialog; any previously chosen transaction type stays as it was.
 */
final class DismissDialogListener implements DialogInterface.OnClickListener {

    final TransactionTypeClickListener2 owner;

    DismissDialogListener(TransactionTypeClickListener2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
