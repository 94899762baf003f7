package unnamed;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.AsyncTask;

import com.mobile.syndicatepassbook.account.ParticularAccount;

import java.util.Iterator;
import java.util.Set;

/**
 * Stores the ACDTLS records of the pending response as one ACCOUNT_DTL row for the selected
 * account, then opens ParticularAccount.
 */
final class SaveAccountDetailsTask extends AsyncTask {
    final AccountListFragment fragment;

private SaveAccountDetailsTask(AccountListFragment list) {
    super();
    fragment = list;
}

SaveAccountDetailsTask(AccountListFragment list, byte unused) {
    this(list);
}

@Override
protected final void onPostExecute(Object result) {
    // Runs after the save whether or not it succeeded, since the background step always returns
    // null.
    super.onPostExecute((String) result);
    fragment.getActivity().runOnUiThread(new SaveDetailsHideProgressRunnable(this));
    Intent languageList = new Intent(fragment.getActivity(), ParticularAccount.class);
    languageList.putExtra("AC_NO", fragment.selectedAccount.version);
    languageList.putExtra("TYPE", fragment.selectedAccount.code);
    // DISP_MSG is forwarded only when it is present and not empty.
    if (fragment.pendingParams.containsKey("DISP_MSG") && !String.valueOf(fragment.pendingParams.get("DISP_MSG")).equalsIgnoreCase("")) {
        languageList.putExtra("DISP_MSG", String.valueOf(fragment.pendingParams.get("DISP_MSG")));
    }

    fragment.startActivity(languageList);
    // Cleared last, because both the background step and the check above read it.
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
    if (args[0].equalsIgnoreCase("INSERT_ACCOUNTDTLS")) {
        AccountListFragment listFragment = fragment;
        RecordMap pendingParams = listFragment.pendingParams;

        try {
            listFragment.dbHelper.open();
            RecordList arrayList = (RecordList) pendingParams.get("ACDTLS");
            if (arrayList != null && arrayList.size() > 0) {
                StringBuilder sb4 = new StringBuilder();
                // The old row is deleted first so the account keeps a single cached entry. The
                // account number is encrypted the same way as in the lookup in
                // AccountListFragment.
                listFragment.accountRows = listFragment.dbHelper.query("DELETE FROM ACCOUNT_DTL WHERE AC_NO = '" + DatabaseManager.encrypt(listFragment.selectedAccount.version) + "'");
                Iterator iterator = arrayList.iterator();
                // labels and values are each joined with "@@@"
                String aggStr = "";
                String valueStr = "";
                String accNoStr = String.valueOf(listFragment.selectedAccount.version);

                while (iterator.hasNext()) {
                    RecordMap item = (RecordMap) iterator.next();
                    // Keys of every record are appended in iteration order. For a record {AC_NAME:
                    // " A B ", BAL: "10"} the labels become "AC NAME@@@BAL" and the values "A
                    // B@@@10". Underscores in labels become spaces, and values are trimmed and
                    // stripped of single quotes.
                    for (String str : (Set<String>) item.keySet()) {
                        StringBuilder sb2;
                        StringBuilder sb3;
                        Object obj = item.get(str);
                        if (aggStr.equalsIgnoreCase("")) {
                            aggStr = str.replace("_", " ");
                        } else {
                            sb2 = new StringBuilder();
                            sb2.append(aggStr);
                            sb3 = sb4;
                            sb3.setLength(0);
                            sb3.append(sb2);
                            sb3.append("@@@");
                            sb3.append(str.replace("_", " "));
                            aggStr = sb3.toString();
                        }
                        if (valueStr.equalsIgnoreCase("")) {
                            sb3 = sb4;
                            sb3.setLength(0);
                            sb3.append(String.valueOf(obj).trim().replace("'", ""));
                            valueStr = sb3.toString();
                        } else {
                            sb2 = new StringBuilder();
                            sb2.append(valueStr);
                            sb3 = sb4;
                            sb3.setLength(0);
                            sb3.append(sb2);
                            sb3.append("@@@");
                            sb3.append(String.valueOf(obj).trim().replace("'", ""));
                            valueStr = sb3.toString();
                        }
                    }
                }
                // Only the account number is encrypted; labels and values are stored as built.
                listFragment.accountRows = listFragment.dbHelper.query("INSERT OR REPLACE INTO ACCOUNT_DTL(AC_NO,AC_LABEL,AC_VALUES)  VALUES(" + DatabaseUtils.sqlEscapeString(DatabaseManager.encrypt(accNoStr)) + "," + DatabaseUtils.sqlEscapeString(aggStr) + "," + DatabaseUtils.sqlEscapeString(valueStr) + ")");
            }
        } catch (Exception e) {
            return null;
        } finally {
            // The database is closed even when the save fails.
            listFragment.dbHelper.helper.close();
        }
    }
    return null;
}
}
