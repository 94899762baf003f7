/*
 * On Yes, clears USER_FINGER_PRINT for this customer and device in LCODEPB_USERS, resets the home
 * screen's fingerprint label text, and sets AppConfig.fingerprintEnabled to false. The home
 * activity's database helper is opened before the update and closed after it.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.TextView;

import com.mobile.syndicatepassbook.EbookHomeActivity;
import com.mobile.syndicatepassbook.R;

final class DisableBiometricYesListener implements DialogInterface.OnClickListener {
    final DisableBiometricRunnable parent;

    DisableBiometricYesListener(DisableBiometricRunnable owner) {
        this.parent = owner;
    }

    public final void onClick(DialogInterface dialog, int which) {
        try {
            EbookHomeActivity.getDbHelper(this.parent.activity).open();
            DatabaseManager dbHelper = EbookHomeActivity.getDbHelper(this.parent.activity);
            String userId = DatabaseManager.encrypt(AppConfig.customerId);
            // Both the user id and the device id go through DatabaseManager.encrypt, so the row is
            // matched on their encrypted values.
            dbHelper.query("UPDATE LCODEPB_USERS SET USER_FINGER_PRINT = '0'  WHERE USER_ID='" + userId + "' AND  USER_IMEI_NO='" + DatabaseManager.encrypt(AppConfig.deviceId) + "'");
            EbookHomeActivity.getDbHelper(this.parent.activity).helper.close();
            TextView label = EbookHomeActivity.getFingerprintLabel(this.parent.activity);
            label.setText(this.parent.activity.getResources().getString(R.string.lblmainActivity10));
            // Any exception above skips the remaining steps, so the flag and label keep their
            // earlier state if the update fails.
            AppConfig.fingerprintEnabled = false;
        } catch (Exception e) {
        }
    }
}
