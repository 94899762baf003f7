/*
 * Backs a screen for annotating one passbook transaction that the caller describes through intent
 * extras. onCreate copies each present extra into a view or field and appends labelled lines to
 * detailsText. It then reads any saved note row for the same account, date and transaction id to
 * prefill the head-code button and the serial fields. The ledger-select, create-ledger, save and
 * share listeners each receive this instance and work through its public fields. The static
 * notesActivity and notesContext point at the most recently created instance.
 */
package com.mobile.syndicatepassbook;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import unnamed.BaseActivity;
import unnamed.DatabaseManager;
import unnamed.LedgerSelectClickListener;
import unnamed.CreateLedgerClickListener;
import unnamed.NotesSaveListener;
import unnamed.ShareListener;
import unnamed.MessageDialogRunnable;
import unnamed.RecordMap;

public class EbookAddNotes extends BaseActivity  {

	/**
	 * Set to the newest instance in onCreate; onResume copies it into the inherited context field.
	 */
	public static Activity notesActivity = null;
	public static Context notesContext = null;

	/**
	 * Holds the rows from the note query in onCreate; only the first row is read, so any further
	 * matches are ignored.
	 */
	public ArrayList<ContentValues> udanNotes;
	/**
	 * Trimmed head code of the saved note, or "" when no row was found; udanHeadCodeRaw below
	 * keeps the same value untrimmed.
	 */
	public String udanHeadCode = "";
    public String udanHeadCodeRaw = "";
	public long srlBase = 0;
	/**
	 * Serial parsed from TRAN_UDAN_SRL of the saved row; stays 0 when the query returns no rows.
	 */
	public long udanSrl = 0;
	/**
	 * Plain-text summary grown line by line in onCreate: the header, then "Account Number :
	 * <number>", then the date, amount and particulars lines when their extras are present.
	 */
	public String detailsText = "";
	String txnId = "";
	String accountNumber = "";
	String tranDate = "";
	/**
	 * Either "D" or "C"; set to "D" when TXN_DB_CR is absent, which also selects the Withdrawal
	 * wording in the summary.
	 */
	public String drCrType = "";
	public CustomEditText remarksEdit,amountEdit;
	/**
	 * True only when TXN_NOTES is present and non-empty.
	 */
	public boolean hasNotes = false;
	private Button saveButton;
	public DatabaseManager dbHelper;
	public Button headCodeButton;
	ImageView addLedgerImage;

    /**
     * Request code of the create-ledger screen; private and never reassigned, so always 1.
     */
    private static int createLedgerRequest = 1;

    public static int getCreateLedgerRequest() {
        return createLedgerRequest;
    }
	
	 private TextView titleView;
	  TextView typeLabel;
      TextView accountLabel;
      TextView headerLabel;
	  TextView amountLabel;
	  TextView particularsText;
	  TextView tranDateText;
	  TextView valueDateText;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		notesActivity = this;
		notesContext = this;
		dbHelper = new DatabaseManager(getBaseContext());
	
		 titleView = (TextView) findViewById(R.id.title);
		 typeLabel = (TextView) findViewById(R.id.TextView01);
		 accountLabel = (TextView) findViewById(R.id.TextView02);
		 headerLabel = (TextView) findViewById(R.id.TextView03);
		 amountLabel = (TextView) findViewById(R.id.TextView04);
		 particularsText = (TextView) findViewById(R.id.particularsTxt);
		 tranDateText = (TextView) findViewById(R.id.tranDateTxt);
		 valueDateText = (TextView) findViewById(R.id.valueDateTxt);
		 
		 amountEdit = (CustomEditText) findViewById(R.id.editTextDepAmt);
		 remarksEdit = (CustomEditText) findViewById(R.id.edittextRemarks);
		 headCodeButton = (Button) findViewById(R.id.spinnerLink);
		 addLedgerImage=(ImageView) findViewById(R.id.ledgeradd);
		 saveButton = (Button) findViewById(R.id.save);
		  
