/*
 * Opens a list dialog offering PDF or XLS as the statement type, titled the same way as the period
 * dialog. StatementTypeItemListener records the pick and StatementTypeCancelListener closes the
 * dialog.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mobile.syndicatepassbook.EbookAcStatement;
import com.mobile.syndicatepassbook.R;

public final class StatementTypeClickListener implements View.OnClickListener {

	final EbookAcStatement statement;

	public StatementTypeClickListener(EbookAcStatement statement) 
	{
		this.statement = statement;
	}

	@Override
	public void onClick(View arg0) {

		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(statement.statementActivity, R.layout.dialogbox_selection);

		// The label text itself becomes reportFormat, so changing a label here changes the value
		// stored.
		arrayAdapter.add("PDF");
		arrayAdapter.add("XLS");

		AlertDialog.Builder alt = new AlertDialog.Builder(statement.statementActivity);

		TextView textView = new TextView(statement.statementActivity);
		textView.setText("STATEMENT TYPE");
		textView.setBackgroundColor(statement.getResources().getColor(R.color.titleBg));
		textView.setPadding(10, 30, 10, 30);
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(statement.getResources().getColor(R.color.white));
		// 16dp, matching the period picker.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		textView.setTypeface(AppConfig.lightTypeface);
		alt.setCustomTitle(textView);

		alt.setNegativeButton("CANCEL", new StatementTypeCancelListener(this));
		// The adapter is passed along so the item handler can read the tapped label by its
		// position.
		alt.setAdapter(arrayAdapter, new StatementTypeItemListener(this, arrayAdapter));

		AlertDialog dialog = alt.create();
		dialog.show();
		// styleDialog runs after show(), once the dialog's views and buttons exist.
		statement.styleDialog(dialog);
	}
}
