/*
 * Click listener that closes the FingerprintDisclaimer screen it was built with by calling finish
 * on it; the clicked view is not used.
 */
package unnamed;

import android.view.View;

import com.mobile.syndicatepassbook.FingerprintDisclaimer;

public final class DisclaimerCloseListener implements View.OnClickListener {
    final FingerprintDisclaimer disclaimer;

    public DisclaimerCloseListener(FingerprintDisclaimer disclaimer) {
        super();
        this.disclaimer = disclaimer;
    }

    public void onClick(View v) {
        this.disclaimer.finish();
    }
}
