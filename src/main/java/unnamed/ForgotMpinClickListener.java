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
        EbookLoginActivity ebookLoginActivity = this.activity;
        try {
            ebookLoginActivity.runOnUiThread(new ForgotMpinDialogRunnable(ebookLoginActivity, ebookLoginActivity));
        } catch (Exception e) {
        }
    }
}
