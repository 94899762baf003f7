/*
 * Runs in the background to copy customer and account details from a response into the local
 * CUSTOMER and ACCOUNT tables. onPreExecute and onPostExecute post runnables to the account
 * activity's UI thread around the work. doInBackground acts only when the first parameter is
 * INSERT_CUSTOMERDTLS. The customer table is emptied and refilled with one row. The account table
 * is emptied and refilled only when the response holds a non-empty ACCOUNTS list, so an empty or
 * missing list keeps the old accounts.
 */
package unnamed;

import android.os.AsyncTask;

import com.mobile.syndicatepassbook.EbookAccount;

import java.util.Iterator;

public final class CustomerSyncTask extends AsyncTask<String, Void, String> {
	final EbookAccount account;

	public CustomerSyncTask( EbookAccount account) {
		this.account = account;
	}

	@Override
	protected final String doInBackground(String... params) {
		// Always returns null, so onPostExecute cannot tell success from failure by its argument.
		return insertCustomerDetails(params);
	}

	@Override
	protected final void onPostExecute(String result) {
		super.onPostExecute(result);
		// Posts the restart runnable once the work ends, whatever its outcome.
		EbookAccount.accountActivity
			.runOnUiThread(new CustomerSyncRestartRunnable(this));

	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		// Posts the progress runnable before the background work starts.
		EbookAccount.accountActivity
			.runOnUiThread(new CustomerSyncShowProgressRunnable(this));

	}

	// Doubles single quotes so that the value can sit inside an SQL string literal
	private static String escapeSql(String value) {
		// The values passed in here are never null, because each one comes from String.valueOf or
		// an empty default; for example, D'Souza becomes D''Souza.
		return value.replace("'", "''");
	}

	private   String insertCustomerDetails(String... params){
		if (params[0].equalsIgnoreCase("INSERT_CUSTOMERDTLS")) {
			// The response is read before the database opens. Each field below defaults to an
			// empty string when its key is absent, and String.valueOf turns a present null value
			// into the text "null".
			RecordMap response = EbookAccount
				.getResponse(account);
			try {
				account.dbHelper.open();

				String custIdStr = "";
				if (response.containsKey("CustId")) {
					custIdStr = String.valueOf(response.get("CustId"));
				}

				String custNameStr = "";
				if (response.containsKey("CustName")) {
					custNameStr = String.valueOf(response.get("CustName"));
				}

				String custAddrStr = "";
				if (response.containsKey("CustAddr")) {
					custAddrStr = String.valueOf(response.get("CustAddr"));
				}

				String custCityStr = "";
				if (response.containsKey("CustCity")) {
					custCityStr = String.valueOf(response.get("CustCity"));
				}

				String custStateStr = "";
				if (response.containsKey("CustState")) {
					custStateStr = String.valueOf(response.get("CustState"));
				}

				String custCountryStr = "";
				if (response.containsKey("CustCountry")) {
					custCountryStr = String.valueOf(response.get("CustCountry"));
				}

				String custPinCodeStr = "";
				if (response.containsKey("CustPin")) {
					custPinCodeStr = String.valueOf(response.get("CustPin"));
				}

				String custEmailStr = "";
				if (response.containsKey("CustEMailID")) {
					custEmailStr = String.valueOf(response.get("CustEMailID"));
				}

				String custDobStr = "";
				if (response.containsKey("CustDOB")) {
					custDobStr = String.valueOf(response.get("CustDOB"));
				}



				 // Removes every existing customer row, so after the insert only this customer
				 // remains.
				 account.accounts = account.dbHelper
				 .query("DELETE FROM CUSTOMER");


				 account.accounts = account.dbHelper
				 .query("INSERT OR REPLACE INTO CUSTOMER(CUSTID,"
				 + "CUSTNAME,"
				 + "CUSTADDR,"
				 + "CUSTCITY,"
				 + "CUSTSTATE,"
				 + "CUSTCOUNTRY,"
				 + "CUSTPIN,"
				 + "CUSTEMAIL,"
				 + "CUSTEDOB) "
				 + " VALUES('"
				 + DatabaseManager.encrypt(custIdStr)
				 + "','"
				 + escapeSql(custNameStr) + "','"
				 + escapeSql(custAddrStr) + "','"
				 + escapeSql(custCityStr) + "','"
				 + escapeSql(custStateStr) + "','"
				 + escapeSql(custCountryStr) + "','"
				 + escapeSql(custPinCodeStr) + "','"
				 + escapeSql(custEmailStr) + "','"
				 + escapeSql(custDobStr) + "')");

				 RecordList accList = (RecordList) response
				 .get("ACCOUNTS");

				 // The account table is cleared and rewritten only when the response carries at
				 // least one account.
				 if (accList != null && accList.size() > 0) {
					 account.accounts = account.dbHelper
					 .query("DELETE FROM ACCOUNT");

					 Iterator iterator = accList
					 .iterator();

					 while (iterator.hasNext()) {
					 RecordMap map = (RecordMap) iterator.next();

					 String custIdStr2 = "";
					 if (map.containsKey("CustId")) {
					 custIdStr2 = String.valueOf( map
					 .get("CustId"));
					 }

					 String acBrnStr = "";
					 if (map.containsKey("AC_BRN")) {
					 acBrnStr = String.valueOf(map
					 .get("AC_BRN"));
					 }
					 String acNoStr = "";
					 if (map.containsKey("AC_NO")) {
					 acNoStr =  String.valueOf(map
					 .get("AC_NO"));
					 }

					 String acTypStr = "";
					 if (map.containsKey("AC_TYPE")) {
					 acTypStr =  String.valueOf(map
					 .get("AC_TYPE"));
					 }
					 String avlBalStr = "";
					 if (map.containsKey("AVL_BAL")) {
					 avlBalStr =  String.valueOf(map
					 .get("AVL_BAL"));
					 }
					 String acNamStr = "";
					 if (map.containsKey("AC_NAME")) {
					 acNamStr =  String.valueOf(map
					 .get("AC_NAME"));
					 }
					 String curStr = "";
					 if (map.containsKey("ACC_CUR_CODE")) {
					 curStr =  String.valueOf(map
					 .get("ACC_CUR_CODE"));
					 }

					 account.accounts = account.dbHelper
					 .query("INSERT OR REPLACE INTO ACCOUNT(CUSTID,AC_BRN,AC_NO,AC_TYPE,AVL_BAL,AC_NAME,ACC_CUR_CODE) "
					 + " VALUES('"
					 + DatabaseManager.encrypt(custIdStr2)
					 + "','"
					 + escapeSql(acBrnStr)
					 + "','"
					 + DatabaseManager.encrypt(acNoStr)
					 + "','"
					 + escapeSql(acTypStr)
					 + "','"
					 + DatabaseManager.encrypt(avlBalStr)
					 + "','"
					 + escapeSql(acNamStr)
					 + "','"
					 + escapeSql(curStr) + "')");

					 }

				}

			} catch (Exception e) {
				// Any failure stops the sync at that point and returns null; the finally block
				// still runs.
				return null;
			} finally {
				// Closes the helper on the success path and on the failure path.
				account.dbHelper.helper.close();
			}
		}

		// This line is also reached for any other action name, in which case nothing is written.
		return null;
	}
}
