/*
 * Feedback form screen. A spinner filled by SpinnerItemAdapter picks the subject, and the send and
 * cancel buttons are handled by FeedbackSubmitListener and FeedbackResetListener. For the FEEDBACK
 * token, loadData sends the customer details, the subject as a 1-based code and feedbackMessage,
 * which stays empty unless other code sets it before the request. saveData shows either the
 * request error or a thanks dialog, and back leads to the home screen.
 */
package com.mobile.syndicatepassbook;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.HashMap;
import java.util.List;

import unnamed.AppConfig;
import unnamed.BaseActivity;
import unnamed.DatabaseManager;
import unnamed.FeedbackResetListener;
import unnamed.FeedbackSubmitListener;
import unnamed.FeedbackThanksDialogTask;
import unnamed.RecordMap;
import unnamed.SpinnerItemAdapter;

/**
 * Feedback form.
 */
public class Feedback extends BaseActivity {
	public  Spinner subjectSpinner;
	public EditText subjectEdit;
	/**
	 * Subject labels in spinner order; getSubjects returns this same array.
	 */
	private static final String[]  spinnerItemValues  = {"Suggestions", "Assistance", "Others"};
	private Spinner subjectSelector;
	private static DatabaseManager dbHelper;
	static ContentValues values = new ContentValues();
	private Typeface typeface;
	HashMap requestMap = new HashMap();
	HashMap responseMap = new HashMap();
	HashMap errorMap = new HashMap();
	
	public Context appContext;
	public Activity feedbackActivity;
	static List subjectList;
	public String feedbackMessage = "";

public static String[] getSubjects() {
			return spinnerItemValues;
	}
public static Typeface getTypeface(Feedback feedback) {
			return feedback.typeface;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
		super.onCreate(savedInstanceState);
		feedbackActivity= this;
		// appContext is the application context, and onBackPressed starts the home screen
		// from it.
		appContext =getApplicationContext();
		dbHelper=new DatabaseManager(appContext);
		
			// subjectSelector and subjectSpinner both point to R.id.subjectSpinner. The adapter is
			// set through the first, and loadData reads the selection through the second.
			subjectSelector = (Spinner) findViewById(R.id.subjectSpinner);
SpinnerItemAdapter subjectAdapter = new SpinnerItemAdapter(this, feedbackActivity);

	subjectSelector.setAdapter(subjectAdapter);
	subjectSpinner = (Spinner) findViewById(R.id.subjectSpinner);
	subjectEdit = (EditText) findViewById(R.id.editSubject);

	Button btnSend = (Button) findViewById(R.id.btnSend);
	btnSend.setOnClickListener(new FeedbackSubmitListener(this));
	Button btnCancel = (Button) findViewById(R.id.btnCancel);
	btnCancel.setOnClickListener(new FeedbackResetListener(this));

	feedbackActivity.getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		} catch(Exception ex) {

		}
}

@Override
public final RecordMap loadData(String exToken, RecordMap record){
	try {
		if(exToken.equals("FEEDBACK")){

			record.put("MOBILE_NUMBER", AppConfig.mobileNumber);
			record.put("CUSTOMER_ID", AppConfig.customerId);
			record.put("EXECUTOR_TOKEN", exToken);
			// Subject codes start at 1. For example, position 0, Suggestions, is sent as 1, and
			// Others is sent as 3.
			record.put("FEEDBACK_SUBJECT", String.valueOf(subjectSpinner.getSelectedItemPosition() + 1));
			record.put("FEEDBACK_MESSAGE", feedbackMessage);
		}
	} catch(Exception ex) {

	}
	return record;
}

@Override
public final void saveData(String exToken,RecordMap record){
	try{
		if(exToken.equals("FEEDBACK")){
			// An error text the request left in requestError is shown instead of the thanks dialog.
			if(this.hasRequestError()) {
				showMessage(requestError);
				return;
			}
			// The thanks dialog is built on the UI thread.
			this.feedbackActivity.runOnUiThread(new FeedbackThanksDialogTask(this));
		}
	} catch(Exception ex) {

	}
	
}

	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	public void onBackPressed() {
	
		// Starts the home screen from the application context and finishes this one, rather than
		// returning to the screen below.
		startActivity(new Intent(appContext, EbookHomeActivity.class));
		finish();
	
	}
}
