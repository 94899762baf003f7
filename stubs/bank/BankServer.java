/*
 * Stand-in for the bank's server (the servlet/ReachProcessor service the app posts to), used by
 * tests and the start command. Customers, accounts, transactions, holidays, promo images and the
 * version policy come from seed.json; OTPs, MPIN digests, bound devices, ledger uploads, feedback
 * and the SMS and mail outboxes live in memory for the run.
 */
package bank;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import unnamed.AppConfig;
import unnamed.FieldCipher;

/**
 * Answers every POST with one JSON object of string scalars, chosen by METHOD_NAME.
 */
public final class BankServer {

	private static final String DEREGISTERED = "Your Device has been de-registered, Please register your user again.";
	private static final long OTP_MILLIS = 5 * 60 * 1000L;
	private static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd-MM-yyyy");
	private static final DateTimeFormatter DMY_PLAIN = DateTimeFormatter.ofPattern("ddMMyyyy");
	private static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("yyyyMMdd");
	private static final String[] HEAD_KEYS = {"CATEG_CODE", "CURR_CODE", "OP_DATE", "OP_BAL", "OP_BAL_TYPE", "CL_BAL", "REMARKS"};
	private static final String[] TRAN_KEYS = {"CATEG_CODE", "TXN_REF_ID", "TXN_DATE", "TXN_AMOUNT", "TXN_TYPE", "TXN_REMARKS"};
	private static final String[] NOTE_KEYS = {"ACNT_NUM", "TXN_DATE", "TXN_REF_ID", "CATEG_CODE", "TXN_REMARKS", "REF_NUM"};

	/** One bank transaction; the balance after it is worked out from the account's balance. */
	private static final class Txn {
		LocalDate date;
		String id, drcr, narration;
		BigDecimal amount, after;
		int sl;

		BigDecimal signed() {
			return "D".equals(drcr) ? amount.negate() : amount;
		}
	}

	/** A pending OTP of one customer: registration (REG) or forgotten MPIN (FORGOT). */
	private static final class Otp {
		String code, purpose;
		long expiry;
		int attempts;
		boolean verified;
	}

	private final HttpServer server;
	private final SecureRandom random = new SecureRandom();
	private final Map<String, JSONObject> customers = new HashMap<>();
	private final Map<String, JSONObject> accounts = new LinkedHashMap<>();
	private final Map<String, List<Txn>> trans = new HashMap<>();
	private JSONObject branches, promo, version;
	private final Map<String, String> smsHashes = new HashMap<>();
	private final Map<String, Otp> otps = new HashMap<>();
	private final Map<String, String> pins = new HashMap<>();
	private final Map<String, String> devices = new HashMap<>();
	private final Set<String> expired = new HashSet<>();
	private final Map<String, String[]> ledgers = new HashMap<>();
	private final List<Map<String, String>> sms = new ArrayList<>();
	private final List<Map<String, String>> mails = new ArrayList<>();
	private final List<Map<String, String>> feedbacks = new ArrayList<>();

