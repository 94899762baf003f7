/*
 * Collects a new PIN twice, checks both entries and sends a SETPIN request that carries a digest
 * of the PIN rather than the PIN itself. onCreate reads the mobile number and customer id from the
 * launching intent into AppConfig, limits both fields to minLength characters and passes the
 * confirm button to SetPinClickListener. startRequest runs isPasswordValid and then
 * validateConfirmPassword, and submits only when both pass. loadData fills the request map for the
 * SETPIN token, and saveData handles the reply. The static accessors give other classes the two
 * fields and the first check.
 */
package com.mobile.syndicatepassbook;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;

import java.util.ArrayList;

import unnamed.AppConfig;
import unnamed.BaseActivity;
import unnamed.ClearPasswordFieldsTask;
import unnamed.DatabaseManager;
import unnamed.Digest;
import unnamed.PasswordMaskWatcher;
import unnamed.RecordMap;
import unnamed.SetPinClickListener;
import unnamed.ShowPasswordDialogTask;

public class EbookSetPasswordActivity extends BaseActivity {
    public DatabaseManager dbHelper;
    public CustomEditText passwordEdit;
    private CustomEditText confirmPasswordEdit;

    Activity setPasswordActivity;
    Context setPasswordContext;
    private Button confirmButton;
    /**
     * Serves as both the required length and the maximum input length. The LengthFilter below caps
     * each field at minLength, and the validators reject anything shorter, so an accepted PIN has
     * exactly minLength characters, which is 4 by default.
     */
    public int minLength = 4;
    public static ContentValues sharedValues = new ContentValues();
    public ArrayList itemList;

    public static CustomEditText getPasswordEdit(EbookSetPasswordActivity activity) {
        return activity.passwordEdit;
    }

    /**
     * Exposes the private first-field check to other classes. Calling it also shows a message and
     * moves focus; it does not just return a result.
     */
    public static boolean checkPassword(EbookSetPasswordActivity activity) {
        return activity.isPasswordValid();
    }

    public static CustomEditText getConfirmPasswordEdit(EbookSetPasswordActivity activity) {
        return activity.confirmPasswordEdit;
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        try{
            setPasswordActivity =this;
            setPasswordContext=setPasswordActivity;
            dbHelper=new DatabaseManager(setPasswordContext);

            // The MOB_NUM and CIF extras become the global mobile number and customer id. loadData
            // later sends them and also uses them as digest inputs. If an extra is missing,
            // getStringExtra leaves the value null.
            AppConfig.mobileNumber = getIntent().getStringExtra("MOB_NUM");
            AppConfig.customerId = getIntent().getStringExtra("CIF");

            passwordEdit = findViewById(R.id.setpassword);
            confirmPasswordEdit = findViewById(R.id.setconfirmpassword);
            confirmButton = findViewById(R.id.confirm);

            passwordEdit.setTypeface(AppConfig.boldTypeface);
            confirmPasswordEdit.setTypeface(AppConfig.boldTypeface);
            confirmButton.setTypeface(AppConfig.regularTypeface);

            // An empty pinLength keeps the default of 4. A non-numeric value throws, and the
            // catch below skips the rest of setup.
            if(!AppConfig.pinLength.equalsIgnoreCase(""))
                minLength = Integer.parseInt(AppConfig.pinLength);

            // One LengthFilter array is shared by both fields, so typing stops at minLength
            // characters. For example, with a pinLength of 6, each field holds at most 6.
            final InputFilter[] filterArray = new InputFilter[1];
            filterArray[0] = new InputFilter.LengthFilter(minLength);

            passwordEdit.setFilters(filterArray);
            confirmPasswordEdit.setFilters(filterArray);

            passwordEdit.addTextChangedListener(new PasswordMaskWatcher(this,passwordEdit, (byte) 0));
            confirmPasswordEdit.addTextChangedListener(new PasswordMaskWatcher(this,confirmPasswordEdit, (byte) 0));


            // on click delegation for buttons
            confirmButton.setOnClickListener(new SetPinClickListener(this));

            // Keeps the soft keyboard hidden when the window first appears.
            getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }catch (Exception e){

        }

    }
    /**
     * Checks the first field in order: first whether it is blank after trimming, then whether it
     * is shorter than minLength. Each failure shows its own message, refocuses the field and
     * returns false. On success, focus moves to the confirm field. The length test uses the
     * untrimmed text, so spaces count toward the length once the field is not all blank.
     */
    private boolean isPasswordValid() {
        if(String.valueOf(passwordEdit.getText()).trim().isEmpty()){
            showMessage("Password cannot be blank.");
            focusAndShowKeyboard(passwordEdit);
            return false;
        }
        else if(String.valueOf(passwordEdit.getText()).length()<minLength){
            showMessage("Invalid Password.");
            focusAndShowKeyboard(passwordEdit);
            return false;
        }
        focusAndShowKeyboard(confirmPasswordEdit);
        return true;
    }
    /**
     * Runs the same blank and length checks on the confirm field, then requires it to equal the
     * first field, ignoring case. A length failure and a mismatch show the same message. For
     * example, 1234 and 1243 both pass the length checks at minLength 4 but fail the equality
     * test.
     */
    private boolean validateConfirmPassword() {
        if(String.valueOf(confirmPasswordEdit.getText()).trim().isEmpty()){
            showMessage("Confirm Password cannot be blank.");
            focusAndShowKeyboard(confirmPasswordEdit);
            return false;
        }
        else if(String.valueOf(confirmPasswordEdit.getText()).length()<minLength){
            showMessage("Invalid Confirm Password.");
            focusAndShowKeyboard(confirmPasswordEdit);
            return false;
        }
        else if(!String.valueOf(confirmPasswordEdit.getText()).equalsIgnoreCase(String.valueOf(passwordEdit.getText()))){
            showMessage("Invalid Confirm Password.");
            focusAndShowKeyboard(confirmPasswordEdit);
            return false;
        }
        return true;
    }
    /**
     * Acts only on the SETPIN token; any other token does nothing. The checks run in order, so the
     * first field is checked and focused before the confirm field, and the request is submitted
     * only after both pass.
     */
    public final void startRequest(String executorToken) {
        if (executorToken.equalsIgnoreCase("SETPIN")) {
            if(!isPasswordValid())
                return;
            if(!validateConfirmPassword())
                return;
            submitRequest("getCustData2", executorToken);
        }
    }


