/*
 * Collects a customer ID and mobile number for the REGMOB transaction and, on a reply without a
 * request error, opens EbookOtpActivity. loadData copies both inputs into the request map.
 * saveData handles the reply: it either reports requestError or stores the returned CIF and the
 * typed number in AppConfig and passes them on as extras. isMobileNumberValid checks the number
 * field and puts focus back on it when the check fails.
 */
package com.mobile.syndicatepassbook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import unnamed.AppConfig;
import unnamed.BaseActivity;
import unnamed.MobileMessageDialogRunnable;
import unnamed.RecordMap;
import unnamed.RegisterClickListener;

public class EbookMobileActivity extends BaseActivity {

    String statusText="";
    private EditText customerIdInput, mobileInput;
    private Button submitButton;

    Context mobileContext; Activity mobileActivity;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any exception during view setup is caught and dropped, so the screen still opens if a
        // lookup or typeface call fails.
        try{

            // Both fields refer to this same activity.
            mobileActivity=this; mobileContext=mobileActivity;


            customerIdInput = findViewById(R.id.custId);
            mobileInput = findViewById(R.id.mobileNo);
            submitButton = findViewById(R.id.Submit);

            submitButton.setTypeface(AppConfig.regularTypeface);
            submitButton.setOnClickListener(new RegisterClickListener(this));

        }
        catch(Exception e){}

    }


    @Override
    public final RecordMap loadData(String trnid,RecordMap hm) {

        try {
            if(trnid.equals("REGMOB")){

                // EXECUTOR_TOKEN repeats the transaction id, and efields names the two sent keys
                // as a comma-separated list (the OTP screen uses colons).
                hm.put("EXECUTOR_TOKEN","REGMOB");
                hm.put("CUSTOMER_ID", String.valueOf(customerIdInput.getText()));
                hm.put("MOBILE_NUMBER", String.valueOf(mobileInput.getText()));
                hm.put("efields","CUSTOMER_ID,MOBILE_NUMBER");

            }


        }catch(Exception e){}

        // The same map object comes back, unchanged for any id other than REGMOB.
        return hm;
    }


    @Override
    public final void saveData(String trnid,RecordMap hm) {

        try {
            if(trnid.equals("REGMOB")){

                // A request error means the request failed. A REFNUM of "NA" gets the dialog
                // from MobileMessageDialogRunnable on the UI thread; any other reply just shows
                // requestError.
                if(hasRequestError() ) {
                    try {
                        if(hm != null && hm.containsKey("REFNUM")){

                            String refNum = String.valueOf(hm.get("REFNUM"));
                            if(refNum.equalsIgnoreCase("NA")) {
                                runOnUiThread(new MobileMessageDialogRunnable(this, this, requestError));
                            } else {
                                showMessage(requestError);
                            }
                        } else {
                            showMessage(requestError);
                        }

                    } catch (Exception ex){
                    }
                } else {

                    // The customer ID comes from the reply's CIF, but the mobile number is taken
                    // from the input field, not the reply.
                    AppConfig.customerId = String.valueOf(hm.get("CIF"));
                    AppConfig.mobileNumber = String.valueOf(mobileInput.getText());

                    Intent iob = new Intent(EbookMobileActivity.this, EbookOtpActivity.class);
                    iob.putExtra("MOB_NUM", AppConfig.mobileNumber);
                    iob.putExtra("CIF", AppConfig.customerId);
                    startActivity(iob);
                    // finish() drops this screen, so Back on the OTP screen does not return here.
                    finish();

                }

            }
        }catch(Exception e){}
    }





    /**
     * Returns false after a message and refocus. Blank text fails first, then any text shorter
     * than 10 characters; for example "98765" (5) shows "Invalid Mobile Number.". The length test
     * uses the untrimmed text, so " 12345678 " (10 characters) passes.
     */
    public final boolean isMobileNumberValid()
    {
        String mobileNumber = String.valueOf(mobileInput.getText());

        if(mobileNumber.trim().isEmpty())
        {
            showMessage("Mobile Number cannot be blank.");
            focusAndShowKeyboard(mobileInput);
            return false;
        }else if(mobileNumber.length()< 10)
        {
            showMessage("Invalid Mobile Number.");
            focusAndShowKeyboard(mobileInput);
            return false;
        }

        return true;
    }






}
