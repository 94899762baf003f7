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
	private static final String[]  spinnerItemValues  = {"Suggestions", "Assistance", "Others"};
	private Spinner subjectSelector;
	private static DatabaseManager dbHelper;
	static ContentValues values = new ContentValues();
	private Typeface typeface;
	HashMap requestMap = new HashMap();
	HashMap responseMap = new HashMap();
	HashMap errorMap = new HashMap();
	
	public Context context17;
	public Activity activity17;
	static List subjectList;
	public String feedbackMessage = "";

public static String[] randomSuffix() {
			return spinnerItemValues;
	}
public static Typeface getTypeface(Feedback arg0) {
			return arg0.typeface;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
		super.onCreate(savedInstanceState);
		activity17= this;
		context17 = activity17;
		// context17 ends up as the application context, and onBackPressed starts the home screen
		// from it.
		context17 =getApplicationContext();
		dbHelper=new DatabaseManager(context17);
		activity17= this;
		
			subjectSelector = (Spinner) findViewById(R.id.subjectSpinner);
SpinnerItemAdapter feedbackSpinner = new SpinnerItemAdapter(this, activity17);

	subjectSelector.setAdapter(feedbackSpinner);
	subjectSpinner = (Spinner) findViewById(R.id.subjectSpinner);
	subjectEdit = (EditText) findViewById(R.id.editSubject);

	findViewById(R.id.TextView01);
	findViewById(R.id.TextView02);
	findViewById(R.id.editSubject);
	findViewById(R.id.btnSend);
	findViewById(R.id.btnCancel);

	Button btnSend1 = (Button) findViewById(R.id.btnSend);
	btnSend1.setOnClickListener(new FeedbackSubmitListener(this));
	Button btnCancel1 = (Button) findViewById(R.id.btnCancel);
	btnCancel1.setOnClickListener(new FeedbackResetListener(this));

	activity17.getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_HIDDEN);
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
			// The subject is sent as a 1-based position: position 0 becomes "1", position 2
			// becomes "3".
			record.put("FEEDBACK_SUBJECT", String.valueOf(subjectSpinner.getSelectedItemPosition() + 1));
			// feedbackMessage starts as "" and must be set before the FEEDBACK request is built.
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
			// On a request error, requestError is shown and the thanks dialog is skipped.
			if(this.hasRequestError()) {
				showMessage(requestError);
				return;
			}
			this.activity17.runOnUiThread(new FeedbackThanksDialogTask(this));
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
	
		// Back always opens the home screen and closes this one instead of returning to the
		// previous screen.
		startActivity((new Intent(context17, EbookHomeActivity.class)));
		finish();
	
	}
}
