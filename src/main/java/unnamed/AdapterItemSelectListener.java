/*
 * Handles a tap in a list dialog backed by an adapter. The tapped item becomes the notes screen's
 * selected head code and is shown as the label of that screen's head-code button.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.ArrayAdapter;

import com.mobile.syndicatepassbook.EbookAddNotes;

public final class AdapterItemSelectListener implements DialogInterface.OnClickListener {
    final EbookAddNotes notes;
    final ArrayAdapter adapter;

    AdapterItemSelectListener(EbookAddNotes ebookAddNotes, ArrayAdapter arrayAdapter) {
        this.notes = ebookAddNotes;
        this.adapter = arrayAdapter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        // The cast assumes the adapter holds Strings, and i is the position of the tapped row.
        this.notes.udanHeadCodeRaw = (String) this.adapter.getItem(i);
        this.notes.headCodeButton.setText(this.notes.udanHeadCodeRaw);
    }
}
