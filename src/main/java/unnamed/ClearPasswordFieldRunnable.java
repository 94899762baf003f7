/*
 * On run, replaces the text of the activity's MPIN field, obtained through getMpinField, with an
 * empty string.
 */
package unnamed;

import com.mobile.syndicatepassbook.EbookLoginActivity;

public final class ClearPasswordFieldRunnable implements Runnable {
    final EbookLoginActivity activity;

    public ClearPasswordFieldRunnable(EbookLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        EbookLoginActivity.getMpinField(this.activity).setText("");
    }
}
