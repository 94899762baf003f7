/*
 * Reacts to the outcome of a biometric prompt for EbookLoginActivity by writing into that
 * activity's fields. On success it looks up the stored MPIN of the current customer in the local
 * users table and starts the login request with it. On error or failure it clears the PIN and
 * shows a toast.
 */
package unnamed;

import android.widget.Toast;

import androidx.biometric.BiometricPrompt;

import com.mobile.syndicatepassbook.EbookLoginActivity;

public final class BiometricLoginCallback extends BiometricPrompt.AuthenticationCallback {
    final EbookLoginActivity activity;

    public BiometricLoginCallback(EbookLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAuthenticationError(int errorCode, CharSequence errString) {
        super.onAuthenticationError(errorCode, errString);
        // The PIN is cleared first, so a cancelled or failed prompt never leaves an earlier PIN
        // behind for a later request.
        this.activity.mobilePin = "";
        // When the error text is exactly "Cancel", no toast is shown; any other error text is
        // shown after the prefix.
        if (!errString.equals("Cancel")) {
            Toast toast = Toast.makeText(this.activity.getApplicationContext(), "Authentication error: " + String.valueOf(errString), Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    @Override
    public final void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        super.onAuthenticationSucceeded(result);
        this.activity.mobilePin = "";
        EbookLoginActivity.getDbHelper(this.activity).open();
        // The WHERE clause matches the encrypt() form of AppConfig.customerId, the user LOGIN is sent for.
        this.activity.queryRows = EbookLoginActivity.getDbHelper(this.activity).query("SELECT USER_MOBILE_PIN FROM LCODEPB_USERS  WHERE USER_ID = '" + DatabaseManager.encrypt(AppConfig.customerId) + "'");
        EbookLoginActivity.getDbHelper(this.activity).helper.close();
        // If no row matches the customer, nothing else happens: mobilePin stays "" and no request
        // is sent.
        if (this.activity.queryRows.size() > 0) {
            this.activity.mobilePin = this.activity.queryRows.get(0).getAsString("USER_MOBILE_PIN");
            this.activity.submitRequest("getCustData2", "LOGIN");
        }
    }

    @Override
    public final void onAuthenticationFailed() {
        super.onAuthenticationFailed();
        Toast toast = Toast.makeText(this.activity.getApplicationContext(), "Authentication failed", Toast.LENGTH_SHORT);
        toast.show();
        // A failed match clears the PIN after the toast, the same reset the error path does first.
        this.activity.mobilePin = "";
    }
}
