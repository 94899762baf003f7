/*
 * Runnable whose only effect is to set the activity's MPIN field, from getMpinField, to empty
 * text.
 */
package unnamed;

import com.mobile.syndicatepassbook.EbookLoginActivity;

public final class ClearInputFieldRunnable implements Runnable {
    final EbookLoginActivity activity;

    public ClearInputFieldRunnable(EbookLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        EbookLoginActivity.getMpinField(this.activity).setText("");
    }
}
