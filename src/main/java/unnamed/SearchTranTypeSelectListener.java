/*
 * Turns a row picked in the transaction-type dialog into a one-letter code on the owning
 * EbookSearchFilter. It also puts the label on the shared tranTypeButton.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.ArrayAdapter;

import com.mobile.syndicatepassbook.EbookSearchFilter;

final class SearchTranTypeSelectListener implements DialogInterface.OnClickListener {
    final SearchTranTypeClickListener parent;
    final ArrayAdapter adapter;

    SearchTranTypeSelectListener(SearchTranTypeClickListener parent, ArrayAdapter adapter) {
        this.parent = parent;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String selectedBtnText = ((String) adapter.getItem(which));
        EbookSearchFilter.tranTypeButton.setText(selectedBtnText);
        // The match ignores case, so "credit" gives "C". "BOTH", and any label not matched here,
        // falls through to "B".
        if (selectedBtnText.equalsIgnoreCase("DEBIT"))
            parent.filter.tranType = "D";
        else if (selectedBtnText.equalsIgnoreCase("CREDIT"))
            parent.filter.tranType = "C";
        else
            parent.filter.tranType = "B";
    }
}
