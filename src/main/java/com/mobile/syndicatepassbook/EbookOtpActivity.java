/*
 * Takes an OTP for the mobile number and customer ID passed in by EbookMobileActivity, sends
 * VALIDATEOTP or REGENOTP, and opens EbookSetPasswordActivity when validation returns STATUS "S".
 * onCreate starts the Play services SMS Retriever, registers with IncomingSms, and makes the OTP
 * field read-only by removing its key listener. It then shows an auto-read banner through
 * SmsOtpHelper and posts EnableOtpInputRunnable after 10 seconds. onMessage writes received text
 * into the field. startRequest checks the OTP and submits. saveData handles the replies, and in
 * the retry case it resets the HTTP client and calls startRequest again. otpInput and the resumed
 * flag are static, so code outside the instance reaches them through the class.
 */
package com.mobile.syndicatepassbook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.KeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.Task;

import unnamed.AppConfig;
import unnamed.AutoReadRunnable;
import unnamed.BaseActivity;
import androidx.core.content.ContextCompat;
import unnamed.EnableOtpInputRunnable;
import unnamed.HttpRequestSender;
import unnamed.MessageCallback;
import unnamed.OtpFailureListener;
import unnamed.OtpSuccessListener;
import unnamed.OtpTextWatcher;
import unnamed.RecordMap;
import unnamed.ResendOtpClickListener;
import unnamed.SmsOtpHelper;
import unnamed.UpdateRequiredRunnable;
import unnamed.ValidateOtpClickListener;

public class EbookOtpActivity extends BaseActivity implements MessageCallback {

    private TextView regenerateOtpView;
    private Button proceedButton;
    /**
     * Static, so it holds the field of the most recently created instance.
     */
    public static EditText otpInput;
    /**
     * Holds the field's original key listener so editing can be restored once onCreate nulls it.
     */
    public KeyListener savedKeyListener;
    Context otpContext; public Activity otpActivity;
    /**
     * Reports the flag that onResume sets and onPause clears.
     */
    public static boolean isVisible() {
        return resumed;
    }
    private static boolean resumed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {

            otpActivity = this;
            otpContext = otpActivity;


            try
            {
                // Start the SMS Retriever client
                SmsRetrieverClient client;
                // The task's success and failure listeners both receive this activity. A failure
                // to start is swallowed so the rest of the setup still runs.
                client = SmsRetriever.getClient(this);
                Task<Void> task;
                task = client.startSmsRetriever();
                task.addOnSuccessListener(new OtpSuccessListener(this));
                task.addOnFailureListener(new OtpFailureListener(this));
            }catch(Exception e){}

            IncomingSms.setOtpListener(EbookOtpActivity.this,"");

            otpInput = findViewById(R.id.otp);
            savedKeyListener = otpInput.getKeyListener();
            proceedButton = findViewById(R.id.proceed);
            regenerateOtpView = findViewById(R.id.regenerateOtp);
            // With no key listener the field ignores typing, but setText from onMessage still
            // fills it.
            otpInput.setKeyListener(null);
            // Both AppConfig values are overwritten from the extras, so a missing extra leaves
            // them null.
            AppConfig.mobileNumber = getIntent().getStringExtra("MOB_NUM");
            AppConfig.customerId = getIntent().getStringExtra("CIF");

            otpInput.setTypeface(AppConfig.boldTypeface);
            proceedButton.setTypeface(AppConfig.regularTypeface);
            regenerateOtpView.setTypeface(AppConfig.regularTypeface);

            otpInput.addTextChangedListener(new OtpTextWatcher(this, otpInput, (byte) 0));

            proceedButton.setOnClickListener(new ValidateOtpClickListener(this));
            regenerateOtpView.setOnClickListener(new ResendOtpClickListener(this));

        } catch (Exception e) {
            // A setup failure ends onCreate here, which skips the banner and the delayed runnable.
            return;
        }

