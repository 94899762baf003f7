/*
 * Opens the account screen from the home activity on a tap. A tap is ignored if it comes within
 * one second of the last click time recorded for that activity.
 */
package unnamed;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import com.mobile.syndicatepassbook.EbookAccount;
import com.mobile.syndicatepassbook.EbookHomeActivity;

public final class AccountClickListener implements View.OnClickListener {
    final EbookHomeActivity activity;

    public AccountClickListener(EbookHomeActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        // The last accepted tap's time is read back from the activity. A tap at 4500 ms after one
        // at 4000 ms gives 500, which is under 1000, so it is dropped.
        if (SystemClock.elapsedRealtime() - EbookHomeActivity.getTimestamp(this.activity) < 1000) {
            return;
        }
        EbookHomeActivity.setTimestamp(this.activity, SystemClock.elapsedRealtime());
        Intent iEbookAccount = new Intent(this.activity.homeActivity, EbookAccount.class);
        this.activity.startActivity(iEbookAccount);
    }
}
