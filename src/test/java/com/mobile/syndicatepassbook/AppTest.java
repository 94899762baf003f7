package com.mobile.syndicatepassbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import bank.BankServer;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import unnamed.AppConfig;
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
	}

	@After
	public void stopBank() {
		bank.stop();
	}

	/** Idles the main looper until the condition holds; requests run on background threads. */
	protected static void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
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

	protected static void type(Activity screen, int field, String text) {
		((EditText) screen.findViewById(field)).setText(text);
	}

	protected static void tap(Activity screen, int view) {
		later();
		screen.findViewById(view).performClick();
	}

	/** From the launcher: registers the customer with this MPIN through the app's screens. */
	protected EbookLoginActivity register(String cif, String mobile, String mpin) {
		launch(EbookSplashActivity.class, new Intent());
		EbookMobileActivity registration = follow(EbookMobileActivity.class);
		type(registration, R.id.custId, cif);
		type(registration, R.id.mobileNo, mobile);
		tap(registration, R.id.Submit);
		follow(EbookOtpActivity.class);
		deliverSms();
		EbookSetPasswordActivity pin = follow(EbookSetPasswordActivity.class);
		type(pin, R.id.setpassword, mpin);
		// A full confirm field submits by itself; a tap as well would send SETPIN twice.
		type(pin, R.id.setconfirmpassword, mpin);
		dialogSaying(REGISTERED).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		return follow(EbookLoginActivity.class);
	}

	/** Registers and logs in; returns the home screen. */
	protected EbookHomeActivity logIn(String cif, String mobile, String mpin) {
		EbookLoginActivity login = register(cif, mobile, mpin);
		// A full MPIN logs in by itself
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
