/*
 * Handles a tap on the to-date control of the search filter. It records dialog mode 2 on the
 * filter before calling showDialog(999).
 */
package unnamed;

import android.view.View;

import com.mobile.syndicatepassbook.EbookSearchFilter;

public final class ToDateClickListener implements View.OnClickListener {
    final EbookSearchFilter filter;

    public ToDateClickListener(EbookSearchFilter filter) {
        this.filter = filter;
    }

    @Override
    public final void onClick(View v) {
        filter.dialogMode = 2;
        filter.showDialog(999);
    }
}
