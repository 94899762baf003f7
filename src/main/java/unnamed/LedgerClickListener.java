/*
 * Opens the ledger screen from the home activity on a tap. Taps within one second of the last
 * recorded click on that activity are dropped.
 */
package unnamed;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import com.mobile.syndicatepassbook.EbookHomeActivity;
import com.mobile.syndicatepassbook.EbookLedger;

public final class LedgerClickListener implements View.OnClickListener {
    final EbookHomeActivity activity;

    public LedgerClickListener(EbookHomeActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        if (SystemClock.elapsedRealtime() - EbookHomeActivity.getTimestamp(this.activity) < 1000) {
            return;
        }
        // The time is stored only when a tap passes the check. With taps at 0, 500 and 1100 ms,
        // the one at 500 is dropped and the one at 1100 is accepted, because 1100 is at least 1000
        // ms after 0.
        EbookHomeActivity.setTimestamp(this.activity, SystemClock.elapsedRealtime());
        Intent iTran = new Intent(this.activity.homeActivity, EbookLedger.class);
        this.activity.startActivity(iTran);
    }
}
