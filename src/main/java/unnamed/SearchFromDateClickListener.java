/*
 * Handles a tap on the from-date control of the search filter. It records dialog mode 1 on the
 * filter before calling showDialog(998), so the mode is already set when that dialog is handled.
 */
package unnamed;

import android.view.View;

import com.mobile.syndicatepassbook.EbookSearchFilter;

public final class SearchFromDateClickListener implements View.OnClickListener {
    final EbookSearchFilter filter;

    public SearchFromDateClickListener(EbookSearchFilter filter) {
        this.filter = filter;
    }

    @Override
    public final void onClick(View v) {
        filter.dialogMode = 1;
        filter.showDialog(998);
    }
}
