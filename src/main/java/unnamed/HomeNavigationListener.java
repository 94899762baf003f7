/*
 * Dialog button listener that starts EbookHomeActivity from the Feedback screen's stored
 * application context, then finishes Feedback so it is removed from the back stack.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.mobile.syndicatepassbook.EbookHomeActivity;
import com.mobile.syndicatepassbook.Feedback;

public final class HomeNavigationListener implements DialogInterface.OnClickListener {
    final Feedback feedback;

    HomeNavigationListener(Feedback feedback) {
        super();
        this.feedback = feedback;
    }

    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(this.feedback.appContext, EbookHomeActivity.class);
        this.feedback.startActivity(intent);
        this.feedback.finish();
    }
}
