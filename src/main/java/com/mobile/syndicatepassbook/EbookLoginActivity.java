/*
 * Unlocks the app for the user stored on the device. onCreate loads that user's IDs into
 * AppConfig, or sends a device with no stored user to EbookMobileActivity. It also sets up the
 * MPIN field, welcome text and advert carousel, and opens a fingerprint prompt when that option is
 * stored as on. startRequest validates and digests the MPIN and submits a request tagged LOGIN,
 * 360CUST or REGENOTP; loadData fills the outgoing map for that tag and saveData handles the
 * reply. A clean LOGIN reply chains into 360CUST, whose reply goes to SyncLoginTask. On a request
 * error the code either resends with fresh keys or checks the local CUSTOMER and LCODEPB_USERS
 * tables before opening EbookHomeActivity.
 */
package com.mobile.syndicatepassbook;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.InputFilter;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.synnapps.carouselview.CarouselView;
import com.synnapps.carouselview.ImageListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import unnamed.AppConfig;
import unnamed.BaseActivity;
import unnamed.BiometricLoginCallback;
import unnamed.BitmapHolder;
import unnamed.CarouselImageSetter;
import unnamed.ClearEntryFieldRunnable;
import unnamed.ClearInputFieldRunnable;
import unnamed.ClearLoginFieldRunnable;
import unnamed.ClearPasswordFieldRunnable;
import unnamed.ClearPinFieldRunnable;
import unnamed.ForgotMpinClickListener;
import unnamed.HttpRequestSender;
import unnamed.LoginClickListener;
import unnamed.NoOpClickListener;
import unnamed.OptionalUpdateDialogRunnable;
import unnamed.RecordMap;
import unnamed.Digest;
import unnamed.PinMaskTextWatcher;
import unnamed.DatabaseManager;
import unnamed.SyncLoginTask;
import unnamed.UpdateNoticeDialogRunnable;
import unnamed.UpdateRequiredDialogRunnable;
import unnamed.UserSelectionDialogListener;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

public class EbookLoginActivity extends BaseActivity
{
	public Activity loginActivity;
	Context loginContext;
	String appVersion;
	public DatabaseManager dbHelper;
	public ArrayList<ContentValues> queryRows;
	public TextView customerLabel;
	CarouselView carouselView;
	private Button addUserButton, changeUserButton, loginButton;
	private RecordMap requestMap;
	private TextView forgotPassLabel, versionLabel;
	private CustomEditText mpinField;
	/**
	 * Default length, replaced in onCreate by AppConfig.pinLength when that is non-empty. A
	 * non-numeric value throws, and the outer catch ends setup early.
	 */
	public int pinLength = 4;
	/**
	 * Holds the digest of the typed MPIN. It is empty except between a LOGIN startRequest and the
	 * end of the next saveData.
	 */
	public String mobilePin = "";
	/**
	 * Holds BitmapHolder items for the carousel and is refilled by loadAdverts. advListener is
	 * built with this activity, and the carousel page count is set to this list's size.
	 */
	public List adverts = new ArrayList();
	public ArrayAdapter userAdapter;
	private Executor executor;
	private BiometricPrompt.PromptInfo promptInfo;
	private BiometricPrompt biometricPrompt;
	ImageListener advListener = new CarouselImageSetter(this);

	/**
	 * These static accessors return an instance's private fields to code outside the class.
	 */
	public static CustomEditText getMpinField(EbookLoginActivity ebookLoginActivity)
	{
		return ebookLoginActivity.mpinField;
	}

	/**
	 * After a clean 360CUST reply, requestMap holds that reply rather than an outgoing request.
	 */
	public static RecordMap getRequestMap(EbookLoginActivity ebookLoginActivity)
	{
		return ebookLoginActivity.requestMap;
	}

