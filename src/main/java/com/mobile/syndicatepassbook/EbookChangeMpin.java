/*
 * Backs the screen for changing the mobile PIN. Three PIN fields are capped to the configured
 * length and watched by PinTextWatcher, and the proceed listener drives startRequest. For the
 * CHANGEPIN token, startRequest runs the current, new and confirm checks in that order, stopping
 * at the first failure, and rejects a new PIN equal to the current one before it submits. loadData
 * then adds the customer fields and the hashed new PIN to the outgoing record, and saveData
 * handles the reply. The public static accessors let the listener classes reach the private fields
 * and checks.
 */
package com.mobile.syndicatepassbook;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import unnamed.AppConfig;
import unnamed.ChangePinClickListener;
import unnamed.ClearPinFieldsRunnable;
import unnamed.ClearAndSavePinRunnable;
import unnamed.PinTextWatcher;
import unnamed.BaseActivity;
import unnamed.ResultDialogTask;
import unnamed.Digest;
import unnamed.DatabaseManager;
import unnamed.RecordMap;

public class EbookChangeMpin extends BaseActivity {
	
	
	  private TextView titleView;
	  private CustomEditText oldMpinEdit;
	  private CustomEditText newMpinEdit;
	  private CustomEditText confirmMpinEdit;
	  private Button proceedButton;
	  
	  /**
	   * Both the input cap and the minimum accepted length, so a valid PIN has exactly this many
	   * characters; with pinLength "6" each field takes at most 6 and every check rejects fewer
	   * than 6.
	   */
	  public int minPinLength = 4;
      Bundle extras = null;
	  String storedPin = "";
	  ArrayList userRows;
	  /**
	   * Raw text of the new PIN, copied in loadData just before it is hashed.
	   */
	  public String newPin = "";
	
