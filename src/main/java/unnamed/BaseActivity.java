/*
 * Base activity for the app's screens. Each onCreate loads the SSL keystore into shared AppConfig
 * fields and applies the saved language by setting fonts and the default locale. It then picks a
 * layout from the subclass's local class name and wires the home, back and logout header buttons.
 * It also builds and stores an encrypted device identifier, shows dialogs and a progress wheel,
 * and launches one background request at a time. It tracks a sliding session timeout, formats
 * amounts, dates and day counts, and guards its preference accessors with the class lock.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.syndicatepassbook.R;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Creating any subclass instance sets AppConfig.appStarted before onCreate runs; concrete screens
 * must also implement saveData and loadData.
 */
public abstract class BaseActivity extends AppActivity {
	private static final String secretKey = "PLACEHOLDER_KEY_";

	public static String displayTitle = "";
	public static String displayMessage = "";

	/**
	 * Used both as the preferences file name and as the key holding the encrypted device
	 * identifier.
	 */
	public static String deviceIdPrefKey = "PREF_ENCDIN";
	     /**
	      * Set by setupSslKeys: false for state 1, true for state 2 even when that branch loads
	      * the production keystore.
	      */
	     public static boolean uatEnvironment;
	public final static String rateKey = "RATE";

	public BaseActivity() {
		AppConfig.appStarted = true;
	}

	/**
	 * Loads the keystore for the given state into keyStore and AppConfig.keyStore, opens a second
	 * stream on the same raw resource into AppConfig.sslStream, and stores the public key of the
	 * AppConfig.certAlias certificate in AppConfig.publicKey.
	 */
	public final void setupSslKeys(int state) {	
		try {
			// State 1 is production and state 2 is UAT; any other value changes nothing.
			if (state == 1) { //PRODUCTION
				
				uatEnvironment = false;

				// loadKeyStore must run first because it assigns the keyStore field that
				// getCertificate reads below.
				loadKeyStore(R.raw.sslkeys_epasscorpbankmobi, AppConfig.keystorePassword);
				// A fresh stream, separate from the one loadKeyStore closes, left open and stored
				// in AppConfig.
				AppConfig.sslStream = getResources().openRawResource(R.raw.sslkeys_epasscorpbankmobi);
				AppConfig.publicKey = (RSAPublicKey) keyStore.getCertificate(AppConfig.certAlias).getPublicKey();
			} else
			if (state == 2) { //UAT
				
				uatEnvironment = true;
				// With AppConfig.environment equal to 1 the UAT branch still loads the production
				// keystore; any other environment uses the UAT keystore.
				if (AppConfig.environment == 1) {
					loadKeyStore(R.raw.sslkeys_epasscorpbankmobi, AppConfig.keystorePassword);
					AppConfig.sslStream = getResources().openRawResource(R.raw.sslkeys_epasscorpbankmobi);
				}
				else{
					loadKeyStore(R.raw.sslkeys_uatupicorpbankmobi, AppConfig.keystorePassword);
					AppConfig.sslStream = getResources().openRawResource(R.raw.sslkeys_uatupicorpbankmobi);					
				}
				// If loading failed, keyStore is empty or null and this line throws; the catch
				// below swallows it, leaving AppConfig.publicKey as it was.
				AppConfig.publicKey = (RSAPublicKey) keyStore.getCertificate(AppConfig.certAlias).getPublicKey();
			}

		} catch (Exception ex) {
		}
	}
	

	public Context context = this;
	public Activity activity;

