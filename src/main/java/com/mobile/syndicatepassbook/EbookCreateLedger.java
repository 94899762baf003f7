/*
 * Backs the form for creating a ledger: ledger name, opening date, currency, opening balance,
 * balance type and remarks. onCreate prefills the ledger name from ACCOUNT_NUM and locks it, fixes
 * the currency to INR and sets the opening date to today. It then hands this instance to the save,
 * date and balance-type listeners, which work through its public fields. The date picker comes
 * from onCreateDialog and reports through OpeningDateSetListener.
 */
package com.mobile.syndicatepassbook;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import unnamed.LedgerSaveClickListener;
import unnamed.ShowDateDialogClickListener;
import unnamed.BalanceTypeClickListener;
import unnamed.OpeningDateSetListener;
import unnamed.BaseActivity;
import unnamed.DateUtil;
import unnamed.DatabaseManager;
import unnamed.RecordMap;

public class EbookCreateLedger extends BaseActivity {

	public Activity activity;
	public Context appContext;
	public CustomEditText ledgerEdit,remarksEdit,openingBalEdit,currencyEdit;
	public Button openingDateButton,balTypeButton;
	public DatabaseManager dbHelper;
	Button proceedButton;
	/**
	 * Today's date, captured once in onCreate and used as the picker's starting date.
	 */
	int currentYear;
	/**
	 * Zero-based, as Calendar.MONTH returns, which is what DatePickerDialog expects.
	 */
	int currentMonth;
	int currentDay;
	public int pickedYear;
	public int pickedMonth;
	public int pickedDay;
	public  String drCr = "";   
	/**
	 * Opening date as yyyyMMdd, while the button shows the same day as dd-MM-yyyy.
	 */
	public String openingDate = "";
	public ArrayList queryResult;
	 
	DatePickerDialog datePicker = null;
  
  /**
   * Created with the instance, before onCreate runs, and passed to each picker that onCreateDialog
   * builds.
   */
  private DatePickerDialog.OnDateSetListener dateSetListener= new OpeningDateSetListener(EbookCreateLedger.this);
  
  
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);


	    try {
	    	activity = this;
	 	    appContext  = activity;
    	    dbHelper = new DatabaseManager(appContext);
    	   
    	    final Calendar calendar = Calendar.getInstance();
    	    currentDay = calendar.get(Calendar.DAY_OF_MONTH);
    	    currentMonth = calendar.get(Calendar.MONTH);
    	    currentYear = calendar.get(Calendar.YEAR);
	    	
	    	ledgerEdit =	(CustomEditText)findViewById(R.id.ledger);
	    	openingDateButton =	(Button)findViewById(R.id.openingdate);
	    	currencyEdit =	(CustomEditText)findViewById(R.id.curcode);
	    	openingBalEdit =	(CustomEditText)findViewById(R.id.openingbal);
	    	balTypeButton =	(Button)findViewById(R.id.baltype);
	    	remarksEdit =	(CustomEditText)findViewById(R.id.remarks);
	    	proceedButton = (Button) findViewById(R.id.proceed);
	    	
	    	if (getIntent().hasExtra("ACCOUNT_NUM")) {
	    		// An empty ACCOUNT_NUM leaves the ledger name editable.
	    		if (!getIntent().getExtras().getString("ACCOUNT_NUM").equalsIgnoreCase("")) {
	    			String accountNumber =getIntent().getExtras().getString("ACCOUNT_NUM");
	    			
	    			ledgerEdit.setText(accountNumber);
	    			ledgerEdit.setKeyListener(null);
	    		}
	    	}
	    	
	    	// Currency is read-only and fixed to INR.
	    	currencyEdit.setKeyListener(null);
	    	currencyEdit.setText("INR");
            openingDateButton.setText(DateUtil.formatNow("dd-MM-yyyy"));
	    	openingDate = DateUtil.formatNow("yyyyMMdd");
	    	
	    	proceedButton.setOnClickListener(new LedgerSaveClickListener(EbookCreateLedger.this));
	    	openingDateButton.setOnClickListener(new ShowDateDialogClickListener(EbookCreateLedger.this));
	    	balTypeButton.setOnClickListener(new BalanceTypeClickListener(EbookCreateLedger.this));
	      
	    	  getWindow().setSoftInputMode(
	    			    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	      
	    } catch (Exception e) {
		}
	}
	
	@Override
	public final RecordMap loadData(String token, RecordMap params) {
		
		return null;
	}
	
	@Override
	public final void saveData(String token, RecordMap params) {
		 
		
	}
	
	@Override
	public Dialog onCreateDialog(int id) {
		datePicker = new DatePickerDialog(this, dateSetListener, currentYear, currentMonth, 
	                currentDay);
		Date dt = Calendar.getInstance().getTime();
		datePicker.getDatePicker().setMaxDate(dt.getTime());
	    
		return datePicker;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		context = activity;

		if(!refreshSession()){
			showError("Session Expired! Please LOGIN again");
			return;

		}
	}
	 
}
