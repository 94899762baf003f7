/*
 * Applies the period picked in PeriodClickListener's dialog. The label goes on the period button,
 * period gets a code, and the From and Upto rows are shown only for Custom.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ArrayAdapter;

import com.mobile.syndicatepassbook.EbookAcStatement;

final class PeriodItemListener implements DialogInterface.OnClickListener {

	final PeriodClickListener periodClick;
	final ArrayAdapter<String> adapter;
	
	PeriodItemListener(PeriodClickListener periodClick, ArrayAdapter<String> arrayAdapter)
	{
		this.periodClick = periodClick;
		this.adapter = arrayAdapter;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {

		// which is the tapped row's adapter position, 0 to 3, in the order the labels were added.
		String strName = adapter.getItem(which);
		
		EbookAcStatement.stmtForButton.setText(strName);
		if(strName.equalsIgnoreCase("Last One Month"))
		{
			// StatementSubmitListener compares against the period values ONE, TWO, THREE and
			// CUSTOM.
			periodClick.statement.period = "ONE";

			// Fixed periods hide the date rows, because StatementSubmitListener computes their
			// range from today instead.
			EbookAcStatement.fromLayout.setVisibility(View.GONE);
			EbookAcStatement.uptoLayout.setVisibility(View.GONE);
		}
		else if(strName.equalsIgnoreCase("Last Two Months"))
		{
			periodClick.statement.period = "TWO";

			EbookAcStatement.fromLayout.setVisibility(View.GONE);
			EbookAcStatement.uptoLayout.setVisibility(View.GONE);
		}
		else if(strName.equalsIgnoreCase("Last Three Months"))
		{
			periodClick.statement.period = "THREE";

			EbookAcStatement.fromLayout.setVisibility(View.GONE);
			EbookAcStatement.uptoLayout.setVisibility(View.GONE);
		}
		else
		{
			// Any label other than the three fixed ones, here only Custom, lands in this branch.
			// It shows the From and Upto rows so the user can pick both ends.
			periodClick.statement.period = "CUSTOM";

			EbookAcStatement.fromLayout.setVisibility(View.VISIBLE);
			EbookAcStatement.uptoLayout.setVisibility(View.VISIBLE);
		}
	}
}
