/*
 * Tests the personal ledger: named heads with opening balances, debit and credit entries under
 * each head, the searchable details list, the bar chart of head balances, and upload and download
 * through the bank object. Each test logs in through openLedger, which also keeps the home screen
 * in the home field so the ledger can be reopened. heads, bars and rows turn a screen into one
 * string, so a single assertion checks a whole list. Child screens' results reach their parent
 * through back, because each activity is driven by hand.
 */
package com.mobile.syndicatepassbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.test.platform.app.InstrumentationRegistry;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.DatabaseManager;

@RunWith(RobolectricTestRunner.class)
public class LedgerTest extends AppTest {

	/**
	 * The five default heads that sort before "R", all at zero. Travel is added separately so a
	 * new head such as Rent can sit between them in alphabetical order. Untouched heads show
	 * "0.00", while a head given a balance shows it as, for example, "500.0".
	 */
	private static final String DEFAULTS = "Education=0.00 Food=0.00 Fuel=0.00 Grocery=0.00 Health=0.00 ";
	/**
	 * Positions of debit and credit in the transaction-type picker, passed to pick.
	 */
	private static final int DEBIT = 0, CREDIT = 1;

	@Test
	public void createsAHeadFromTheHomeScreenAndListsItWithItsBar() {
		EbookLedger ledger = openLedger();
		assertEquals(DEFAULTS + "Travel=0.00 ", heads(ledger));
		createHead(ledger, "Rent", "500", CREDIT);
		// Rent with a 500 credit takes its sorted place showing 500.0, its bar is 500.0, and every
		// other bar is 0.0.
		assertEquals(DEFAULTS + "Rent=500.0 Travel=0.00 ", heads(ledger));
		assertEquals("Education:0.0 Food:0.0 Fuel:0.0 Grocery:0.0 Health:0.0 Rent:500.0 Travel:0.0 ", bars(ledger));
	}

	@Test
	public void createChecksItsFieldsTakesAPickedDateAndReplacesAHeadOfTheSameName() {
		EbookLedger ledger = openLedger();
		tap(ledger, R.id.Create);
		EbookCreateLedger create = follow(EbookCreateLedger.class);
		// The checks run in order: an empty name is refused first, then a missing transaction
		// type, even with a balance entered.
		tap(create, R.id.proceed);
		confirm("Please Enter Ledger Name");
		type(create, R.id.ledger, "Food");
		type(create, R.id.openingbal, "200");
		tap(create, R.id.proceed);
		confirm("Please Select Transaction Type");
		tap(create, R.id.baltype);
		pick(DEBIT);
		tap(create, R.id.openingdate);
		pickDate(LocalDate.of(2024, 3, 5));
		assertEquals("05-03-2024", ((TextView) create.findViewById(R.id.openingdate)).getText().toString());
		// The picked date is shown as day-month-year but kept in openingDate as yyyyMMdd.
		assertEquals("20240305", create.openingDate);
		tap(create, R.id.proceed);
		dialogSaying("Record Saved").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		back(ledger, create);

		// A debit opening balance counts against the head (red, below the line); a zero balance is red too.
		assertEquals("Education=0.00 Food=200.0 Fuel=0.00 Grocery=0.00 Health=0.00 Travel=0.00 ", heads(ledger));
		// The list shows 200.0 for the debit, while the bar carries the sign as -200.0.
		assertEquals("Education:0.0 Food:-200.0 Fuel:0.0 Grocery:0.0 Health:0.0 Travel:0.0 ", bars(ledger));
		assertEquals(ledger.getResources().getColor(R.color.red), balanceView(ledger, "Food").getCurrentTextColor());
		assertEquals(ledger.getResources().getColor(R.color.red), balanceView(ledger, "Fuel").getCurrentTextColor());

		// A balance that is no number is not saved, and the head keeps the one it had.
		tap(ledger, R.id.Create);
		create = follow(EbookCreateLedger.class);
		type(create, R.id.ledger, "Food");
		// "." is accepted as typed text but is not a number, so saving fails with "Record Not
		// Updated".
		type(create, R.id.openingbal, ".");
		tap(create, R.id.baltype);
		pick(CREDIT);
		tap(create, R.id.proceed);
		confirm("Record Not Updated");
		// Resuming the ledger reloads the heads, which still show Food at 200.0.
		resume(ledger);
		assertEquals("Education=0.00 Food=200.0 Fuel=0.00 Grocery=0.00 Health=0.00 Travel=0.00 ", heads(ledger));
	}

