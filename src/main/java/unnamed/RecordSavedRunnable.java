/*
 * Shows a ledger-screen message in a dialog that cannot be cancelled and is titled with the app
 * name. Its OK button, through RecordSavedOkListener, finishes the ledger screen.
 * LedgerSaveClickListener posts it with runOnUiThread after a successful save.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;

import android.app.Activity;

import com.mobile.syndicatepassbook.EbookCreateLedger;
import com.mobile.syndicatepassbook.R;

public final class RecordSavedRunnable implements Runnable {
    final EbookCreateLedger ledger;
    final Activity activity;
    final String message;

    RecordSavedRunnable(EbookCreateLedger ledger, Activity activity, String message) {
        this.ledger = ledger;
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.activity);
        dialogBuilder.setTitle(this.ledger.getResources().getString(R.string.app_name));
        dialogBuilder.setMessage(this.message);
        // With cancelling off, back presses and outside taps cannot close the dialog, so it can
        // only be left through OK, which finishes the screen.
        dialogBuilder.setCancelable(false);
        dialogBuilder.setPositiveButton("OK", new RecordSavedOkListener(this));
        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
        // Styling is applied after show(), once the dialog's views have been created.
        this.ledger.styleDialog(dialog, false);
    }
}
