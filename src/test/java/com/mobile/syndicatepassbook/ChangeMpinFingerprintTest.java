/*
 * Drives the MPIN change screen and fingerprint login end to end under Robolectric, always as
 * customer CIF with mobile MOBILE and starting MPIN "4321". Each test logs in and walks the
 * screens with tap, type and follow. It checks the outcome through dialogs, result codes, toasts
 * and the USER_FINGER_PRINT column read straight from the app database, where "1" means on and "0"
 * means off. The fingerprint tests first turn the feature on with enableFingerprint, then start
 * again from the splash screen to reach the login. There the biometric callback is fetched from
 * the library's view model and called directly in place of a real scan.
 */
package com.mobile.syndicatepassbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.biometric.BiometricPrompt;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.BiometricLoginCallback;
import unnamed.DatabaseManager;

@RunWith(RobolectricTestRunner.class)
public class ChangeMpinFingerprintTest extends AppTest {

	/**
	 * The customer every test logs in as; logIn pairs these with MPIN "4321".
	 */
	private static final String CIF = "100200400";
	private static final String MOBILE = "9123456780";

	@Test
	public void changesTheMpinSoTheNextLoginTakesTheNewOne() {
		EbookHomeActivity home = logIn(CIF, MOBILE, "4321");
		tap(home, R.id.changeMpin);
		EbookChangeMpin screen = follow(EbookChangeMpin.class);
		type(screen, R.id.oldMpin, "4321");
		type(screen, R.id.changeMpin, "5678");
		type(screen, R.id.confirmMpin, "5678");
		// The screen finishes only after the success dialog's OK is clicked, so the wait comes
		// after the click.
		dialogSaying("mPin changed Successfully.").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitUntil(screen::isFinishing);
		// RESULT_OK is what the home screen gets back from a completed change.
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

		// A fresh start from the splash shows the new MPIN was stored: "4321" is now rejected and
		// "5678" reaches the home screen.
		EbookLoginActivity login = fromLauncher();
		// No proceed tap follows the typing here, so entering the digits alone submits the login.
		type(login, R.id.mpin, "4321");
		dialogSaying("Invalid MPIN");
		type(login, R.id.mpin, "5678");
		follow(EbookHomeActivity.class);
	}

	@Test
	public void checksTheMpinsBeforeSendingAnything() {
		EbookHomeActivity home = logIn(CIF, MOBILE, "4321");
		tap(home, R.id.changeMpin);
		EbookChangeMpin screen = follow(EbookChangeMpin.class);
		tap(screen, R.id.proceed);
		confirm("Current MPIN cannot be blank.");
		// Two digits are too short, which gives "Invalid Current MPIN." rather than the blank
		// message.
		type(screen, R.id.oldMpin, "43");
		tap(screen, R.id.proceed);
		confirm("Invalid Current MPIN.");
		type(screen, R.id.oldMpin, "1111");
		confirm("Invalid Current MPIN.");
		// A wrong current MPIN also empties the field, so the correct one is typed again next.
		assertEquals("", text(screen, R.id.oldMpin));

		type(screen, R.id.oldMpin, "4321");
		tap(screen, R.id.proceed);
		confirm("New MPIN cannot be blank.");
		type(screen, R.id.changeMpin, "56");
		tap(screen, R.id.proceed);
		confirm("Invalid New MPIN.");
		type(screen, R.id.changeMpin, "5678");
		type(screen, R.id.confirmMpin, "5679");
		confirm("Invalid Confirm MPIN.");
		type(screen, R.id.changeMpin, "4321");
		type(screen, R.id.confirmMpin, "4321");
		// A new MPIN equal to the current one is refused, and both new fields are emptied, as the
		// next two checks show.
		confirm("Current MPIN & New MPIN cannot be same");
		assertEquals("", text(screen, R.id.changeMpin));
		assertEquals("", text(screen, R.id.confirmMpin));
		// progressDialog stays null because every attempt failed before any request was made.
		assertNull("no request went out", screen.progressDialog);
		assertFalse(screen.isFinishing());
	}

	@Test
	public void turnsFingerprintLoginOnAndOffFromTheHomeScreen() {
		EbookHomeActivity home = logIn(CIF, MOBILE, "4321");
		TextView label = home.findViewById(R.id.menuLabel7);
		// menuLabel7 reads lblmainActivity10 while fingerprint login is off and lblmainActivity7
		// once it is on.
		assertEquals(home.getString(R.string.lblmainActivity10), label.getText().toString());
		enableFingerprint(home);
		assertEquals("1", fingerprintFlag());
		assertEquals(home.getString(R.string.lblmainActivity7), label.getText().toString());

		tap(home, R.id.fingerprint);
		// Declining the disable prompt leaves the flag at "1"; only the positive button clears it.
		answer(dialogSaying(home.getString(R.string.disableBioMetricMessage)), AlertDialog.BUTTON_NEGATIVE);
		assertEquals("1", fingerprintFlag());
		tap(home, R.id.fingerprint);
		answer(dialogSaying(home.getString(R.string.disableBioMetricMessage)), AlertDialog.BUTTON_POSITIVE);
		assertEquals("0", fingerprintFlag());
		assertEquals(home.getString(R.string.lblmainActivity10), label.getText().toString());
		tap(home, R.id.fingerprint);
		// With fingerprint login off again, the same entry leads back to the disclaimer.
		follow(FingerprintDisclaimer.class);
	}

