/*
 * Makes the shared OTP field editable again by restoring the key listener the activity saved
 * earlier, but only when the field is still empty.
 */
package unnamed;

import com.mobile.syndicatepassbook.EbookOtpActivity;

public final class EnableOtpInputRunnable implements Runnable {
    final EbookOtpActivity activity;

    public EnableOtpInputRunnable(EbookOtpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // If the user has already typed something, the field is left as it is.
        if (String.valueOf(EbookOtpActivity.otpInput.getText()).equalsIgnoreCase("")) {
            EbookOtpActivity.otpInput.setKeyListener(activity.savedKeyListener);
            EbookOtpActivity.otpInput.setEnabled(true);
        }
    }
}
