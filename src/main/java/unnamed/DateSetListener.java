/*
 * Receives the date chosen in the statement screen's picker and writes it, as dd-MM-yyyy, to the
 * From or Upto button that dialogMode selects. Before writing, it parses both the picked date and
 * the other button's current text and asks EbookAcStatement.isOnOrBefore whether the pair is
 * accepted. If the pair is not accepted, a short toast explains why and the button keeps its text.
 * Text that fails to parse ends the call with no change.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import com.mobile.syndicatepassbook.EbookAcStatement;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateSetListener implements DatePickerDialog.OnDateSetListener {

	final EbookAcStatement statement;
	
	public DateSetListener(EbookAcStatement statement) 
	{
		this.statement = statement;
	}

	@Override
	public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay)
	{
		// The From/Upto click listeners set dialogMode, which picks the field that receives the
		// date. Any other value ignores the pick.
		if(statement.dialogMode==1)
		{
			try{
			boolean isEligible = false;
			SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
			// DatePicker months run from 0 to 11, hence the +1. An unpadded string such as 5-3
			// followed by the year still parses under dd-MM-yyyy.
			Date fromDate = sdf.parse(selectedDay+"-"+(selectedMonth+1)+"-"+Integer.toString(selectedYear));
			Date uptoDate = sdf.parse(String.valueOf(EbookAcStatement.uptoDateButton.getText()));

			// Both branches make the same call, with the upto date first and the from date second.
			isEligible = EbookAcStatement.isOnOrBefore(uptoDate, fromDate);

			if(isEligible)
			{
				// Shared fields hold the pick for either field: pickedYear, pickedMonth (1 to 12)
				// and pickedDay.
				statement.pickedYear=selectedYear;
				statement.pickedMonth=selectedMonth+1;
				statement.pickedDay=selectedDay;

				// Zero padding turns day 5 and month 3 into 05 and 03. This keeps the text in the
				// form that later parses here and that StatementSubmitListener strips down to
				// ddMMyyyy.
				String formatedDay = String.format("%02d",statement.pickedDay);
				String formatedMonth = String.format("%02d",statement.pickedMonth);

				EbookAcStatement.fromDateButton.setText(formatedDay+"-"+formatedMonth+"-"+Integer.toString(statement.pickedYear));
			}
			else
			{
				Toast.makeText(statement.statementActivity, "From Date cannot be greater than Upto Date", Toast.LENGTH_SHORT).show();
			}
			} catch (ParseException e) {
			}
		}
		else if(statement.dialogMode ==2)
		{
			try {
			boolean isEligible = false;
			SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
			Date fromDate = sdf.parse(String.valueOf(EbookAcStatement.fromDateButton.getText()));
			// Here the picked date is the upto end, and the From button's text supplies the other
			// end.
			Date uptoDate = sdf.parse(selectedDay+"-"+(selectedMonth+1)+"-"+Integer.toString(selectedYear));

			isEligible = EbookAcStatement.isOnOrBefore(uptoDate, fromDate);

			if(isEligible)
			{
				statement.pickedYear=selectedYear;
				statement.pickedMonth=selectedMonth+1;
				statement.pickedDay=selectedDay;

				String formatedDay = String.format("%02d",statement.pickedDay);
				String formatedMonth = String.format("%02d",statement.pickedMonth);

				EbookAcStatement.uptoDateButton.setText(formatedDay+"-"+formatedMonth+"-"+Integer.toString(statement.pickedYear));
			}
			else
			{
				Toast.makeText(statement.statementActivity, "Upto Date cannot be less than From Date", Toast.LENGTH_SHORT).show();
			}
			} catch (ParseException e) {
			}
		}
	}
}