	@Test
	public void entriesChangeTheBalanceAndTheChartAndTheDetailsAreSearchedAsTyped() {
		EbookLedger ledger = openLedger();
		rowOf(ledger, "Food").performClick();
		EbookLedgerdtls details = follow(EbookLedgerdtls.class);
		// A new head's details hold only the header row and the closing and opening balances, both
		// 0.00.
		assertEquals("Date|Remarks|Dr/Cr|Amount / Closing Balance|||0.00 / Opening Balance|||0.00 / ", rows(details));

		tap(details, R.id.addTransac);
		EbookLedgerTran entry = follow(EbookLedgerTran.class);
		assertEquals("Food", ((TextView) entry.findViewById(R.id.ledger)).getText().toString());
		// Entry checks come in order: type first, then an amount above zero ("0" is refused), then
		// remarks.
		tap(entry, R.id.Submit);
		confirm("Please Select Transaction Type");
		tap(entry, R.id.TranType);
		pick(CREDIT);
		type(entry, R.id.TranAmount, "0");
		tap(entry, R.id.Submit);
		confirm("Please Enter Valid Amount");
		type(entry, R.id.TranAmount, "1000");
		tap(entry, R.id.Submit);
		confirm("Please Enter the Remarks");
		type(entry, R.id.Remarks, "Salary");
		tap(entry, R.id.TranDate);
		pickDate(LocalDate.of(2024, 3, 5));
		tap(entry, R.id.Submit);
		dialogSaying("Record Saved").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		back(details, entry);
		// No date is picked for this entry, so it takes today's date, as the expected canteen row
		// shows.
		addEntry(details, DEBIT, "375", "Canteen");

		String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
		String canteen = today + "|Canteen|Dr|375.00 / ", salary = "05-03-2024|Salary|Cr|1,000.00 / ";
		// Rows run header, closing balance, entries newest first, then opening balance. Closing is
		// 0 + 1,000.00 credit − 375.00 debit = 625.00, and amounts show two decimals with
		// thousands grouping.
		assertEquals("Date|Remarks|Dr/Cr|Amount / Closing Balance|||625.00 / " + canteen + salary + "Opening Balance|||0.00 / ", rows(details));
		// Search matches the date, the remarks in any case ("TEEN" finds Canteen) and the amount.
		// A search hides the balance rows, and an empty search brings every row back.
		type(details, R.id.search, "05-03-2024");
		assertEquals("Date|Remarks|Dr/Cr|Amount / " + salary, rows(details));
		type(details, R.id.search, "TEEN");
		assertEquals("Date|Remarks|Dr/Cr|Amount / " + canteen, rows(details));
		type(details, R.id.search, "375");
		assertEquals("Date|Remarks|Dr/Cr|Amount / " + canteen, rows(details));
		type(details, R.id.search, "");
		assertEquals("Date|Remarks|Dr/Cr|Amount / Closing Balance|||625.00 / " + canteen + salary + "Opening Balance|||0.00 / ", rows(details));

		resume(ledger);
		// The head's balance follows its entries at 625.0, and a positive balance shows in
		// darkgreen.
		assertEquals("Education=0.00 Food=625.0 Fuel=0.00 Grocery=0.00 Health=0.00 Travel=0.00 ", heads(ledger));
		assertEquals("Education:0.0 Food:625.0 Fuel:0.0 Grocery:0.0 Health:0.0 Travel:0.0 ", bars(ledger));
		assertEquals(ledger.getResources().getColor(R.color.darkgreen), balanceView(ledger, "Food").getCurrentTextColor());
	}

