package unnamed;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import com.mobile.syndicatepassbook.EbookCreateLedger;
import com.mobile.syndicatepassbook.EbookLedger;

public final class CreateLedgerClickListener2 implements View.OnClickListener {
    final EbookLedger ledger;

    public CreateLedgerClickListener2(EbookLedger ledger) {
        this.ledger = ledger;
    }

    public final void onClick(View v) {
        // Taps within 1000 ms of the last ledger-screen tap are ignored. The timestamp is shared
        // by the ledger screen's buttons.
        if (SystemClock.elapsedRealtime() - EbookLedger.getTimestamp(this.ledger) < 1000) {
            return;
        }
        EbookLedger ebookLedger = this.ledger;
        EbookLedger.setTimestamp(ebookLedger, SystemClock.elapsedRealtime());
        ebookLedger = this.ledger;
        Intent iEbookCre = new Intent(this.ledger.activity, EbookCreateLedger.class);
        // Started for a result, so the ledger screen hears back when the create screen closes.
        ebookLedger.startActivityForResult(iEbookCre, EbookLedger.getRequestCode());
    }
}
