package unnamed;

import android.content.Intent;
import android.view.View;

import com.mobile.syndicatepassbook.EbookAddNotes;

/**
 * Shares the transaction's details as plain text to any app that handles ACTION_SEND.
 */
public final class ShareListener implements View.OnClickListener {
	final EbookAddNotes notes;

	public ShareListener(EbookAddNotes notes) {
		this.notes = notes;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_TEXT, notes.detailsText);
		intent.setType("text/plain");
		notes.startActivity(intent);
	}
}
