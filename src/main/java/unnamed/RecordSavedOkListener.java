/*
 * Handles the OK button of the ledger save dialog. It dismisses the dialog when one is passed,
 * then sets RESULT_OK with an empty intent on the ledger screen and finishes it.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

final class RecordSavedOkListener implements DialogInterface.OnClickListener {
    final RecordSavedRunnable runnable;

    RecordSavedOkListener(RecordSavedRunnable recordSavedRunnable) {
        this.runnable = recordSavedRunnable;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        if (dialog != null) {
            dialog.dismiss();
        }
        Intent intent = new Intent();
        this.runnable.ledger.setResult(Activity.RESULT_OK, intent);
        this.runnable.ledger.finish();
    }
}
