/*
 * Shows the notes screen's result message in a dialog that cannot be cancelled and is titled with
 * the app name. Its OK button, through DialogOkListener, finishes the notes screen. It is a
 * Runnable so it can be posted with runOnUiThread.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;

import android.app.Activity;

import com.mobile.syndicatepassbook.EbookAddNotes;
import com.mobile.syndicatepassbook.R;

public final class MessageDialogRunnable implements Runnable {
    final EbookAddNotes notes;
    final Activity activity;
    final String message;

    public MessageDialogRunnable(EbookAddNotes ebookAddNotes, Activity activity, String str) {
        this.notes = ebookAddNotes;
        this.activity = activity;
        this.message = str;
    }

    @Override
    public final void run() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.activity);
        dialogBuilder.setTitle(this.notes.getResources().getString(R.string.app_name));
        dialogBuilder.setMessage(this.message);
        // With cancelling off, back presses and outside taps cannot close the dialog, so it can
        // only be left through OK, which finishes the screen.
        dialogBuilder.setCancelable(false);
        dialogBuilder.setPositiveButton("OK", new DialogOkListener(this));
        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
        // Styling is applied after show(), once the dialog's views have been created.
        this.notes.styleDialog(dialog, false);
    }
}
