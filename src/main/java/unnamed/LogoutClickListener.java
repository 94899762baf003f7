/*
 * Asks for logout confirmation on a tap. It builds "Do you want to LOGOUT from " plus the app_name
 * string and passes it to the activity's showConfirmDialog. Taps within one second of the last
 * recorded one are ignored.
 */
package unnamed;

import android.os.SystemClock;
import android.view.View;

import com.mobile.syndicatepassbook.EbookHomeActivity;
import com.mobile.syndicatepassbook.R;

public final class LogoutClickListener implements View.OnClickListener {
    final EbookHomeActivity activity;

    public LogoutClickListener(EbookHomeActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        if (SystemClock.elapsedRealtime() - EbookHomeActivity.getTimestamp(this.activity) < 1000) {
            return;
        }
        EbookHomeActivity.setTimestamp(this.activity, SystemClock.elapsedRealtime());
        StringBuilder stringBuilder = new StringBuilder("Do you want to LOGOUT from ");
        stringBuilder.append(this.activity.getResources().getString(R.string.app_name));
        // Nothing is logged out here; what happens next is left to the dialog that
        // showConfirmDialog shows.
        this.activity.showConfirmDialog(stringBuilder.toString());
    }
}
