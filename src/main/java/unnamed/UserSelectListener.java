/*
 * Handles a tap on a user in the selection list: it makes that user the current customer and shows
 * the id on the activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.mobile.syndicatepassbook.EbookLoginActivity;

public final class UserSelectListener implements DialogInterface.OnClickListener {
    final EbookLoginActivity activity;

    UserSelectListener(EbookLoginActivity ebookLoginActivity) {
        this.activity = ebookLoginActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which is the tapped index in userAdapter, in the same order the USER_ID rows were added.
        String userId = (String) this.activity.userAdapter.getItem(which);
        // Setting the static AppConfig.customerId changes which user later requests and lookups
        // refer to, including the biometric PIN lookup.
        AppConfig.customerId = userId;
        this.activity.customerLabel.setText(userId);
    }
}