		 detailsText = "Transaction details as follows:";
		 
		 if(getIntent().hasExtra("ACNUM")){
			 // An empty ACNUM is skipped, so neither accountNumber nor its summary line is set.
			 if(!getIntent().getExtras().getString("ACNUM").equalsIgnoreCase("")){
				 accountNumber = getIntent().getExtras().getString("ACNUM");
			     detailsText = detailsText +"\nAccount Number"+" : "+accountNumber;
			 }
		 }
		 
		 if(getIntent().hasExtra("TRNDATE")){
			 if(!getIntent().getExtras().getString("TRNDATE").equalsIgnoreCase("")){
				  tranDate = getIntent().getExtras().getString("TRNDATE");
			      detailsText = detailsText +"\n"+"Transaction Date"+" : "+tranDate;
				 
				 // Reformats yyyyMMdd to dd-MM-yyyy for display; if parsing fails the date view is
				 // left unchanged while the summary still holds the raw value.
				 try{
				 	DateFormat fromFormat = new SimpleDateFormat("yyyyMMdd");
					Date tmpDate = fromFormat.parse(tranDate);

					DateFormat toFormat = new SimpleDateFormat("dd-MM-yyyy");
					String strDate = toFormat.format(tmpDate);

					tranDateText.setText(strDate);
				 }catch(Exception e){
					 
				 }
			 }
		 }
		 
		 if(getIntent().hasExtra("TXN_DB_CR")){
			  // Any value other than D, compared ignoring case, counts as credit: "d" gives debit,
			  // while "C" or any other letter gives credit.
			  if(!getIntent().getExtras().getString("TXN_DB_CR").equalsIgnoreCase("D")){
					typeLabel.setText(getResources().getString(R.string.lbladdnotes2));
					drCrType = "C";
			  }else{
				  typeLabel.setText(getResources().getString(R.string.lbladdnotes6));
				  drCrType = "D";
			  }
		 }else{
			 drCrType = "D";
		 }
		 
		 if(getIntent().hasExtra("TXN_AMT")){
			 amountEdit.setText(getIntent().getExtras().getString("TXN_AMT"));
			 // A null key listener makes the prefilled amount read-only.
			 amountEdit.setKeyListener(null);
			 // drCrType is already decided above, which is why this branch can pick the Withdrawal
			 // or Deposit wording.
			 if(drCrType.equalsIgnoreCase("D"))
			     detailsText = detailsText +"\n"+"Withdrawal Amount"+" : "+getIntent().getExtras().getString("TXN_AMT");
			 else
				 detailsText = detailsText +"\n"+"Deposit Amount"+" : "+getIntent().getExtras().getString("TXN_AMT");
		 }
		 
		 if(getIntent().hasExtra("TXN_NARRATION")){
			 particularsText.setText(getIntent().getExtras().getString("TXN_NARRATION"));
			 detailsText = detailsText +"\n"+"Particulars"+" : "+getIntent().getExtras().getString("TXN_NARRATION");
		 }
		 
		 if(getIntent().hasExtra("TXN_NOTES")){
			 if(!getIntent().getExtras().getString("TXN_NOTES").equalsIgnoreCase("")){
				 remarksEdit.setText(getIntent().getExtras().getString("TXN_NOTES"));
				 hasNotes = true;
			 }
		 }
		 
		 if(getIntent().hasExtra("TXN_ID")){
			 if(!getIntent().getExtras().getString("TXN_ID").equalsIgnoreCase("")){
				 txnId = getIntent().getExtras().getString("TXN_ID");
			 }
		 }
		 
		 if(getIntent().hasExtra("TXN_VALUE_DATE")){
			 try{
				 	String valDate = getIntent().getExtras().getString("TXN_VALUE_DATE");
				 	DateFormat fromFormat = new SimpleDateFormat("yyyyMMdd");
					Date tmpDate = fromFormat.parse(valDate);

					DateFormat toFormat = new SimpleDateFormat("dd-MM-yyyy");
					String strDate = toFormat.format(tmpDate);

					valueDateText.setText(strDate);
				 }catch(Exception e){
					 
				 }
		 }
		 
