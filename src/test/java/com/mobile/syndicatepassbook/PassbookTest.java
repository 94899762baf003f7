/*
 * Exercises the passbook (AccountTran) and its notes and search-filter screens for one seeded
 * account. Four bank transactions are placed relative to today: two this month, one last month and
 * one the month before. Tests log in, open the passbook and compare the rendered list rows with
 * the expected strings `A` to `D`. They also check the sync window stored in ACNO_SYNC_DATE and
 * the rows of the ledger and note tables. Child screens' results are handed back to the passbook
 * by hand with `receiveResult`, so every change made there shows in the list only after that call.
 */
package com.mobile.syndicatepassbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mobile.syndicatepassbook.account.AccountTran;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppConfig;
import unnamed.DatabaseManager;

@RunWith(RobolectricTestRunner.class)
public class PassbookTest extends AppTest {

	/**
	 * The account seeded by `seedTransactions` for customer 100200400, and shown as the passbook
	 * title.
	 */
	static final String AC = "200201000654";
	static final LocalDate TODAY = LocalDate.now(), FIRST = TODAY.withDayOfMonth(1);
	/**
	 * `LAST_MONTH` is the tenth day of last month, and `TWO_BACK` is the last day of the month
	 * before that, since it steps one day back from the first of last month.
	 */
	static final LocalDate LAST_MONTH = FIRST.minusMonths(1).plusDays(9), TWO_BACK = FIRST.minusMonths(1).minusDays(1);
	/** The rows as the passbook shows them, newest first, with the balance after each. */
	static final String A = line(TODAY, "Cr", "1,000.00", "19320.50", "SALARY CREDIT");
	/**
	 * Balances run back from 24570.50 after D: C's 6,000 debit leaves 18570.50, B's 250 debit
	 * leaves 18320.50, and A's 1,000 credit gives 19320.50. Amounts are shown grouped with commas,
	 * while balances are not.
	 */
	static final String B = line(FIRST, "Dr", "250.00", "18320.50", "UPI/TEA STALL");
	static final String C = line(LAST_MONTH, "Dr", "6,000.00", "18570.50", "ATM WDL ANNA SALAI");
	static final String D = line(TWO_BACK, "Cr", "12,000.00", "24570.50", "CASH DEPOSIT");

	/** Two transactions this month, one last month, one the month before, none earlier. */
	@Before
	public void seedTheAccount() throws Exception {
		// The seeded order is not by date, so the newest-first order in the list comes from the
		// app. The ids become the transaction references that `links` reports.
		seedTransactions(AC, new JSONArray().put(txn(FIRST, "S1", "D", "250.00", "UPI/TEA STALL"))
				.put(txn(TODAY, "S2", "C", "1000.00", "SALARY CREDIT")).put(txn(LAST_MONTH, "S0", "D", "6000.00", "ATM WDL ANNA SALAI"))
				.put(txn(TWO_BACK, "R9", "C", "12000.00", "CASH DEPOSIT")));
	}

	@Test
	public void passbookFromTheHomeScreenShowsThisMonthAndMoreFromTheServer() {
		AccountTran tran = openPassbook();
		assertEquals(AC, ((TextView) tran.findViewById(R.id.title)).getText().toString());
		// Only this month's rows load at first, with a "more" row below them.
		assertEquals(Arrays.asList(A, B, "more"), shown(tran));
		// the device's language turns to one that writes decimals with a comma
		RuntimeEnvironment.setQualifiers("de-rDE");
		// The expected strings keep their dot decimals after the switch to German, so the shown
		// amounts must not follow the device locale.
		more(tran, 4);
		assertEquals(Arrays.asList(A, B, C, "more"), shown(tran));
		// the row above the transactions loads more as well
		ListView list = tran.findViewById(android.R.id.list);
		// Adapter position 0 is the pull-down row, and clicking its `refreshLayout` loads the next
		// older month, which holds `D`.
		list.getAdapter().getView(0, null, list).findViewById(R.id.refreshLayout).performClick();
		waitUntil(() -> shown(tran).size() == 5);
		assertEquals(Arrays.asList(A, B, C, D, "more"), shown(tran));
	}

