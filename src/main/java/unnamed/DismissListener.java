/*
 * Handles a dialog button by dismissing that dialog and nothing more; the notes screen it holds is
 * left unchanged.
 */
package unnamed;

import android.content.DialogInterface;

import com.mobile.syndicatepassbook.EbookAddNotes;

public final class DismissListener implements DialogInterface.OnClickListener {
    final EbookAddNotes notes;

    DismissListener(EbookAddNotes ebookAddNotes) {
        this.notes = ebookAddNotes;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
    }
}