	public static DatabaseManager getDbHelper(EbookLoginActivity ebookLoginActivity)
	{
		return ebookLoginActivity.dbHelper;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		try
		{
			loginActivity = this;
			loginContext = this.loginActivity;
			dbHelper = new DatabaseManager(getBaseContext());

			try
			{
				PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(),
						0);
				appVersion = packageInfo.versionName;
			}
			catch (PackageManager.NameNotFoundException e)
			{
			}

			// Only the first LCODEPB_USERS row is used. Its ID, mobile number and IMEI fill
			// AppConfig and are reused by every later request, query and digest.
			dbHelper.open();
			try
			{
				queryRows = dbHelper.query("SELECT USER_NEWOTP_FLG,USER_ID,USER_MOBILE_NO,USER_IMEI_NO,USER_FINGER_PRINT FROM LCODEPB_USERS");
				dbHelper.helper.close();
				if(queryRows.size() > 0)
				{
					AppConfig.customerId = queryRows.get(0).get("USER_ID").toString();
					AppConfig.mobileNumber = queryRows.get(0).get("USER_MOBILE_NO").toString();
					AppConfig.deviceId = queryRows.get(0).get("USER_IMEI_NO").toString();
					// Only 1, in any letter case, turns fingerprint login on. A null column throws
					// into the catch below and leaves the flag as it was.
					if(queryRows.get(0).getAsString("USER_FINGER_PRINT").equalsIgnoreCase("1"))
					{
						AppConfig.fingerprintEnabled = true;
					}
					else
						AppConfig.fingerprintEnabled = false;
				}
				else
				{
					AppConfig.fingerprintEnabled = false;
					// With no stored user the registration screen is started. onCreate still runs
					// to its end, so the views below are set up on a finishing activity.
					startActivity(new Intent(loginActivity, EbookMobileActivity.class));
					finish();
				}
			}
			catch (Exception e)
			{
			}

			versionLabel = findViewById(R.id.version);
			customerLabel = findViewById(R.id.customerId);
			mpinField = findViewById(R.id.mpin);

			// If the package lookup failed, appVersion is null and the label shows it as the text
			// null.
			versionLabel.setText("Version " + appVersion + " Copyright © 2017-18 Sample Lending Co.");

			loginButton = findViewById(R.id.login);
			forgotPassLabel = findViewById(R.id.forgotPass);

			loginButton.setTypeface(AppConfig.regularTypeface);
			mpinField.setTypeface(AppConfig.boldTypeface);
			forgotPassLabel.setTypeface(AppConfig.boldTypeface);

			if(!AppConfig.pinLength.equalsIgnoreCase(""))
				pinLength = Integer.parseInt(AppConfig.pinLength);

			// The filter caps input at pinLength and startRequest rejects anything
			// shorter, so exactly pinLength characters are needed. With 4, "12" is refused and a
			// fifth digit cannot be typed.
			InputFilter[] filterArray = new InputFilter[1];
			filterArray[0] = new InputFilter.LengthFilter(pinLength);
			mpinField.setFilters(filterArray);
			mpinField.addTextChangedListener(new PinMaskTextWatcher(this, mpinField, (byte) 0));
			loginButton.setOnClickListener(new LoginClickListener(this));
			forgotPassLabel.setOnClickListener(new ForgotMpinClickListener(this));

			// A missing CUSTOMER row sets an empty name, so the label below falls back to the
			// customer ID.
			dbHelper.open();
			try
			{
				queryRows = dbHelper.query("SELECT CUSTNAME FROM CUSTOMER");
				dbHelper.helper.close();
				if(queryRows.size() > 0)
				{
					AppConfig.customerName = queryRows.get(0).get("CUSTNAME").toString();
				}
				else
					AppConfig.customerName = "";
			}
			catch (Exception e)
			{
			}

			if(!AppConfig.customerName.equalsIgnoreCase(""))
				customerLabel.setText("Welcome, " + AppConfig.customerName);
			else
				customerLabel.setText(AppConfig.customerId);

			addUserButton = findViewById(R.id.addUser);
			changeUserButton =  findViewById(R.id.changeUser);

			addUserButton.setTypeface(AppConfig.boldTypeface);
			changeUserButton.setTypeface(AppConfig.boldTypeface);

			addUserButton.setOnClickListener(new NoOpClickListener(this));
			changeUserButton.setOnClickListener(new UserSelectionDialogListener(this));

			findViewById(R.id.mainLayout).requestFocus();
			carouselView = findViewById(R.id.bankAdv);
			// Adverts load before the fingerprint prompt, so the carousel is filled even if the
			// prompt setup throws.
			loadAdverts();
			// The prompt opens at start-up without a tap, and BiometricLoginCallback receives the
			// outcome on the main executor.
			if(AppConfig.fingerprintEnabled)
			{
				try
				{
					this.executor = ContextCompat.getMainExecutor(this);
					this.biometricPrompt = new BiometricPrompt(this, executor, new BiometricLoginCallback(this));
					BiometricPrompt.PromptInfo.Builder infoBuilder = new BiometricPrompt.PromptInfo.Builder();
					String title = "Touch ID for " + getResources().getString(R.string.app_name);
					infoBuilder.setTitle(title);
					infoBuilder.setSubtitle("Place your finger on the fingerprint scanner to login");
					infoBuilder.setNegativeButtonText("Cancel");

					// build() checks the texts before promptInfo is made. With title and negative
					// text set, it does not throw. If it did, the catch skips the prompt and MPIN
					// entry remains the only way in.
					this.promptInfo = infoBuilder.build();
					this.biometricPrompt.authenticate(promptInfo);
				}
				catch (Exception e) { }
			}
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Only LOGIN is checked locally. 360CUST and REGENOTP go straight to submitRequest, and an
	 * unknown token does nothing. All three send the name getCustData2, and the token tells
	 * loadData and saveData which step this is.
	 */
	public final void startRequest(String executorToken)
	{
		boolean validPin = true;
		if(executorToken.equalsIgnoreCase("LOGIN"))
		{
			AppConfig.isLoginFlow = true;
			
			// Blank or whitespace-only input gets the blank message. The length test below uses
			// the untrimmed text, so spaces count toward the length.
			if (String.valueOf(mpinField.getText()).trim().isEmpty())
			{
				showMessage("MPin cannot be blank.");
				focusAndShowKeyboard(mpinField);
				validPin = false;
			}
			else if (String.valueOf(mpinField.getText()).length() < pinLength)
			{
				showMessage("Invalid MPin.");
				focusAndShowKeyboard(mpinField);
				validPin = false;
			}

			if (!validPin)
				return;

			// mobilePin holds the Digest result, which isPinValid compares directly with
			// USER_MOBILE_PIN. Stored pins must therefore come from the same call with the same
			// customer ID, mobile number and IMEI.
			mobilePin = Digest.digestChained(mpinField.getText().toString(), AppConfig.customerId, AppConfig.mobileNumber + AppConfig.deviceId);//digested

			submitRequest("getCustData2", executorToken);
		}
		else if(executorToken.equalsIgnoreCase("360CUST"))
		{
			AppConfig.isLoginFlow = true;
			submitRequest("getCustData2", executorToken);
		}
		else if(executorToken.equalsIgnoreCase("REGENOTP"))
		{
			// REGENOTP clears isLoginFlow, while the other two tokens set it.
			AppConfig.isLoginFlow = false;
			submitRequest("getCustData2", executorToken);
		}
	}

	@Override
	public final RecordMap loadData(String executorToken, RecordMap requestMap)
	{
		// Each token adds EXECUTOR_TOKEN, the mobile number and the customer ID, and only LOGIN
		// adds MOBILE_PIN. efields lists key names joined by colons. An unknown token returns the
		// passed-in map unchanged.
		try
		{
			if(executorToken.equals("LOGIN"))
			{
				requestMap.put("EXECUTOR_TOKEN", executorToken);
				requestMap.put("MOBILE_NUMBER", AppConfig.mobileNumber);
				requestMap.put("CUSTOMER_ID", AppConfig.customerId);
				requestMap.put("MOBILE_PIN", mobilePin);
				requestMap.put("efields", "MOBILE_NUMBER:CUSTOMER_ID:MOBILE_PIN");
			}
			else if(executorToken.equals("360CUST"))
			{
				requestMap.put("EXECUTOR_TOKEN", executorToken);
				requestMap.put("MOBILE_NUMBER", AppConfig.mobileNumber);
				requestMap.put("CUSTOMER_ID", AppConfig.customerId);
				requestMap.put("efields", "MOBILE_NUMBER:CUSTOMER_ID:MOBILE_PIN");
			}
			else if(executorToken.equals("REGENOTP"))
			{
				requestMap.put("EXECUTOR_TOKEN", "REGENOTP");
				requestMap.put("MOBILE_NUMBER", AppConfig.mobileNumber);
				requestMap.put("CUSTOMER_ID", AppConfig.customerId);
				requestMap.put("efields", "MOBILE_NUMBER:CUSTOMER_ID");
			}
		}
		catch (Exception e)
		{
		}

		return requestMap;
	}

	@Override
	public final void saveData(String executorToken, RecordMap responseMap)
	{
		try
		{
			// A STATUS of D is checked before the token. Any reply carrying it shows the logout
			// dialog and stops.
			if((responseMap.containsKey("STATUS") && responseMap.get("STATUS").equals("D")))
			{
				showLogoutDialog(requestError, dbHelper);
				return;
			}
			else if(executorToken.equals("LOGIN"))
			{
				if(hasRequestError())
				{
					// With retryEnabled set, postResult shows the error when uatEnvironment is on;
					// otherwise the login request is sent again.
					if(AppConfig.retryEnabled)
					{
						if(uatEnvironment)
						{
							postResult(requestError);
						}
						else
						{
							HttpRequestSender.httpClient = null;
							// Drops the shared static client and resets keys before LOGIN is sent
							// again. startRequest recomputes mobilePin from the field for
							// that retry.
							setupSslKeys(2);

							startRequest("LOGIN");
						}
					}
					else if(AppConfig.biometricLogin == true)
					{
						if(isCustomerMissing())
						{
							loginActivity.runOnUiThread(new ClearPinFieldRunnable(this));
							showMessage(requestError);
						}
						else if(!isPinValid())
						{
							loginActivity.runOnUiThread(new ClearPasswordFieldRunnable(this));
							showMessage("Wrong Login Pin,Please try again");
						}
						else
						{
							// Even with both checks passed, entry needs a CUSTOMER row for this
							// ID. AppConfig.calendar is reset before the home screen opens, as in
							// the other two entry paths.
							dbHelper.open();
							queryRows = dbHelper.query("SELECT * FROM CUSTOMER WHERE  CUSTID = '" + DatabaseManager.encrypt(AppConfig.customerId) + "'");
							dbHelper.helper.close();
							if(queryRows.size() > 0)
							{
								AppConfig.calendar = null;
								startActivity(new Intent(loginActivity, EbookHomeActivity.class));
								finish();
							}
							else
							{
								showMessage(requestError);
							}
						}
					}
					else if(!isPinValid())
					{
						loginActivity.runOnUiThread(new ClearInputFieldRunnable(this));
						showMessage(requestError);
					}
					else if(isCustomerMissing())
					{
						loginActivity.runOnUiThread(new ClearEntryFieldRunnable(this));
						showMessage(requestError);
					}
					else
					{
						dbHelper.open();
						queryRows = dbHelper.query("SELECT * FROM CUSTOMER WHERE  CUSTID = '" + DatabaseManager.encrypt(AppConfig.customerId) + "'");
						dbHelper.helper.close();
						if(queryRows.size() > 0)
						{
							AppConfig.calendar = null;
							startActivity(new Intent(loginActivity, EbookHomeActivity.class));
							finish();
						}
						else
						{
							showMessage(requestError);
						}
					}
				}
				else if(responseMap.containsKey("FORCE_UPD") && responseMap.containsKey("DISP_MSG"))
				{
					if((String.valueOf(responseMap.get("FORCE_UPD")).equalsIgnoreCase("Y")))
					{
						final String alertMsg = String.valueOf(responseMap.get("DISP_MSG"));
						runOnUiThread(new UpdateNoticeDialogRunnable(this, this, alertMsg));
					}
					else if((String.valueOf(responseMap.get("FORCE_UPD")).equalsIgnoreCase("N")))
					{
						final String alertMsg = String.valueOf(responseMap.get("DISP_MSG"));
						runOnUiThread(new OptionalUpdateDialogRunnable(this, this, alertMsg));
					}
				}
				else
				{
					// A LOGIN reply with neither a request error nor an update notice chains into the 360CUST
					// request.
					startRequest("360CUST");
				}
			}
			else if(executorToken.equals("360CUST"))
			{
				if(hasRequestError())
				{
					// On a request error, the local record is tried unless the customer has none
					// and biometric login is on.
					if(isCustomerMissing() && AppConfig.biometricLogin)
					{
						loginActivity.runOnUiThread(new ClearLoginFieldRunnable(this));
						showMessage(requestError);
					}
					else
					{
						dbHelper.open();
						queryRows = dbHelper.query("SELECT * FROM CUSTOMER WHERE  CUSTID = '" + DatabaseManager.encrypt(AppConfig.customerId) + "'");
						dbHelper.helper.close();
						if(queryRows.size() > 0)
						{
							AppConfig.calendar = null;
							startActivity(new Intent(loginActivity, EbookHomeActivity.class));
							finish();
						}
						else
						{
							showMessage(requestError);
						}
					}
				}
				else
				{
					// The reply replaces requestMap, so from here getRequestMap returns the
					// 360CUST reply.
					requestMap = responseMap;
					SyncLoginTask syncLoginTask = new SyncLoginTask(this, (byte) 0);
					syncLoginTask.execute(new String[]{"INSERT_CUSTOMERDTLS"});
				}
			}
			else if(executorToken.equals("REGENOTP"))
			{
				if(hasRequestError())
				{
					if(AppConfig.retryEnabled)
					{
						if(uatEnvironment)
						{
							postResult(requestError);
						}
						else
						{
							// Same retry as LOGIN: the shared client is dropped and the keys are
							// reset before REGENOTP is sent again.
							HttpRequestSender.httpClient = null;
							setupSslKeys(2);

							startRequest("REGENOTP");
						}
					}
					else
					{
						showMessage(requestError);
					}
				}
				else
				{
					// A successful REGENOTP opens the OTP screen, passing the mobile number and
					// customer ID as MOB_NUM and CIF.
					Intent intent = new Intent(this, EbookOtpActivity.class);
					intent.putExtra("MOB_NUM", AppConfig.mobileNumber);
					intent.putExtra("CIF", AppConfig.customerId);
					startActivity(intent);
					finish();
				}
			}
		}
		catch (Exception e)
		{
		}
		finally
		{
			// Runs on every path, including the STATUS D return and exceptions, so the digest does
			// not outlive the handling of a reply.
			mobilePin = "";
		}
	}

	/**
	 * Returns true unless a CUSTOMER row matches the customer ID, and a failed query also returns
	 * true. Each call overwrites the shared queryRows field.
	 */
	private boolean isCustomerMissing()
	{
		String sqlQuery = "";
		boolean flag = true;

		try
		{
			sqlQuery = "SELECT * FROM CUSTOMER WHERE CUSTID = '" + DatabaseManager.encrypt(AppConfig.customerId) + "'";
			dbHelper.open();
			queryRows = dbHelper.query(sqlQuery);
			dbHelper.helper.close();

			if(queryRows.size() > 0)
				flag = false;
		}
		catch (Exception e)
		{
		}

		return flag;
	}

	/**
	 * Returns true only when LCODEPB_USERS has a row for this ID whose USER_MOBILE_PIN equals
	 * mobilePin. A failed query returns false.
	 */
	private boolean isPinValid()
	{
		String sqlQuery = "";
		boolean flag = false;

		try
		{
			sqlQuery = "SELECT * FROM LCODEPB_USERS  WHERE USER_ID = '" + DatabaseManager.encrypt(AppConfig.customerId) + "' AND  USER_MOBILE_PIN = '" + mobilePin + "'";
			dbHelper.open();
			queryRows = dbHelper.query(sqlQuery);
			dbHelper.helper.close();
			if(queryRows.size() > 0)
			{
				flag = true;
			}
		}
		catch (Exception e)
		{
		}

		return flag;
	}

	/**
	 * The dialog is posted to the UI thread through loginActivity with the error text.
	 */
	private void postResult(final String alertMsg)
	{
		try
		{
			loginActivity.runOnUiThread(new UpdateRequiredDialogRunnable(this, alertMsg));
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Rebuilds adverts from every PRE_ADV row, then points the carousel at them.
	 */
	private void loadAdverts()
	{
		String sqlQuery = "";

		try
		{
			sqlQuery = "SELECT * FROM PRE_ADV";
			dbHelper.open();
			queryRows = dbHelper.query(sqlQuery);
			dbHelper.helper.close();

			adverts.clear();
			for (int i = 0; i < queryRows.size(); i++)
			{
				byte[] bytes = queryRows.get(i).getAsByteArray("ADV_IMG");
				Bitmap bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

				// Bytes that BitmapFactory cannot decode give null and are skipped, so the page
				// count covers only decoded images. A null ADV_IMG throws, and the catch leaves
				// the carousel without a listener or page count.
				if(bmp != null)
				{
					BitmapHolder bitmapHolder = new BitmapHolder();
					bitmapHolder.bitmap = bmp;
					adverts.add(bitmapHolder);
				}
			}

			carouselView.setImageListener(advListener);
			carouselView.setPageCount(adverts.size());
		}
		catch (Exception e)
		{
		}
	}
}