	@Test
	public void moreStepsBackAMonthAtATimeAndRefreshAsksFromTheLastRefresh() {
		AccountTran tran = openPassbook();
		// On opening, the window runs from today back to the first of this month, and each "more"
		// moves its end back one month.
		assertEquals(Arrays.asList(dmy(TODAY), dmy(FIRST)), syncWindow());
		more(tran, 4);
		assertEquals(Arrays.asList(dmy(TODAY), dmy(FIRST.minusMonths(1))), syncWindow());
		more(tran, 5);
		LocalDate empty = FIRST.minusMonths(3);
		// Three months back has no transactions, so a sixth row shows that month's heading with
		// the no-data text.
		more(tran, 6);
		String month = empty.getMonth().getDisplayName(java.time.format.TextStyle.FULL, java.util.Locale.ENGLISH) + " " + empty.getYear();
		assertEquals(Arrays.asList(A, B, C, D, "[" + month + "] No Transaction found for this month!", "more"), shown(tran));
		assertEquals(Arrays.asList(dmy(TODAY), dmy(empty)), syncWindow());

		// A refresh relaunches the passbook with the same six rows and leaves the window as it
		// was.
		tran.onRefresh();
		AccountTran again = follow(AccountTran.class);
		assertEquals(6, shown(again).size());
		assertEquals(Arrays.asList(dmy(TODAY), dmy(empty)), syncWindow());

		// Port 1 refuses connections, so the next "more" fails with the generic error and leaves
		// both the rows and the window untouched.
		AppConfig.serverPrefix = "http://127.0.0.1:1/";
		ListView list = again.findViewById(android.R.id.list);
		// Position 6 is the "more" row, because position 0 is the pull-down row and the six shown
		// rows follow it.
		list.getAdapter().getView(6, null, list).findViewById(R.id.moreLayout).performClick();
		dialogSaying("Unable to process the request,Please try again.");
		assertEquals(6, shown(again).size());
		assertEquals(Arrays.asList(dmy(TODAY), dmy(empty)), syncWindow());
	}

	@Test
	public void aMonthWithoutTransactionsDoesNotOpenThePassbook() throws Exception {
		// With only last month's debit seeded, the current month is empty, so tapping passbook
		// shows the not-found message instead of opening the screen.
		seedTransactions(AC, new JSONArray().put(txn(LAST_MONTH, "S0", "D", "6000.00", "ATM WDL ANNA SALAI")));
		EbookHomeActivity home = logIn("100200400", "9123456780", "4321");
		tap(home, R.id.passbook);
		dialogSaying("Transaction details not found!");
	}

	@Test
	public void aFirstRefreshFetchesThisMonth() {
		logIn("100200400", "9123456780", "4321");
		// Launching AccountTran directly skips the home screen's fetch, so the list starts empty
		// until the refresh fetches this month.
		AccountTran tran = launch(AccountTran.class, new Intent().putExtra("AC_NO", AC));
		assertEquals(Arrays.asList(), shown(tran));
		tran.onRefresh();
		AccountTran again = follow(AccountTran.class);
		assertEquals(Arrays.asList(A, B, "more"), shown(again));
		assertEquals(Arrays.asList(dmy(TODAY), dmy(FIRST)), syncWindow());
	}

	@Test
	public void aNoteWithALedgerHeadIsStoredAndShownOnReturn() {
		AccountTran tran = openPassbook();
		EbookAddNotes notes = openNotes(tran, 0);
		tap(notes, R.id.spinnerLink);
		choose("Food");
		type(notes, R.id.edittextRemarks, "Team lunch");
		save(tran, notes, "Notes Added");
		assertEquals(Arrays.asList(A + " [note]", B, "more"), shown(tran));
		// The ledger row gets serial 1 as the first entry under Food, and it copies the
		// transaction's date, amount (as 1000.0), credit flag and remark.
		assertEquals(Arrays.asList("Food 1 " + ymd(TODAY) + " 1000.0 C Team lunch"), ledger());
		assertEquals(Arrays.asList(AC + " " + ymd(TODAY) + " S2 Food Team lunch 1"), links());

		// Reopening the same transaction loads its stored remark and head back into the form.
		notes = openNotes(tran, 0);
		assertEquals("Team lunch", ((TextView) notes.findViewById(R.id.edittextRemarks)).getText().toString());
		assertEquals("Food", ((TextView) notes.findViewById(R.id.spinnerLink)).getText().toString());
	}

