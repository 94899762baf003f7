/*
 * Resets the old, new and confirm PIN fields and puts focus back on the old-PIN field. It then
 * stores a chained digest of the screen's new PIN as the current user's mobile PIN in the local
 * users table.
 */
package unnamed;

import com.mobile.syndicatepassbook.EbookChangeMpin;

public final class ClearAndSavePinRunnable implements Runnable {
    final EbookChangeMpin mpinScreen;

    public ClearAndSavePinRunnable(EbookChangeMpin ebookChangeMpin) {
        this.mpinScreen = ebookChangeMpin;
    }

    @Override
    public final void run() {
        EbookChangeMpin.getOldMpinField(this.mpinScreen).setText("");
        EbookChangeMpin.getNewMpinField(this.mpinScreen).setText("");
        EbookChangeMpin.getConfirmMpinField(this.mpinScreen).setText("");
        EbookChangeMpin.getOldMpinField(this.mpinScreen).requestFocus();
        String userId = AppConfig.customerId;
        try {
            // The digest input is the new PIN, the customer id, and the mobile number joined to
            // the device id.
            String digestChained = Digest.digestChained(this.mpinScreen.newPin, userId, AppConfig.mobileNumber + AppConfig.deviceId);
            this.mpinScreen.dbHelper.open();
            // The row is matched on the encrypted customer id, so USER_ID must be stored in that
            // same encrypted form for the update to find it.
            this.mpinScreen.dbHelper.query("UPDATE LCODEPB_USERS  SET USER_MOBILE_PIN ='" + digestChained + "' WHERE USER_ID = '" + DatabaseManager.encrypt(userId) + "'");
            this.mpinScreen.dbHelper.helper.close();
        } catch (Exception e) {
        }
    }
}
