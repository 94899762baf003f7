package unnamed;

import android.content.DialogInterface;

final class CancelDialogClickListener implements DialogInterface.OnClickListener {
    final TransactionTypeClickListener listener;

    CancelDialogClickListener(TransactionTypeClickListener transactionTypeClickListener) {
        this.listener = transactionTypeClickListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
    }
}
