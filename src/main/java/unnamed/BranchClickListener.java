/*
 * On a tap, reads the distinct branch codes from the local ACCOUNT table and requests
 * HOLIDAY_COUNT data for one branch. With one branch it goes straight on; with several, the user
 * first picks from a styled list dialog that cannot be dismissed by back or outside taps. Either
 * way the chosen code is written to the activity's branchCode before requestCustData runs, here or
 * in BranchSelectListener. CANCEL goes to ExitDialogClickListener, which finishes the activity.
 * Taps within one second of the last recorded one are ignored, and any exception ends the tap with
 * nothing shown.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.mobile.syndicatepassbook.EbookHomeActivity;
import com.mobile.syndicatepassbook.R;

public final class BranchClickListener implements View.OnClickListener {
    final EbookHomeActivity activity;

    public BranchClickListener(EbookHomeActivity activity) {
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
            // DISTINCT with ORDER BY gives one sorted row per branch. For example, accounts at
            // branches 0042, 0042 and 0107 give two rows, so the list dialog is shown.
            ebookHomeActivity.queryResult = ebookHomeActivity.dbHelper.query("SELECT DISTINCT(AC_BRN) FROM ACCOUNT ORDER BY AC_BRN");
            ebookHomeActivity.dbHelper.helper.close();
            // The adapter is created on every accepted tap, but it is only filled and shown when
            // there are two or more rows.
            ArrayAdapter arrayAdapter = new ArrayAdapter(ebookHomeActivity.homeActivity, R.layout.dialogbox_selection);
            if (ebookHomeActivity.queryResult.size() == 1) {
                ebookHomeActivity.branchCode = ((ContentValues) ebookHomeActivity.queryResult.get(0)).getAsString("AC_BRN");
                ebookHomeActivity.requestCustData("HOLIDAY_COUNT");
            } else if (ebookHomeActivity.queryResult.size() > 1) {
                for (int i = 0; i < ebookHomeActivity.queryResult.size(); i++) {
                    // Codes are added in query order, so each adapter position matches the sorted
                    // row at the same index.
                    arrayAdapter.add(((ContentValues) ebookHomeActivity.queryResult.get(i)).getAsString("AC_BRN"));
                }
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ebookHomeActivity.homeActivity);
                TextView title = new TextView(ebookHomeActivity);
                title.setText("SELECT BRANCH");
                title.setBackgroundColor(ebookHomeActivity.getResources().getColor(R.color.titleBg));
                title.setPadding(10, 30, 10, 30);
                title.setGravity(Gravity.CENTER);
                title.setTextColor(ebookHomeActivity.getResources().getColor(R.color.white));
                title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
                title.setTypeface(AppConfig.lightTypeface);
                alertDialogBuilder.setCustomTitle(title);
                // Because the dialog is not cancellable, it closes only through a list choice or
                // the CANCEL button.
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.setNegativeButton("CANCEL", new ExitDialogClickListener(ebookHomeActivity));
                // The select listener receives this same adapter, so the tapped position maps back
                // to the branch code added in the loop above.
                alertDialogBuilder.setAdapter(arrayAdapter, new BranchSelectListener(ebookHomeActivity, arrayAdapter));
                AlertDialog alertD = alertDialogBuilder.create();
                // The message and button lookups below come after show(), when the dialog's views
                // have been created.
                alertD.show();
                TextView msg = (TextView) alertD.findViewById(android.R.id.message);
                // No message text was set on this builder, so the null check simply skips styling
                // when no message view is found.
                if (msg != null) {
                    msg.setTypeface(AppConfig.boldTypeface);
                    msg.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
                }
                // The CANCEL button set above.
                Button b = alertD.getButton(DialogInterface.BUTTON_NEGATIVE);
                // The null check skips button styling if the negative button cannot be found.
                if (b != null) {
                    b.setTextColor(ebookHomeActivity.getResources().getColor(R.color.colorPrimary));
                    b.setTypeface(AppConfig.regularTypeface);
                }
            }
        } catch (Exception e) {
        }
    }
}
