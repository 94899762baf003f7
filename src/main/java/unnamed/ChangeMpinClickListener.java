package unnamed;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import com.mobile.syndicatepassbook.EbookChangeMpin;
import com.mobile.syndicatepassbook.EbookHomeActivity;

public final class ChangeMpinClickListener implements View.OnClickListener {
    final EbookHomeActivity activity;

    public ChangeMpinClickListener(EbookHomeActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        // Shares the 1000 ms debounce timestamp with the other home-screen buttons.
        if (SystemClock.elapsedRealtime() - EbookHomeActivity.getTimestamp(this.activity) < 1000) {
            return;
        }
        EbookHomeActivity.setTimestamp(this.activity, SystemClock.elapsedRealtime());
        Intent iEbookChangeMpin = new Intent(this.activity.homeActivity, EbookChangeMpin.class);
        // Started for a result, so the home activity hears back when the MPIN screen closes. The
        // result arrives under the change-MPIN request code.
        this.activity.startActivityForResult(iEbookChangeMpin, EbookHomeActivity.getRequestChangeMpin());
    }
}