	@Test
	public void uploadThenDownloadRestoresHeadsEntriesAndNotesIntoAnEmptiedLedger() {
		EbookLedger ledger = openLedger();
		// Rent starts with a 500 credit and then loses a 120.5 debit, leaving 379.5 to be restored
		// later.
		createHead(ledger, "Rent", "500", CREDIT);
		rowOf(ledger, "Rent").performClick();
		EbookLedgerdtls details = follow(EbookLedgerdtls.class);
		addEntry(details, DEBIT, "120.5", "Bus pass");
		String rentRows = rows(details);
		// A note on a bank transaction, as the passbook's note screen keeps it.
		DatabaseManager db = new DatabaseManager(ledger);
		db.open();
		// One note row for LCODEPB_TRAN_UDANOTE, its account number passed through
		// DatabaseManager.encrypt, with six values bound in table order.
		DatabaseManager.database.execSQL("INSERT INTO LCODEPB_TRAN_UDANOTE VALUES(?,?,?,?,?,?)",
				new Object[] {DatabaseManager.encrypt("50010020001"), "20240305", "TXN91", "Rent", "March rent", 1});
		db.helper.close();

		tap(ledger, R.id.Upload);
		// A successful upload confirms and closes the ledger.
		confirm("Ledger details uploaded successfully");
		assertTrue(ledger.isFinishing());

		db.open();
		// Clearing these four tables removes even the default heads, so the reopened ledger lists
		// nothing and its chart has no data.
		for (String table : new String[] {"LCODEPB_UDA", "LCODEPB_UDATRAN", "LCODEPB_TRAN_UDANOTE", "ACCOUNT_TRAN_NOTES"}) {
			db.execSql("DELETE FROM " + table);
		}
		db.helper.close();
		// The ledger closed after the upload, so it is reopened from the home screen kept by
		// openLedger.
		tap(home, R.id.ledger);
		ledger = follow(EbookLedger.class);
		assertEquals("", heads(ledger));
		assertNull(((BarChart) ledger.findViewById(R.id.chart1)).getData());

		tap(ledger, R.id.Download);
		dialogSaying("Ledger Details downloaded successfully!").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Confirming the download opens a new ledger screen, which is the one checked from here
		// on.
		ledger = follow(EbookLedger.class);
		assertEquals(DEFAULTS + "Rent=379.5 Travel=0.00 ", heads(ledger));
		assertEquals("Education:0.0 Food:0.0 Fuel:0.0 Grocery:0.0 Health:0.0 Rent:379.5 Travel:0.0 ", bars(ledger));
		rowOf(ledger, "Rent").performClick();
		// Rent's details come back row for row as they were before the upload.
		assertEquals(rentRows, rows(follow(EbookLedgerdtls.class)));
		db.open();
		ArrayList notes = db.query("SELECT TRAN_UDAN_ACNUM, TRAN_UDAN_DATE, TRAN_UDAN_CBSREFNUM, TRAN_UDAN_HEAD_CODE, TRAN_UDAN_NOTE, TRAN_UDAN_SRL, TXN_NOTES"
				+ " FROM LCODEPB_TRAN_UDANOTE JOIN ACCOUNT_TRAN_NOTES ON TRAN_UDAN_ACNUM = ACC_NUM AND TRAN_UDAN_DATE = TRAN_DATE AND TRAN_UDAN_CBSREFNUM = TXN_ID");
		db.helper.close();
		// Exactly one note joins its ACCOUNT_TRAN_NOTES row on account, date and reference, and
		// both tables hold the note text.
		assertEquals(1, notes.size());
		assertEquals("[50010020001, 20240305, TXN91, Rent, March rent, 1, March rent]", values((ContentValues) notes.get(0)));
	}

	@Test
	public void withOnlyHeadsThereIsNothingToUploadAndNothingToDownload() {
		EbookLedger ledger = openLedger();
		// With only heads and no entries, both directions report nothing to move, and the heads
		// stay as they were.
		createHead(ledger, "Rent", "500", CREDIT);
		tap(ledger, R.id.Upload);
		confirm("No records to upload");
		tap(ledger, R.id.Download);
		confirm("No records to download");
		assertEquals(DEFAULTS + "Rent=500.0 Travel=0.00 ", heads(ledger));
	}

	@Test
	public void aDownloadWithoutSomeListsRestoresTheListsItHas() {
		EbookLedger ledger = openLedger();
		// The bank holds an entry but no heads or notes, and leaves those lists out of its reply.
		bank.holdLedger("100200300", null, "Food|1|20240305|120.5|D|Lunch", null);
		tap(ledger, R.id.Download);
		dialogSaying("Ledger Details downloaded successfully!").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ledger = follow(EbookLedger.class);
		assertEquals("Education=0.00 Food=120.5 Fuel=0.00 Grocery=0.00 Health=0.00 Travel=0.00 ", heads(ledger));
	}

	/**
	 * Set by openLedger and read by the upload test to reopen the ledger.
	 */
	private EbookHomeActivity home;

	private EbookLedger openLedger() {
		// The ledger tests log in as this customer with MPIN "1234".
		home = logIn("100200300", "9876543210", "1234");
		tap(home, R.id.ledger);
		return follow(EbookLedger.class);
	}

