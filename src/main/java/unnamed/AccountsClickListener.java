/*
 * On a tap, looks up the customer's accounts in the local database. With exactly one account it
 * asks the activity for ACSTAT data on that account; with several it shows an AccountSelectDialog
 * so the user can pick one. Taps within one second of the last recorded one are ignored.
 */
package unnamed;

import android.content.ContentValues;
import android.os.SystemClock;
import android.view.View;

import com.mobile.syndicatepassbook.EbookHomeActivity;

public final class AccountsClickListener implements View.OnClickListener {
    final EbookHomeActivity activity;

    public AccountsClickListener(EbookHomeActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        if (SystemClock.elapsedRealtime() - EbookHomeActivity.getTimestamp(this.activity) < 1000) {
            return;
        }
        EbookHomeActivity ebookHomeActivity = this.activity;
        EbookHomeActivity.setTimestamp(ebookHomeActivity, SystemClock.elapsedRealtime());
        try {
            ebookHomeActivity.dbHelper.open();
            // The customer id goes through DatabaseManager.encrypt before it enters the WHERE
            // clause, so CUSTID is compared against the encrypted form.
            ebookHomeActivity.queryResult = ebookHomeActivity.dbHelper.query("SELECT AC_BRN, AC_TYPE, AC_NO FROM ACCOUNT  WHERE CUSTID = '" + DatabaseManager.encrypt(AppConfig.customerId) + "'");
            // The helper is closed before branching, so both the ACSTAT request and the dialog
            // work from the queryResult already stored on the activity.
            ebookHomeActivity.dbHelper.helper.close();
            // With zero rows nothing happens. Any exception, including a failed open, also ends
            // the tap silently through the catch below.
            if (ebookHomeActivity.queryResult.size() == 1) {
                // The single row's AC_NO is stored on the activity first, so
                // requestCustData("ACSTAT") runs with that account number already set.
                ebookHomeActivity.accountNumber = ((ContentValues) ebookHomeActivity.queryResult.get(0)).getAsString("AC_NO");
                ebookHomeActivity.requestCustData("ACSTAT");
            } else if (ebookHomeActivity.queryResult.size() > 1) {
                new AccountSelectDialog().show(ebookHomeActivity.getFragmentManager(), "");
            }
        } catch (Exception e) {
            return;
        }
    }
}
