/*
 * Copies the tapped label, PDF or XLS, onto the statement type button and into reportFormat. The
 * button text is what StatementSubmitListener checks for emptiness.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.ArrayAdapter;

import com.mobile.syndicatepassbook.EbookAcStatement;

final class StatementTypeItemListener implements DialogInterface.OnClickListener {

	final StatementTypeClickListener typeClick;
	final ArrayAdapter<String> adapter;
	
	StatementTypeItemListener(StatementTypeClickListener typeClick, ArrayAdapter<String> arrayAdapter)
	{
		this.typeClick = typeClick;
		this.adapter = arrayAdapter;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {

		String strName = adapter.getItem(which);

		EbookAcStatement.stmtTypeButton.setText(strName);
		typeClick.statement.reportFormat = strName;
	}
}
