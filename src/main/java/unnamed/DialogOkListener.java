/*
 * Handles the OK button of the dialog built by MessageDialogRunnable. It dismisses the dialog when
 * one is passed, then sets RESULT_OK with an empty intent on the notes screen and finishes it.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

final class DialogOkListener implements DialogInterface.OnClickListener {
    final MessageDialogRunnable runnable;

    DialogOkListener(MessageDialogRunnable messageDialogRunnable) {
        this.runnable = messageDialogRunnable;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        if (dialog != null) {
            dialog.dismiss();
        }
        Intent intent = new Intent();
        this.runnable.notes.setResult(Activity.RESULT_OK, intent);
        this.runnable.notes.finish();
    }
}
