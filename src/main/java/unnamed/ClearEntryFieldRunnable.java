/*
 * When run, empties the field returned by EbookLoginActivity.getMpinField and touches nothing else
 * on the activity.
 */
package unnamed;

import com.mobile.syndicatepassbook.EbookLoginActivity;

public final class ClearEntryFieldRunnable implements Runnable {
    final EbookLoginActivity activity;

    public ClearEntryFieldRunnable(EbookLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        EbookLoginActivity.getMpinField(this.activity).setText("");
    }
}