    @Override
    public final RecordMap loadData(String executorToken, RecordMap map) {
        if (executorToken.equalsIgnoreCase("SETPIN")) {
            map.put("EXECUTOR_TOKEN", executorToken);
            map.put("MOBILE_NUMBER", AppConfig.mobileNumber);
            map.put("CUSTOMER_ID", AppConfig.customerId);
            // The map receives only Digest.digestChained of the PIN, with the customer id and with
            // the mobile number joined to the device id as its other inputs. efields lists the
            // three keys, separated by colons.
            map.put("MOBILE_PIN",Digest.digestChained(passwordEdit.getText().toString(), AppConfig.customerId, AppConfig.mobileNumber+AppConfig.deviceId));
            map.put("efields", "MOBILE_NUMBER:CUSTOMER_ID:MOBILE_PIN");
        }
        return map;
    }

    @Override
    public final void saveData(String executorToken, RecordMap map) {
        try {
            // enabledFlag is cleared while the reply is handled. The finally block sets it back,
            // so it is true again after the early returns and after any caught exception.
            enabledFlag = false;
            if (executorToken.equalsIgnoreCase("SETPIN")) {
                // On a request error, both fields are cleared on the UI thread and requestError is shown
                // as the message.
                if (hasRequestError()) {
                    setPasswordActivity.runOnUiThread(new ClearPasswordFieldsTask(this));
                    showMessage(requestError);
                    return;
                }
                // Success requires a STATUS key whose value equals S. A null map, a missing key or
                // any other status falls through to the retry message.
                if (map != null && map.containsKey("STATUS") && map.get("STATUS").equals("S")) {

                    // The success dialog is built on the UI thread with this activity passed as
                    // both arguments.
                    runOnUiThread(new ShowPasswordDialogTask(this,
                            this, "Your MPIN has been updated successfully & your registration is complete."));
                    return;

                } else {
                    showMessage("Unable to process the Set Password request,Please try again.");
                    return;
                }
            }
        } catch (Exception e) {

        } finally {
            enabledFlag = true;
        }
    }
}
