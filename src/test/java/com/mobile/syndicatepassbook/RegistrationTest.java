/*
 * Walks the registration screens from the splash to a set password. The tests check what the
 * screens refuse before anything reaches the bank, and how they handle its OTP SMS and its
 * rejections. Each test starts a registration, types or presses into the fields and follows the
 * next screen, while the bank's SMS outbox shows what was sent.
 */
package com.mobile.syndicatepassbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest extends AppTest {

	@Test
	public void registersWithTheOtpFromTheSmsAndLogsIn() {
		logIn("100200400", "9123456780", "4321");
	}

	@Test
	public void theAutoReadBannerGoesWhenTheSmsArrives() {
		EbookOtpActivity screen = startRegistration("100200400", "9123456780");
		// The auto-read banner is found by its text: one is shown while waiting and none once the
		// SMS has arrived.
		assertEquals(1, banners(screen).size());
		deliverSms();
		assertTrue(banners(screen).isEmpty());
		follow(EbookSetPasswordActivity.class);
	}

	private static java.util.ArrayList<android.view.View> banners(EbookOtpActivity screen) {
		java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
		// findViewsWithText matches views whose text contains the string, ignoring case.
		screen.getWindow().getDecorView().findViewsWithText(found, "Attempting to auto read OTP", android.view.View.FIND_VIEWS_WITH_TEXT);
		return found;
	}

	@Test
	public void typesTheOtpOnceTheFieldIsEnabled() {
		EbookOtpActivity screen = startRegistration("100200400", "9123456780");
		// These presses come before the OTP field is enabled and must type nothing; idling the
		// main looper for 10 seconds runs whatever was posted to enable it.
		press(screen, otp());
		assertEquals("", text(screen, R.id.otp));
		ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
		press(screen, otp());
		follow(EbookSetPasswordActivity.class);
	}

	@Test
	public void regeneratesTheOtp() {
		EbookOtpActivity screen = startRegistration("100200400", "9123456780");
		tap(screen, R.id.regenerateOtp);
		// Two SMS: the one from registering and the regenerated one.
		waitUntil(() -> bank.smsOutbox().size() == 2);
		ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
		press(screen, otp());
		follow(EbookSetPasswordActivity.class);
		// No error alert may be left showing after the regenerated OTP is used.
		for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
			assertFalse(shown instanceof AlertDialog && shown.isShowing());
		}
	}

	@Test
	public void mobileNumberChecksAndUnknownCustomer() {
		launch(EbookSplashActivity.class, new Intent());
		EbookMobileActivity screen = follow(EbookMobileActivity.class);
		type(screen, R.id.custId, "100200400");
		tap(screen, R.id.Submit);
		dialogSaying("Mobile Number cannot be blank.");
		type(screen, R.id.mobileNo, "912345678");
		tap(screen, R.id.Submit);
		dialogSaying("Invalid Mobile Number.");
		// No progress dialog means the short number never went to the bank; only the mismatching
		// number is sent, and the bank's refusal is shown.
		assertNull(screen.progressDialog);
		type(screen, R.id.mobileNo, "9876543210");
		tap(screen, R.id.Submit);
		dialogSaying("Customer ID and Mobile Number do not match our records.").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(screen.isFinishing());
	}

	/** Blank and short OTPs are not sent and a rejected one is not resent: the bank drops the OTP at the third wrong try. */
	@Test
	public void otpChecksAndWrongOtpSendOnce() {
		EbookOtpActivity screen = startRegistration("100200400", "9123456780");
		tap(screen, R.id.proceed);
		dialogSaying("OTP cannot be blank.");
		type(screen, R.id.otp, "12345");
		tap(screen, R.id.proceed);
		dialogSaying("Invalid OTP.");
		// Picks an OTP sure to be wrong: if the real one starts with 9, 000000 differs, otherwise
		// 999999 does. Six digits are acted on without a tap, and the bank's message lacks the
		// full stop of the screen's own.
		type(screen, R.id.otp, otp().startsWith("9") ? "000000" : "999999");
		dialogSaying("Invalid OTP");
		deliverSms();
		follow(EbookSetPasswordActivity.class);
	}

	/** Blank, short and mismatching MPINs are not sent: a sent SETPIN would use up the verified OTP. */
	@Test
	public void mpinChecks() {
		startRegistration("100200400", "9123456780");
		deliverSms();
		EbookSetPasswordActivity pin = follow(EbookSetPasswordActivity.class);
		tap(pin, R.id.confirm);
		dialogSaying("Password cannot be blank.");
		type(pin, R.id.setpassword, "12");
		tap(pin, R.id.confirm);
		dialogSaying("Invalid Password.");
		type(pin, R.id.setpassword, "1234");
		tap(pin, R.id.confirm);
		dialogSaying("Confirm Password cannot be blank.");
		type(pin, R.id.setconfirmpassword, "123");
		tap(pin, R.id.confirm);
		// From here the screen checks on typing alone: a four-digit confirmation is acted on
		// without a tap.
		dialogSaying("Invalid Confirm Password.").dismiss();
		type(pin, R.id.setconfirmpassword, "1235");
		dialogSaying("Invalid Confirm Password.");
		// No progress dialog, so the mismatch was caught on the screen and no SETPIN went out.
		assertNull(pin.progressDialog);
		type(pin, R.id.setconfirmpassword, "1234");
		dialogSaying(REGISTERED);
	}

	/** Presses the digit keys on the OTP field, as the keyboard does. */
	private static void press(EbookOtpActivity screen, String digits) {
		TextView field = screen.findViewById(R.id.otp);
		for (char c : digits.toCharArray()) {
			// KEYCODE_0 to KEYCODE_9 are consecutive, so '7' maps to KEYCODE_7; each digit is a
			// down event then an up event, as a keyboard sends them.
			field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + c - '0'));
			field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_0 + c - '0'));
		}
	}

	private static String text(EbookOtpActivity screen, int field) {
		return String.valueOf(((TextView) screen.findViewById(field)).getText());
	}
}
