/*
 * Applies the chosen DEBIT or CREDIT entry to the transaction screen as both a label and a Dr/Cr
 * code.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.ArrayAdapter;

final class TransactionTypeSelectListener implements DialogInterface.OnClickListener {

    final ArrayAdapter adapter;
    final TranTypeClickListener owner;

    TransactionTypeSelectListener(TranTypeClickListener owner, ArrayAdapter adapter) {
        this.owner = owner;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The clicked index selects the label from the adapter that filled the list.
        String label = (String) this.adapter.getItem(i);
        this.owner.tran.typeView.setText(label);
        // DEBIT sets "D" and CREDIT sets "C"; any other label changes the text but leaves drCr
        // unchanged.
        if (label.equalsIgnoreCase("DEBIT")) {
            this.owner.tran.drCr = "D";
        } else if (label.equalsIgnoreCase("CREDIT")) {
            this.owner.tran.drCr = "C";
        }
    }
}
