/*
 * Shows a picker of the current customer's ledger heads. It reads UDA_UDA_ACNUM values from
 * LCODEPB_UDA ordered by that column and loads them into an ArrayAdapter. When there is at least
 * one value, it builds an AlertDialog with a styled custom title, a CANCEL button handled by
 * DismissListener, and item taps handled by AdapterItemSelectListener.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.mobile.syndicatepassbook.EbookAddNotes;
import com.mobile.syndicatepassbook.R;

import java.util.ArrayList;

public final class LedgerSelectClickListener implements View.OnClickListener {

	final EbookAddNotes notes;

	public LedgerSelectClickListener(  EbookAddNotes notes) {
		this.notes = notes;
	}

	@Override
	public final void onClick(View v) {
		notes.dbHelper.open();
		ArrayList rows = notes.dbHelper
				.query("SELECT UDA_UDA_ACNUM FROM LCODEPB_UDA WHERE  "
					+ "UDA_USERID='" + DatabaseManager.encrypt(AppConfig.customerId) + "'  "
					+ "ORDER BY UDA_UDA_ACNUM");
		// The helper is closed right after the query; the rows are already held in the list.
		notes.dbHelper.helper.close();
		final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
				EbookAddNotes.notesActivity, R.layout.dialogbox_selection);

		// With no rows, no dialog is built, so the click has no visible effect.
		if (rows.size() > 0) {
			for (int i = 0; i < rows.size(); i++) {
				arrayAdapter.add(((ContentValues) rows.get(i))
					.getAsString("UDA_UDA_ACNUM"));
			}

			AlertDialog.Builder builder = new AlertDialog.Builder(
					EbookAddNotes.notesActivity);

			TextView title = new TextView(notes);
			title.setText("SELECT LEDGER HEAD");
			title.setBackgroundColor(notes.getResources().getColor(R.color.titleBg));
			title.setPadding(10, 30, 10, 30);
			title.setGravity(Gravity.CENTER);
			title.setTextColor(notes.getResources().getColor(R.color.white));
			title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			title.setTypeface(AppConfig.lightTypeface);

			builder.setCustomTitle(title);

			builder.setNegativeButton("CANCEL",
					new DismissListener(notes));

			builder.setAdapter(arrayAdapter,
					new AdapterItemSelectListener(notes,
							arrayAdapter));

			AlertDialog dialog = builder.create();

			dialog.show();

			// The message view and the button are looked up only after show(), because the dialog
			// builds its views when shown.
			TextView messageText = (TextView) dialog.findViewById(android.R.id.message);

			// The null check matters because a list dialog with no message may have no message
			// view.
			if (messageText != null) {
				messageText.setTypeface(AppConfig.boldTypeface);
				messageText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			}

			Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);

			if (negativeButton != null) {
				negativeButton.setTextColor(notes.getResources().getColor(R.color.colorPrimary));
				negativeButton.setTypeface(AppConfig.regularTypeface);
			}
		}

	}
}
