package com.mobile.syndicatepassbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import bank.BankServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import unnamed.AppConfig;
import unnamed.DatabaseManager;
import unnamed.NetworkState;

/**
 * Runs the app's screens against the stand-in bank server on this machine.
 */
public abstract class AppTest {
	protected BankServer bank;

	@Before
	public void startBank() throws Exception {
		bank = BankServer.start(0);
		AppConfig.serverPrefix = bank.prefix();
		AppConfig.calendar = null;
		AppConfig.fingerprintEnabled = false;
		NetworkState.connectivityManager = null;
		// a device has an Android id, which the app's device id starts with
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f3c9a0e7b21d4c8");
	}

	@After
	public void stopBank() {
		bank.stop();
	}

	/** Restarts the bank on a copy of the seed in which the account has these transactions. */
	protected void seedTransactions(String acNo, JSONArray trans) throws Exception {
		JSONObject seed = seed();
		JSONArray accounts = seed.getJSONArray("accounts");
		for (int i = 0; i < accounts.length(); i++) {
			if (accounts.getJSONObject(i).getString("acNo").equals(acNo)) {
				accounts.getJSONObject(i).put("trans", trans);
			}
		}
		restartBank(seed);
	}

	/** The bank's seed data. */
	protected static JSONObject seed() throws Exception {
		return new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/bank/seed.json"))));
	}

	/** Restarts the bank on this seed. */
	protected void restartBank(JSONObject seed) throws Exception {
		Path file = Files.createTempFile("seed", ".json");
		Files.write(file, seed.toString().getBytes());
		bank.stop();
		System.setProperty("bank.seed", file.toString());
		try {
			bank = BankServer.start(0);
		} finally {
			System.clearProperty("bank.seed");
		}
		AppConfig.serverPrefix = bank.prefix();
	}

	/** Idles the main looper until the condition holds; requests run on background threads. */
	protected static void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 60000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	protected static <T extends Activity> T launch(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Waits for the next screen the app starts, checks it and creates it. */
	protected static <T extends Activity> T follow(Class<T> screen) {
		Intent[] next = new Intent[1];
		waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		assertEquals(screen.getName(), next[0].getComponent().getClassName());
		return launch(screen, next[0]);
	}

	/** Waits for a dialog with this message and presses its OK. */
	protected static void confirm(String message) {
		dialogSaying(message).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for a dialog with this message and returns it. */
	protected static AlertDialog dialogSaying(String message) {
		waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
				&& message.equals(messageOf((AlertDialog) ShadowDialog.getLatestDialog())));
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	protected static String messageOf(AlertDialog dialog) {
		android.widget.TextView text = dialog.findViewById(android.R.id.message);
		return text == null ? null : String.valueOf(text.getText());
	}

	/** Hands the newest SMS the bank sent to the app, as Play services delivers it. */
	protected void deliverSms() {
		java.util.List<java.util.Map<String, String>> sms = bank.smsOutbox();
		Intent intent = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION);
		intent.putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS));
		intent.putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, sms.get(sms.size() - 1).get("text"));
		RuntimeEnvironment.getApplication().sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Picks the entry with this label in the showing list dialog. */
	protected static void choose(String label) {
		ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (label.equals(list.getAdapter().getItem(i))) {
				list.performItemClick(null, i, i);
				return;
			}
		}
		fail("no " + label);
	}

	/** Sets the showing date picker to this date and confirms it. */
	protected static void pickDate(LocalDate date) {
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs a query on the app's database; encrypted columns come back in clear. */
	@SuppressWarnings("unchecked")
	protected static List<ContentValues> query(String sql) {
		DatabaseManager db = new DatabaseManager(RuntimeEnvironment.getApplication());
		db.open();
		try {
			return db.query(sql);
		} finally {
			db.helper.close();
		}
	}

	protected static void type(Activity screen, int field, String text) {
		((EditText) screen.findViewById(field)).setText(text);
	}

	protected static void tap(Activity screen, int view) {
		later();
		screen.findViewById(view).performClick();
	}

	/**
	 * From the launcher: registers the customer with this MPIN through the app's screens. A full
	 * MPIN submits itself (SETPIN, LOGIN) as it is typed; a tap after it would send it twice.
	 */
	protected EbookLoginActivity register(String cif, String mobile, String mpin) {
		startRegistration(cif, mobile);
		deliverSms();
		EbookSetPasswordActivity pin = follow(EbookSetPasswordActivity.class);
		type(pin, R.id.setpassword, mpin);
		type(pin, R.id.setconfirmpassword, mpin);
		dialogSaying(REGISTERED).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		return follow(EbookLoginActivity.class);
	}

	/** From the launcher: sends the customer ID and mobile number; returns the OTP screen. */
	protected EbookOtpActivity startRegistration(String cif, String mobile) {
		launch(EbookSplashActivity.class, new Intent());
		EbookMobileActivity registration = follow(EbookMobileActivity.class);
		type(registration, R.id.custId, cif);
		type(registration, R.id.mobileNo, mobile);
		tap(registration, R.id.Submit);
		return follow(EbookOtpActivity.class);
	}

	/** The OTP in the newest SMS the bank sent. */
	protected String otp() {
		java.util.List<java.util.Map<String, String>> sms = bank.smsOutbox();
		java.util.regex.Matcher code = java.util.regex.Pattern.compile("\\d{6}").matcher(sms.get(sms.size() - 1).get("text"));
		assertTrue(code.find());
		return code.group();
	}

	/**
	 * Registers and logs in; returns the home screen. The MPIN's last digit sends the login, as on
	 * a device: tapping LOGIN as well may send a second login with an empty MPIN.
	 */
	protected EbookHomeActivity logIn(String cif, String mobile, String mpin) {
		EbookLoginActivity login = register(cif, mobile, mpin);
		type(login, R.id.mpin, mpin);
		return follow(EbookHomeActivity.class);
	}

	protected static final String REGISTERED = "Your MPIN has been updated successfully & your registration is complete.";

	/** Moves the clock on, past the home screen's one-second tap guard. */
	protected static void later() {
		ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(2));
		assertNotNull(Looper.getMainLooper());
	}
}
