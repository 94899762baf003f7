/*
 * Opens a list dialog offering DEBIT and CREDIT for the transaction type. Picking an entry goes to
 * TransactionTypeSelectListener, which updates the type label and the screen's Dr/Cr code. CANCEL
 * goes to DismissDialogListener, which just closes the dialog. After the dialog is shown, its
 * message text and cancel button are restyled.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.mobile.syndicatepassbook.EbookLedgerTran;
import com.mobile.syndicatepassbook.R;

public final class TranTypeClickListener implements View.OnClickListener {

    final EbookLedgerTran tran;

    public TranTypeClickListener(EbookLedgerTran tran) {
        this.tran = tran;
    }

    @Override
    public final void onClick(View view) {
        // The list order, DEBIT then CREDIT, gives the indexes that the selection listener reads
        // back.
        ArrayAdapter arrayAdapter = new ArrayAdapter(this.tran.activity, R.layout.dialogbox_selection);
        arrayAdapter.add("DEBIT");
        arrayAdapter.add("CREDIT");

        AlertDialog.Builder builder = new AlertDialog.Builder(this.tran.activity);
        // A custom title view carries the app's colours and typeface, which a plain title could
        // not.
        TextView textView = new TextView(this.tran.activity);
        textView.setText("SELECT TRANSACTION TYPE");
        textView.setBackgroundColor(this.tran.getResources().getColor(R.color.titleBg));
        textView.setPadding(10, 30, 10, 30);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(this.tran.getResources().getColor(R.color.white));
        // In dip, so the title size scales with screen density.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);

        textView.setTypeface(AppConfig.lightTypeface);
        builder.setCustomTitle(textView);
        builder.setNegativeButton("CANCEL", new DismissDialogListener(this));
        // The same adapter is handed to the listener so that a clicked index maps back to its
        // label.
        builder.setAdapter(arrayAdapter, new TransactionTypeSelectListener(this, arrayAdapter));
        AlertDialog dialog = builder.create();
        dialog.show();

        // Style the message text and the cancel button
        TextView messageView = (TextView) dialog.findViewById(android.R.id.message);
        // The dialog has a list and no message, so this lookup may return null, and the check
        // skips it.
        if (messageView != null) {
            messageView.setTypeface(AppConfig.boldTypeface);
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
        }
        // Buttons are looked up after show, when the dialog has created them; the null check
        // covers a missing button.
        Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        if (negativeButton != null) {
            negativeButton.setTextColor(this.tran.getResources().getColor(R.color.colorPrimary));
            negativeButton.setTypeface(AppConfig.regularTypeface);
        }
    }
}
