/*
 * Closes the statement type dialog on CANCEL, leaving reportFormat and the type button's text
 * unchanged.
 */
package unnamed;

import android.content.DialogInterface;

final class StatementTypeCancelListener implements DialogInterface.OnClickListener {

	final StatementTypeClickListener typeClick;
	
	StatementTypeCancelListener(StatementTypeClickListener typeClick)
	{
		this.typeClick = typeClick;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
