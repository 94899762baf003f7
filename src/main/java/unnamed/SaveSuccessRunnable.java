/*
 * Shows a non-cancellable alert on the given activity, titled with the app name and showing the
 * given message. FinishOnClickListener handles its OK button by returning a success result and
 * closing the transaction screen.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;

import android.app.Activity;

import com.mobile.syndicatepassbook.EbookLedgerTran;
import com.mobile.syndicatepassbook.R;

public final class SaveSuccessRunnable implements Runnable {

    final EbookLedgerTran tran;
    /**
     * Used only to host the dialog; the transaction screen supplies the resources and styling.
     */
    final Activity activity;
    final String message;


    SaveSuccessRunnable(EbookLedgerTran ledgerTran, Activity activity, String message) {
        this.tran = ledgerTran;
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        String appName = this.tran.getResources().getString(R.string.app_name);
        builder.setTitle(appName);
        builder.setMessage(this.message);
        // Not cancellable, so OK is the only way out, and OK always finishes the screen.
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new FinishOnClickListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();
        // Styling follows show, once the dialog's views exist.
        this.tran.styleDialog(dialog, false);
    }
}
