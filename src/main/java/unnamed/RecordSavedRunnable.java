package unnamed;

import android.app.Activity;

import com.mobile.syndicatepassbook.EbookCreateLedger;
import com.mobile.syndicatepassbook.R;

public final class RecordSavedRunnable implements Runnable {
    final EbookCreateLedger ledger;
    final Activity activity;
    final String message;

    RecordSavedRunnable(EbookCreateLedger ledger, Activity activity, String str) {
        this.ledger = ledger;
        this.activity = activity;
        this.message = str;
    }

    @Override
    public final void run() {
        DialogBuilder dialogBuilder = new DialogBuilder(this.activity);
        dialogBuilder.setTitle(this.ledger.getResources().getString(R.string.app_name));
        dialogBuilder.setMessage(this.message);
        dialogBuilder.setup();
        dialogBuilder.setPositiveButton("OK", new RecordSavedOkListener(this));
        CustomDialog create = dialogBuilder.create();
        create.show();
        this.ledger.styleDialog(create, false);
    }
}