	private static void createHead(EbookLedger ledger, String name, String balance, int side) {
		// Fills in and saves the create screen, then hands its result back to the ledger before
		// the caller reads the list.
		tap(ledger, R.id.Create);
		EbookCreateLedger create = follow(EbookCreateLedger.class);
		type(create, R.id.ledger, name);
		type(create, R.id.openingbal, balance);
		tap(create, R.id.baltype);
		pick(side);
		tap(create, R.id.proceed);
		dialogSaying("Record Saved").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		back(ledger, create);
	}

	private static void addEntry(EbookLedgerdtls details, int side, String amount, String remarks) {
		// The date is left unpicked, so the entry takes the screen's default date.
		tap(details, R.id.addTransac);
		EbookLedgerTran entry = follow(EbookLedgerTran.class);
		tap(entry, R.id.TranType);
		pick(side);
		type(entry, R.id.TranAmount, amount);
		type(entry, R.id.Remarks, remarks);
		tap(entry, R.id.Submit);
		dialogSaying("Record Saved").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		back(details, entry);
	}

	/** Delivers the finished child screen's result to the screen that started it. */
	private static void back(Activity parent, Activity child) {
		// Idling first lets the child finish and set its result before that result is forwarded
		// with the child's own intent.
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	private static void resume(Activity screen) {
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
	}

	private static void pick(int item) {
		// The picker is the latest dialog, and item serves as both position and id.
		ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		list.performItemClick(list.getAdapter().getView(item, null, list), item, item);
	}

	private static View row(ListView list, int i) {
		// A fresh view built by the adapter for row i, whatever the ListView has laid out.
		return list.getAdapter().getView(i, null, list);
	}

	private static String heads(EbookLedger ledger) {
		ListView list = ledger.findViewById(android.R.id.list);
		StringBuilder s = new StringBuilder();
		// Each head adds "description=balance ", for example "Rent=500.0 ".
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			s.append(((TextView) row(list, i).findViewById(R.id.description)).getText()).append('=')
					.append(((TextView) row(list, i).findViewById(R.id.balance)).getText()).append(' ');
		}
		return s.toString();
	}

	private static TextView balanceView(EbookLedger ledger, String head) {
		return (TextView) rowOf(ledger, head).findViewById(R.id.balance);
	}

	/** The head's row, which is its own click target. */
	private static View rowOf(EbookLedger ledger, String head) {
		ListView list = ledger.findViewById(android.R.id.list);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// contentEquals compares with the CharSequence from getText without converting it.
			if (head.contentEquals(((TextView) row(list, i).findViewById(R.id.description)).getText())) {
				return row(list, i);
			}
		}
		// The error names the head, so a failing test shows which row was missing.
		throw new AssertionError("no head " + head);
	}

	private static String bars(EbookLedger ledger) {
		BarData data = ((BarChart) ledger.findViewById(R.id.chart1)).getData();
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < data.getDataSet().getYVals().size(); i++) {
			// Adding 0f turns a negative zero into 0.0, so a zero bar prints as "0.0". The label
			// comes from getXVals at the same index.
			s.append(data.getXVals().get(i)).append(':').append(data.getDataSet().getYVals().get(i).getVal() + 0f).append(' ');
		}
		return s.toString();
	}

	/** Each row as date|remarks|Dr/Cr|amount, the header and balance rows included. */
	private static String rows(EbookLedgerdtls details) {
		ListView list = details.findViewById(android.R.id.list);
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = row(list, i);
			// Columns description1, 3, 4 and 5 give date, remarks, Dr/Cr and amount, and the
			// header row supplies the titles.
			s.append(((TextView) row.findViewById(R.id.description1)).getText()).append('|')
					.append(((TextView) row.findViewById(R.id.description3)).getText()).append('|')
					.append(((TextView) row.findViewById(R.id.description4)).getText()).append('|')
					.append(((TextView) row.findViewById(R.id.description5)).getText()).append(" / ");
		}
		return s.toString();
	}

	private static String values(ContentValues row) {
		ArrayList<Object> values = new ArrayList<>();
		// A fixed column order keeps the toString output comparable to one expected string.
		for (String column : new String[] {"TRAN_UDAN_ACNUM", "TRAN_UDAN_DATE", "TRAN_UDAN_CBSREFNUM", "TRAN_UDAN_HEAD_CODE", "TRAN_UDAN_NOTE", "TRAN_UDAN_SRL", "TXN_NOTES"}) {
			values.add(row.get(column));
		}
		return values.toString();
	}
}
