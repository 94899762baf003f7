package unnamed;

import android.view.View;

import com.mobile.syndicatepassbook.FingerprintDisclaimer;

public final class FingerprintEnableListener implements View.OnClickListener {
    final FingerprintDisclaimer disclaimer;

    public FingerprintEnableListener(FingerprintDisclaimer disclaimer) {
        this.disclaimer = disclaimer;
    }

    /**
     * Sets USER_FINGER_PRINT to 1 for the row matched by encrypted customerId and deviceId. It
     * then mirrors the flag in AppConfig so it applies without a reload. The screen stays open after
     * the message.
     */
    @Override
    public final void onClick(View view) {
        this.disclaimer.dbHelper.open();
        this.disclaimer.dbHelper.query("UPDATE LCODEPB_USERS SET USER_FINGER_PRINT = '1'  WHERE USER_ID='" + DatabaseManager.encrypt(AppConfig.customerId) + "' AND  USER_IMEI_NO='" + DatabaseManager.encrypt(AppConfig.deviceId) + "'");
        this.disclaimer.dbHelper.helper.close();
        AppConfig.fingerprintEnabled = true;
        this.disclaimer.showInfo("Finger Print Enabled Successfully!");
    }
}
