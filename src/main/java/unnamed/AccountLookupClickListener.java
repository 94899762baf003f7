/*
 * Looks up the current customer's accounts in the local database when clicked. With exactly one
 * account, its number is filled in directly; with several, AccountSelectDialog opens so the user
 * can choose one.
 */
package unnamed;

import android.content.ContentValues;
import android.view.View;

import com.mobile.syndicatepassbook.EbookAcStatement;

public final class AccountLookupClickListener implements View.OnClickListener {

	final EbookAcStatement statement;
	
	public AccountLookupClickListener(EbookAcStatement statement) 
	{
		this.statement = statement;
	}

	@Override
	public void onClick(View v) {
		try{
			statement.dbHelper.open();
			// The result replaces statement.rows, which StatementSubmitListener also overwrites.
			statement.rows = statement.dbHelper.query("SELECT AC_BRN, AC_TYPE, AC_NO FROM ACCOUNT  WHERE CUSTID = '"+DatabaseManager.encrypt(AppConfig.customerId)+"'");
			statement.dbHelper.helper.close();

			// With no rows nothing changes. Any exception is ignored, so the button keeps its
			// earlier text.
			if(statement.rows.size()==1)
			{
				statement.accountNumber=((ContentValues) statement.rows.get(0)).getAsString("AC_NO");
				statement.accNumButton.setText(statement.accountNumber);

			}

			else if(statement.rows.size()>1)
			{
				new AccountSelectDialog().show(statement.getFragmentManager(), "");
			}
		} catch (Exception e) {

		}
	}
}
