/*
 * Handles a row picked in the filter-type dialog. It puts the chosen label on the shared filter
 * button and stores a range code on the owning EbookSearchFilter. It shows the from and upto date
 * layouts only for a custom range.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ArrayAdapter;

import com.mobile.syndicatepassbook.EbookSearchFilter;

final class FilterTypeSelectListener implements DialogInterface.OnClickListener {
    final FilterTypeClickListener parent;
    final ArrayAdapter adapter;

    FilterTypeSelectListener(FilterTypeClickListener parent, ArrayAdapter adapter) {
        this.parent = parent;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The index from the dialog is read from the adapter that FilterTypeClickListener filled,
        // so both must list the rows in the same order.
        String selectedBtnText = ((String) adapter.getItem(which));
        EbookSearchFilter.filterButton.setText(selectedBtnText);
        // Labels are compared case-insensitively against exact text. A label renamed in
        // FilterTypeClickListener stops matching here and falls through to the custom branch.
        if (selectedBtnText.equalsIgnoreCase("All")) {
            parent.filter.filterType = "ALL";
            EbookSearchFilter.fromLayout.setVisibility(View.GONE);
            EbookSearchFilter.uptoLayout.setVisibility(View.GONE);
        } else if (selectedBtnText.equalsIgnoreCase("Last One Month")) {
            // For example, row 0, "Last One Month", sets "ONE" and hides both date layouts.
            parent.filter.filterType = "ONE";
            EbookSearchFilter.fromLayout.setVisibility(View.GONE);
            EbookSearchFilter.uptoLayout.setVisibility(View.GONE);
        } else if (selectedBtnText.equalsIgnoreCase("Last Two Months")) {
            parent.filter.filterType = "TWO";
            EbookSearchFilter.fromLayout.setVisibility(View.GONE);
            EbookSearchFilter.uptoLayout.setVisibility(View.GONE);
        } else if (selectedBtnText.equalsIgnoreCase("Last Three Months")) {
            parent.filter.filterType = "THREE";
            EbookSearchFilter.fromLayout.setVisibility(View.GONE);
            EbookSearchFilter.uptoLayout.setVisibility(View.GONE);
        } else {
            // Reached by "Custom" and by any label not matched above. It sets "CUSTOM" and shows
            // both date layouts so the user can pick the range.
            parent.filter.filterType = "CUSTOM";
            EbookSearchFilter.fromLayout.setVisibility(View.VISIBLE);
            EbookSearchFilter.uptoLayout.setVisibility(View.VISIBLE);
        }
    }
}