	@Test
	public void closingTheDisclaimerLeavesFingerprintOff() {
		EbookHomeActivity home = logIn(CIF, MOBILE, "4321");
		// Both the cancel button and the back control must close the disclaimer without enabling
		// anything.
		for (int close : new int[] { R.id.cancel, R.id.back }) {
			tap(home, R.id.fingerprint);
			FingerprintDisclaimer disclaimer = follow(FingerprintDisclaimer.class);
			tap(disclaimer, close);
			assertTrue(disclaimer.isFinishing());
			// The cancelled result is handed to the home screen by hand, after which the flag and
			// the label must still show off.
			shadowOf(home).receiveResult(disclaimer.getIntent(), Activity.RESULT_CANCELED, null);
			assertEquals("0", fingerprintFlag());
			assertEquals(home.getString(R.string.lblmainActivity10), ((TextView) home.findViewById(R.id.menuLabel7)).getText().toString());
		}
	}

	@Test
	public void logsInByFingerprintWithTheStoredDigest() throws Exception {
		enableFingerprint(logIn(CIF, MOBILE, "4321"));
		EbookLoginActivity login = fromLauncher();
		assertNotNull("the prompt is shown", login.getSupportFragmentManager().findFragmentByTag("androidx.biometric.BiometricFragment"));
		// AuthenticationResult has no public constructor, so the (CryptoObject, int) one is opened
		// by reflection to build a success result.
		Constructor<BiometricPrompt.AuthenticationResult> result = BiometricPrompt.AuthenticationResult.class
				.getDeclaredConstructor(BiometricPrompt.CryptoObject.class, int.class);
		result.setAccessible(true);
		// A null crypto object with the biometric type is enough for the callback to log in and
		// open the home screen.
		prompt(login).onAuthenticationSucceeded(result.newInstance(null, BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC));
		follow(EbookHomeActivity.class);
	}

	@Test
	public void aFailedOrCancelledPromptLeavesMpinEntry() throws Exception {
		enableFingerprint(logIn(CIF, MOBILE, "4321"));
		EbookLoginActivity login = fromLauncher();
		// A plain failure and the prompt's negative button both toast "Authentication failed",
		// while a lockout toasts "Authentication error: " followed by the library's message.
		prompt(login).onAuthenticationFailed();
		assertEquals("Authentication failed", ShadowToast.getTextOfLatestToast());
		prompt(login).onAuthenticationError(BiometricPrompt.ERROR_NEGATIVE_BUTTON, "Cancel");
		assertEquals("Authentication failed", ShadowToast.getTextOfLatestToast());
		prompt(login).onAuthenticationError(BiometricPrompt.ERROR_LOCKOUT, "Too many attempts");
		assertEquals("Authentication error: Too many attempts", ShadowToast.getTextOfLatestToast());
		// After pending work runs, no request has gone out and the login stays open, so MPIN entry
		// still works.
		later();
		assertNull("no request went out", login.progressDialog);
		assertFalse(login.isFinishing());
		type(login, R.id.mpin, "4321");
		follow(EbookHomeActivity.class);
	}

	/** Accepts the fingerprint disclaimer from the home screen and returns there. */
	private static void enableFingerprint(EbookHomeActivity home) {
		tap(home, R.id.fingerprint);
		FingerprintDisclaimer disclaimer = follow(FingerprintDisclaimer.class);
		tap(disclaimer, R.id.proceed);
		dialogSaying("Finger Print Enabled Successfully!").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitUntil(disclaimer::isFinishing);
		// RESULT_CANCELED is delivered even after success. The flag and label checks that follow
		// enableFingerprint still pass, so the home screen does not need RESULT_OK to refresh.
		shadowOf(home).receiveResult(disclaimer.getIntent(), Activity.RESULT_CANCELED, null);
	}

	private static EbookLoginActivity fromLauncher() {
		// An empty Intent starts the splash, which moves on to the login screen.
		launch(EbookSplashActivity.class, new Intent());
		return follow(EbookLoginActivity.class);
	}

	/**
	 * The app's callback that the screen handed to the library's BiometricPrompt, read back from
	 * the prompt's view model, where the library keeps it.
	 */
	private static BiometricLoginCallback prompt(EbookLoginActivity login) throws Exception {
		// BiometricViewModel is not public API, so it is loaded by name. A ViewModelProvider on
		// the same activity returns the instance the prompt stored its callback in.
		Class<? extends ViewModel> modelClass = Class.forName("androidx.biometric.BiometricViewModel").asSubclass(ViewModel.class);
		ViewModel model = new ViewModelProvider(login).get(modelClass);
		// getClientCallback is not public either, hence setAccessible before it is invoked.
		Method callback = modelClass.getDeclaredMethod("getClientCallback");
		callback.setAccessible(true);
		return (BiometricLoginCallback) callback.invoke(model);
	}

	/**
	 * Reads USER_FINGER_PRINT from the first row of LCODEPB_USERS, the logged-in user in these
	 * tests, and closes the helper before returning.
	 */
	private static String fingerprintFlag() {
		DatabaseManager db = new DatabaseManager(RuntimeEnvironment.getApplication());
		db.open();
		String flag = ((ContentValues) db.query("SELECT USER_FINGER_PRINT FROM LCODEPB_USERS").get(0)).getAsString("USER_FINGER_PRINT");
		db.helper.close();
		return flag;
	}

	private static void answer(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Idling the main looper runs the work the click posted, so the flag and the label are
		// updated before the caller checks them.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(Activity screen, int field) {
		// The field's current text, which is "" once the screen has cleared it.
		return ((TextView) screen.findViewById(field)).getText().toString();
	}
}