		public static Activity
	    changeMpinActivity = null;
	 	public static Context    changeMpinContext = null;
	 	public DatabaseManager dbHelper;
	
	   

	    
	    @Override
	    public void onCreate(Bundle savedInstanceState) {

	        super.onCreate(savedInstanceState);


	       
	        try {
	        	changeMpinActivity = this;
	        	changeMpinContext = this;
	        	// Points the inherited context field at this screen; onResume repeats this when
	        	// the screen returns to the foreground.
	        	context = changeMpinActivity;
	        	dbHelper = new DatabaseManager(getBaseContext());
	        	
	            extras = getIntent().getExtras();
	        	
	            titleView = findViewById(R.id.title);
	        	oldMpinEdit = findViewById(R.id.oldMpin);
	            newMpinEdit = findViewById(R.id.changeMpin);
	            confirmMpinEdit = findViewById(R.id.confirmMpin);
	            proceedButton = findViewById(R.id.proceed);
	            
	            titleView.setTypeface(AppConfig.lightTypeface);
	            oldMpinEdit.setTypeface(AppConfig.boldTypeface);
	            newMpinEdit.setTypeface(AppConfig.boldTypeface);
	            confirmMpinEdit.setTypeface(AppConfig.boldTypeface);
	            proceedButton.setTypeface(AppConfig.regularTypeface);
	            
	            
	            if(!AppConfig.pinLength.equalsIgnoreCase(""))
	            	minPinLength = Integer.parseInt(AppConfig.pinLength);
	            
                // One filter array is shared by all three fields, so they share the same length
                // cap.
                InputFilter[] filterArray = new InputFilter[1];
                filterArray[0] = new InputFilter.LengthFilter(minPinLength);
                
                oldMpinEdit.setFilters(filterArray);
                newMpinEdit.setFilters(filterArray);
                confirmMpinEdit.setFilters(filterArray);
                
                oldMpinEdit.addTextChangedListener(new PinTextWatcher(EbookChangeMpin.this,
                		oldMpinEdit, (byte) 0));
                newMpinEdit.addTextChangedListener(new PinTextWatcher(EbookChangeMpin.this,
                		newMpinEdit, (byte) 0));
                confirmMpinEdit.addTextChangedListener(new PinTextWatcher(EbookChangeMpin.this,
                		confirmMpinEdit, (byte) 0));
	            
                proceedButton.setOnClickListener(new ChangePinClickListener(EbookChangeMpin.this));
	            
	            getWindow().setSoftInputMode(
	                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	        	
	        } catch (Exception e) {
	        }
	    }
	    
	    /**
	     * Loads the user row for the encrypted customer id, hashes the entered PIN with
	     * Digest.digestChained and compares it with USER_MOBILE_PIN. Any exception gives false,
	     * including an empty result, since get(0) on an empty list throws.
	     */
	    private boolean checkStoredPin(String oldpin) {
			try {
				dbHelper.open();
				userRows = dbHelper.query("SELECT * FROM LCODEPB_USERS "
											+" WHERE USER_ID = '"+ DatabaseManager.encrypt(AppConfig.customerId) +"'");
			      dbHelper.helper.close();
			      
			      storedPin = ((ContentValues) userRows.get(0)).getAsString("USER_MOBILE_PIN");

					// Same arguments as loadData uses for the new PIN, so the result depends on
					// the customer id, mobile number and device id held in AppConfig.
					String pinnum = Digest.digestChained(oldpin, AppConfig.customerId, AppConfig.mobileNumber + AppConfig.deviceId);

	                if (pinnum.equals(storedPin))
	                	return true;
	       
			} catch (Exception e) {
				return false;
			}
			return false;
		}
	    
	    /**
	     * Static accessors like this one let other classes reach the private PIN fields and
	     * checks.
	     */
	    public static CustomEditText getOldMpinField(EbookChangeMpin ebookChangeMpin) {
	    	return ebookChangeMpin.oldMpinEdit;
		}

		/**
		 * Calls this class's private checkCurrentPin(), which validates the current PIN.
		 */
		public static boolean validateCurrentPin(EbookChangeMpin ebookChangeMpin) {
			return ebookChangeMpin.checkCurrentPin();
		}
		
		public static CustomEditText getNewMpinField(EbookChangeMpin ebookChangeMpin) {
	    	return ebookChangeMpin.newMpinEdit;
		}
		
		public static boolean validateNewPin(EbookChangeMpin ebookChangeMpin) {
			return ebookChangeMpin.checkNewPin();
		}
		public static CustomEditText getConfirmMpinField(EbookChangeMpin ebookChangeMpin) {
	    	return ebookChangeMpin.confirmMpinEdit;
		}
	    
	    
	    /**
	     * Checks run blank, then too short, then stored-hash mismatch; each failure shows a
	     * message and refocuses the field, and only the mismatch also clears it. Blank is tested
	     * after trim but length on the raw text, so "  " counts as blank.
	     */
	    private boolean checkCurrentPin() {
		    boolean retVal = false;

		    if (String.valueOf(oldMpinEdit.getText()).trim().isEmpty()) {
		    	showMessage("Current MPIN cannot be blank.");
		    	focusAndShowKeyboard(oldMpinEdit);
						
				return false;
			}
			
			if (String.valueOf(oldMpinEdit.getText()).length() < minPinLength) {
				showMessage("Invalid Current MPIN.");
				focusAndShowKeyboard(oldMpinEdit);
						
				return false;
			}
			
			if (!checkStoredPin(String.valueOf(oldMpinEdit.getText()))) {
				showMessage("Invalid Current MPIN.");
				focusAndShowKeyboard(oldMpinEdit);
				
				oldMpinEdit.setText("");
						
				return false;
			}
			
			// On success focus moves on to the new-PIN field for the next step.
			focusAndShowKeyboard(newMpinEdit);
		    
		    //--- OK, the user entered mPin field looks fine now
		    retVal = true;

		    return retVal;
		  }
	    
	    /**
	     * Does not compare against the current PIN; that check is in startRequest.
	     */
	    private boolean checkNewPin() {
	    	if (String.valueOf(newMpinEdit.getText()).trim().isEmpty()) {
		    	showMessage("New MPIN cannot be blank.");
		    	focusAndShowKeyboard(newMpinEdit);
				
				return false;
			}
			
			if (String.valueOf(newMpinEdit.getText()).length() < minPinLength) {
				showMessage("Invalid New MPIN.");
				focusAndShowKeyboard(newMpinEdit);
				
				return false;
			}
				
			focusAndShowKeyboard(confirmMpinEdit);
			
			return true;
	    }
	    
	    /**
	     * Blank and length checks mirror checkNewPin; the match against the new PIN ignores case.
	     */
	    private boolean checkConfirmPin() {
	    	if (String.valueOf(confirmMpinEdit.getText()).trim().isEmpty()) {
		    	showMessage("Confirm MPIN cannot be blank.");
		    	focusAndShowKeyboard(confirmMpinEdit);
				
				return false;
			}
			
			if (String.valueOf(confirmMpinEdit.getText()).length() < minPinLength) {
				showMessage("Invalid Confirm MPIN.");
				focusAndShowKeyboard(confirmMpinEdit);
				
				return false;
			}

			if (!String.valueOf(confirmMpinEdit.getText()).equalsIgnoreCase(String.valueOf(newMpinEdit.getText()))) {
				showMessage("Invalid Confirm MPIN.");
				focusAndShowKeyboard(confirmMpinEdit);
				
				return false;
			}
    		
    		return true;
	    }

	  /**
	   * Tokens other than CHANGEPIN are ignored. Each check shows its own message before returning
	   * false, so this method only needs to stop.
	   */
	  public final void startRequest(String token) {
		  if (token.equalsIgnoreCase("CHANGEPIN")) {
			  if (!checkCurrentPin())
			    	return;
	    	
	    	if (!checkNewPin())
	    	    	return;
	    	    
	    	if (!checkConfirmPin())
	    	    	return;
	    	
	    	// Compared ignoring case; on a match the new and confirm fields are cleared and focus
	    	// returns to the new field.
	    	if (String.valueOf(oldMpinEdit.getText()).equalsIgnoreCase(String.valueOf(newMpinEdit.getText()))) {
				showMessage("Current MPIN & New MPIN cannot be same");
				
				newMpinEdit.setText("");
				confirmMpinEdit.setText("");
				focusAndShowKeyboard(newMpinEdit);
				
				return;
			}
	    	
	    	submitRequest("getCustData", token);
		  }
	  }

	  @Override
	  public final RecordMap loadData(String token, RecordMap record) {
		  // Only CHANGEPIN fills the record; for any other token it is returned as received.
		  if (token.equalsIgnoreCase("CHANGEPIN")) {
			  record.put("EXECUTOR_TOKEN", token);
			  
			  record.put("MOBILE_NUMBER", AppConfig.mobileNumber);
			  record.put("CUSTOMER_ID", AppConfig.customerId);

				newPin = String.valueOf(newMpinEdit.getText());

				// Only the digest of the new PIN goes into MOBILE_PIN; newPin keeps the raw text.
				String pinnum = Digest.digestChained(newPin, AppConfig.customerId, AppConfig.mobileNumber + AppConfig.deviceId);
				
				record.put("MOBILE_PIN", pinnum);

			  // efields names the three keys set above, joined by colons.
			  record.put("efields", "MOBILE_NUMBER:CUSTOMER_ID:MOBILE_PIN");
		  }

	    return record;
	  }
	  
	  @Override
	  public final void saveData(String action, RecordMap record) {
		  try {
		      // enabledFlag stays false while the reply is handled and is set back in finally,
		      // even if an exception is thrown.
		      enabledFlag = false;
			  
			  // STATUS "D" goes to showLogoutDialog. Otherwise only CHANGEPIN is handled, and
			  // hasRequestError() decides between clearing the fields with requestError shown as the
			  // message, or saving and confirming success.
			  if (record.containsKey("STATUS") && record.get("STATUS").equals("D")) {
					showLogoutDialog(requestError , dbHelper);
				} else {
					if (action.equals("CHANGEPIN")) {
						if (hasRequestError()) {
			    			// Posted through the static changeMpinActivity, which onCreate set to
			    			// the newest instance.
			    			changeMpinActivity.runOnUiThread(new ClearPinFieldsRunnable(EbookChangeMpin.this));
			      			showMessage(requestError);
			      		} else {
			      			changeMpinActivity.runOnUiThread(new ClearAndSavePinRunnable(EbookChangeMpin.this));
			      			
			      			try {
			      				runOnUiThread(new ResultDialogTask(EbookChangeMpin.this, "mPin changed Successfully."));
							} catch (Exception e) {
							}			      
						}
					} 
				    
				}
		  } catch (Exception e) {
	  	  } finally {
	  		enabledFlag = true;
		  } 
	  } 


		@Override
		public void onResume() {
			super.onResume();
			context = changeMpinActivity;

			// A false refreshSession shows the expiry error and ends onResume.
			if(!refreshSession()){
				showError("Session Expired! Please LOGIN again");
				return;

			}
		}
	  
}
