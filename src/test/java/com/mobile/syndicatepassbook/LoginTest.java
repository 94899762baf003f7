/*
 * Drives the login screen in Robolectric against the bank server held in `bank`, one customer
 * (`CIF`, `MOBILE`) at a time. Each test builds its state with the inherited `logIn`, `register`
 * and `seed` helpers. It moves from screen to screen with `follow` and checks the dialogs, views
 * and database rows that each step leaves. `post` plays the customer's other device by sending its
 * own requests straight to the server, so one test can see what this device does after being
 * de-registered. A test that changes the seed restarts the bank before registering.
 */
package com.mobile.syndicatepassbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.synnapps.carouselview.CarouselView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppConfig;
import unnamed.BitmapHolder;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTest {
	/**
	 * Every test here registers this one customer, and the seeded accounts are matched to it
	 * through their "cif" field.
	 */
	private static final String CIF = "100200300", MOBILE = "9876543210";

	/** From the launcher, a second time: the stored customer is greeted, logs in and its accounts are stored (AC_NO encrypted). */
	@Test
	public void logsInFromTheLauncher() throws Exception {
		// Logging in once first leaves a stored customer, so the splash forwards to the login
		// screen instead of registration.
		logIn(CIF, MOBILE, "2580");
		launch(EbookSplashActivity.class, new Intent());
		EbookLoginActivity login = follow(EbookLoginActivity.class);
		assertEquals("Welcome, Asha Verma", text(login, R.id.customerId));
		type(login, R.id.mpin, "2580");
		follow(EbookHomeActivity.class);
		List<String> stored = new ArrayList<>();
		// Each row `query` returns is read as ContentValues, and only its AC_NO column is kept.
		for (Object row : query("SELECT AC_NO FROM ACCOUNT")) {
			stored.add(((ContentValues) row).getAsString("AC_NO"));
		}
		List<String> seeded = new ArrayList<>();
		JSONArray accounts = seed().getJSONArray("accounts");
		for (int i = 0; i < accounts.length(); i++) {
			if (accounts.getJSONObject(i).getString("cif").equals(CIF)) {
				seeded.add(accounts.getJSONObject(i).getString("acNo"));
			}
		}
		// Row order is not part of the contract, so both lists are sorted into natural order
		// before they are compared.
		seeded.sort(null);
		stored.sort(null);
		assertEquals(seeded, stored);
	}

	/** Blank and short MPINs are not sent; the bank's answer to a wrong one is shown and the field cleared. */
	@Test
	public void mpinChecksAndWrongMpin() {
		EbookLoginActivity login = register(CIF, MOBILE, "2580");
		// Tapping login with an empty field gives the blank message, and two digits give the
		// length message.
		tap(login, R.id.login);
		dialogSaying("MPin cannot be blank.");
		type(login, R.id.mpin, "25");
		tap(login, R.id.login);
		dialogSaying("Invalid MPin.");
		// A null `progressDialog` after the short MPIN shows that no request was started for it.
		assertNull(login.progressDialog);
		// No tap follows: typing a full MPIN is enough to submit it, as in the other tests, and
		// the bank's refusal clears the field.
		type(login, R.id.mpin, "2581");
		dialogSaying("Invalid MPIN");
		assertEquals("", text(login, R.id.mpin));
	}

	/** The bank does not answer: the MPIN is checked against the local digest and the stored customer opens home. */
	@Test
	public void logsInOfflineWithTheLocalMpin() {
		logIn(CIF, MOBILE, "2580");
		// With the bank stopped, every request fails, so only the locally stored digest can accept
		// the MPIN.
		bank.stop();
		launch(EbookSplashActivity.class, new Intent());
		EbookLoginActivity login = follow(EbookLoginActivity.class);
		type(login, R.id.mpin, "2581");
		dialogSaying("Unable to process the request,Please try again.");
		assertEquals("", text(login, R.id.mpin));
		type(login, R.id.mpin, "2580");
		follow(EbookHomeActivity.class);
	}

	/** A build below the bank's minimum must update; one below its latest may update later. */
	@Test
	public void updateNotice() throws Exception {
		JSONObject seed = seed();
		// Raising `latestBuild` to "2" and restarting the bank with the changed seed makes the
		// optional update notice reachable.
		JSONObject version = seed.getJSONObject("version").put("latestBuild", "2");
		restartBank(seed);

		EbookLoginActivity login = register(CIF, MOBILE, "2580");
		// Build "0" is set before the MPIN is typed, so the version check made at login compares
		// this value.
		AppConfig.buildVersion = "0";
		type(login, R.id.mpin, "2580");
		AlertDialog forced = dialogSaying(version.getString("forceMessage"));
		// The forced notice hides its negative button, so the only way on is the update.
		assertEquals(View.GONE, forced.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
		forced.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the click's posted work before the started activity is read.
		ShadowLooper.idleMainLooper();
		Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(AppConfig.updateUrl, String.valueOf(store.getData()));
		assertTrue(login.isFinishing());

		// The second pass through the splash gets the optional notice, whose negative button lets
		// login go on to home.
		launch(EbookSplashActivity.class, new Intent());
		login = follow(EbookLoginActivity.class);
		type(login, R.id.mpin, "2580");
		dialogSaying(version.getString("updateMessage")).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		follow(EbookHomeActivity.class);
	}

	/** A forgotten MPIN is set anew, and the ledger heads keep their values: Food's opening balance of 200 stays. */
	@Test
	public void forgotMpinSetsANewOne() {
		EbookLoginActivity login = register(CIF, MOBILE, "2580");
		// The opening balance is changed before the MPIN reset, so the check after re-registration
		// proves that existing ledger heads are kept and not reseeded.
		query("UPDATE LCODEPB_UDA SET UDA_OPBAL = '200' WHERE UDA_UDA_ACNUM = 'Food'");
		tap(login, R.id.forgotPass);
		dialogSaying(login.getString(R.string.forgotMpinMessage)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		follow(EbookOtpActivity.class);
		// `deliverSms` supplies the OTP that the OTP screen waits for.
		deliverSms();
		EbookSetPasswordActivity pin = follow(EbookSetPasswordActivity.class);
		type(pin, R.id.setpassword, "1357");
		type(pin, R.id.setconfirmpassword, "1357");
		dialogSaying(REGISTERED).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		login = follow(EbookLoginActivity.class);
		assertEquals("200", query("SELECT UDA_OPBAL FROM LCODEPB_UDA WHERE UDA_UDA_ACNUM = 'Food'").get(0).getAsString("UDA_OPBAL"));
		type(login, R.id.mpin, "1357");
		follow(EbookHomeActivity.class);
	}

	/**
	 * The change-user dialog lists stored customer IDs. With one registered customer it has one
	 * item, and picking it sets `AppConfig.customerId` and shows the bare ID where the greeting
	 * was.
	 */
	@Test
	public void changeUserPicksAStoredUser() {
		EbookLoginActivity login = register(CIF, MOBILE, "2580");
		tap(login, R.id.changeUser);
		ListView users = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		assertEquals(1, users.getAdapter().getCount());
		assertEquals(CIF, users.getAdapter().getItem(0));
		users.performItemClick(null, 0, 0);
		ShadowLooper.idleMainLooper();
		assertEquals(CIF, AppConfig.customerId);
		assertEquals(CIF, text(login, R.id.customerId));
	}

	/** One carousel page per promo image the splash stored, each decoded to the image the bank sent. */
	@Test
	public void carouselShowsThePromoImages() throws Exception {
		EbookLoginActivity login = register(CIF, MOBILE, "2580");
		JSONArray images = seed().getJSONObject("promo").getJSONArray("images");
		// There is one page per seeded image, and each page's bitmap is compared by pixels with
		// the decoded base64 image.
		assertEquals(images.length(), ((CarouselView) login.findViewById(R.id.bankAdv)).getPageCount());
		for (int i = 0; i < images.length(); i++) {
			Bitmap page = ((BitmapHolder) login.adverts.get(i)).bitmap;
			byte[] png = android.util.Base64.decode(images.getString(i), android.util.Base64.DEFAULT);
			assertTrue(page.sameAs(android.graphics.BitmapFactory.decodeByteArray(png, 0, png.length)));
		}
	}

	/** The customer registers on another device: this one is told so at login, its database is cleared and registration opens. */
	@Test
	public void deRegisteredDeviceStartsOver() throws Exception {
		EbookLoginActivity login = register(CIF, MOBILE, "2580");
		// The other device registers, validates the OTP and sets a PIN in that order. `post`
		// asserts success at each step, so the bank then holds the other device.
		post("REGMOB", "");
		post("VALIDATEOTP", otp());
		post("SETPIN", "ab".repeat(32));
		type(login, R.id.mpin, "2580");
		dialogSaying("Your Device has been de-registered, Please register your user again.").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		follow(EbookSplashActivity.class);
		follow(EbookMobileActivity.class);
		// After the de-registration notice, the users table is empty and the splash sends the app
		// back to mobile registration.
		assertEquals(0, query("SELECT * FROM LCODEPB_USERS").size());
	}

	/** A request of the customer's other device. */
	private void post(String method, String pin) throws Exception {
		// Sends a form-encoded body to `servlet/ReachProcessor` under `bank.prefix()`, naming a
		// different IMEI so the bank sees a second device.
		HttpURLConnection request = (HttpURLConnection) new URL(bank.prefix() + "servlet/ReachProcessor").openConnection();
		request.setDoOutput(true);
		request.getOutputStream().write(("METHOD_NAME=" + method + "&CUSTOMER_ID=" + CIF + "&MOBILE_NUMBER=" + MOBILE
				+ "&IMEI_NO=other-device&MOBILE_PIN=" + pin).getBytes());
		// A response without status "S" fails the test at once, so a later step never runs on a
		// bad state.
		assertTrue(new String(request.getInputStream().readAllBytes()).contains("\"STATUS\":\"S\""));
	}

	private static String text(android.app.Activity screen, int view) {
		return String.valueOf(((TextView) screen.findViewById(view)).getText());
	}
}