	@Test
	public void notesTakeTheNextSerialOfTheirHeadOrNoneAndCanBeChangedAndRemoved() {
		AccountTran tran = openPassbook();
		addNote(tran, 0, "Food", "Team lunch");
		addNote(tran, 1, "Food", "Tea");
		// A second note under Food takes serial 2.
		assertEquals(Arrays.asList("Food 1 " + ymd(TODAY) + " 1000.0 C Team lunch", "Food 2 " + ymd(FIRST) + " 250.0 D Tea"), ledger());
		more(tran, 4);
		// A note with no head adds no ledger row, and its link has an empty head code and serial
		// 0.
		addNote(tran, 2, null, "Rent share");
		assertEquals(2, ledger().size());
		// `links` sorts newest first, so index 2 is the oldest link, the note on C.
		assertEquals(AC + " " + ymd(LAST_MONTH) + " S0  Rent share 0", links().get(2));

		EbookAddNotes notes = openNotes(tran, 2);
		type(notes, R.id.edittextRemarks, "Rent, March");
		save(tran, notes, "Notes Added");
		assertEquals("Rent, March", ((TextView) openNotes(tran, 2).findViewById(R.id.edittextRemarks)).getText().toString());
		notes = openNotes(tran, 2);
		type(notes, R.id.edittextRemarks, "");
		// Saving an empty remark removes the link, so C loses its marker and two links remain.
		save(tran, notes, "Notes Removed");
		assertEquals(Arrays.asList(A + " [note]", B + " [note]", C, "more"), shown(tran));
		assertEquals(2, links().size());
	}

	@Test
	public void theFilterShowsOnlyTheStoredTransactionsThatMatch() {
		AccountTran tran = openPassbook();
		// Two "more" taps put all four transactions into storage before filtering, because the
		// filter only searches stored rows.
		more(tran, 4);
		more(tran, 5);
		search(tran, f -> {
			tap(f, R.id.tranType);
			choose("DEBIT");
		});
		assertEquals(Arrays.asList(B, C), shown(tran));
		search(tran, f -> {
			tap(f, R.id.tranType);
			choose("CREDIT");
		});
		assertEquals(Arrays.asList(A, D), shown(tran));
		search(tran, f -> {
			tap(f, R.id.tranType);
			choose("BOTH");
			type(f, R.id.fromAmt, "1000");
			// Both bounds are inclusive: 1,000 (A) and 6,000 (C) match, while 250 (B) and 12,000
			// (D) do not.
			type(f, R.id.uptoAmt, "6000");
		});
		assertEquals(Arrays.asList(A, C), shown(tran));
		search(tran, f -> {
			type(f, R.id.fromAmt, "");
			type(f, R.id.uptoAmt, "");
			// The lower-case "cash" matches the narration "CASH DEPOSIT".
			type(f, R.id.remarks, "cash");
		});
		assertEquals(Arrays.asList(D), shown(tran));
		search(tran, f -> {
			type(f, R.id.remarks, "");
			tap(f, R.id.filter);
			choose("Custom");
			tap(f, R.id.fromDate);
			pickDate(TWO_BACK);
			tap(f, R.id.uptoDate);
			pickDate(LAST_MONTH);
		});
		assertEquals(Arrays.asList(C, D), shown(tran));
		search(tran, f -> {
			tap(f, R.id.filter);
			choose("Last Three Months");
		});
		assertEquals(Arrays.asList(A, B, C, D), shown(tran));
		search(tran, f -> {
			tap(f, R.id.filter);
			choose("Last One Month");
		});
		List<String> month = shown(tran);
		// Whether C falls inside the last month depends on today's day of month, so only A, B and
		// the absence of D are asserted.
		assertTrue(month.containsAll(Arrays.asList(A, B)) && !month.contains(D));
	}

