/*
 * Goes back to EbookHomeActivity from the FingerprintDisclaimer screen and closes that screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.mobile.syndicatepassbook.EbookHomeActivity;
import com.mobile.syndicatepassbook.FingerprintDisclaimer;

/**
 * Click listener that returns to the e-book home screen.
 */
public final class HomeClickListener implements View.OnClickListener {
    final FingerprintDisclaimer activity;

    public HomeClickListener(final FingerprintDisclaimer activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        final Intent activityintent = new Intent(activity.getApplicationContext(), EbookHomeActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing home instance on the back stack to the front
        // and closes the activities above it, instead of adding another copy.
        activityintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(activityintent);
        activity.finish();
    }
}
