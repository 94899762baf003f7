/*
 * OK-button handler for the dialog from ShowPasswordDialogTask: it stores the new PIN, seeds
 * default expense heads and then sends the user to login. The three steps run in order: write the
 * PIN digest into LCODEPB_USERS, insert six default rows into LCODEPB_UDA, then start
 * EbookLoginActivity in a cleared task and finish the set-password screen. Each database step
 * opens and closes dbHelper on its own, and an exception in one step is dropped without stopping
 * the next.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.mobile.syndicatepassbook.EbookLoginActivity;
import com.mobile.syndicatepassbook.EbookSetPasswordActivity;

final class PasswordSaveDialogListener implements DialogInterface.OnClickListener {
    /**
     * Gives access to both the set-password activity (dialogActivity) and the activity the dialog
     * was shown on.
     */
    final ShowPasswordDialogTask task;

    PasswordSaveDialogListener(ShowPasswordDialogTask showPasswordDialogTask) {
        super();
        this.task = showPasswordDialogTask;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.task.dialogActivity.dbHelper.open();
        try {
            // The full-table read only decides the branch below; its rows are not used otherwise.
            this.task.dialogActivity.itemList = this.task.dialogActivity.dbHelper.query("SELECT * FROM LCODEPB_USERS");
            // sharedValues is cleared before the PIN is written, whichever branch follows.
            EbookSetPasswordActivity.sharedValues.clear();
            String password;
            if (this.task.dialogActivity.itemList.size() > 0) {
                // Only the digest of the PIN is stored, derived with customerId and with
                // mobileNumber joined to deviceId.
                password = Digest.digestChained(this.task.dialogActivity.passwordEdit.getText().toString(), AppConfig.customerId, AppConfig.mobileNumber + AppConfig.deviceId);
                // The update must match encrypted customerId, mobileNumber and deviceId together
                // and resets USER_NEWOTP_FLG to 0; if no row matches all three, nothing is
                // written.
                this.task.dialogActivity.itemList = this.task.dialogActivity.dbHelper.query("UPDATE LCODEPB_USERS SET USER_NEWOTP_FLG = '0',USER_MOBILE_PIN='"+password+"'  WHERE USER_ID='" + DatabaseManager.encrypt(AppConfig.customerId) + "' AND  USER_MOBILE_NO='" + DatabaseManager.encrypt(AppConfig.mobileNumber) + "' AND  USER_IMEI_NO='" + DatabaseManager.encrypt(AppConfig.deviceId) + "'");
            } else {
                password = Digest.digestChained(this.task.dialogActivity.passwordEdit.getText().toString(), AppConfig.customerId, AppConfig.mobileNumber + AppConfig.deviceId);
                // A first-time user gets a full row: encrypted identifiers, empty timestamps and
                // OTP, the PIN digest, and both USER_NEWOTP_FLG and USER_FINGER_PRINT set to 0, so
                // fingerprint login starts off.
                this.task.dialogActivity.itemList = this.task.dialogActivity.dbHelper.query("INSERT OR REPLACE INTO LCODEPB_USERS(USER_ID,USER_MOBILE_NO,USER_IMEI_NO,USER_REGISTN_TIME,USER_LAST_ACCESS_TIME,USER_OTP,USER_MOBILE_PIN,USER_NEWOTP_FLG,USER_FINGER_PRINT) VALUES('" + DatabaseManager.encrypt(AppConfig.customerId) + "','" + DatabaseManager.encrypt(AppConfig.mobileNumber) + "','" + DatabaseManager.encrypt(AppConfig.deviceId) + "','','','','" + password + "','0','0')");
            }
        }
        catch (Exception e) {
        }
        finally {
            // finally closes the helper even when the digest or a query throws, so the next block
            // can open it again.
            this.task.dialogActivity.dbHelper.helper.close();
        }

        try {
            this.task.dialogActivity.dbHelper.open();
            // Each default category not yet stored gets today's yyyyMMdd as its opening date, with
            // zero balances and a C flag.
            String accopdt = DateUtil.formatNow("yyyyMMdd");
            // Food
            String sqlString = "INSERT OR IGNORE INTO LCODEPB_UDA (UDA_USERID,UDA_UDA_ACNUM,UDA_CURRCODE,UDA_ACOPDT,UDA_OPBAL,UDA_DRCR,UDA_CLSBAL,UDA_REMARKS) VALUES ('" + DatabaseManager.encrypt(AppConfig.customerId) + "','Food','INR','" + accopdt + "','0','C','0','')";
            // A head that already exists (an MPIN set again after a forgotten one) keeps its row.
            this.task.dialogActivity.itemList = this.task.dialogActivity.dbHelper.query(sqlString);
            // Same insert for Health; the remaining heads differ only in the UDA_UDA_ACNUM label.
            sqlString = "INSERT OR IGNORE INTO LCODEPB_UDA (UDA_USERID,UDA_UDA_ACNUM,UDA_CURRCODE,UDA_ACOPDT,UDA_OPBAL,UDA_DRCR,UDA_CLSBAL,UDA_REMARKS) VALUES ('" + DatabaseManager.encrypt(AppConfig.customerId) + "','Health','INR','" + accopdt + "','0','C','0','')";
            this.task.dialogActivity.itemList = this.task.dialogActivity.dbHelper.query(sqlString);
            //Travel
            sqlString = "INSERT OR IGNORE INTO LCODEPB_UDA (UDA_USERID,UDA_UDA_ACNUM,UDA_CURRCODE,UDA_ACOPDT,UDA_OPBAL,UDA_DRCR,UDA_CLSBAL,UDA_REMARKS) VALUES ('" + DatabaseManager.encrypt(AppConfig.customerId) + "','Travel','INR','" + accopdt + "','0','C','0','')";
            this.task.dialogActivity.itemList = this.task.dialogActivity.dbHelper.query(sqlString);
            //Grocery
            sqlString = "INSERT OR IGNORE INTO LCODEPB_UDA (UDA_USERID,UDA_UDA_ACNUM,UDA_CURRCODE,UDA_ACOPDT,UDA_OPBAL,UDA_DRCR,UDA_CLSBAL,UDA_REMARKS) VALUES ('" + DatabaseManager.encrypt(AppConfig.customerId) + "','Grocery','INR','" + accopdt + "','0','C','0','')";
            this.task.dialogActivity.itemList = this.task.dialogActivity.dbHelper.query(sqlString);
            //Fuel
            sqlString = "INSERT OR IGNORE INTO LCODEPB_UDA (UDA_USERID,UDA_UDA_ACNUM,UDA_CURRCODE,UDA_ACOPDT,UDA_OPBAL,UDA_DRCR,UDA_CLSBAL,UDA_REMARKS) VALUES ('" + DatabaseManager.encrypt(AppConfig.customerId) + "','Fuel','INR','" + accopdt + "','0','C','0','')";
            this.task.dialogActivity.itemList = this.task.dialogActivity.dbHelper.query(sqlString);
            sqlString = "INSERT OR IGNORE INTO LCODEPB_UDA (UDA_USERID,UDA_UDA_ACNUM,UDA_CURRCODE,UDA_ACOPDT,UDA_OPBAL,UDA_DRCR,UDA_CLSBAL,UDA_REMARKS) VALUES ('" + DatabaseManager.encrypt(AppConfig.customerId) + "','Education','INR','" + accopdt + "','0','C','0','')";
            this.task.dialogActivity.itemList = this.task.dialogActivity.dbHelper.query(sqlString);
        }
        catch (Exception e) {
        }
        finally {
            this.task.dialogActivity.dbHelper.helper.close();
        }

        // Built from the dialog's host activity; NEW_TASK with CLEAR_TASK removes every earlier
        // screen, so back from login cannot return here.
        Intent intent = new Intent(this.task.activity, EbookLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Navigation goes ahead even if both database steps failed.
        this.task.dialogActivity.startActivity(intent);
        this.task.dialogActivity.finish();
    }
}
