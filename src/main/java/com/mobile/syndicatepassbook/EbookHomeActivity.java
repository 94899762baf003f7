/*
 * Home screen controller. onCreate wires each menu tile to a listener, mostly separate listener
 * classes that receive this activity and reach its private state through the static accessors at
 * the bottom. A data request goes through requestCustData, loadData fills the request fields, and
 * saveData handles the reply. saveData parks the reply in pendingResponse and starts a
 * HomeDataTask, and saveTransactions or saveHolidays later read that field. accountNumber or
 * branchCode must be set before requestCustData, because loadData reads them. Results from the
 * photo and fingerprint screens come back through onActivityResult.
 */
package com.mobile.syndicatepassbook;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.syndicatepassbook.account.AccountTran;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import unnamed.AccountClickListener;
import unnamed.AccountsClickListener;
import unnamed.AppConfig;
import unnamed.BaseActivity;
import unnamed.BranchClickListener;
import unnamed.CameraPermissionClickListener;
import unnamed.ChangeMpinClickListener;
import unnamed.DatabaseManager;
import unnamed.FingerprintClickListener;
import unnamed.HomeDataTask;
import unnamed.LedgerClickListener;
import unnamed.LogoutClickListener;
import unnamed.PermissionHelper;
import unnamed.RecordList;
import unnamed.RecordMap;
import unnamed.StatementClickListener;

/**
 * Home screen after login: the menu of the app's jobs, the profile photo and logout. It asks the
 * server for the chosen account's recent transactions (ACSTAT) and for a branch's holidays
 * (HOLIDAY_COUNT), stores them and opens the passbook or the holiday calendar.
 */
