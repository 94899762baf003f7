/*
 * Handles the transaction-type control of the search filter by building a styled dialog over an
 * adapter of labels. A picked row goes to SearchTranTypeSelectListener, which reads the label back
 * from the same adapter and stores a code on the filter. CANCEL goes to DismissOnClickListener,
 * which only closes the dialog.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mobile.syndicatepassbook.EbookSearchFilter;
import com.mobile.syndicatepassbook.R;

/**
 * Opens a picker with BOTH, DEBIT and CREDIT. SearchTranTypeSelectListener maps the chosen label
 * to a filter code by its text, so a renamed label must be renamed there too.
 */
public final class SearchTranTypeClickListener implements View.OnClickListener {
    final EbookSearchFilter filter;

    public SearchTranTypeClickListener(EbookSearchFilter filter) {
        this.filter = filter;
    }

    @Override
    public final void onClick(View v) {
        // The order of the adds sets each row's index, so index 2 is "CREDIT" when the selection
        // listener reads it back.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(filter.activity,
                R.layout.dialogbox_selection);
        adapter.add("BOTH");
        adapter.add("DEBIT");
        adapter.add("CREDIT");
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(filter.activity);
        TextView titleView = new TextView(filter.activity);
        titleView.setText("SELECT TRANSACTION TYPE");
        titleView.setBackgroundColor(filter.getResources().getColor(R.color.titleBg));
        titleView.setPadding(10, 30, 10, 30);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(filter.getResources().getColor(R.color.white));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleView.setTypeface(AppConfig.lightTypeface);
        dialogBuilder.setCustomTitle(titleView);
        // CANCEL only dismisses the dialog, so the filter's current transaction type stays
        // unchanged.
        dialogBuilder.setNegativeButton("CANCEL", new DismissOnClickListener(this));
        // The same adapter instance is passed in so the clicked index maps back to the label
        // shown.
        dialogBuilder.setAdapter(adapter, new SearchTranTypeSelectListener(this, adapter));
        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
        // styleDialog is called after show(), once the dialog's views exist.
        filter.styleDialog(dialog);
    }
}