        try
        {
            SmsOtpHelper banner = SmsOtpHelper.attach(this);
            String appName = getResources().getString(R.string.app_name);

            if (banner.views != null && !TextUtils.isEmpty(appName)) {
                banner.views.titleView.setVisibility(View.VISIBLE);
                banner.views.titleView.setText(appName);
            }
            if (banner.views != null && !TextUtils.isEmpty("Attempting to auto read OTP, Please wait...")) {
                banner.views.messageView.setVisibility(View.VISIBLE);
                banner.views.messageView.setText("Attempting to auto read OTP, Please wait...");
            }
            if (banner.views != null && SmsOtpHelper.activityRef() != null) {
                // The accent color is resolved against the activity that SmsOtpHelper.activityRef
                // holds, not against this instance directly.
                final int color = ContextCompat.getColor(SmsOtpHelper.activityRef().get(), R.color.colorAccent);
                banner.views.container.setBackgroundColor(color);
            }
            if (banner.views != null) {
                // The banner timeout matches the 10000 ms delay posted below.
                banner.views.timeoutMillis = 10000;
            }
            if (SmsOtpHelper.activityRef() != null) {
                SmsOtpHelper.activityRef().get().runOnUiThread(new AutoReadRunnable(banner));
            }

            // A Handler built with no arguments uses the current thread's looper, which is the
            // main thread inside onCreate.
            new Handler().postDelayed(new EnableOtpInputRunnable(this), 10000);
        }
        catch (Exception e){}
    }



    @Override
    public final RecordMap loadData(String trnid, RecordMap hm) {

        try {
            if (trnid.equals("VALIDATEOTP")) {

                // VALIDATEOTP sends the stored number and ID plus the typed OTP as MOBILE_PIN,
                // with efields listing the three keys separated by colons.
                hm.put("EXECUTOR_TOKEN", trnid);
                hm.put("MOBILE_NUMBER", AppConfig.mobileNumber);
                hm.put("CUSTOMER_ID", AppConfig.customerId);
                hm.put("MOBILE_PIN", String.valueOf(otpInput.getText()));
                hm.put("efields", "MOBILE_NUMBER:CUSTOMER_ID:MOBILE_PIN");

            } else if (trnid.equals("REGENOTP")) {
                // REGENOTP carries no PIN, only the number and the ID.
                hm.put("MOBILE_NUMBER", AppConfig.mobileNumber);
                hm.put("CUSTOMER_ID",AppConfig.customerId);
                hm.put("EXECUTOR_TOKEN", trnid);
                hm.put("efields", "MOBILE_NUMBER:CUSTOMER_ID");

            }


        } catch (Exception e) {

        }
        return hm;
    }



    @Override
    public final void saveData(String trnid, RecordMap hm) {

        try {
            if (trnid.equals("VALIDATEOTP")) {
                    // A request error means the reply failed. With retryEnabled and not
                    // uatEnvironment, the HTTP client is reset and the same transaction is sent
                    // again.
                    if (hasRequestError()) {

                        if(AppConfig.retryEnabled){
                            // In the UAT environment the error is shown through
                            // UpdateRequiredRunnable on the UI thread, with no resend.
                            if(uatEnvironment)
                            {
                                showOnUiThread(requestError);
                            }
                            else
                            {
                                HttpRequestSender.httpClient= null;

                                // The resend goes through startRequest, so the OTP checks run
                                // again before anything is submitted.
                                setupSslKeys(2);

                                startRequest("VALIDATEOTP");
                            }
                        }
                        else {
                            showMessage(requestError);
                        }

                    } else {

                        // Only a STATUS that is exactly "S" (case-sensitive) moves on; a null map,
                        // a missing key or any other value shows the generic retry message.
                        if (hm != null && hm.containsKey("STATUS") && hm.get("STATUS").equals("S")) {
                            Intent iob = new Intent(getApplicationContext(), EbookSetPasswordActivity.class);
                            iob.putExtra("MOB_NUM", AppConfig.mobileNumber);
                            iob.putExtra("CIF", AppConfig.customerId);
                            startActivity(iob);
                            // finish() takes the OTP screen off the back stack once the password
                            // screen is started.
                            finish();

                        }

                        else {
                            showMessage("Unable to process the OTP request,Please try again.");
                        }

                    }
            }
            // A granted REGENOTP needs nothing here: the new OTP arrives by SMS. Only a failed
            // one is retried or shown, and its message closes the screen.
            else if (trnid.equals("REGENOTP") && hasRequestError()) {

                    if(AppConfig.retryEnabled){
                        if(uatEnvironment)
                        {
                            showOnUiThread(requestError);
                        }
                        else
                        {
                            HttpRequestSender.httpClient= null;

                            setupSslKeys(2);

                            startRequest("REGENOTP");
                        }
                    }
                    else {
                        showInfo(requestError);
                    }
            }

        } catch (Exception e) {
        }
    }


    /**
     * Validates and submits the OTP transactions. VALIDATEOTP needs a
     * non-blank OTP of at least 6 characters; REGENOTP is sent without checks. Any other type does
     * nothing.
     */
    public final void startRequest(String trantype)
    {
        // Matching ignores case, so "validateotp" is treated the same as "VALIDATEOTP".
        if(trantype.equalsIgnoreCase("VALIDATEOTP"))
        {
            String otp =String.valueOf(otpInput.getText());
            boolean validation = true;

            // Examples: six spaces count as blank, "12345" is too short, and " 12345" passes
            // because the length is measured before trimming.
            if(otp.trim().isEmpty())
            {
                validation = false;
                showMessage("OTP cannot be blank.");
                focusAndShowKeyboard(otpInput);

            }else if(otp.length() < 6)
            {
                validation = false;
                showMessage("Invalid OTP.");
                focusAndShowKeyboard(otpInput);
            }


            if(!validation)
            {
                return;
            }

            // Both transaction types are submitted under the same "getCustData2" name.
            submitRequest("getCustData2",trantype);
        }
        else  if(trantype.equalsIgnoreCase("REGENOTP"))
        {

            submitRequest("getCustData2",trantype);
        }


    }

    @Override
    public void onResume()
    {
        super.onResume();
        resumed = true;
    }

    @Override
    public void onPause()
    {
        super.onPause();
        resumed = false;
    }



    @Override
    public final void onMessage(final String message)
    {
        try
        {
            // The banner is dismissed first, and any failure there is ignored so the text is still
            // set.
            SmsOtpHelper.dismiss();
        }
        catch(Exception e){}

        // setText also fires the OtpTextWatcher added in onCreate.
        otpInput.setText(message);
    }

    private void showOnUiThread(String message)
    {
        try{
            // Uses the stored otpActivity reference; exceptions are dropped.
            otpActivity.runOnUiThread(new UpdateRequiredRunnable(this,message));

        }catch (Exception e)
        {
        }
    }

}
