/*
 * Exercises four home-screen features under Robolectric: the branch-holiday calendar, the feedback
 * form, the stored offers and the stored alerts. Holidays and feedback go through the bank object,
 * whose feedback() returns what it received. Offers and alerts come from rows the test writes
 * itself with store, with URLs built on bank.prefix(). Offer and alert rows both open in
 * OffersMain, whose WebView and OffersWebViewClient assertLoads checks. List rows are read by
 * building each adapter view directly.
 */
package com.mobile.syndicatepassbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import io.blackbox_vision.materialcalendarview.view.CalendarView;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.DatabaseManager;
import unnamed.OffersWebViewClient;

@RunWith(RobolectricTestRunner.class)
public class HolidaysFeedbackOffersAlertsTest extends AppTest {

	/**
	 * Every test here logs in as the same customer with MPIN "4321".
	 */
	private EbookHomeActivity home() {
		return logIn("100200400", "9123456780", "4321");
	}

	@Test
	public void showsTheBranchHolidaysOfEachMonthOnTheCalendar() {
		EbookHomeActivity home = home();
		tap(home, R.id.holidays);
		EbookHoliday screen = follow(EbookHoliday.class);
		CalendarView calendar = screen.findViewById(R.id.calendar_view);
		// Expected dates are built from the first of the current month, so the test holds on any
		// run day. It expects holidays on the 2nd and 17th of this month, one on the 1st of the
		// next, and none in the month before.
		LocalDate first = LocalDate.now().withDayOfMonth(1);
		assertEquals(date(first), calendar.getShownMonth());
		// Each row reads as its dd-MM-yyyy date, a space and the description, the shape rows
		// builds.
		assertEquals(Arrays.asList(day(first.withDayOfMonth(2)) + " Bank Holiday", day(first.withDayOfMonth(17)) + " Harvest Festival"), rows(screen));
		// Marked dates compare as Date values at local midnight, which date produces.
		assertEquals(Arrays.asList(date(first.withDayOfMonth(2)), date(first.withDayOfMonth(17))), calendar.getMarkedDates());

		calendar.showNextMonth();
		assertEquals(Arrays.asList(day(first.plusMonths(1)) + " Half Yearly Closing"), rows(screen));
		assertTrue(calendar.getMarkedDates().contains(date(first.plusMonths(1))));
		calendar.showPreviousMonth();
		// Two steps back from the next month land on the previous one, which has no holidays and
		// so gives an empty list.
		calendar.showPreviousMonth();
		assertEquals(new ArrayList<String>(), rows(screen));
	}

