/*
 * The task runs in three steps. onPreExecute posts the progress indicator. doInBackground passes
 * its string arguments to syncCustomerDetails, which replaces the CUSTOMER and ACCOUNT tables from
 * the activity's request map. onPostExecute hides the progress, then queries CUSTOMER on the UI
 * thread to choose the next screen. Every query writes its result into the shared
 * activity.queryRows, and each step opens the database helper before querying and closes it
 * afterwards.
 */
package unnamed;

import android.content.Intent;
import android.os.AsyncTask;

import com.mobile.syndicatepassbook.EbookHomeActivity;
import com.mobile.syndicatepassbook.EbookLoginActivity;

import java.util.Iterator;

/**
 * Writes the customer and account details from the login response into the local database in the
 * background. Afterwards, on the UI thread, it opens the home screen only if a CUSTOMER row exists
 * for AppConfig.customerId, and otherwise reports that offline login is not possible.
 */
public final class SyncLoginTask extends AsyncTask {

    /**
     * This login activity supplies the request map, the database helper, the queryRows field and
     * the UI thread used by every step.
     */
    final EbookLoginActivity activity;

    private SyncLoginTask(EbookLoginActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte value is ignored. This constructor forwards to the private one.
     */
    public SyncLoginTask(EbookLoginActivity activity, byte unused) {
        this(activity);
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // The cast needs the array passed to execute to be a String[]. Its first element selects
        // the operation in syncCustomerDetails.
        return syncCustomerDetails(((String[]) params));
    }

    @Override
    protected final void onPostExecute(Object result) {
        // result is always null here.
        super.onPostExecute(result);
        // Progress is hidden before the database lookup, whichever branch follows.
        activity.activity.runOnUiThread(new SyncLoginDoneRunnable(this));
        // CUSTID is stored encrypted by DatabaseManager.encrypt, so the lookup key must be encrypted the
        // same way or no row will match.
        EbookLoginActivity.getDbHelper(activity).open();
        // This result replaces whatever queryRows held after the background inserts. Only the rows
        // for the current customer id are checked.
        activity.queryRows = EbookLoginActivity.getDbHelper(activity).query(
                "SELECT * FROM CUSTOMER WHERE  CUSTID = '" + DatabaseManager.encrypt(AppConfig.customerId) + "'");
        // The helper is closed before branching, so it is not left open while the next screen
        // starts.
        EbookLoginActivity.getDbHelper(activity).helper.close();
        // Any matching row counts. Zero rows means no CUSTOMER row matches AppConfig.customerId,
        // for example when an exception in the background step stopped it after CUSTOMER was
        // emptied.
        if (activity.queryRows.size() > 0) {
            AppConfig.calendar = null;
            Intent homeIntent = new Intent(activity.activity, EbookHomeActivity.class);
            // DISP_MSG is forwarded only when the key exists and its text is not empty. A null
            // value becomes the text "null" through String.valueOf, and that is forwarded too.
            if (EbookLoginActivity.getRequestMap(activity).containsKey("DISP_MSG")
                    && !String.valueOf(EbookLoginActivity.getRequestMap(activity).get("DISP_MSG"))
                    .equalsIgnoreCase("")) {
                homeIntent.putExtra("DISP_MSG", String.valueOf(EbookLoginActivity.getRequestMap(activity).
                        get("DISP_MSG")));
            }
            // The home screen starts before this activity finishes, so the user does not go back
            // to the login screen.
            activity.startActivity(homeIntent);
            activity.finish();

        } else {
            activity.showMessage("Cannot login using offline mode.");
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // showProgress is posted to the UI thread through SyncLoginStartRunnable.
        activity.activity.runOnUiThread(new SyncLoginStartRunnable(this));
    }

    // Doubles single quotes so a value can sit inside a quoted SQL literal.
    private static String escapeSql(String value) {
        // For example, O'Brien becomes O''Brien, which SQL reads back as O'Brien inside '...'.
        return value.replace("'", "''");
    }

    /**
     * This method acts only when the first argument equals "INSERT_CUSTOMERDTLS", ignoring case,
     * and it returns null on every path. An empty array throws here, outside the try.
     */
    private String syncCustomerDetails(String... param) {
        if (param[0].equalsIgnoreCase("INSERT_CUSTOMERDTLS")) {
            RecordList items;
            // Each field starts as "", so a key missing from the response stores an empty column
            // instead of the text "null".
            String custId = "";
            String custName = "";
            String custAddr = "";
            String custCity = "";
            String custState = "";
            String custCountry = "";
            String custPin = "";
            String custEMailId = "";
            String custDOB = "";


            RecordMap resultMap = EbookLoginActivity.getRequestMap(activity);
            try {
                // Opening happens inside the try, so the finally block closes the helper even when
                // open or any later statement throws.
                activity.dbHelper.open();
                if (resultMap.containsKey("CustId")) {
                    custId = String.valueOf(resultMap.get("CustId"));
                }
                if (resultMap.containsKey("CustName")) {
                    custName = String.valueOf(resultMap.get("CustName"));
                }
                if (resultMap.containsKey("CustAddr")) {
                    custAddr = String.valueOf(resultMap.get("CustAddr"));
                }
                if (resultMap.containsKey("CustCity")) {
                    custCity = String.valueOf(resultMap.get("CustCity"));
                }
                if (resultMap.containsKey("CustState")) {
                    custState = String.valueOf(resultMap.get("CustState"));
                }
                if (resultMap.containsKey("CustCountry")) {
                    custCountry = String.valueOf(resultMap.get("CustCountry"));
                }
                if (resultMap.containsKey("CustPin")) {
                    custPin = String.valueOf(resultMap.get("CustPin"));
                }
                if (resultMap.containsKey("CustEMailID")) {
                    custEMailId = String.valueOf(resultMap.get("CustEMailID"));
                }
                if (resultMap.containsKey("CustDOB")) {
                    custDOB = String.valueOf(resultMap.get("CustDOB"));
                }

                // CUSTOMER is emptied first, so only the customer from this response remains after
                // the insert.
                activity.queryRows = activity.dbHelper.query("DELETE FROM CUSTOMER");

                // Only CUSTID goes through DatabaseManager.encrypt, which matches the encrypted
                // lookup in onPostExecute. The other values are only quote-escaped.
                activity.queryRows = activity.dbHelper.query(
                        "INSERT OR REPLACE INTO CUSTOMER(CUSTID,CUSTNAME,CUSTADDR,CUSTCITY,CUSTSTATE,CUSTCOUNTRY,CUSTPIN,CUSTEMAIL,CUSTEDOB)  VALUES('" + DatabaseManager.encrypt(custId) + "','" + escapeSql(custName) + "','" + escapeSql(custAddr) + "','" + escapeSql(custCity) + "','" + escapeSql(custState) + "','" + escapeSql(custCountry) + "','" + escapeSql(custPin) + "','" + escapeSql(custEMailId) + "','" + escapeSql(custDOB) + "')");

                // A non-null ACCOUNTS value of another type throws here. The catch then returns
                // with CUSTOMER already replaced and ACCOUNT left as it was.
                items = ((RecordList) resultMap.get("ACCOUNTS"));

                // ACCOUNT is cleared only when the response has at least one account, so a null or
                // empty list keeps the stored accounts.
                if (items != null && items.size() > 0) {
                    activity.queryRows = activity.dbHelper.query("DELETE FROM ACCOUNT");

                    Iterator iterator = items.iterator();
                    while (iterator.hasNext()) {
                        // These fields are reset for each record, so a key missing in one account
                        // doesn't carry over the previous account's value.
                        String accountCustId = "";
                        String acBRN = "";
                        String acNo = "";
                        String acType = "";
                        String avlBal = "";
                        String acName = "";
                        String accCurCode = "";
                        // Each list element must be a RecordMap. Anything else throws and ends the
                        // sync through the catch.
                        RecordMap valueMap = (RecordMap) iterator.next();
                        if (valueMap.containsKey("CustId")) {
                            accountCustId = String.valueOf(valueMap.get("CustId"));
                        }
                        if (valueMap.containsKey("AC_BRN")) {
                            acBRN = String.valueOf(valueMap.get("AC_BRN"));
                        }
                        if (valueMap.containsKey("AC_NO")) {
                            acNo = String.valueOf(valueMap.get("AC_NO"));
                        }
                        if (valueMap.containsKey("AC_TYPE")) {
                            acType = String.valueOf(valueMap.get("AC_TYPE"));
                        }

                        if (valueMap.containsKey("AVL_BAL")) {
                            avlBal = String.valueOf(valueMap.get("AVL_BAL"));
                        }

                        if (valueMap.containsKey("AC_NAME")) {
                            acName = String.valueOf(valueMap.get("AC_NAME"));
                        }

                        if (valueMap.containsKey("ACC_CUR_CODE")) {
                            accCurCode = String.valueOf(valueMap.get("ACC_CUR_CODE"));
                        }

                        // CUSTID, AC_NO and AVL_BAL are encrypted. The remaining columns are
                        // stored with quotes doubled.
                        activity.queryRows = activity.dbHelper.query("INSERT OR REPLACE INTO  ACCOUNT(CUSTID,AC_BRN,AC_NO,AC_TYPE,AVL_BAL,AC_NAME,ACC_CUR_CODE)  VALUES('" + DatabaseManager.encrypt(accountCustId) + "','" + escapeSql(acBRN) + "','" + DatabaseManager.encrypt(acNo) + "','" + escapeSql(acType) + "','" + DatabaseManager.encrypt(avlBal) + "','" + escapeSql(acName) + "','" + escapeSql(accCurCode) + "')");
                    }
                }
            } catch (Exception e) {
                // Statements that have already run are not undone here. For example, after the
                // ACCOUNT delete, any accounts inserted so far stay.
                return null;
            } finally {
                activity.dbHelper.helper.close();
            }
        }
        // The result is null whether or not the operation matched, so onPostExecute has to check
        // the database itself.
        return null;
    }
}
