/*
 * Builds and shows the dialog for choosing a date range on the search filter screen. It lists
 * three month ranges and Custom under a styled title. Picking a row passes its index to
 * FilterTypeSelectListener, which reads the label back from the same adapter. CANCEL goes to
 * DismissFilterOnClickListener, which only closes the dialog.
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

public final class FilterTypeClickListener implements View.OnClickListener {
    final EbookSearchFilter filter;

    public FilterTypeClickListener(EbookSearchFilter filter) {
        this.filter = filter;
    }

    @Override
    public final void onClick(View v) {
        // The order of the adds below sets each row's position, so row index 1 in the dialog is
        // "Last Two Months".
        ArrayAdapter<String> adapter = new ArrayAdapter<>(filter.activity,
                R.layout.dialogbox_selection);
        adapter.add("Last One Month");
        adapter.add("Last Two Months");
        adapter.add("Last Three Months");
        adapter.add("Custom");
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(filter.activity);
        TextView titleView = new TextView(filter.activity);
        titleView.setText("SELECT FILTER TYPE");
        titleView.setBackgroundColor(filter.getResources().getColor(R.color.titleBg));
        titleView.setPadding(10, 30, 10, 30);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(filter.getResources().getColor(R.color.white));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleView.setTypeface(AppConfig.lightTypeface);
        // A custom title view replaces the plain dialog title, so the header can have its own
        // background, padding, colour and font.
        dialogBuilder.setCustomTitle(titleView);
        dialogBuilder.setNegativeButton("CANCEL", new DismissFilterOnClickListener(this));
        // The selection listener gets this same adapter so it can turn the clicked index back into
        // a label.
        dialogBuilder.setAdapter(adapter, new FilterTypeSelectListener(this, adapter));
        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
        // styleDialog runs after show(), once the dialog's views have been created.
        filter.styleDialog(dialog);
    }
}