	@Test
	public void sendsFeedbackAndGoesBackHome() {
		Feedback screen = openFeedback();
		((Spinner) screen.findViewById(R.id.subjectSpinner)).setSelection(1);
		type(screen, R.id.editSubject, "Please show the branch timings.");
		// With spinner position 1 selected, the bank receives the subject "Assistance".
		tap(screen, R.id.btnSend);
		// The thanks dialog is the platform AlertDialog, not the AppCompat one, so the wait checks
		// that type and that it is showing before the cast.
		waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
		AlertDialog thanks = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Thanks for your FeedBack", shadowOf(thanks).getMessage().toString());
		List<Map<String, String>> received = bank.feedback();
		assertEquals(1, received.size());
		assertEquals("100200400", received.get(0).get("cif"));
		assertEquals("Assistance", received.get(0).get("subject"));
		assertEquals("Please show the branch timings.", received.get(0).get("message"));
		// Sending also clears the message field while the dialog is up.
		assertEquals("", ((TextView) screen.findViewById(R.id.editSubject)).getText().toString());

		// OK on the thanks dialog returns to the home screen and finishes the form.
		thanks.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		follow(EbookHomeActivity.class);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void feedbackNeedsAMessageAndClearResetsTheForm() {
		Feedback screen = openFeedback();
		Spinner subject = screen.findViewById(R.id.subjectSpinner);
		subject.setSelection(2);
		// With a subject chosen but no message, sending shows message19 and makes no request.
		tap(screen, R.id.btnSend);
		dialogSaying(screen.getString(R.string.message19));
		type(screen, R.id.editSubject, "Draft");
		// btnCancel puts the spinner back at position 0 and empties the message.
		tap(screen, R.id.btnCancel);
		assertEquals(0, subject.getSelectedItemPosition());
		assertEquals("", ((TextView) screen.findViewById(R.id.editSubject)).getText().toString());
		assertNull("no request went out", screen.progressDialog);
		assertEquals(0, bank.feedback().size());
	}

	@Test
	public void listsTheStoredOffersAndOpensTheTappedOne() {
		EbookHomeActivity home = home();
		store("INSERT INTO OFFERS(OFFER_SL,OFFER_URL,OFFER_TYPE) VALUES (?,?,?)", 1, bank.prefix() + "offers/gold", "Gold loan");
		store("INSERT INTO OFFERS(OFFER_SL,OFFER_URL,OFFER_TYPE) VALUES (?,?,?)", 2, bank.prefix() + "offers/home", "Home loan");
		tap(home, R.id.offers);
		Offers offers = follow(Offers.class);
		ListView list = offers.findViewById(R.id.list_slidermenuacc);
		assertEquals(2, list.getAdapter().getCount());
		// Rows follow insertion order here, so position 1 is the "Home loan" offer with serial 2.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Home loan", ((TextView) row.findViewById(R.id.description)).getText().toString());
		assertEquals(bank.prefix() + "offers/home", ((TextView) row.findViewById(R.id.url)).getText().toString());
		// Position and id 1 select that same row, which opens its URL in OffersMain.
		list.performItemClick(row, 1, 1);
		OffersMain page = follow(OffersMain.class);
		WebView web = assertLoads(page, bank.prefix() + "offers/home");

		// Links open in the same page, and the progress bar goes once a page has loaded.
		OffersWebViewClient client = (OffersWebViewClient) shadowOf(web).getWebViewClient();
		// The client returns true and loads the link itself, so the WebView's last loaded URL
		// becomes the link.
		assertTrue(client.shouldOverrideUrlLoading(web, bank.prefix() + "offers/home/terms"));
		assertEquals(bank.prefix() + "offers/home/terms", shadowOf(web).getLastLoadedUrl());
		// The bar stays visible until onPageFinished hides it.
		assertEquals(View.VISIBLE, page.progressBar.getVisibility());
		client.onPageFinished(web, bank.prefix() + "offers/home/terms");
		assertEquals(View.GONE, page.progressBar.getVisibility());
	}

	@Test
	public void listsTheStoredAlertsNewestFirstAndOpensTheTappedOne() {
		EbookHomeActivity home = home();
		String sql = "INSERT INTO ALERTS(ALERT_SL,ALERT_TITLE,ALERT_URL,ALERT_DESC,ALERT_TYPE,ALERT_DATE,ALERT_STATUS) VALUES (?,?,?,?,?,?,?)";
		// The second alert carries the later ALERT_DATE, so it must be listed first although it
		// was stored second.
		store(sql, 1, "Maintenance", bank.prefix() + "alerts/1", "Services paused on Sunday night", "INFO", "01-05-2025", "R");
		store(sql, 2, "New branch", bank.prefix() + "alerts/2", "A branch opens in Adyar", "INFO", "03-05-2025", "U");
		tap(home, R.id.alerts);
		AlertActivity alerts = follow(AlertActivity.class);
		ListView list = alerts.findViewById(R.id.listinfos);
		ListAdapter adapter = list.getAdapter();
		assertEquals(2, adapter.getCount());
		View row = adapter.getView(0, null, list);
		assertEquals("New branch", ((TextView) row.findViewById(R.id.title)).getText().toString());
		assertEquals("A branch opens in Adyar", ((TextView) row.findViewById(R.id.description)).getText().toString());
		assertEquals("03-05-2025", ((TextView) row.findViewById(R.id.date)).getText().toString());
		// Position 1 is then the older "Maintenance" alert, which opens alerts/1.
		list.performItemClick(adapter.getView(1, null, list), 1, 1);
		assertLoads(follow(OffersMain.class), bank.prefix() + "alerts/1");
	}

	private Feedback openFeedback() {
		EbookHomeActivity home = home();
		tap(home, R.id.feedback);
		return follow(Feedback.class);
	}

	private static WebView assertLoads(OffersMain page, String url) {
		WebView web = page.findViewById(R.id.webview);
		// Both the client type and the last loaded URL are checked; the WebView is returned for
		// further checks.
		assertTrue(shadowOf(web).getWebViewClient() instanceof OffersWebViewClient);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		return web;
	}

	/** Writes rows through the app's own database, as nothing in the app writes these tables. */
	private static void store(String sql, Object... values) {
		DatabaseManager db = new DatabaseManager(RuntimeEnvironment.getApplication());
		db.open();
		// open() sets the static database, and the values are bound as arguments, so they need no
		// quoting; the helper is closed afterwards.
		DatabaseManager.database.execSQL(sql, values);
		db.helper.close();
	}

	/** The holiday rows as listed: date and description. */
	private static List<String> rows(EbookHoliday screen) {
		// Idling first lets the list follow a month change made on the calendar.
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = screen.findViewById(android.R.id.list);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			// holyDate and holyDesc are joined by one space, the same shape the expected strings
			// use.
			rows.add(((TextView) row.findViewById(R.id.holyDate)).getText() + " " + ((TextView) row.findViewById(R.id.holyDesc)).getText());
		}
		return rows;
	}

	private static String day(LocalDate date) {
		// Day and month as two digits and a four-digit year, joined by dashes, as the holiday rows
		// show them.
		return date.format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
	}

	private static Date date(LocalDate date) {
		// Midnight of the day in the system zone, which matches the calendar's marked dates.
		return Date.from(date.atStartOfDay(ZoneId.systemDefault()).toInstant());
	}
}