	@Test
	public void theFilterRefusesBadRangesAndGoingBackShowsTheWholeList() {
		AccountTran tran = openPassbook();
		search(tran, f -> {
			tap(f, R.id.tranType);
			choose("DEBIT");
		});
		assertEquals(Arrays.asList(B), shown(tran));

		EbookSearchFilter filter = search(tran, f -> {
			// The filter reopens with the previous choice still set.
			assertEquals("DEBIT", ((TextView) f.findViewById(R.id.tranType)).getText().toString());
			tap(f, R.id.filter);
			choose("Custom");
			tap(f, R.id.fromDate);
			pickDate(TODAY.minusDays(5));
			tap(f, R.id.uptoDate);
			pickDate(TODAY.minusDays(6));
			// An upto date before the from date is refused, and so is the reverse. Both fields end
			// at five days ago, as the next assertion shows.
			dialogSaying("Upto Date cannot be less than From Date");
			tap(f, R.id.uptoDate);
			pickDate(TODAY.minusDays(5));
			tap(f, R.id.fromDate);
			pickDate(TODAY.minusDays(4));
			dialogSaying("From Date cannot be greater than Upto Date");
			assertEquals(dmy(TODAY.minusDays(5)) + " " + dmy(TODAY.minusDays(5)),
					((TextView) f.findViewById(R.id.fromDate)).getText() + " " + ((TextView) f.findViewById(R.id.uptoDate)).getText());
			type(f, R.id.remarks, "lottery");
		});
		dialogSaying("Your Search did not return any results !");
		// A search with no results keeps the filter open, so `search` did not hand back a result.
		assertFalse(filter.isFinishing());
		filter.onBackPressed();
		shadowOf(tran).receiveResult(filter.getIntent(), shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
		// Going back from the filter returns a result that restores the unfiltered list.
		assertEquals(Arrays.asList(A, B, "more"), shown(tran));
	}

	// ---------------------------------------------------------------- helpers

	/** Opens the search filter, lets set fill it in, searches and hands a result back. */
	static EbookSearchFilter search(AccountTran tran, java.util.function.Consumer<EbookSearchFilter> set) {
		tap(tran, R.id.searchFilter);
		EbookSearchFilter filter = follow(EbookSearchFilter.class);
		set.accept(filter);
		tap(filter, R.id.proceed);
		// Only a finished filter has a result to pass on, and one that stays open after a failed
		// search is simply returned.
		if (filter.isFinishing()) {
			shadowOf(tran).receiveResult(filter.getIntent(), shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
		}
		return filter;
	}

	/** Taps the transaction at this place in the list (0 = newest) and opens its notes. */
	static EbookAddNotes openNotes(AccountTran tran, int index) {
		ListView list = tran.findViewById(android.R.id.list);
		// `index` + 1 skips the pull-down row at adapter position 0.
		list.getAdapter().getView(index + 1, null, list).findViewById(R.id.mainLayout).performClick();
		return follow(EbookAddNotes.class);
	}

	static void addNote(AccountTran tran, int index, String head, String note) {
		EbookAddNotes notes = openNotes(tran, index);
		// A null head leaves the head unchosen, which stores the note without a ledger entry.
		if (head != null) {
			tap(notes, R.id.spinnerLink);
			choose(head);
		}
		type(notes, R.id.edittextRemarks, note);
		save(tran, notes, "Notes Added");
	}

	/** Saves, confirms the screen's message and hands its result back to the passbook. */
	static void save(AccountTran tran, EbookAddNotes notes, String message) {
		tap(notes, R.id.save);
		confirm(message);
		shadowOf(tran).receiveResult(notes.getIntent(), shadowOf(notes).getResultCode(), shadowOf(notes).getResultIntent());
	}

	static List<String> ledger() {
		List<String> rows = new ArrayList<>();
		// Rows are ordered by head and then serial, so serial assignment reads in order.
		for (ContentValues row : query("SELECT * FROM LCODEPB_UDATRAN ORDER BY UDAT_UDA_ACNUM, UDAT_SL")) {
			rows.add(row.getAsString("UDAT_UDA_ACNUM") + " " + row.getAsString("UDAT_SL") + " " + row.getAsString("UDAT_TRANDT") + " "
					+ row.getAsString("UDAT_TRANAMT") + " " + row.getAsString("UDAT_DRCR") + " " + row.getAsString("UDAT_REMARKS"));
		}
		return rows;
	}

	static List<String> links() {
		List<String> rows = new ArrayList<>();
		for (ContentValues row : query("SELECT * FROM LCODEPB_TRAN_UDANOTE ORDER BY TRAN_UDAN_DATE DESC")) {
			rows.add(row.getAsString("TRAN_UDAN_ACNUM") + " " + row.getAsString("TRAN_UDAN_DATE") + " " + row.getAsString("TRAN_UDAN_CBSREFNUM") + " "
					+ row.getAsString("TRAN_UDAN_HEAD_CODE") + " " + row.getAsString("TRAN_UDAN_NOTE") + " " + row.getAsString("TRAN_UDAN_SRL"));
		}
		return rows;
	}

	static String ymd(LocalDate date) {
		// The ledger and links store dates in BASIC_ISO_DATE form, yyyyMMdd.
		return date.format(DateTimeFormatter.BASIC_ISO_DATE);
	}

	AccountTran openPassbook() {
		// The second seeded customer, which holds `AC`.
		EbookHomeActivity home = logIn("100200400", "9123456780", "4321");
		tap(home, R.id.passbook);
		return follow(AccountTran.class);
	}

	/** Taps the "more" row and waits until the list has this many rows. */
	static void more(AccountTran tran, int rows) {
		ListView list = tran.findViewById(android.R.id.list);
		// The last adapter row is always the "more" row when more can be loaded.
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).findViewById(R.id.moreLayout).performClick();
		// Loading is asynchronous, so the helper polls until the expected row count appears.
		waitUntil(() -> shown(tran).size() == rows);
	}

	/** The list as shown, one line a row; the "pull down to refresh" row is left out. */
	static List<String> shown(AccountTran tran) {
		ListView list = tran.findViewById(android.R.id.list);
		List<String> rows = new ArrayList<>();
		// The list has no adapter before any data arrives, which yields an empty list.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			// Rows are told apart by which layout is visible: transaction, month heading or
			// "more". The pull-down row matches none of these and is skipped.
			if (row.findViewById(R.id.mainLayout).getVisibility() == View.VISIBLE) {
				rows.add(text(row, R.id.tranDate) + " " + text(row, R.id.tranType) + " " + text(row, R.id.tranAmount) + " "
						+ text(row, R.id.tranBalance) + " " + text(row, R.id.tranNarration)
						+ (row.findViewById(R.id.notes).getVisibility() == View.VISIBLE ? " [note]" : ""));
			} else if (row.findViewById(R.id.headLayout).getVisibility() == View.VISIBLE) {
				rows.add(text(row, R.id.lblhead) + " " + text(row, R.id.lblnoData));
			} else if (row.findViewById(R.id.moreLayout).getVisibility() == View.VISIBLE) {
				rows.add("more");
			}
		}
		return rows;
	}

	/** SYNC_START_DATE (newest fetched) and SYNC_END_DATE (oldest fetched) of the account. */
	static List<String> syncWindow() {
		// ACNUM is stored encrypted, so the lookup encrypts `AC` before matching.
		ContentValues row = query("SELECT * FROM ACNO_SYNC_DATE WHERE ACNUM = '" + DatabaseManager.encrypt(AC) + "'").get(0);
		return Arrays.asList(row.getAsString("SYNC_START_DATE"), row.getAsString("SYNC_END_DATE"));
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static String dmy(LocalDate date) {
		// Matches the dd-MM-yyyy form in which the passbook and filter show dates.
		return date.format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
	}

	static String line(LocalDate date, String type, String amount, String balance, String narration) {
		return dmy(date) + " " + type + " " + amount + " " + balance + " " + narration;
	}

	static JSONObject txn(LocalDate date, String id, String drcr, String amount, String narration) throws Exception {
		// Dates are sent as day counts back from `TODAY`, so the seed stays relative to the day
		// the test runs.
		return new JSONObject().put("daysAgo", ChronoUnit.DAYS.between(date, TODAY)).put("id", id).put("drcr", drcr)
				.put("amount", amount).put("narration", narration);
	}
}
