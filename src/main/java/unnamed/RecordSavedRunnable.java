package unnamed;

import androidx.appcompat.app.AlertDialog;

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
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.activity);
        dialogBuilder.setTitle(this.ledger.getResources().getString(R.string.app_name));
        dialogBuilder.setMessage(this.message);
        dialogBuilder.setCancelable(false);
        dialogBuilder.setPositiveButton("OK", new RecordSavedOkListener(this));
        AlertDialog create = dialogBuilder.create();
        create.show();
        this.ledger.styleDialog(create, false);
    }
}
