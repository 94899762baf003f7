/*
 * Shows a non-cancellable alert on the ledger screen, titled with the app name and showing the
 * given message. Its OK button restarts that screen.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;

import com.mobile.syndicatepassbook.EbookLedger;
import com.mobile.syndicatepassbook.R;

public final class LedgerReloadDialog implements Runnable {

    final EbookLedger ledger;
    final String message;

    LedgerReloadDialog(EbookLedger ledger, String message) {
        this.ledger = ledger;
        this.message = message;
    }

    @Override
    public final void run() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this.ledger.activity);
        String appName = this.ledger.getResources().getString(R.string.app_name);
        builder.setTitle(appName);
        builder.setMessage(this.message);
        // Not cancellable, so OK is the only way out, and OK always restarts the screen.
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new RestartOnClickListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();
        // Styling is applied after show, once the dialog's views exist.
        this.ledger.styleDialog(dialog, false);
    }
}
