package unnamed;

import android.content.DialogInterface;

/**
 * Closes the period list and changes neither period nor the button text.
 */
final class PeriodCancelListener implements DialogInterface.OnClickListener {

	final PeriodClickListener periodClick;
	
	PeriodCancelListener(PeriodClickListener periodClick)
	{
		this.periodClick = periodClick;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