	public  SharedPreferences langPrefs;
	public static String slotPrefKey = "PREF_SLOTSL";
	public static String checkPrefKey = "PREF_CHECKENCY";
	public static String language;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		try {

			activity = this;
			
			// Runs on every screen creation, so the production keystore and public key are
			// reloaded each time a subclass starts.
			setupSslKeys(1);

	//Typeface
			try {
				
				// The language code lives under the key LANG_KEY in a preferences file of the same
				// name.
				langPrefs = getSharedPreferences("LANG_KEY", MODE_PRIVATE);
				language = langPrefs.getString("LANG_KEY", null);

				if (language != null && !language.equalsIgnoreCase("")) {

					// Only "hi" selects the Hindi fonts and the hi-IN locale; any other non-empty
					// code falls through to English.
					if (language.equalsIgnoreCase("hi")) {

						languageName = "\u0939\u093f\u0902\u0926\u0940";
						AppConfig.lightTypeface = Typeface.createFromAsset(getAssets(), "Devanagari.ttf");
						AppConfig.boldTypeface = Typeface.createFromAsset(getAssets(), "Devanagari.ttf");
						AppConfig.regularTypeface = Typeface.createFromAsset(getAssets(), "Devanagari.ttf");

						Locale locale = new Locale("hi", "IN");
						Locale.setDefault(locale);
						// The new Configuration carries only the locale, and it is applied to the
						// application context's resources so later lookups use that language.
						Configuration config = new Configuration();
						config.locale = locale;
						getApplicationContext().getResources().updateConfiguration(config, null);

					} else {
						languageName = "English";
						AppConfig.lightTypeface = Typeface.createFromAsset(getAssets(), "Galano Grotesque.otf");
						AppConfig.boldTypeface = Typeface.createFromAsset(getAssets(), "Galano Grotesque Medium.otf");
						AppConfig.regularTypeface = Typeface.createFromAsset(getAssets(), "Galano Grotesque Semi Bold.otf");

						Locale locale = new Locale("en", "US");
						Locale.setDefault(locale);
						Configuration config = new Configuration();
						config.locale = locale;
						getApplicationContext().getResources().updateConfiguration(config, null);

					}
				} else {
					// With no saved code the screen defaults to English and commits "en", so later
					// launches take the branch above.
					languageName = "English";
					AppConfig.lightTypeface = Typeface.createFromAsset(getAssets(), "Galano Grotesque.otf");
					AppConfig.boldTypeface = Typeface.createFromAsset(getAssets(), "Galano Grotesque Medium.otf");
					AppConfig.regularTypeface = Typeface.createFromAsset(getAssets(), "Galano Grotesque Semi Bold.otf");

					Locale locale = new Locale("en", "US");
					Locale.setDefault(locale);
					Configuration config = new Configuration();
					config.locale = locale;
					getApplicationContext().getResources().updateConfiguration(config, null);
					SharedPreferences.Editor editor = langPrefs.edit();
					editor.putString("LANG_KEY", "en");
					editor.commit();
				}

			} catch (Exception ex) {
			}
	
			// getLocalClassName gives the name relative to the app package, so a class in a
			// subpackage compares as "account.ParticularAccount". Screens in this chain return
			// early and wire no header buttons, except EbookAccount, which wires them before
			// returning.
			if (this.getLocalClassName().equalsIgnoreCase("EbookSplashActivity")) {
				this.setContentView(R.layout.bob_splash);
				return;
			} else if (this.getLocalClassName().equalsIgnoreCase("EbookSilentSMS")) {
				this.setContentView(R.layout.ebook_silentsms);
				return;
			} else if (this.getLocalClassName().equalsIgnoreCase("EbookMobileActivity")) {
				this.setContentView(R.layout.ebook_numberdisp);
				return;
			} else if (this.getLocalClassName().equalsIgnoreCase("EbookOtpActivity")) {
				this.setContentView(R.layout.ebook_otp);
				return;
			} else if (this.getLocalClassName().equalsIgnoreCase("EbookSetPasswordActivity")) {
				this.setContentView(R.layout.ebook_mpin);
				return;
			} else if (this.getLocalClassName().equalsIgnoreCase("EbookLoginActivity")) {
				this.setContentView(R.layout.ebook_login);
				return;
			} else if (this.getLocalClassName().equalsIgnoreCase("EbookHomeActivity")) {
				this.setContentView(R.layout.ebook_homeactivity);
				return;
			} else if (this.getLocalClassName().equalsIgnoreCase("FingerprintDisclaimer")) {
				this.setContentView(R.layout.fingerprint_disclaimer);
				return;
			} else if (this.getLocalClassName().equalsIgnoreCase("EbookAccount")) {
				this.setContentView(R.layout.ebook_accounts);
				
				backButton = (ImageView) findViewById(R.id.back);
				backButton.setOnClickListener(new ActivityBackClickListener(this));

				homeButton = (ImageView) findViewById(R.id.home);
				homeButton.setOnClickListener(new OpenHomeListener(this));

				logoutButton = (ImageView) findViewById(R.id.logout);
				logoutButton.setOnClickListener(new HeaderLogoutClickListener(this));
				return;

			} else if (this.getLocalClassName().equalsIgnoreCase("account.ParticularAccount")) {
				// ParticularAccount and AccountTran do not return, so they reach the header wiring
				// below.
				this.setContentView(R.layout.ebook_acc_part_main);
			} else if (this.getLocalClassName().equalsIgnoreCase("account.AccountTran")) {
				this.setContentView(R.layout.ebook_acc_tran);
			}

			// These checks are independent; a subclass matching none of them gets no layout here,
			// so the findViewById calls below return null.
			if (this.getLocalClassName().equalsIgnoreCase("EbookChangeMpin")) {
				this.setContentView(R.layout.ebook_changempin);
			}

			if (this.getLocalClassName().equalsIgnoreCase("EbookHoliday")) {
				this.setContentView(R.layout.ebook_holiday);
			}

			if (this.getLocalClassName().equalsIgnoreCase("EbookAcStatement")) {
				this.setContentView(R.layout.ebook_ac_statement);
			}

			if (this.getLocalClassName().equalsIgnoreCase("EbookLedger")) {
				this.setContentView(R.layout.ebook_ledger);
			}

			if (this.getLocalClassName().equalsIgnoreCase("EbookCreateLedger")) {
				this.setContentView(R.layout.ebook_createledger);
			}

			if (this.getLocalClassName().equalsIgnoreCase("EbookLedgerdtls")) {
				this.setContentView(R.layout.ebook_ledgerdtls);
			}

			if (this.getLocalClassName().equalsIgnoreCase("EbookLedgerTran")) {
				this.setContentView(R.layout.ebook_ledgertran);
			}

			if (this.getLocalClassName().equalsIgnoreCase("EbookAddNotes")) {
				this.setContentView(R.layout.ebook_addnotes);
			}
			
			if (this.getLocalClassName().equalsIgnoreCase("EbookSearchFilter")) {
				this.setContentView(R.layout.ebook_searchfilter);
			}			
			
			if (this.getLocalClassName().equalsIgnoreCase("Offers")) {
				this.setContentView(R.layout.offers);
			}
			
			if (this.getLocalClassName().equalsIgnoreCase("OffersMain")) {
				this.setContentView(R.layout.offer_main);
			}
			
			if (this.getLocalClassName().equalsIgnoreCase("Feedback")) {
				this.setContentView(R.layout.feedback);
			}
			
			
			if (this.getLocalClassName().equalsIgnoreCase("AlertActivity")) {
				this.setContentView(R.layout.alertnotifylistlayout);
			}			
			
			// Home is wired first: if the layout has no home view, the null dereference jumps to
			// the outer catch and back and logout stay unwired too.
			homeButton = (ImageView) findViewById(R.id.home);
			homeButton.setOnClickListener(new OpenHomeListener(this));

			backButton = (ImageView) findViewById(R.id.back);
			backButton.setOnClickListener(new ActivityBackClickListener(this));

			logoutButton = (ImageView) findViewById(R.id.logout);
			logoutButton.setOnClickListener(new HeaderLogoutClickListener(this));

		} catch (Exception ex) {
		}
	}

	ImageView homeButton;
	ImageView backButton;
	ImageView logoutButton;
	public Dialog progressDialog;	

	/**
	 * Returns the stored device identifier, or builds one as ANDROID_ID plus a 14-digit
	 * yyyyMMddHHmmss timestamp plus six random characters and stores it encrypted. For an
	 * ANDROID_ID of 16 characters the result is 36 characters. Any exception yields the empty
	 * string.
	 */
	@SuppressLint("MissingPermission")
	public final String getAppDeviceId() {
		String deviceId = "";

		try {

			String storedId = loadDeviceId(context);
			if (storedId == null || storedId.equalsIgnoreCase("")) {

				deviceId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
				// A null ANDROID_ID returns the empty string and stores nothing, so the next call
				// tries again.
				if (deviceId == null) return "";

				Calendar calObj = Calendar.getInstance();
				// A fixed locale keeps the timestamp format independent of the default locale that
				// onCreate may switch.
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", new Locale("en", "US"));
				String timestamp = dateFormat.format(calObj.getTime());

				String randomPart = randomChars(6);

				deviceId = deviceId + timestamp + randomPart;

				// If saving throws, this call still returns the new identifier but nothing is
				// stored, so a later call generates a different one.
				try {

					saveDeviceId(context, deviceId);
				} catch (Exception e) {
				}

			} else {
				deviceId = loadDeviceId(context);
			}


		} catch (Exception e) {
			deviceId = "";
		}

		return deviceId;

	}

	//random suffix of the device ID
	private static String randomChars(int length) {
		final String source = "0123456789qwertyuiopasdGHJKLZXCVBNMfghjklzxcvbnmQWERTYUIOPASDF";
		StringBuilder builder = new StringBuilder(length);
		SecureRandom secureRandom = new SecureRandom();
		// The alphabet holds 62 letters and digits; each position takes a uniform SecureRandom
		// index into it, so a length of 6 gives six independent characters.
		for (int i = 0; i < length; ++i) {
			builder.append(source.charAt(secureRandom.nextInt(source.length())));
		}
		return builder.toString();
	}



	/**
	 * Scratch value shared by loadDeviceId and saveDeviceId; both touch it only while holding the
	 * BaseActivity class lock.
	 */
	private static String enDeviceString;

	/**
	 * Returns null when nothing is stored or when decryption fails.
	 */
	private static String loadDeviceId(Context context) {
		synchronized (BaseActivity.class) {
			SharedPreferences sharedPref = context.getSharedPreferences(deviceIdPrefKey, Context.MODE_PRIVATE);

			enDeviceString = sharedPref.getString(deviceIdPrefKey, null);

			if (enDeviceString != null) {
				enDeviceString = decrypt(secretKey.getBytes(), enDeviceString);
			}
			return enDeviceString;
		}
	}

	private static void saveDeviceId(Context context, String deviceId) {

		synchronized (BaseActivity.class) {

			SharedPreferences sharedPref = context.getSharedPreferences(deviceIdPrefKey, Context.MODE_PRIVATE);
			enDeviceString = encrypt(deviceId, secretKey.getBytes());

			SharedPreferences.Editor editor = sharedPref.edit();

			editor.putString(deviceIdPrefKey, enDeviceString);
			editor.commit();
		}
	}

	/**
	 * Encrypts with the cipher whose transformation name is hex-decoded below, using keyValue
	 * directly as the AES key, so it must be 16, 24 or 32 bytes or init throws. The ciphertext
	 * comes back as Base64 text, and any exception returns null. Strings are converted with the
	 * platform default charset.
	 */
	private static String encrypt(String value, byte[] keyValue) {
		String encryptedValue = null;

		try {

			String algo = HexDecoder.hexToString("4145532f4543422f504b43533550616464696e67");

			Cipher cipher = Cipher.getInstance(algo);
			SecretKeySpec keySpec = new SecretKeySpec(keyValue, "AES");
			cipher.init(Cipher.ENCRYPT_MODE, keySpec);

			byte[] encVal = cipher.doFinal(value.getBytes());

			byte[] encryptedByteValue = Base64Codec.encode(encVal);
			encryptedValue = new String(encryptedByteValue);

		} catch (Exception ex) {
		}
		return encryptedValue;
	}

	/**
	 * Reverses encrypt: Base64-decodes, then decrypts with the same transformation and key. A
	 * wrong key or malformed input returns null instead of throwing.
	 */
	private static String decrypt(byte[] keyValue, String encryptedValue) {

		String decryptedValue = null;

		try {

			String algo = HexDecoder.hexToString("4145532f4543422f504b43533550616464696e67");

			Cipher cipher = Cipher.getInstance(algo);
			SecretKeySpec keySpec = new SecretKeySpec(keyValue, "AES");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);

			byte[] decValue = Base64Codec.decode(encryptedValue.getBytes());
			byte[] decryptedByteValue = cipher.doFinal(decValue);
			decryptedValue = new String(decryptedByteValue);

		} catch (Exception ex) {
		}

		return decryptedValue;
	}

	/**
	 * Restyles an AlertDialog's title, message and buttons with the shared typefaces. Call it
	 * after show(), as ShowConfirmRunnable does, because the views and buttons are looked up in
	 * the shown dialog.
	 */
	public final void styleDialog(final androidx.appcompat.app.AlertDialog dialog, boolean cancelable) {

		TextView messageText = null;
		TextView titleText = null;

		titleText = (TextView) dialog.findViewById(R.id.alertTitle);
		messageText = (TextView) dialog.findViewById(android.R.id.message);

		// Title and message views may be absent, so each is styled only when found; its text is
		// copied into the content description for accessibility.
		if (titleText != null) { titleText.setTypeface(AppConfig.boldTypeface);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		titleText.setContentDescription(String.valueOf(titleText.getText()));
		}
		if (messageText != null) { messageText.setTypeface(AppConfig.boldTypeface);
		messageText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14); 
		messageText.setContentDescription(String.valueOf(messageText.getText()));
		}

		// The positive button is required: unlike the views above it is not null-checked, and
		// exceptions are not caught here.
		Button okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
		okButton.setTextColor(getResources().getColor(R.color.colorPrimary));
		okButton.setTypeface(AppConfig.regularTypeface);

		// Pass true only when the dialog has a negative button, since it is styled without a null
		// check.
		if (cancelable) {
			Button cancelButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
			cancelButton.setTextColor(getResources().getColor(R.color.unselected));
			cancelButton.setTypeface(AppConfig.regularTypeface);
		}
	}

	/**
	 * This and the show methods below post their dialog task with runOnUiThread, so they can be
	 * called from a worker thread; failures while posting are ignored.
	 */
	public final void showConfirmDialog(String warning) {
		try {
			runOnUiThread(new ShowConfirmRunnable(this, warning));
		} catch (Exception e) {
		}
	}

	public final void showMessage(String message) {
		try {
			runOnUiThread(new MessageDialogTask(this, message));
		} catch (Exception e) {
		}
	}



	public final void showError(String error) {
		try {
			runOnUiThread(new ForceRestartDialogTask(this, error));
		} catch (Exception e) {
		}
	}
	
	public final void showLogoutDialog(String error,DatabaseManager databaseManager) {
		try {
			runOnUiThread(new LogoutDialogTask(this, error, databaseManager));
		} catch (Exception e) {
		}
	}

	public final void showInfo(String message) {
		try {
			runOnUiThread(new ErrorFinishDialogTask(this, message));
		} catch (Exception e) {
		}
	}
	



	public abstract void saveData(String cipherText, RecordMap data);

	public abstract RecordMap loadData(String keyCipherText, RecordMap keys);

	/**
	 * One progress dialog per activity is created lazily and reused; each call resets its content
	 * and makes it non-cancelable, so only hideProgress removes it.
	 */
	public final void showProgress() {
		try {
			if (progressDialog == null) {
				progressDialog = new Dialog(context);
				progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			
			}

			progressDialog.setContentView(R.layout.progress_wheel);
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

			progressDialog.show();

		} catch (Exception ex) {
		}
	}

	/**
	 * Before the first showProgress the dialog is null; the resulting exception is swallowed, so
	 * the call does nothing.
	 */
	public final void hideProgress() {
		try {
			progressDialog.dismiss();
		} catch (Exception ex) {
		}
	}

	private KeyStore keyStore;
	RecordMap store = new RecordMap();

	/**
	 * Loads a BKS keystore from the given raw resource. The stream is closed in finally even when
	 * load fails; AppConfig.keyStore is updated only after a successful load, while the field
	 * already holds the new instance.
	 */
	private void loadKeyStore(int id, String keystorePassword) {

		try {

			keyStore = KeyStore.getInstance("BKS");

			InputStream stream = getResources().openRawResource(id);
			try {
				keyStore.load(stream, keystorePassword.toCharArray());
				AppConfig.keyStore = keyStore;
			} finally {
				stream.close();
			}

		} catch (Exception ex) {
		}
	}

	/**
	 * Starts one background request: it shows the progress wheel on the UI thread, records the
	 * method name in requestMethod and executes RequestTask with both arguments.
	 */
	public final void submitRequest(String requestParam,String method) {

		// While isSyncing is true further calls return at once, so the flag must be cleared before
		// another request can start.
		if (isSyncing) { return; }

		isSyncing = true;

		runOnUiThread(new ShowProgressTask(this));

		try {
			
			
			requestMethod = method;

			new RequestTask(this).execute(requestParam,method);

		} catch (Exception ex) {
			
		}
	}

	boolean requestFailed;
	boolean isSyncing = false;
	String requestMethod = "";
	public boolean activeFlag = false;
	public boolean enabledFlag = true;

	
	/**
	 * The decimal point of the amounts formatAmount is given, whatever the default locale.
	 */
	private final char decimalSeparator = '.';
	private char decimalChar = decimalSeparator;
	/**
	 * Matches every character that is neither a digit nor the decimal point, so "1,23,456" reduces
	 * to "123456".
	 */
	private final String nonDigitPattern = "[^\\d\\" + decimalSeparator + "]";
	/**
	 * Strips leading zeros but keeps the last character, so "007" becomes "7" and "000" becomes
	 * "0".
	 */
	private final String leadingZeroPattern = "^0+(?!$)";
	private boolean skipGrouping = false;

	
	/**
	 * Implements a sliding session timeout. With no start time a new session begins and true is
	 * returned. Otherwise, if now is later than start plus AppConfig.sessionMinutes, the cached
	 * session data is cleared and false returned; with a 5-minute limit, a call 6 minutes after
	 * the last valid one expires the session.
	 */
	public static boolean refreshSession() {

		boolean valid = true;
		Calendar currentTime = Calendar.getInstance();

		if (AppConfig.calendar != null) {
			Calendar targetTime = AppConfig.calendar;
			targetTime.add(Calendar.MINUTE, AppConfig.sessionMinutes);

			// Calendar.compareTo returns 1 only when the current time is after the deadline, so a
			// call exactly at the deadline still counts as valid.
			if (currentTime.compareTo(targetTime) == 1) {
				valid = false;

				AppConfig.debugMode = false;
				AppConfig.customerData = null;
				AppConfig.sessionData = null;
				AppConfig.statementData = null;
				AppConfig.accountData = null;
				AppConfig.holidayData = null;
				AppConfig.branchData = null;
				AppConfig.calendar = null;

			}

		}

		// A valid call restarts the window from now, so each call extends the session.
		if (valid) {
			AppConfig.calendar = Calendar.getInstance();
		}

		return valid;
	}

	/**
	 * Returns the raw string or null. LogoutYesListener expects "<status>@@@<week>".
	 */
	public static String getRate(Context context) {
		synchronized (BaseActivity.class) {
			SharedPreferences sharedPref = context.getSharedPreferences(rateKey, Context.MODE_PRIVATE);
			return sharedPref.getString(rateKey, null);
		}
	}

	/**
	 * Writes the raw rate string under the key RATE in the preferences file of the same name;
	 * LogoutYesListener parses it.
	 */
	public static void saveRate(Context context, String rateInfo) {

		synchronized (BaseActivity.class) {

			SharedPreferences sharedPref = context.getSharedPreferences(rateKey, Context.MODE_PRIVATE);

			SharedPreferences.Editor editor = sharedPref.edit();

			editor.putString(rateKey, rateInfo);
			editor.commit();
		}
	}

	private static String cachedToken;
	protected String requestError;

	private static String cachedSlot;

	private static String cachedCheckValue;
	
	/**
	 * static synchronized locks the same class object as the synchronized blocks above, so all
	 * these preference accessors exclude each other.
	 */
	public static synchronized String getCheckValue(Context context) {
		SharedPreferences sharedPref = context.getSharedPreferences(checkPrefKey, Context.MODE_PRIVATE);
		cachedCheckValue = sharedPref.getString(checkPrefKey, null);
		return cachedCheckValue;
	}

	/**
	 * An error text made only of whitespace counts as no error.
	 */
	public final boolean hasRequestError() {
		return requestError != null && requestError.trim().length() != 0;
	}


	public static synchronized void saveCheckValue(Context context, String value) {		
		SharedPreferences sharedPref = context.getSharedPreferences(checkPrefKey, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString(checkPrefKey, value);
		editor.commit();
	}

	// True when a Wi-Fi or mobile network is connected
	static boolean isNetworkConnected(BaseActivity owner) {
		ConnectivityManager cm = (ConnectivityManager) owner.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] info = cm.getAllNetworkInfo();
		boolean Wifi = false;
		boolean Mobile = false;
		// Only networks whose type name is WIFI or MOBILE count; any other connected type leaves
		// the result false.
		for (NetworkInfo netInfo : info) {
			if (netInfo.getTypeName().equalsIgnoreCase("WIFI")) {
				if (netInfo.isConnected())
					Wifi = true;
			}
			if (netInfo.getTypeName().equalsIgnoreCase("MOBILE")) {
				if (netInfo.isConnected())
					Mobile = true;
			}
		}
		return Wifi || Mobile;
	}

	/**
	 * Empties the eleven listed tables in order without dropping them. The first failing statement
	 * stops the rest, leaving later tables untouched, and the database is closed in finally either
	 * way.
	 */
	static void clearDatabase(DatabaseManager databaseManager) {
		try {
			databaseManager.open();
			databaseManager.execSql("DELETE FROM LCODEPB_USERS");
			databaseManager.execSql("DELETE FROM CUSTOMER");
			databaseManager.execSql("DELETE FROM ACCOUNT");
			databaseManager.execSql("DELETE FROM ACCOUNT_DTL");
			databaseManager.execSql("DELETE FROM ACCOUNT_TRAN");
			databaseManager.execSql("DELETE FROM ACCOUNT_TRAN_NOTES");
			databaseManager.execSql("DELETE FROM HOLIDAY");
			databaseManager.execSql("DELETE FROM LCODEPB_UDA");
			databaseManager.execSql("DELETE FROM LCODEPB_UDATRAN");
			databaseManager.execSql("DELETE FROM LCODEPB_TRAN_UDANOTE");
			databaseManager.execSql("DELETE FROM ACNO_SYNC_DATE");
		} catch (Exception e) {
			return;
		} finally {
			databaseManager.database.close();
		}
	}


    /**
     * The keyboard mode is changed only when the view actually takes focus.
     */
    public final void focusAndShowKeyboard(View editText) {	
        if(editText.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
	
		
     public String languageName = "";

    
		/**
		 * Whole days from d1 to d2, truncated toward zero: 36 hours gives 1 and minus 36 hours
		 * gives -1. A difference beyond the int range makes Integer.parseInt throw.
		 */
		public static int daysBetween(Date d1, Date d2){

			long diff = d2.getTime() - d1.getTime();
			long diffDays = diff / (24 * 60 * 60 * 1000);

			String sdays =String.valueOf( diffDays );
			return Integer.parseInt(sdays);
		}


		/**
		 * Formats an amount with a dot decimal point: the integer part loses non-digits and
		 * leading zeros and is grouped, and the fraction is cut to two digits or set to .00 when
		 * absent. "1234567.891" becomes "12,34,567.89", "1234" becomes "1,234.00" and "1234.5"
		 * becomes "1,234.5". The integer part must keep at least one digit.
		 */
		public final String formatAmount(String str) {

			// Split String to check decimal part
			String[] number = str.split("\\" + decimalChar, -1);

			String num = number[0].replaceAll(nonDigitPattern, "").replaceFirst(leadingZeroPattern, "");
			num = (skipGrouping) ? num : addThousandSeparators(num);

			str = (number.length > 1) ? (number[1].length() < 3) ? (num + decimalChar + number[1])
					: (num + decimalChar + number[1].substring(0, 2)) : num + ".00";

					return str;
		}

		/**
		 * Keeps the last digit aside, then walks right to left from the second-last digit, putting
		 * a comma in front of every second digit it prepends; "1234567" gives "12,34,56" plus "7",
		 * that is "12,34,567". An empty string makes charAt throw.
		 */
		private static String addThousandSeparators(String val) {
			val = val.replace(",", "");
			char lastNum = val.charAt(val.length() - 1);
			String numStr = "";
			int count = 0;

			for (int i = val.length() - 1 - 1; i >= 0; i--) {
				numStr = val.charAt(i) + numStr;
				count++;
				if (count % 2 == 0 && i > 0) {
					numStr = ","+numStr;
				}
			}

			return numStr + "" + lastNum;
		}  
		
		/**
		 * Returns the English month name and year of a dd-MM-yyyy string, so a month field of 03
		 * gives March followed by the year.
		 */
		public static String formatMonthDate(String dateTimeStr){
			
			String[] monthsList = { "January", "February", "March", "April", "May", "June","July", "August","September","October","November", "December" };

			Calendar calendar = Calendar.getInstance();
			SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
			String date = null;
			try
			{
				// If parsing fails the calendar keeps the current time, so the current month and
				// year are returned.
				calendar.setTime(df.parse(dateTimeStr));
			} catch (ParseException e)
			{
			}

			int month = calendar.get(Calendar.MONTH);
			int year = calendar.get(Calendar.YEAR);

			date = monthsList[month] + " " + year;

			return date;
		}
	


}
