/*
 * Click handler that opens the forgot-MPIN confirmation dialog by posting ForgotMpinDialogRunnable
 * to the activity's UI thread.
 */
package unnamed;

import android.view.View;

import com.mobile.syndicatepassbook.EbookLoginActivity;

public final class ForgotMpinClickListener implements View.OnClickListener {
    final EbookLoginActivity activity;

    public ForgotMpinClickListener(EbookLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        try {
            // The activity is passed twice: once as the login activity and once as the Activity
            // the dialog is built on. Any exception is swallowed, so the click then does nothing.
            this.activity.runOnUiThread(new ForgotMpinDialogRunnable(this.activity, this.activity));
        } catch (Exception e) {
        }
    }
}
