/*
 * Opens the create-ledger screen from the ledger activity for a result under EbookLedger's request
 * code. Taps within one second of the last recorded click on that ledger are ignored.
 */
package unnamed;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import com.mobile.syndicatepassbook.EbookCreateLedger;
import com.mobile.syndicatepassbook.EbookLedger;

public final class CreateHeadClickListener implements View.OnClickListener {
    final EbookLedger ledger;

    public CreateHeadClickListener(EbookLedger ledger) {
        this.ledger = ledger;
    }

    public final void onClick(View v) {
        if (SystemClock.elapsedRealtime() - EbookLedger.getTimestamp(this.ledger) < 1000) {
            return;
        }
        EbookLedger.setTimestamp(this.ledger, SystemClock.elapsedRealtime());
        Intent intent = new Intent(this.ledger.activity, EbookCreateLedger.class);
        // The screen is started for a result, so the ledger activity hears back when it closes.
        this.ledger.startActivityForResult(intent, EbookLedger.getRequestCode());
    }
}