		 headCodeButton.setOnClickListener(new LedgerSelectClickListener(EbookAddNotes.this));
		 addLedgerImage.setOnClickListener(new CreateLedgerClickListener(EbookAddNotes.this));
         saveButton.setOnClickListener(new NotesSaveListener(EbookAddNotes.this));
         ((ImageView) findViewById(R.id.share)).setOnClickListener(new ShareListener(EbookAddNotes.this));
		 
		  dbHelper.open();
		    // ACNUM, TRNDATE and TXN_ID are read here without the hasExtra checks used above, so
		    // the caller must supply all three. The account number is matched in its
		    // DatabaseManager.encrypt form, while date and id are quoted with sqlEscapeString.
		    udanNotes = dbHelper.query("SELECT TRAN_UDAN_HEAD_CODE,TRAN_UDAN_NOTE,TRAN_UDAN_SRL "
			  										+" FROM LCODEPB_TRAN_UDANOTE "
			  										+" WHERE TRAN_UDAN_ACNUM='"+DatabaseManager.encrypt(getIntent().getExtras().getString("ACNUM").trim())+"'"
			  										+" AND  TRAN_UDAN_DATE = "+DatabaseUtils.sqlEscapeString(getIntent().getExtras().getString("TRNDATE").trim())
			  										+" AND  TRAN_UDAN_CBSREFNUM = "+DatabaseUtils.sqlEscapeString(getIntent().getExtras().getString("TXN_ID").trim()));
		  // Closed through the helper right after the query; the rows are already held in
		  // udanNotes.
		  dbHelper.helper.close();
		  
		  udanSrl = 0;
		  if(udanNotes.size()>0){
			  // A blank stored head code shows the lblselect prompt on the button rather than an
			  // empty label.
			  if(((ContentValues)udanNotes.get(0)).getAsString("TRAN_UDAN_HEAD_CODE").trim().equalsIgnoreCase("")){
				  headCodeButton.setText(getResources().getString(R.string.lblselect));
			  }else{
				  headCodeButton.setText(((ContentValues)udanNotes.get(0)).getAsString("TRAN_UDAN_HEAD_CODE"));
			  }
			  // parseLong needs a numeric serial; a non-numeric value throws out of onCreate.
			  udanSrl = Long.parseLong(((ContentValues)udanNotes.get(0)).getAsString("TRAN_UDAN_SRL").trim());
			  udanHeadCode = ((ContentValues)udanNotes.get(0)).getAsString("TRAN_UDAN_HEAD_CODE").trim();
              udanHeadCodeRaw = ((ContentValues) udanNotes.get(0)).getAsString("TRAN_UDAN_HEAD_CODE");
		  }
			
		getWindow().setSoftInputMode(
			      WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		
		
		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only forwards to the base class; no request code, including the create-ledger one, is
		// handled here.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Shows the given text in a dialog on the UI thread; its OK closes the screen with RESULT_OK.
	 * Exceptions raised while posting are ignored.
	 */
	public final void showMessageAndFinish(String message) {
	    try {
	    	runOnUiThread(new MessageDialogRunnable(EbookAddNotes.this, EbookAddNotes.this, message));
		} catch (Exception e) {
		}
	}
	
	@Override
	public final RecordMap loadData(String token, RecordMap params) {
		
		// Returns null: this screen builds no request data of its own.
		return null;
	}
	
	@Override
	public final void saveData(String token, RecordMap params) {
		 
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		context = notesActivity;

		// When refreshSession reports false, the error is shown and nothing more runs in onResume.
		if(!refreshSession()){
			showError("Session Expired! Please LOGIN again");
			return;

		}
	}
	
	

}
