/*
 * Checks the home screen as a hub where each menu entry must start its screen. opens reads the
 * next started intent without creating the activity, and follow is used where the new screen's
 * content is inspected. One test walks every entry for a single-account customer, including
 * fingerprint on and off, a new profile photo, and logout through the rating prompt. Another uses
 * a customer with several accounts and branches, who gets pickers first. The last two cover a bank
 * notice shown only after login and the session-timeout prompt driven by AppConfig.calendar.
 */
package com.mobile.syndicatepassbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.test.platform.app.InstrumentationRegistry;

import com.mobile.syndicatepassbook.account.AccountTran;
import com.mobile.syndicatepassbook.common.ProfilePicCapture;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import unnamed.AppConfig;
import unnamed.BaseActivity;
import unnamed.DatabaseManager;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTest {

	/** Waits for the next screen the app starts and checks it, without creating it. */
	private static Intent opens(Class<? extends Activity> screen) {
		// A one-slot array lets the lambda pass the intent it found back out to the method.
		Intent[] next = new Intent[1];
		// getNextStartedActivity removes the intent it returns, so successive calls match screens
		// in the order the taps started them.
		waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		assertEquals(screen.getName(), next[0].getComponent().getClassName());
		return next[0];
	}

	/** Taps row `position` of the account picker the passbook entry shows. */
	private static void pick(int position) {
		waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.accnoList) != null);
		ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.accnoList);
		later();
		// The click listener is on the row's mainLayout, so that view is clicked. later() runs
		// first so pending work is done before the row is built.
		list.getAdapter().getView(position, null, list).findViewById(R.id.mainLayout).performClick();
	}

	@Test
	public void eachEntryOfTheHomeScreenOpensItsJob() throws Exception {
		EbookHomeActivity home = logIn("100200400", "9123456780", "4321");

		tap(home, R.id.accounts);
		opens(EbookAccount.class);
		// One account: its transactions of this month, newest first
		tap(home, R.id.passbook);
		ListView tran = follow(AccountTran.class).findViewById(android.R.id.list);
		// Row 1 of the transaction list is the one checked as the newest entry.
		TextView newest = tran.getAdapter().getView(1, null, tran).findViewById(R.id.tranNarration);
		assertEquals("UPI/REFUND", newest.getText().toString());
		// One branch: its holidays of this month
		tap(home, R.id.holidays);
		EbookHoliday holidays = follow(EbookHoliday.class);
		// holidays holds one Map per holiday, two here, with the first in Tamil Nadu.
		assertEquals(2, holidays.holidays.size());
		assertEquals("Tamil Nadu", ((Map) holidays.holidays.get(0)).get("STATE_NAME"));
		tap(home, R.id.statement);
		opens(EbookAcStatement.class);
		tap(home, R.id.ledger);
		opens(EbookLedger.class);
		tap(home, R.id.changeMpin);
		// The change-MPIN screen's RESULT_OK is fed back so the home screen handles a completed
		// change.
		shadowOf(home).receiveResult(opens(EbookChangeMpin.class), Activity.RESULT_OK, null);
		tap(home, R.id.feedback);
		opens(Feedback.class);
		tap(home, R.id.offers);
		opens(Offers.class);
		tap(home, R.id.alerts);
		opens(AlertActivity.class);

		// Fingerprint: enabled through the disclaimer, then disabled from the home
		TextView label = home.findViewById(R.id.menuLabel7);
		assertEquals("Enable Fingerprint Login", label.getText().toString());
		tap(home, R.id.fingerprint);
		Intent disclaimer = opens(FingerprintDisclaimer.class);
		// The captured intent itself launches the disclaimer, because opens only checks it.
		tap(launch(FingerprintDisclaimer.class, disclaimer), R.id.proceed);
		dialogSaying("Finger Print Enabled Successfully!").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The result is delivered by hand with RESULT_CANCELED, and after the looper idles the
		// label still turns to Disable.
		shadowOf(home).receiveResult(disclaimer, Activity.RESULT_CANCELED, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Disable Fingerprint Login", label.getText().toString());
		tap(home, R.id.fingerprint);
		dialogSaying(home.getString(R.string.disableBioMetricMessage)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Disabling clears both the static AppConfig flag and the stored USER_FINGER_PRINT column,
		// which are checked in turn.
		assertFalse(AppConfig.fingerprintEnabled);
		assertEquals("Enable Fingerprint Login", label.getText().toString());
		DatabaseManager db = new DatabaseManager(home);
		db.open();
		assertEquals("0", ((ContentValues) db.query("SELECT USER_FINGER_PRINT FROM LCODEPB_USERS").get(0)).getAsString("USER_FINGER_PRINT"));
		db.helper.close();

		// Profile photo: camera allowed, the captured photo is shown on return
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		ImageView photo = home.findViewById(R.id.profilePhoto);
		Drawable before = photo.getDrawable();
		// With the camera permission granted just above, the tap goes straight to
		// ProfilePicCapture.
		tap(home, R.id.profilePhoto);
		Intent capture = opens(ProfilePicCapture.class);
		// An 8x8 JPEG is written as myProfile.jpg in the files directory before the result
		// arrives, and the home screen must then show a new drawable.
		try (FileOutputStream out = new FileOutputStream(new File(home.getFilesDir(), "myProfile.jpg"))) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(home).receiveResult(capture, Activity.RESULT_OK, new Intent());
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(photo.getDrawable());
		assertNotSame(before, photo.getDrawable());

		// Logout: confirm, then the rating prompt's "Remind Me Later" ends at the splash.
		// Robolectric's network entries get the type names a device reports.
		for (NetworkInfo info : home.getSystemService(ConnectivityManager.class).getAllNetworkInfo()) {
			// mTypeName is private, so it is set by reflection: WIFI for Wi-Fi entries and MOBILE
			// for the rest.
			ReflectionHelpers.setField(info, "mTypeName", info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
		}
		tap(home, R.id.logout);
		dialogSaying("Do you want to LOGOUT from Passbook").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		follow(UserLogoutActivity.class);
		Dialog rating = ShadowDialog.getLatestDialog();
		rating.findViewById(R.id.remind).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Remind Me Later stores a rating value starting with "REMIND_LATER@@@", read back through
		// BaseActivity.getRate.
		assertTrue(BaseActivity.getRate(home).startsWith("REMIND_LATER@@@"));
		opens(EbookSplashActivity.class);
	}

	@Test
	public void severalAccountsAndBranchesArePickedAndAnEmptyMonthIsReported() {
		// This customer has several accounts and branches, so the passbook and holidays entries
		// each show a picker first.
		EbookHomeActivity home = logIn("100200300", "9876543210", "4321");

		// Types SAVINGS, CURRENT, LOAN (term deposits are left out); the loan has nothing this month
		tap(home, R.id.passbook);
		// The first picker chooses the type (2 is LOAN), and the second chooses the account within
		// it.
		pick(2);
		pick(0);
		dialogSaying("Transaction details not found!").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// accountNumber keeps the chosen loan account even though its month is empty.
		assertEquals("200204000321", home.accountNumber);

		tap(home, R.id.holidays);
		AlertDialog branches = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(2, branches.getListView().getCount());
		// Item 0 of the two-branch list is chosen, and the second holiday it gives is in
		// Karnataka.
		branches.getListView().performItemClick(null, 0, 0);
		EbookHoliday holidays = follow(EbookHoliday.class);
		assertEquals(2, holidays.holidays.size());
		assertEquals("Karnataka", ((Map) holidays.holidays.get(1)).get("STATE_NAME"));
	}

	/** A notice the bank sends with the customer's details is shown when the home opens after login, not when it is opened again. */
	@Test
	public void theBanksNoticeIsShownOnceAfterLogin() throws Exception {
		org.json.JSONObject seed = seed();
		// The notice goes on the customer at index 1 of the seed, and the bank restarts with that
		// seed before the login.
		seed.getJSONArray("customers").getJSONObject(1).put("notice", "Your KYC is due for renewal.");
		restartBank(seed);
		logIn("100200400", "9123456780", "4321");
		AlertDialog notice = dialogSaying("Your KYC is due for renewal.");
		notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		launch(EbookHomeActivity.class, new Intent());
		shadowOf(Looper.getMainLooper()).idle();
		// The latest dialog is still the one already dismissed, so reopening the home screen shows
		// no second notice.
		org.junit.Assert.assertSame(notice, ShadowDialog.getLatestDialog());
	}

	@Test
	public void returningAfterTheSessionTimeoutAsksToLogInAgain() {
		EbookHomeActivity home = logIn("100200400", "9123456780", "4321");
		// Moving the stored time back by one minute more than the session length puts it just past
		// the limit; with a 10-minute session it goes back 11 minutes.
		AppConfig.calendar.add(Calendar.MINUTE, -AppConfig.sessionMinutes - 1);
		// Resuming the home screen runs the session check, which shows the expiry dialog and,
		// after OK, starts the splash.
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
		dialogSaying("Session Expired! Please LOGIN again").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		opens(EbookSplashActivity.class);
	}
}
