/*
 * Clears the MPIN entry field of the given EbookLoginActivity when run; it holds no state except
 * that activity reference.
 */
package unnamed;

import com.mobile.syndicatepassbook.EbookLoginActivity;

public final class ClearLoginFieldRunnable implements Runnable {
    final EbookLoginActivity activity;

    public ClearLoginFieldRunnable(EbookLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        EbookLoginActivity.getMpinField(this.activity).setText("");
    }
}
