package unnamed;

import androidx.appcompat.app.AlertDialog;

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
        ArrayAdapter arrayAdapter = new ArrayAdapter(this.ledger.activity, R.layout.dialogbox_selection);
        arrayAdapter.add("DEBIT");
        arrayAdapter.add("CREDIT");
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.ledger.activity);
        TextView textView = new TextView(this.ledger.activity);
        textView.setText("SELECT TRANSACTION TYPE");
        textView.setBackgroundColor(this.ledger.getResources().getColor(R.color.titleBg));
        textView.setPadding(10, 30, 10, 30);
        textView.setGravity(17);
        textView.setTextColor(this.ledger.getResources().getColor(R.color.white));
        textView.setTextSize(1, 16.0f);
        textView.setTypeface(AppConfig.lightTypeface);
        dialogBuilder.setCustomTitle(textView);
        dialogBuilder.setNegativeButton("CANCEL", new CancelDialogClickListener(this));
        dialogBuilder.setAdapter(arrayAdapter, new BalanceTypeItemClickListener(this, arrayAdapter));
        AlertDialog create = dialogBuilder.create();
        create.show();
        EbookCreateLedger ebookCreateLedger = this.ledger;
        TextView textView2 = (TextView) create.findViewById(android.R.id.message);
        if (textView2 != null) {
            textView2.setTypeface(AppConfig.boldTypeface);
            textView2.setTextSize(1, 14.0f);
        }
        Button button = create.getButton(-2);
        if (button != null) {
            button.setTextColor(ebookCreateLedger.getResources().getColor(R.color.colorPrimary));
            button.setTypeface(AppConfig.regularTypeface);
        }
    }
}
