package unnamed;

import android.graphics.Typeface;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * The app's settings and its shared session state, one static holder.
 */
public class AppConfig {

	// Settings. The server address, TLS switch and cipher key come from system properties so that a
	// run points the app at the bank server on this machine.
	public static String serverPrefix = System.getProperty("passbook.server", "http://127.0.0.1:8642/");
	public static boolean secureConnection = Boolean.getBoolean("passbook.secure");
	// AES key of the request and reply field cipher (FieldCipher); the bank server reads the same setting.
	public static String fieldKey = System.getProperty("passbook.fieldKey", "PLACEHOLDER_FLD_");
	public static String secretKey = "PLACEHOLDER_DB_KEY";
	public static byte[] cipherKey = "PLACEHOLDER_COL_".getBytes();
	public static String keystorePassword = "passbook";
	public static String certAlias = "server";
	public static List<String> trustedHosts = Arrays.asList("localhost");
	public static String updateUrl = "market://details?id=com.mobile.syndicatepassbook";
	public static String playStoreUrl = "market://details?id=com.mobile.syndicatepassbook";
	public static String pinLength = "";
	public static int sessionMinutes = 5;
	public static int retryIntervalMinutes = 1;
	public static int environment = 0;
	public static boolean retryEnabled = false;
	public static boolean showNetworkAlert = true;
	public static boolean refreshOnEmpty = true;
	public static boolean rooted = false;

	// Identity of the user and the device.
	public static String customerId;
	public static String customerName;
	public static String mobileNumber;
	public static String deviceId;
	public static String mobilePin;
	public static String accountNumber;
	public static String emailId;
	public static String authToken;
	public static String sessionId;
	public static String userName;
	public static String token;
	public static String buildVersion;
	public static String osName;
	public static String appName;
	public static boolean fingerprintEnabled;
	public static boolean biometricLogin;
	public static boolean isLoginFlow;
	public static String alertsShown;

	// Session state.
	public static Calendar calendar;
	public static boolean loggedIn;
	public static boolean debugMode;
	public static boolean appStarted;
	public static boolean setupDone;
	public static Object sessionToken;
	public static Object sessionKey;
	public static Object customerData;
	public static Object sessionData;
	public static Object statementData;
	public static Object accountData;
	public static Object holidayData;
	public static Object branchData;
	public static Object accountDetails;
	public static Object loginResponse;
	public static Object userValues;

	// Fonts, loaded at start.
	public static Typeface lightTypeface;
	public static Typeface boldTypeface;
	public static Typeface regularTypeface;

	// Request and TLS state.
	public static boolean networkUnavailable;
	public static boolean serviceErrorFlag;
	public static String serviceErrorMessage;
	public static Calendar nextRetryTime;
	public static boolean providerInstallAttempted;
	public static boolean frmAppValid;
	public static Boolean certError = Boolean.FALSE;
	public static Boolean searching = Boolean.FALSE;
	public static int socketTimeout;
	public static int connectTimeout;
	public static KeyStore keyStore;
	public static InputStream sslStream;
	public static RSAPublicKey publicKey;
	public static RSAPublicKey backupPublicKey;
	public static X509Certificate serverCertificate;
	public static javax.security.cert.X509Certificate[] certificates;
}
