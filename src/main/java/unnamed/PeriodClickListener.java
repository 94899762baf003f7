/*
 * On click, opens a list dialog of four statement periods under a custom title. The dialog's item
 * and cancel handlers are PeriodItemListener and PeriodCancelListener.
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

public final class PeriodClickListener implements View.OnClickListener {

	final EbookAcStatement statement;
	
	public PeriodClickListener(EbookAcStatement statement) 
	{
		this.statement = statement;
	}

	@Override
	public void onClick(View arg0) {
		
		// PeriodItemListener matches the first three labels by exact text, and any other label is
		// treated as Custom. Renaming a fixed label would therefore turn it into Custom.
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(statement.statementActivity, R.layout.dialogbox_selection);
		
		arrayAdapter.add("Last One Month");
		arrayAdapter.add("Last Two Months");
		arrayAdapter.add("Last Three Months");
		arrayAdapter.add("Custom");
		
		AlertDialog.Builder alt = new AlertDialog.Builder(statement.statementActivity);
		
		TextView textView = new TextView(statement.statementActivity);
		textView.setText("STATEMENT FOR PERIOD");
		textView.setBackgroundColor(statement.getResources().getColor(R.color.titleBg));
		textView.setPadding(10, 30, 10, 30);
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(statement.getResources().getColor(R.color.white));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		textView.setTypeface(AppConfig.lightTypeface);
		alt.setCustomTitle(textView);
		
		alt.setNegativeButton("CANCEL",  new PeriodCancelListener(this));
		// The adapter is passed along so the item handler can read the tapped label by its
		// position.
		alt.setAdapter(arrayAdapter,  new PeriodItemListener(this, arrayAdapter));

		AlertDialog dialog = alt.create();
		dialog.show();
		// styleDialog runs after show(), once AlertDialog has created its views and buttons.
		statement.styleDialog(dialog);
	}
}
