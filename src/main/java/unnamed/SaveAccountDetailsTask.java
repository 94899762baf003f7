/*
 * Stores the account details held in pendingParams in the local ACCOUNT_DTL table, then opens
 * ParticularAccount for selectedAccount. onPreExecute shows the fragment's progress indicator.
 * doInBackground replaces the account's row with one that holds every record's keys and values
 * flattened into two strings. onPostExecute hides the progress indicator, starts the activity and
 * clears pendingParams.
 */
package unnamed;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.AsyncTask;

import com.mobile.syndicatepassbook.account.ParticularAccount;

import java.util.Iterator;

final class SaveAccountDetailsTask extends AsyncTask {
    final AccountListFragment fragment;

SaveAccountDetailsTask(AccountListFragment list) {
    super();
    fragment = list;
}

@Override
protected final void onPostExecute(Object result) {
    super.onPostExecute((String) result);
    fragment.getActivity().runOnUiThread(new SaveDetailsHideProgressRunnable(this));
    // The activity is started even when saving failed, since doInBackground returns null in every
    // case.
    Intent intent = new Intent(fragment.getActivity(), ParticularAccount.class);
    intent.putExtra("AC_NO", fragment.selectedAccount.accountNumber);
    intent.putExtra("TYPE", fragment.selectedAccount.accountType);
    // DISP_MSG is passed on only when it is present and not empty.
    if (fragment.pendingParams.containsKey("DISP_MSG") && !String.valueOf(fragment.pendingParams.get("DISP_MSG")).equalsIgnoreCase("")) {
        intent.putExtra("DISP_MSG", String.valueOf(fragment.pendingParams.get("DISP_MSG")));
    }

    fragment.startActivity(intent);
    // Cleared after use; a later details response sets it again before a new task runs.
    fragment.pendingParams = null;
}

@Override
protected final void onPreExecute() {
    super.onPreExecute();
    fragment.getActivity().runOnUiThread(new SaveDetailsShowProgressRunnable(this));
}

@Override
protected final Object doInBackground(Object[] commands) {
    String[] args = (String[]) commands;
    // Any other command leaves the database untouched.
    if (args[0].equalsIgnoreCase("INSERT_ACCOUNTDTLS")) {
        AccountListFragment listFragment = fragment;

        try {
            listFragment.dbHelper.open();
            RecordList arrayList = (RecordList) listFragment.pendingParams.get("ACDTLS");
            if (arrayList != null && arrayList.size() > 0) {
                // The old row is deleted first, so the account keeps a single ACCOUNT_DTL row.
                listFragment.accountRows = listFragment.dbHelper.query("DELETE FROM ACCOUNT_DTL WHERE AC_NO = '" + DatabaseManager.encrypt(listFragment.selectedAccount.accountNumber) + "'");
                Iterator iterator = arrayList.iterator();
                // labels and values are each joined with "@@@"
                String aggStr = "";
                String valueStr = "";
                String accNoStr = String.valueOf(listFragment.selectedAccount.accountNumber);

                while (iterator.hasNext()) {
                    RecordMap item = (RecordMap) iterator.next();
                    // For records {ACCOUNT_NAME: "A B"} and {IFSC_CODE: "X1 "}, the labels become
                    // "ACCOUNT NAME@@@IFSC CODE" and the values "A B@@@X1". Underscores in keys
                    // become spaces, values are trimmed and apostrophes are removed, and the order
                    // follows each record's key iteration.
                    for (String key : item.keySet()) {
                        Object value = item.get(key);
                        if (aggStr.equalsIgnoreCase("")) {
                            aggStr = key.replace("_", " ");
                        } else {
                            aggStr = aggStr + "@@@" + key.replace("_", " ");
                        }
                        if (valueStr.equalsIgnoreCase("")) {
                            valueStr = String.valueOf(value).trim().replace("'", "");
                        } else {
                            valueStr = valueStr + "@@@" + String.valueOf(value).trim().replace("'", "");
                        }
                    }
                }
                listFragment.accountRows = listFragment.dbHelper.query("INSERT OR REPLACE INTO ACCOUNT_DTL(AC_NO,AC_LABEL,AC_VALUES)  VALUES(" + DatabaseUtils.sqlEscapeString(DatabaseManager.encrypt(accNoStr)) + "," + DatabaseUtils.sqlEscapeString(aggStr) + "," + DatabaseUtils.sqlEscapeString(valueStr) + ")");
            }
        } catch (Exception e) {
            return null;
        } finally {
            // Runs on both success and failure, so the helper is closed even when a query throws.
            listFragment.dbHelper.helper.close();
        }
    }
    return null;
}
}
