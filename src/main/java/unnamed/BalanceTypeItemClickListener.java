/*
 * Handles a pick in the transaction-type dialog: shows the chosen text on the ledger's
 * balance-type button and sets drCr to D or C.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.ArrayAdapter;

final class BalanceTypeItemClickListener implements DialogInterface.OnClickListener {
    final BalanceTypeClickListener listener;
    final ArrayAdapter adapter;

    BalanceTypeItemClickListener(BalanceTypeClickListener balanceTypeClickListener, ArrayAdapter arrayAdapter) {
        this.listener = balanceTypeClickListener;
        this.adapter = arrayAdapter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        String item = (String) this.adapter.getItem(i);
        this.listener.ledger.balTypeButton.setText(item);
        // Matched case-insensitively; any other item updates the button but leaves drCr as it was.
        if (item.equalsIgnoreCase("DEBIT")) {
            this.listener.ledger.drCr = "D";
        } else if (item.equalsIgnoreCase("CREDIT")) {
            this.listener.ledger.drCr = "C";
        }
    }
}
