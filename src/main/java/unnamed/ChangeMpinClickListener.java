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
        EbookHomeActivity ebookHomeActivity = this.activity;
        EbookHomeActivity.setTimestamp(ebookHomeActivity, SystemClock.elapsedRealtime());
        Intent iEbookChangeMpin = new Intent(this.activity.activity9, EbookChangeMpin.class);
        // Started for a result, so the home activity hears back when the MPIN screen closes. The
        // result arrives under the splash request code.
        this.activity.startActivityForResult(iEbookChangeMpin, EbookHomeActivity.getRequestSplash());
    }
}