	private BankServer(int port) throws IOException {
		try {
			load(new JSONObject(new String(Files.readAllBytes(Paths.get(System.getProperty("bank.seed", "stubs/bank/seed.json"))), StandardCharsets.UTF_8)));
		} catch (JSONException e) {
			throw new IOException(e);
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
	}

	/**
	 * Starts the server on 127.0.0.1 (port 0 picks a free one) with the seed file named by the
	 * system property bank.seed, by default stubs/bank/seed.json.
	 */
	public static BankServer start(int port) throws IOException {
		BankServer bank = new BankServer(port);
		bank.server.start();
		return bank;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	/** The app's server prefix, "http://127.0.0.1:<port>/". */
	public String prefix() {
		return "http://127.0.0.1:" + port() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	/** SMS sent so far, each with "to" and "text". */
	public synchronized List<Map<String, String>> smsOutbox() {
		return new ArrayList<>(sms);
	}

	/** Statements mailed so far, each with "to", "subject", "body", "attachmentName" and "attachment". */
	public synchronized List<Map<String, String>> mailOutbox() {
		return new ArrayList<>(mails);
	}

	/** Ends the customer's server session: its session requests fail until the next LOGIN. */
	public synchronized void expireSession(String cif) {
		expired.add(cif);
	}

	/**
	 * Holds these ledger texts (in the upload's form) for the customer, as its last upload does;
	 * GET_PER_LED's reply leaves out a list whose text is null.
	 */
	public synchronized void holdLedger(String cif, String heads, String tran, String notes) {
		ledgers.put(cif, new String[] {heads, tran, notes});
	}

	/** Feedback received so far, each with "cif", "mobile", "subject" and "message". */
	public synchronized List<Map<String, String>> feedback() {
		return new ArrayList<>(feedbacks);
	}

	private void load(JSONObject seed) throws JSONException {
		version = seed.getJSONObject("version");
		promo = seed.getJSONObject("promo");
		branches = seed.getJSONObject("branches");
		JSONArray list = seed.getJSONArray("customers");
		for (int i = 0; i < list.length(); i++) {
			customers.put(list.getJSONObject(i).getString("cif"), list.getJSONObject(i));
		}
		LocalDate today = LocalDate.now();
		list = seed.getJSONArray("accounts");
		for (int i = 0; i < list.length(); i++) {
			JSONObject account = list.getJSONObject(i);
			accounts.put(account.getString("acNo"), account);
			List<Txn> txns = new ArrayList<>();
			JSONArray rows = account.getJSONArray("trans");
			for (int j = 0; j < rows.length(); j++) {
				Txn txn = new Txn();
				txn.date = today.minusDays(rows.getJSONObject(j).getInt("daysAgo"));
				txn.id = rows.getJSONObject(j).getString("id");
				txn.drcr = rows.getJSONObject(j).getString("drcr");
				txn.amount = new BigDecimal(rows.getJSONObject(j).getString("amount"));
				txn.narration = rows.getJSONObject(j).getString("narration");
				txns.add(txn);
			}
			txns.sort((a, b) -> a.date.compareTo(b.date));
			BigDecimal balance = new BigDecimal(account.getString("balance"));
			for (int j = txns.size() - 1; j >= 0; j--) {
				txns.get(j).after = balance;
				balance = balance.subtract(txns.get(j).signed());
			}
			for (int j = 0; j < txns.size(); j++) {
				txns.get(j).sl = j > 0 && txns.get(j - 1).date.equals(txns.get(j).date) ? txns.get(j - 1).sl + 1 : 1;
			}
			trans.put(account.getString("acNo"), txns);
		}
	}

	private void handle(HttpExchange exchange) throws IOException {
		JSONObject reply;
		try {
			Map<String, String> in = readForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			synchronized (this) {
				reply = dispatch(in);
			}
		} catch (Exception e) {
			reply = fail("Unable to process the request,Please try again.");
		}
		byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.getResponseHeaders().set("FRM_APP", "1");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static Map<String, String> readForm(String body) {
		Map<String, String> in = new HashMap<>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (!pair.isEmpty()) {
				in.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
						eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return in;
	}

	/**
	 * Replaces each value named in efields (a colon or comma list, plain or Base64) by its clear
	 * text when FieldCipher can decrypt it; values that were sent plain stay as they are.
	 */
	private static void decryptFields(Map<String, String> in) throws JSONException {
		String names = field(in, "efields");
		try {
			String decoded = new String(Base64.getDecoder().decode(names), StandardCharsets.UTF_8);
			if (decoded.matches("[A-Za-z_:,]+")) {
				names = decoded;
			}
		} catch (IllegalArgumentException e) {
		}
		for (String name : names.split("[:,]")) {
			String value = in.get(name);
			if (name.isEmpty() || value == null || value.isEmpty()) {
				continue;
			}
			JSONObject one = new JSONObject().put(name, value)
					.put("efields", new JSONObject().put("fields", Base64.getEncoder().encodeToString(name.getBytes(StandardCharsets.UTF_8))));
			String clear = null;
			try {
				clear = new FieldCipher(AppConfig.fieldKey).decryptResponse(one).optString(name, null);
			} catch (Exception e) {
			}
			if (clear != null && clear.codePoints().allMatch(c -> c >= 0x20 && c != 0xFFFD)) {
				in.put(name, clear);
			}
		}
	}

	private JSONObject dispatch(Map<String, String> in) throws JSONException {
		decryptFields(in);
		String method = field(in, "METHOD_NAME");
		if (method.isEmpty()) {
			method = field(in, "EXECUTOR_TOKEN");
		}
		switch (method) {
		case "GETIMAGEPRE":
			return images(in);
		case "REGMOB":
			return register(in);
		case "REGENOTP":
			return regenerateOtp(in);
		case "VALIDATEOTP":
			return validateOtp(in);
		case "SETPIN":
			return setPin(in);
		case "LOGIN":
			return login(in);
		case "HOLIDAY_COUNT":
			return holidays(in);
		case "FEEDBACK":
			return feedback(in);
		case "UPLD_PER_LED":
		case "GET_PER_LED":
			return ledger(method, in);
		case "360CUST":
		case "ACDTLS":
		case "ACSTAT":
		case "NEW_ACSTAT":
		case "CHANGEPIN":
		case "REPORT":
			return session(method, in);
		default:
			return fail("Unknown service " + method);
		}
	}

	private JSONObject images(Map<String, String> in) throws JSONException {
		smsHashes.put(field(in, "IMEI_NO"), field(in, "SMS_HASH"));
		String key = promo.getString("key");
		JSONObject reply = ok().put("ACTIVE_IMG_LIST", key);
		if (key.equals(field(in, "IMG_SL_LIST"))) {
			return reply.put("MBPROMOIMG", "UPTODATE");
		}
		JSONArray list = new JSONArray();
		JSONArray images = promo.getJSONArray("images");
		for (int i = 0; i < images.length(); i++) {
			list.put(new JSONObject().put("IMG_URL", images.getString(i)));
		}
		return reply.put("MBPROMOIMG", list);
	}

	private JSONObject register(Map<String, String> in) throws JSONException {
		JSONObject customer = customerOf(in);
		if (customer == null) {
			return fail("Customer ID and Mobile Number do not match our records.").put("REFNUM", "NA");
		}
		sendOtp(customer, "REG", in);
		return ok().put("CIF", customer.getString("cif"));
	}

	private JSONObject regenerateOtp(Map<String, String> in) throws JSONException {
		JSONObject customer = customerOf(in);
		if (customer == null) {
			return fail("Customer ID and Mobile Number do not match our records.");
		}
		Otp pending = otps.get(customer.getString("cif"));
		if (pending == null && !pins.containsKey(customer.getString("cif"))) {
			return fail("You are not registered. Please register again.");
		}
		sendOtp(customer, pending == null ? "FORGOT" : pending.purpose, in);
		return ok();
	}

	private void sendOtp(JSONObject customer, String purpose, Map<String, String> in) throws JSONException {
		Otp otp = new Otp();
		otp.code = String.format("%06d", random.nextInt(1000000));
		otp.purpose = purpose;
		otp.expiry = System.currentTimeMillis() + OTP_MILLIS;
		otps.put(customer.getString("cif"), otp);
		Map<String, String> message = new LinkedHashMap<>();
		message.put("to", customer.getString("mobile"));
		message.put("text", "<#> Your OTP is " + otp.code + " for the mobile passbook. It is valid for 5 minutes; do not share it. "
				+ smsHashes.getOrDefault(field(in, "IMEI_NO"), ""));
		sms.add(message);
	}

	private JSONObject validateOtp(Map<String, String> in) throws JSONException {
		JSONObject customer = customerOf(in);
		Otp otp = customer == null ? null : otps.get(customer.getString("cif"));
		if (otp == null) {
			return fail("No OTP is pending. Please register again.");
		}
		if (System.currentTimeMillis() > otp.expiry) {
			return fail("OTP has expired. Please regenerate OTP.");
		}
		if (!otp.code.equals(field(in, "MOBILE_PIN"))) {
			if (++otp.attempts >= 3) {
				otps.remove(customer.getString("cif"));
			}
			return fail("Invalid OTP");
		}
		otp.verified = true;
		otp.expiry = System.currentTimeMillis() + OTP_MILLIS;
		return ok();
	}

	private JSONObject setPin(Map<String, String> in) throws JSONException {
		JSONObject customer = customerOf(in);
		Otp otp = customer == null ? null : otps.get(customer.getString("cif"));
		if (otp == null || !otp.verified || System.currentTimeMillis() > otp.expiry) {
			return fail("OTP is not verified. Please register again.");
		}
		if (!field(in, "MOBILE_PIN").matches("[0-9a-fA-F]{64}")) {
			return fail("Invalid MPIN");
		}
		pins.put(customer.getString("cif"), field(in, "MOBILE_PIN").toLowerCase());
		devices.put(customer.getString("cif"), field(in, "IMEI_NO"));
		otps.remove(customer.getString("cif"));
		return ok();
	}

	private JSONObject login(Map<String, String> in) throws JSONException {
		JSONObject customer = customerOf(in);
		if (customer == null) {
			return fail("Customer ID and Mobile Number do not match our records.");
		}
		if (!bound(in)) {
			return deregistered();
		}
		if (!field(in, "MOBILE_PIN").equalsIgnoreCase(pins.get(customer.getString("cif")))) {
			return fail("Invalid MPIN");
		}
		expired.remove(customer.getString("cif"));
		String build = field(in, "BUILD_VERSION");
		if (compareVersions(build, version.getString("minBuild")) < 0) {
			return ok().put("FORCE_UPD", "Y").put("DISP_MSG", version.getString("forceMessage"));
		}
		if (compareVersions(build, version.getString("latestBuild")) < 0) {
			return ok().put("FORCE_UPD", "N").put("DISP_MSG", version.getString("updateMessage"));
		}
		return ok();
	}

	/** Compares the digit groups of two versions; a version without digits counts as current. */
	private static int compareVersions(String a, String b) {
		String[] x = a.replaceAll("^\\D+|\\D+$", "").split("\\D+");
		String[] y = b.replaceAll("^\\D+|\\D+$", "").split("\\D+");
		if (x[0].isEmpty()) {
			return 0;
		}
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int c = new BigDecimal(i < x.length ? x[i] : "0").compareTo(new BigDecimal(i < y.length && !y[i].isEmpty() ? y[i] : "0"));
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}

	/** The requests that need the customer's registered mobile and bound device. */
	private JSONObject session(String method, Map<String, String> in) throws JSONException {
		JSONObject customer = customerOf(in);
		if (customer == null) {
			return fail("Customer ID and Mobile Number do not match our records.");
		}
		if (!bound(in)) {
			return deregistered();
		}
		String cif = customer.getString("cif");
		if (expired.contains(cif)) {
			return fail("Session Expired Login Again");
		}
		if (method.equals("360CUST")) {
			return profile(customer);
		}
		if (method.equals("CHANGEPIN")) {
			if (!field(in, "MOBILE_PIN").matches("[0-9a-fA-F]{64}")) {
				return fail("Invalid MPIN");
			}
			pins.put(cif, field(in, "MOBILE_PIN").toLowerCase());
			return ok();
		}
		JSONObject account = accounts.get(field(in, "ACCOUNT_NUM"));
		if (account == null || !account.getString("cif").equals(cif)) {
			return fail("Account Details not found.");
		}
		if (method.equals("ACDTLS")) {
			return accountDetails(customer, account);
		}
		if (method.equals("REPORT")) {
			return report(customer, account, in);
		}
		return transactions(cif, account, in);
	}

	private JSONObject profile(JSONObject customer) throws JSONException {
		String cif = customer.getString("cif");
		JSONArray list = new JSONArray();
		for (JSONObject account : accounts.values()) {
			if (account.getString("cif").equals(cif)) {
				list.put(new JSONObject().put("CustId", cif).put("AC_BRN", account.getString("branch"))
						.put("AC_NO", account.getString("acNo")).put("AC_TYPE", account.getString("type"))
						.put("AVL_BAL", money(new BigDecimal(account.getString("balance")))).put("AC_NAME", customer.getString("name"))
						.put("ACC_CUR_CODE", account.getString("currency")));
			}
		}
		return ok().put("CustId", cif).put("CustName", customer.getString("name")).put("CustAddr", customer.getString("addr"))
				.put("CustCity", customer.getString("city")).put("CustState", customer.getString("state"))
				.put("CustCountry", customer.getString("country")).put("CustPin", customer.getString("pin"))
				.put("CustEMailID", customer.getString("email")).put("CustDOB", customer.getString("dob")).put("ACCOUNTS", list)
				.putOpt("DISP_MSG", customer.optString("notice", null));
	}

	private JSONObject accountDetails(JSONObject customer, JSONObject account) throws JSONException {
		JSONObject branch = branches.getJSONObject(account.getString("branch"));
		JSONObject details = new JSONObject().put("Account_Holder_Name", customer.getString("name"))
				.put("Account_Number", account.getString("acNo")).put("Scheme_Type", account.getString("scheme"))
				.put("Branch_Name", branch.getString("name")).put("Branch_IFSC_Code", branch.getString("ifsc"))
				.put("Currency", account.getString("currency")).put("Available_Balance", money(new BigDecimal(account.getString("balance"))));
		JSONObject extra = account.getJSONObject("details");
		for (Iterator<String> keys = extra.keys(); keys.hasNext();) {
			String key = keys.next();
			details.put(key, extra.getString(key));
		}
		return ok().put("ACDTLS", new JSONArray().put(details));
	}

	/** ACSTAT and NEW_ACSTAT: the window FROM_DATE..UPTO_DATE (dd-MM-yyyy), else this month. */
	private JSONObject transactions(String cif, JSONObject account, Map<String, String> in) throws JSONException {
		LocalDate from, upto;
		try {
			from = LocalDate.parse(field(in, "FROM_DATE"), DMY);
			upto = LocalDate.parse(field(in, "UPTO_DATE"), DMY);
		} catch (DateTimeParseException e) {
			upto = LocalDate.now();
			from = upto.withDayOfMonth(1);
		}
		JSONArray notes = records(ledgers.getOrDefault(cif, new String[3])[2], 4, NOTE_KEYS);
		JSONArray rows = new JSONArray();
		for (Txn txn : trans.get(account.getString("acNo"))) {
			if (txn.date.isBefore(from) || txn.date.isAfter(upto)) {
				continue;
			}
			JSONObject row = new JSONObject().put("ACCNUM", account.getString("acNo")).put("TRANDATE", txn.date.format(YMD))
					.put("TXNID", txn.id).put("TXNDBCR", txn.drcr).put("TXNAMT", money(txn.amount))
					.put("BALAFTERTXN", money(txn.after)).put("TXNNARRATION", txn.narration).put("DTLSL", String.valueOf(txn.sl));
			for (int i = 0; i < notes.length(); i++) {
				JSONObject note = notes.getJSONObject(i);
				if (note.getString("ACNT_NUM").equals(account.getString("acNo")) && note.getString("TXN_DATE").equals(txn.date.format(YMD))
						&& note.getString("TXN_REF_ID").equals(txn.id)) {
					row.put("TRANUR_HEADCD", note.getString("CATEG_CODE")).put("TRANUR_NOTES", note.getString("TXN_REMARKS"));
				}
			}
			rows.put(row);
		}
		return rows.length() == 0 ? ok().put("NO_ROW", "Y") : ok().put("TRAN_DETAILS", rows);
	}

	/** HOLIDAY_COUNT: the holidays of branch BRANCH_CODE (or AC_BRN) in this and the next month. */
	private JSONObject holidays(Map<String, String> in) throws JSONException {
		String code = field(in, "BRANCH_CODE").isEmpty() ? field(in, "AC_BRN") : field(in, "BRANCH_CODE");
		JSONObject branch = branches.optJSONObject(code);
		if (branch == null) {
			return fail("Holiday list not found!");
		}
		LocalDate first = LocalDate.now().withDayOfMonth(1);
		JSONArray seeded = branch.getJSONArray("holidays");
		JSONArray list = new JSONArray();
		for (int i = 0; i < seeded.length(); i++) {
			JSONObject holiday = seeded.getJSONObject(i);
			LocalDate month = first.plusMonths(holiday.getInt("month"));
			LocalDate date = month.withDayOfMonth(Math.min(holiday.getInt("day"), month.lengthOfMonth()));
			list.put(new JSONObject().put("HOL_SL", String.valueOf(i + 1)).put("HOL_DATE", date.format(YMD))
					.put("HOL_DESCN", holiday.getString("descn")).put("HOL_GLOBAL", holiday.getString("global"))
					.put("HOL_KEY", code).put("STATE_NAME", branch.getString("state")));
		}
		return ok().put("HOL_KEY", code).put("HOL_COUNT", String.valueOf(list.length())).put("HOLIDAYS", list);
	}

	/** REPORT: mails the statement of FROM_DATE..UPTO_DATE (ddMMyyyy) as PDF or XLS. */
	private JSONObject report(JSONObject customer, JSONObject account, Map<String, String> in) throws JSONException {
		LocalDate from, upto;
		try {
			from = LocalDate.parse(field(in, "FROM_DATE"), DMY_PLAIN);
			upto = LocalDate.parse(field(in, "UPTO_DATE"), DMY_PLAIN);
		} catch (DateTimeParseException e) {
			return fail("Please select a valid statement period.");
		}
		String mail = field(in, "MAIL_ID");
		String format = field(in, "REPORT_FORMAT").toUpperCase();
		if (from.isAfter(upto)) {
			return fail("From date cannot be after the upto date.");
		}
		if (!mail.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
			return fail("Please enter a valid Email ID.");
		}
		if (!format.equals("PDF") && !format.equals("XLS")) {
			return fail("Please Select Statement Type");
		}
		boolean heads = "1".equals(field(in, "STMT_HEAD_REQ"));
		boolean notes = "1".equals(field(in, "STMT_NOTE_REQ"));
		Map<String, String[]> remarks = new HashMap<>();
		Matcher row = Pattern.compile("<row[^>]*>(.*?)</row>", Pattern.DOTALL).matcher(field(in, "STMT_UDA_DTL"));
		while (row.find()) {
			List<String> cells = new ArrayList<>();
			Matcher cell = Pattern.compile("<cell>(.*?)</cell>", Pattern.DOTALL).matcher(row.group(1));
			while (cell.find()) {
				cells.add(cell.group(1).replace("&amp;", "&").trim());
			}
			if (cells.size() >= 5) {
				remarks.put(cells.get(1) + "|" + cells.get(2), new String[] {cells.get(3), cells.get(4).replaceAll("^!\\[CDATA\\[|\\]\\]$", "")});
			}
		}
		List<String[]> table = new ArrayList<>();
		List<String> header = new ArrayList<>(Arrays.asList("Date", "Txn Id", "Narration", "Debit", "Credit", "Balance"));
		if (heads) {
			header.add("Head");
		}
		if (notes) {
			header.add("Note");
		}
		table.add(header.toArray(new String[0]));
		List<Txn> txns = trans.get(account.getString("acNo"));
		BigDecimal opening = txns.isEmpty() ? new BigDecimal(account.getString("balance")) : txns.get(0).after.subtract(txns.get(0).signed());
		BigDecimal closing = null;
		for (Txn txn : txns) {
			if (txn.date.isBefore(from)) {
				opening = txn.after;
			} else if (!txn.date.isAfter(upto)) {
				closing = txn.after;
				String[] remark = remarks.getOrDefault(txn.date.format(YMD) + "|" + txn.id, new String[] {"", ""});
				List<String> line = new ArrayList<>(Arrays.asList(txn.date.format(DMY), txn.id, txn.narration,
						"D".equals(txn.drcr) ? money(txn.amount) : "", "D".equals(txn.drcr) ? "" : money(txn.amount), money(txn.after)));
				if (heads) {
					line.add(remark[0]);
				}
				if (notes) {
					line.add(remark[1]);
				}
				table.add(line.toArray(new String[0]));
			}
		}
		JSONObject branch = branches.getJSONObject(account.getString("branch"));
		List<String> text = new ArrayList<>(Arrays.asList("Account Statement",
				"Customer: " + customer.getString("name") + " (CIF " + customer.getString("cif") + ")",
				"Account: " + account.getString("acNo") + " (" + account.getString("scheme") + "), Branch: " + branch.getString("name"),
				"Period: " + from.format(DMY) + " to " + upto.format(DMY),
				"Opening balance: " + money(opening) + "  Closing balance: " + money(closing == null ? opening : closing), ""));
		int intro = text.size();
		int[] widths = new int[header.size()];
		for (String[] line : table) {
			for (int i = 0; i < line.length; i++) {
				widths[i] = Math.max(widths[i], line[i].length());
			}
		}
		for (String[] line : table) {
			StringBuilder s = new StringBuilder();
			for (int i = 0; i < line.length; i++) {
				s.append(String.format(i >= 3 && i <= 5 ? "%" + widths[i] + "s  " : "%-" + widths[i] + "s  ", line[i]));
			}
			text.add(s.toString().trim());
		}
		String period = from.format(DMY_PLAIN) + "_" + upto.format(DMY_PLAIN);
		Map<String, String> message = new LinkedHashMap<>();
		message.put("to", mail);
		message.put("subject", "Statement of account " + account.getString("acNo") + " from " + from.format(DMY) + " to " + upto.format(DMY));
		message.put("body", "Dear " + customer.getString("name") + ",\n\nYour account statement is attached.\n\n" + String.join("\n", text) + "\n");
		message.put("attachmentName", "statement_" + account.getString("acNo") + "_" + period + (format.equals("PDF") ? ".pdf" : ".xls"));
		message.put("attachment", format.equals("PDF") ? pdf(text) : xls(text.subList(0, intro), table));
		mails.add(message);
		return ok().put("DISP_MSG", "Statement has been sent to " + mail);
	}

	/** A one-font PDF of the given lines, 50 lines a landscape A4 page. */
	private static String pdf(List<String> lines) {
		int pages = Math.max(1, (lines.size() + 49) / 50);
		StringBuilder kids = new StringBuilder();
		for (int p = 0; p < pages; p++) {
			kids.append(4 + 2 * p).append(" 0 R ");
		}
		List<String> objects = new ArrayList<>(Arrays.asList("<< /Type /Catalog /Pages 2 0 R >>",
				"<< /Type /Pages /Kids [" + kids + "] /Count " + pages + " >>", "<< /Type /Font /Subtype /Type1 /BaseFont /Courier >>"));
		for (int p = 0; p < pages; p++) {
			StringBuilder content = new StringBuilder("BT /F1 8 Tf 10 TL 30 575 Td\n");
			for (String line : lines.subList(p * 50, Math.min(lines.size(), p * 50 + 50))) {
				content.append('(').append(line.replaceAll("[^\\x20-\\x7E]", "?").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") '\n");
			}
			content.append("ET");
			objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 842 595] /Resources << /Font << /F1 3 0 R >> >> /Contents " + (5 + 2 * p) + " 0 R >>");
			objects.add("<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream");
		}
		StringBuilder out = new StringBuilder("%PDF-1.4\n");
		List<Integer> offsets = new ArrayList<>();
		for (int i = 0; i < objects.size(); i++) {
			offsets.add(out.length());
			out.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
		}
		int xref = out.length();
		out.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f \n");
		for (int offset : offsets) {
			out.append(String.format("%010d 00000 n \n", offset));
		}
		return out.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n").toString();
	}

	/** An Excel 2003 XML workbook: the intro lines, then the table. */
	private static String xls(List<String> intro, List<String[]> table) {
		List<String[]> rows = new ArrayList<>();
		for (String line : intro) {
			rows.add(new String[] {line});
		}
		rows.addAll(table);
		StringBuilder s = new StringBuilder("<?xml version=\"1.0\"?>\n<Workbook xmlns=\"urn:schemas-microsoft-com:office:spreadsheet\""
				+ " xmlns:ss=\"urn:schemas-microsoft-com:office:spreadsheet\">\n<Worksheet ss:Name=\"Statement\"><Table>\n");
		for (String[] row : rows) {
			s.append("<Row>");
			for (String cell : row) {
				s.append("<Cell><Data ss:Type=\"String\">").append(cell.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")).append("</Data></Cell>");
			}
			s.append("</Row>\n");
		}
		return s.append("</Table></Worksheet></Workbook>\n").toString();
	}

	/** UPLD_PER_LED keeps the customer's three ledger strings; GET_PER_LED returns them as records. */
	private JSONObject ledger(String method, Map<String, String> in) throws JSONException {
		String cif = field(in, "CUSTOMER_ID");
		if (!customers.containsKey(cif)) {
			return fail("Customer ID does not match our records.");
		}
		if (!bound(in)) {
			return deregistered();
		}
		if (method.equals("UPLD_PER_LED")) {
			ledgers.put(cif, new String[] {in.getOrDefault("PERLED_HEAD", ""), in.getOrDefault("PERLED_TRAN", ""), in.getOrDefault("STMT_UDA_DTL", "")});
			return ok().put("DISP_MSG", "Ledger details uploaded successfully");
		}
		String[] ledger = ledgers.getOrDefault(cif, new String[] {"", "", ""});
		// put with a null value leaves the key out.
		return ok().put("PER_LEAD_HEAD", ledger[0] == null ? null : records(ledger[0], 6, HEAD_KEYS))
				.put("PER_LED_TRAN", ledger[1] == null ? null : records(ledger[1], 5, TRAN_KEYS))
				.put("PER_REMARKS", ledger[2] == null ? null : records(ledger[2], 4, NOTE_KEYS));
	}

	/**
	 * Splits "~" rows of "|" fields into records with the given keys; the field at index free takes
	 * any surplus "|" pieces (a "|" in free text).
	 */
	private static JSONArray records(String data, int free, String[] keys) throws JSONException {
		JSONArray list = new JSONArray();
		for (String line : data == null ? new String[0] : data.split("~")) {
			String[] parts = line.split("\\|", -1);
			int extra = parts.length - keys.length;
			if (line.isEmpty() || extra < 0) {
				continue;
			}
			JSONObject record = new JSONObject();
			for (int i = 0; i < keys.length; i++) {
				record.put(keys[i], i < free ? parts[i] : i > free ? parts[i + extra] : String.join("|", Arrays.copyOfRange(parts, free, free + extra + 1)));
			}
			list.put(record);
		}
		return list;
	}

	private JSONObject feedback(Map<String, String> in) throws JSONException {
		if (field(in, "FEEDBACK_MESSAGE").isEmpty()) {
			return fail("Please enter your feedback.");
		}
		String[] subjects = {"", "Suggestions", "Assistance", "Others"};
		String code = field(in, "FEEDBACK_SUBJECT");
		Map<String, String> record = new LinkedHashMap<>();
		record.put("cif", field(in, "CUSTOMER_ID"));
		record.put("mobile", field(in, "MOBILE_NUMBER"));
		record.put("subject", code.matches("[1-3]") ? subjects[Integer.parseInt(code)] : code);
		record.put("message", field(in, "FEEDBACK_MESSAGE"));
		feedbacks.add(record);
		return ok();
	}

	/** The customer of CUSTOMER_ID when MOBILE_NUMBER is its registered mobile (last 10 digits compared). */
	private JSONObject customerOf(Map<String, String> in) throws JSONException {
		JSONObject customer = customers.get(field(in, "CUSTOMER_ID"));
		return customer != null && lastDigits(customer.getString("mobile")).equals(lastDigits(field(in, "MOBILE_NUMBER"))) ? customer : null;
	}

	private static String lastDigits(String mobile) {
		String digits = mobile.replaceAll("\\D", "");
		return digits.length() > 10 ? digits.substring(digits.length() - 10) : digits;
	}

	private boolean bound(Map<String, String> in) {
		String device = devices.get(field(in, "CUSTOMER_ID"));
		return device != null && device.equals(field(in, "IMEI_NO"));
	}

	private static String field(Map<String, String> in, String key) {
		String value = in.get(key);
		return value == null ? "" : value.trim();
	}

	private static String money(BigDecimal amount) {
		return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	private static JSONObject ok() throws JSONException {
		return new JSONObject().put("STATUS", "S");
	}

	private static JSONObject fail(String message) {
		try {
			return new JSONObject().put("STATUS", "F").put("ERROR", message).put("errorMessage", message).put("error", message);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private static JSONObject deregistered() throws JSONException {
		return new JSONObject().put("STATUS", "D").put("ERROR", DEREGISTERED).put("errorMessage", DEREGISTERED).put("error", DEREGISTERED);
	}
}
