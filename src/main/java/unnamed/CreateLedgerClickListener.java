/*
 * Opens the ledger-creation screen from the notes screen. It is started for a result under
 * EbookAddNotes' create-ledger request code, so the result goes back to that notes activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.mobile.syndicatepassbook.EbookAddNotes;
import com.mobile.syndicatepassbook.EbookCreateLedger;

public final class CreateLedgerClickListener implements View.OnClickListener {
	final EbookAddNotes notes;

	public CreateLedgerClickListener( EbookAddNotes notes) {
		this.notes = notes;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(EbookAddNotes.notesActivity, EbookCreateLedger.class);
		notes.startActivityForResult(intent, EbookAddNotes.getCreateLedgerRequest());

	}
}
