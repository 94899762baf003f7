/*
 * Handles the register button on the mobile-number screen by asking the activity to check the
 * entered number, and on success it submits a getCustData2 request with the REGMOB code.
 */
package unnamed;

import android.view.View;

import com.mobile.syndicatepassbook.EbookMobileActivity;

public final class RegisterClickListener implements View.OnClickListener {
    final EbookMobileActivity activity;

    public RegisterClickListener(EbookMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Nothing is sent when isMobileNumberValid returns false.
        if ("REGMOB".equalsIgnoreCase("REGMOB") && activity.isMobileNumberValid()) {
            activity.submitRequest("getCustData2", "REGMOB");
        }
    }
}
