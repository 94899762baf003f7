/*
 * Runnable that resets the MPIN field of the held EbookLoginActivity to empty text each time it
 * runs.
 */
package unnamed;

import com.mobile.syndicatepassbook.EbookLoginActivity;

public final class ClearPinFieldRunnable implements Runnable {
    final EbookLoginActivity activity;

    public ClearPinFieldRunnable(EbookLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        EbookLoginActivity.getMpinField(this.activity).setText("");
    }
}
