/*
 * Opens the account statement screen from the home activity with startActivity, so no result comes
 * back. Taps within one second of the last recorded one are ignored.
 */
package unnamed;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import com.mobile.syndicatepassbook.EbookAcStatement;
import com.mobile.syndicatepassbook.EbookHomeActivity;

public final class StatementClickListener implements View.OnClickListener {
    final EbookHomeActivity activity;

    public StatementClickListener(EbookHomeActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        if (SystemClock.elapsedRealtime() - EbookHomeActivity.getTimestamp(this.activity) < 1000) {
            return;
        }
        // The new time is recorded before the screen starts, so a second tap made while it opens
        // falls inside the one-second window.
        EbookHomeActivity.setTimestamp(this.activity, SystemClock.elapsedRealtime());
        Intent iEbookAcStatement = new Intent(this.activity.homeActivity, EbookAcStatement.class);
        this.activity.startActivity(iEbookAcStatement);
    }
}
