/*
 * Validates the statement form, works out a ddMMyyyy date range from the chosen period, optionally
 * builds a grid of locally stored transaction remarks, and then sends a getCustData2 REPORT
 * request through the statement screen. Required fields are checked in the order account, email,
 * period, type. Each check returns on failure, so only the first missing field is reported. The
 * range and the grid are left in the statement's fromDate, uptoDate and statementGrid fields
 * before submitRequest is called.
 */
package unnamed;

import android.content.ContentValues;
import android.view.View;

import com.mobile.syndicatepassbook.EbookAcStatement;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class StatementSubmitListener implements View.OnClickListener {

	final EbookAcStatement statement;
	
	public StatementSubmitListener(EbookAcStatement statement) 
	{
		this.statement = statement;
	}

	@Override
	public void onClick(View v) {
		
		// equalsIgnoreCase("") is true only for empty text, so text made only of spaces passes.
		if(String.valueOf(EbookAcStatement.accNumButton.getText()).equalsIgnoreCase(""))
		{
			statement.showMessage("Please select your Account Number");
			return;
		}
		
		if(String.valueOf(EbookAcStatement.emailField.getText()).equalsIgnoreCase(""))
		{
			statement.showMessage("Email ID cannot be blank");
			return;
		}
		
		if(String.valueOf(EbookAcStatement.stmtForButton.getText()).equalsIgnoreCase(""))
		{
			statement.showMessage("Please Select Statement for the period");
			return;
		}
		
		if(String.valueOf(EbookAcStatement.stmtTypeButton.getText()).equalsIgnoreCase(""))
		{
			statement.showMessage("Please Select Statement Type");
			return;
		}
		
		// The period codes come from PeriodItemListener.
		if(statement.period.equalsIgnoreCase("ONE"))
		{
			// Formatting now and parsing it back drops the time of day. If parsing fails, cal
			// keeps the current moment, and the formatted dates come out the same either way.
			String nowDate = DateUtil.formatNow("ddMMyyyy");
			SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy");
			Calendar cal = Calendar.getInstance();
			try {
				cal.setTime(sdf.parse(nowDate));
			} catch (Exception e) {
			}

			sdf = new SimpleDateFormat("ddMMyyyy");
			statement.uptoDate = sdf.format(cal.getTime());
			// Subtracting months keeps the day and clamps it to the shorter month, so 31 March
			// minus one month gives the last day of February. uptoDate is today and fromDate is
			// that earlier day.
			cal.add(Calendar.MONTH, -1);

			statement.fromDate = sdf.format(cal.getTime());
		}
		else if(statement.period.equalsIgnoreCase("TWO"))
		{
			String nowDate = DateUtil.formatNow("ddMMyyyy");
			SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy");
			Calendar cal = Calendar.getInstance();
			try {
				cal.setTime(sdf.parse(nowDate));
			} catch (Exception e) {
			}

			sdf = new SimpleDateFormat("ddMMyyyy");
			statement.uptoDate = sdf.format(cal.getTime());
			// This is the same as the one-month case, but two months back.
			cal.add(Calendar.MONTH, -2);

			statement.fromDate = sdf.format(cal.getTime());
		}
		else if(statement.period.equalsIgnoreCase("THREE"))
		{
			String nowDate = DateUtil.formatNow("ddMMyyyy");
			SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy");
			Calendar cal = Calendar.getInstance();
			try {
				cal.setTime(sdf.parse(nowDate));
			} catch (Exception e) {
			}

			sdf = new SimpleDateFormat("ddMMyyyy");
			statement.uptoDate = sdf.format(cal.getTime());
			// This is the same as the one-month case, but three months back.
			cal.add(Calendar.MONTH, -3);

			statement.fromDate = sdf.format(cal.getTime());
		}
		else if(statement.period.equalsIgnoreCase("CUSTOM"))
		{
			// The buttons show dd-MM-yyyy, and removing the dashes gives ddMMyyyy, e.g. 01-02-2003
			// becomes 01022003. If period matches no branch, fromDate and uptoDate keep their
			// earlier values.
			String fromDateString = EbookAcStatement.fromDateButton.getText().toString();

			String []fromParts = fromDateString.split("-");
			String fromDigits = "";

			for(int i=0; i<=fromParts.length-1; i++)
			{
				fromDigits = fromDigits+fromParts[i];
			}

			statement.fromDate = fromDigits;

			String uptoDateString = EbookAcStatement.uptoDateButton.getText().toString();

			String []uptoParts = uptoDateString.split("-");
			String uptoDigits = "";

			for(int i=0; i<=uptoParts.length-1; i++)
			{
				uptoDigits = uptoDigits+uptoParts[i];
			}

			statement.uptoDate = uptoDigits;
		}
		
		// Transaction remarks are only added when the remark box is checked
		if (EbookAcStatement.personRemarkBox.isChecked()) 
		{
			// A new grid on each checked submit drops the rows from an earlier submit.
			statement.statementGrid = new XmlRowHandler();
			String query = "SELECT TRAN_UDAN_DATE,TRAN_UDAN_CBSREFNUM,TRAN_UDAN_HEAD_CODE,TRAN_UDAN_NOTE "
					+ " FROM LCODEPB_TRAN_UDANOTE WHERE TRAN_UDAN_ACNUM ='"+ DatabaseManager.encrypt(statement.accountNumber)+ "'";
			
			// Without both ends of the range, the query returns every remark for the account.
			if(!statement.fromDate.equalsIgnoreCase("") && !statement.uptoDate.equalsIgnoreCase(""))
			{
				// TRAN_UDAN_DATE is compared as yyyyMMdd text, which sorts in date order. For
				// example, 01022003 is converted to 20030201 before going into BETWEEN.
				query += " AND TRAN_UDAN_DATE BETWEEN '" + storedDate(statement.fromDate) + "' AND '" + storedDate(statement.uptoDate) + "'";
			}
			
			// When no helper exists yet, one is created from statementContext.
			if(statement.dbHelper == null)
			{
				statement.dbHelper = new DatabaseManager(statement.statementContext);
			}
			statement.dbHelper.open();
			// This overwrites statement.rows, the same list the account lookup fills.
			statement.rows = statement.dbHelper.query(query);
			statement.dbHelper.helper.close();
				
			// Column indexes 0 to 3 match the setCell indexes used in the loop below.
			statement.statementGrid.addColumn(0, "TRAN_UDAN_DATE");
			statement.statementGrid.addColumn(1, "TRAN_UDAN_CBSREFNUM");
			statement.statementGrid.addColumn(2, "TRAN_UDAN_HEAD_CODE");
			statement.statementGrid.addColumn(3, "TRAN_UDAN_NOTE");
			
			for (int i = 0; i < statement.rows.size(); i++) 
			{
				// Each result row starts a grid row and fills all four columns at row index i.
				statement.statementGrid.startRow();
				
				statement.statementGrid.setCell(i, 0, ((ContentValues) statement.rows.get(i)).getAsString("TRAN_UDAN_DATE"));
				statement.statementGrid.setCell(i, 1, ((ContentValues) statement.rows.get(i)).getAsString("TRAN_UDAN_CBSREFNUM"));
				statement.statementGrid.setCell(i, 2, ((ContentValues) statement.rows.get(i)).getAsString("TRAN_UDAN_HEAD_CODE"));
				// Only the note is wrapped in the ![CDATA[ ... ]] marker text; the other three
				// cells go in as read.
				statement.statementGrid.setCell(i, 3, "![CDATA[" + ((ContentValues) statement.rows.get(i)).getAsString("TRAN_UDAN_NOTE") + "]]");
			}
		} 
		else if (statement.statementGrid != null) 
		{
			// Clears remarks gathered on an earlier submit
			statement.statementGrid.reset();
		}

		// The request is sent after the range and grid are set, whether or not remarks were
		// gathered.
		statement.submitRequest("getCustData2", "REPORT");
		
	}

	/**
	 * The ddMMyyyy date as yyyyMMdd, the form TRAN_UDAN_DATE is stored in.
	 */
	private static String storedDate(String date) {
		// The input needs at least four characters. For example, 01022003 splits into 2003, 02 and
		// 01.
		return date.substring(4) + date.substring(2, 4) + date.substring(0, 2);
	}
}