public class EbookHomeActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Set to this in onCreate; onResume copies it into context.
	 */
	public Activity homeActivity;
	public DatabaseManager dbHelper;
	public ArrayList queryResult;
	/**
	 * Read by loadData for ACSTAT and by saveData as the key of the sync-date row, so it must name
	 * the chosen account before the request is sent.
	 */
	public String accountNumber = "";
	/**
	 * Read by loadData only for HOLIDAY_COUNT.
	 */
	public String branchCode = "";

	/**
	 * Time of the last accepted tap, kept for listener classes through getTimestamp and
	 * setTimestamp; 0 until the first.
	 */
	private long lastTime = 0;
	private TextView fingerprintLabel;
	private ImageView profilePhoto;
	/**
	 * The last ACSTAT or HOLIDAY_COUNT reply, held from saveData until saveTransactions or
	 * saveHolidays reads it; each new reply overwrites the last.
	 */
	private RecordMap pendingResponse;

	/**
	 * Request codes for activities started for a result; onActivityResult handles the fingerprint
	 * and photo codes, and listener classes get all three through the static getters.
	 */
	private static final int requestFingerprint = 1;
	private static final int requestPhoto = 2;
	private static final int requestChangeMpin = 3;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			homeActivity = this;
			dbHelper = new DatabaseManager(getBaseContext());

			findViewById(R.id.accounts).setOnClickListener(new AccountClickListener(this));
			findViewById(R.id.passbook).setOnClickListener(new AccountsClickListener(this));
			findViewById(R.id.statement).setOnClickListener(new StatementClickListener(this));
			findViewById(R.id.ledger).setOnClickListener(new LedgerClickListener(this));
			findViewById(R.id.holidays).setOnClickListener(new BranchClickListener(this));
			findViewById(R.id.changeMpin).setOnClickListener(new ChangeMpinClickListener(this));
			findViewById(R.id.fingerprint).setOnClickListener(new FingerprintClickListener(this));
			findViewById(R.id.feedback).setOnClickListener(this);
			findViewById(R.id.offers).setOnClickListener(this);
			findViewById(R.id.alerts).setOnClickListener(this);
			findViewById(R.id.logout).setOnClickListener(new LogoutClickListener(this));

			profilePhoto = (ImageView) findViewById(R.id.profilePhoto);
			profilePhoto.setOnClickListener(new CameraPermissionClickListener(this));
			// The label whose text showFingerprintState sets; it must be found before that call.
			fingerprintLabel = (TextView) findViewById(R.id.menuLabel7);
			showFingerprintState();
			showProfilePhoto();

			// A screen that opens home may pass a message in extra DISP_MSG, shown once on
			// creation.
			if (getIntent().hasExtra("DISP_MSG")) {
				showMessage(getIntent().getStringExtra("DISP_MSG"));
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		context = homeActivity;
		// Checked on every return to this screen; an expired session shows the error but the
		// screen stays open.
		if (!refreshSession()) {
			showError("Session Expired! Please LOGIN again");
		}
	}

	/**
	 * Feedback, offers and alerts, which no listener class of their own opens.
	 */
	@Override
	public final void onClick(View view) {
		if (view.getId() == R.id.feedback) {
			startActivity(new Intent(homeActivity, Feedback.class));
		} else if (view.getId() == R.id.offers) {
			startActivity(new Intent(homeActivity, Offers.class));
		} else if (view.getId() == R.id.alerts) {
			startActivity(new Intent(homeActivity, AlertActivity.class));
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The photo is reloaded only on RESULT_OK, while the fingerprint label is refreshed
		// whatever the result, since it only reads AppConfig.fingerprintEnabled again.
		if (requestCode == requestPhoto && resultCode == RESULT_OK) {
			showProfilePhoto();
		} else if (requestCode == requestFingerprint) {
			showFingerprintState();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Grant results go on to the shared PermissionHelper together with the request code.
		PermissionHelper.getInstance().onResult(requestCode, grantResults);
	}

	private void showFingerprintState() {
		fingerprintLabel.setText(AppConfig.fingerprintEnabled ? getResources().getString(R.string.lblmainActivity7)
				: getResources().getString(R.string.lblmainActivity10));
	}

	private void showProfilePhoto() {
		// The photo lives in the app's private files directory; when the file is absent the image
		// view keeps what the layout gave it.
		File photo = new File(getFilesDir(), "myProfile.jpg");
		if (photo.exists()) {
			profilePhoto.setImageBitmap(BitmapFactory.decodeFile(photo.getAbsolutePath()));
		}
	}

	/**
	 * Sends ACSTAT for accountNumber or HOLIDAY_COUNT for branchCode.
	 */
	public final void requestCustData(String action) {
		// The service name is fixed; only the action token varies between the two requests.
		submitRequest("getCustData", action);
	}

	@Override
	public final RecordMap loadData(String action, RecordMap request) {
		// EXECUTOR_TOKEN carries the action; MOBILE_NUMBER and CUSTOMER_ID come from the session
		// values in AppConfig.
		request.put("EXECUTOR_TOKEN", action);
		request.put("MOBILE_NUMBER", AppConfig.mobileNumber);
		request.put("CUSTOMER_ID", AppConfig.customerId);
		if (action.equals("ACSTAT")) {
			// This month so far, as the passbook's own refresh asks for.
			SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
			// Example: on the 17th of a month, UPTO_DATE is that day and FROM_DATE the 1st of the
			// same month, both as dd-MM-yyyy, since getActualMinimum gives 1 for the day of month.
			Calendar calendar = Calendar.getInstance();
			request.put("UPTO_DATE", dateFormat.format(calendar.getTime()));
			calendar.set(Calendar.DATE, calendar.getActualMinimum(Calendar.DATE));
			request.put("FROM_DATE", dateFormat.format(calendar.getTime()));
			request.put("ACCOUNT_NUM", accountNumber);
			// efields names the fields to encrypt before sending, here the account number among
			// them.
			request.put("efields", "MOBILE_NUMBER:CUSTOMER_ID:ACCOUNT_NUM");
		} else if (action.equals("HOLIDAY_COUNT")) {
			request.put("BRANCH_CODE", branchCode);
			// BRANCH_CODE is not in efields, so it is sent as plain text.
			request.put("efields", "MOBILE_NUMBER:CUSTOMER_ID");
		}
		// Any other action returns the request with only the three common fields.
		return request;
	}

	@Override
	public final void saveData(String action, RecordMap response) {
		try {
			// STATUS D is checked first and goes to the logout dialog, ahead of any error or data
			// handling.
			if (response.containsKey("STATUS") && response.get("STATUS").equals("D")) {
				showLogoutDialog(requestError, dbHelper);
			} else if (hasRequestError()) {
				showMessage(requestError);
			} else if (action.equals("ACSTAT")) {
				// The passbook's later requests continue from the window fetched here: its start
				// is the newest date and its end the oldest, as AccountTran keeps them.
				SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
				Calendar calendar = Calendar.getInstance();
				String newest = dateFormat.format(calendar.getTime());
				calendar.set(Calendar.DATE, calendar.getActualMinimum(Calendar.DATE));
				// The helper is opened for this one write and closed before the task starts;
				// INSERT OR REPLACE overwrites a row that conflicts on the table's key, and the
				// account number is stored encrypted.
				dbHelper.open();
				DatabaseManager.database.execSQL("INSERT OR REPLACE INTO ACNO_SYNC_DATE(ACNUM,SYNC_START_DATE,SYNC_END_DATE) VALUES (?,?,?)",
						new Object[] { DatabaseManager.encrypt(accountNumber), newest, dateFormat.format(calendar.getTime()) });
				dbHelper.helper.close();
				// Stored before the task starts, so the task's work sees this reply.
				pendingResponse = response;
				new HomeDataTask(this).execute(new String[] { "TRANSACTION" });
			} else if (action.equals("HOLIDAY_COUNT")) {
				pendingResponse = response;
				new HomeDataTask(this).execute(new String[] { "HOLIDAY" });
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Stores the pending ACSTAT reply's transactions; false when it holds none.
	 */
	public final boolean saveTransactions() {
		return AccountTran.saveTranDetails(dbHelper, pendingResponse);
	}

	public static void runPlaceholderCleanup(EbookHomeActivity home) {
		// Works on the current accountNumber with this screen's database helper.
		AccountTran.removeNoRowEntries(home.dbHelper, home.accountNumber);
	}

	/**
	 * Replaces table HOLIDAY with the pending HOLIDAY_COUNT reply; false when it holds none.
	 */
	public final boolean saveHolidays() {
		RecordList holidays = (RecordList) pendingResponse.get("HOLIDAYS");
		// A null or empty list returns false before the DELETE, so the stored holidays stay as
		// they were.
		if (holidays == null || holidays.size() == 0) { return false; }
		try {
			dbHelper.open();
			// The table is emptied, then refilled with one row per holiday.
			dbHelper.execSql("DELETE FROM HOLIDAY");
			Iterator iterator = holidays.iterator();
			while (iterator.hasNext()) {
				RecordMap holiday = (RecordMap) iterator.next();
				ContentValues row = new ContentValues();
				for (String column : new String[] { "HOL_SL", "HOL_DATE", "HOL_DESCN", "HOL_GLOBAL", "HOL_KEY", "STATE_NAME" }) {
					// String.valueOf turns a missing key into the text "null" rather than leaving
					// the column empty.
					row.put(column, String.valueOf(holiday.get(column)));
				}
				DatabaseManager.database.insert("HOLIDAY", null, row);
			}
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			// Closes the helper on every path after open, including the true return.
			dbHelper.helper.close();
		}
	}

	/**
	 * These static accessors let listener classes in another package reach this screen's private
	 * state.
	 */
	public static long getTimestamp(EbookHomeActivity home) {
		return home.lastTime;
	}

	public static void setTimestamp(EbookHomeActivity home, long time) {
		home.lastTime = time;
	}

	public static DatabaseManager getDbHelper(EbookHomeActivity home) {
		return home.dbHelper;
	}

	public static TextView getFingerprintLabel(EbookHomeActivity home) {
		return home.fingerprintLabel;
	}

	public static int getRequestFingerprint() {
		return requestFingerprint;
	}

	public static int getRequestPhoto() {
		return requestPhoto;
	}

	public static int getRequestChangeMpin() {
		return requestChangeMpin;
	}
}
