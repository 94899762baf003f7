package unnamed;

import android.content.DialogInterface;
import android.widget.ArrayAdapter;

final class TransactionTypeItemClickListener implements DialogInterface.OnClickListener {
    final TransactionTypeClickListener listener;
    final ArrayAdapter adapter;

    TransactionTypeItemClickListener(TransactionTypeClickListener transactionTypeClickListener, ArrayAdapter arrayAdapter) {
        this.listener = transactionTypeClickListener;
        this.adapter = arrayAdapter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        String item = (String) this.adapter.getItem(i);
        this.listener.ledger.balTypeButton.setText(item);
        if (item.equalsIgnoreCase("DEBIT")) {
            this.listener.ledger.drCr = "D";
        } else if (item.equalsIgnoreCase("CREDIT")) {
            this.listener.ledger.drCr = "C";
        }
    }
}
