/*
 * Click listener whose onClick does nothing; it only keeps a reference to the activity it was
 * built with.
 */
package unnamed;

import android.view.View;

import com.mobile.syndicatepassbook.EbookLoginActivity;

public final class NoOpClickListener implements View.OnClickListener {
    final EbookLoginActivity activity;

    public NoOpClickListener(EbookLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
    }
}
