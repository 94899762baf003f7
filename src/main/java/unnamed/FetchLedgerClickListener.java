/*
 * Starts the GET_PER_LED request on the ledger screen when tapped. Taps that arrive within one
 * second of the last recorded click on that ledger are dropped.
 */
package unnamed;

import android.os.SystemClock;
import android.view.View;

import com.mobile.syndicatepassbook.EbookLedger;

public final class FetchLedgerClickListener implements View.OnClickListener {
    final EbookLedger ledger;

    public FetchLedgerClickListener(EbookLedger ledger) {
        this.ledger = ledger;
    }

    public final void onClick(View v) {
        if (SystemClock.elapsedRealtime() - EbookLedger.getTimestamp(this.ledger) < 1000) {
            return;
        }
        // The new time is recorded before submit, so a second quick tap made while the request
        // starts falls inside the window.
        EbookLedger.setTimestamp(this.ledger, SystemClock.elapsedRealtime());
        this.ledger.submit("GET_PER_LED");
    }
}
