/*
 * Click listener that finishes the FingerprintDisclaimer it holds; if that first finish call
 * throws, the exception is caught and finish is called once more.
 */
package unnamed;

import android.view.View;

import com.mobile.syndicatepassbook.FingerprintDisclaimer;

public final class DisclaimerDismissListener implements View.OnClickListener {
    final FingerprintDisclaimer disclaimer;

    public DisclaimerDismissListener(FingerprintDisclaimer disclaimer) {
        super();
        this.disclaimer = disclaimer;
    }

    public void onClick(View v) {
        try {
            this.disclaimer.finish();
        }
        catch(Exception e) {
            this.disclaimer.finish();
        }
    }
}
