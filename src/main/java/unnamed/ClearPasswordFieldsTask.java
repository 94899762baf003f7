/*
 * Runnable that empties both the PIN and confirm-PIN fields of the given EbookSetPasswordActivity
 * and puts focus back on the PIN field, so entry starts again from the first box.
 */
package unnamed;

import com.mobile.syndicatepassbook.EbookSetPasswordActivity;

public final class ClearPasswordFieldsTask implements Runnable {
    final EbookSetPasswordActivity activity;

    public ClearPasswordFieldsTask(EbookSetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        EbookSetPasswordActivity.getPasswordEdit(this.activity).setText("");
        EbookSetPasswordActivity.getConfirmPasswordEdit(this.activity).setText("");
        EbookSetPasswordActivity.getPasswordEdit(this.activity).requestFocus();
    }
}
