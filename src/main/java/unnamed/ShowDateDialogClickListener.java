/*
 * Handles a click by asking the ledger screen to show the managed dialog registered under id 998,
 * through Activity.showDialog.
 */
package unnamed;

import android.view.View;

import com.mobile.syndicatepassbook.EbookCreateLedger;

public final class ShowDateDialogClickListener implements View.OnClickListener {
    final EbookCreateLedger ledger;

    public ShowDateDialogClickListener(EbookCreateLedger ebookCreateLedger) {
        this.ledger = ebookCreateLedger;
    }

    @Override
    public final void onClick(View view) {
        this.ledger.showDialog(998);
    }
}
