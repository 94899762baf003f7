/*
 * Opens a dialog for picking the ledger entry's transaction type, DEBIT or CREDIT, with a styled
 * custom title and a CANCEL button. A tap on an item goes to BalanceTypeItemClickListener, which
 * reads the item from the same adapter; CANCEL goes to CancelDialogClickListener.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.mobile.syndicatepassbook.EbookCreateLedger;
import com.mobile.syndicatepassbook.R;

public final class BalanceTypeClickListener implements View.OnClickListener {
    final EbookCreateLedger ledger;

    public BalanceTypeClickListener(EbookCreateLedger ebookCreateLedger) {
        this.ledger = ebookCreateLedger;
    }

    @Override
    public final void onClick(View view) {
        // Items are added in this order, so position 0 is DEBIT and 1 is CREDIT.
        ArrayAdapter arrayAdapter = new ArrayAdapter(this.ledger.activity, R.layout.dialogbox_selection);
        arrayAdapter.add("DEBIT");
        arrayAdapter.add("CREDIT");
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.ledger.activity);
        TextView textView = new TextView(this.ledger.activity);
        textView.setText("SELECT TRANSACTION TYPE");
        textView.setBackgroundColor(this.ledger.getResources().getColor(R.color.titleBg));
        textView.setPadding(10, 30, 10, 30);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(this.ledger.getResources().getColor(R.color.white));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
        textView.setTypeface(AppConfig.lightTypeface);
        // A custom title view replaces the plain title, so its colours, padding and font apply.
        dialogBuilder.setCustomTitle(textView);
        dialogBuilder.setNegativeButton("CANCEL", new CancelDialogClickListener(this));
        dialogBuilder.setAdapter(arrayAdapter, new BalanceTypeItemClickListener(this, arrayAdapter));
        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
        // Styling waits until after show, when the dialog's views exist; no message is set, so
        // this view can be null and is checked.
        TextView messageView = (TextView) dialog.findViewById(android.R.id.message);
        if (messageView != null) {
            messageView.setTypeface(AppConfig.boldTypeface);
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
        }
        // Fetched after show for the same reason; it is null-checked before styling.
        Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        if (negativeButton != null) {
            negativeButton.setTextColor(this.ledger.getResources().getColor(R.color.colorPrimary));
            negativeButton.setTypeface(AppConfig.regularTypeface);
        }
    }
}
