/*
 * Exercises the account statement screen from login to the mailed statement, reading the result
 * from the bank's mail outbox. The subject gives the window, the body lists the rows inside it and
 * the start of the attachment shows the format. The helpers open the screen, pick an account in
 * the picker dialog and format dates as dd-MM-yyyy, the form the subjects and date fields use.
 */
package com.mobile.syndicatepassbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.DatabaseManager;

/**
 * The seed's account 200201000654 has transactions 3, 19, 36 and 70 days ago; the last two
 * months hold the first three.
 */
@RunWith(RobolectricTestRunner.class)
public class StatementTest extends AppTest {

	/**
	 * BankServer dates its seeded transactions back from its own today, so the expectations count
	 * from the current date too.
	 */
	static final LocalDate TODAY = LocalDate.now();

	@Test
	public void aStatementOfTheLastTwoMonthsIsMailedToTheCustomer() {
		EbookAcStatement statement = openStatement("100200400", "9123456780");
		assertEquals("200201000654", text(statement, R.id.AccNum));
		assertEquals("ravi.kumar@example.com", text(statement, R.id.Email));
		tap(statement, R.id.StmtFor);
		choose("Last Two Months");
		tap(statement, R.id.StmtType);
		choose("PDF");
		assertEquals("Last Two Months PDF", text(statement, R.id.StmtFor) + " " + text(statement, R.id.StmtType));
		tap(statement, R.id.proceed);
		confirm("Statement has been sent to ravi.kumar@example.com");
		assertTrue(statement.isFinishing());

		Map<String, String> mail = bank.mailOutbox().get(0);
		assertEquals("ravi.kumar@example.com", mail.get("to"));
		// Two months back reaches at least 59 days, so the transactions 3, 19 and 36 days ago are
		// in and MOBILE RECHARGE, 70 days ago, is out.
		assertEquals("Statement of account 200201000654 from " + dmy(TODAY.minusMonths(2)) + " to " + dmy(TODAY), mail.get("subject"));
		assertTrue(mail.get("attachmentName").endsWith(".pdf") && mail.get("attachment").startsWith("%PDF"));
		assertTrue(mail.get("body").contains("UPI/TEA STALL") && mail.get("body").contains("CASH DEPOSIT")
				&& mail.get("body").contains("ATM WDL ANNA SALAI") && !mail.get("body").contains("MOBILE RECHARGE"));
		// Without the remarks box ticked, the body has no Note column.
		assertFalse(mail.get("body").contains("Note"));
	}

	@Test
	public void missingChoicesGetTheScreensMessagesAndABadAddressTheServers() {
		EbookAcStatement statement = openStatement("100200300", "9876543210");
		// This customer starts with no account filled in, unlike the one the other tests use.
		tap(statement, R.id.proceed);
		dialogSaying("Please select your Account Number");
		chooseAccount(statement, "CURRENT", "100102000456");
		type(statement, R.id.Email, "");
		tap(statement, R.id.proceed);
		dialogSaying("Email ID cannot be blank");
		type(statement, R.id.Email, "asha.verma@example.com");
		tap(statement, R.id.proceed);
		dialogSaying("Please Select Statement for the period");
		tap(statement, R.id.StmtFor);
		choose("Last One Month");
		tap(statement, R.id.proceed);
		dialogSaying("Please Select Statement Type");
		tap(statement, R.id.StmtType);
		choose("PDF");
		// A malformed address gets the bank's own message; the empty outbox shows nothing was
		// mailed.
		type(statement, R.id.Email, "asha.verma");
		tap(statement, R.id.proceed);
		dialogSaying("Please enter a valid Email ID.");
		assertTrue(bank.mailOutbox().isEmpty());
	}

	@Test
	public void aCustomPeriodKeepsFromBeforeUptoAndNothingAfterToday() {
		EbookAcStatement statement = openStatement("100200400", "9123456780");
		tap(statement, R.id.StmtFor);
		choose("Custom");
		assertEquals(View.VISIBLE, statement.findViewById(R.id.fromLayout).getVisibility());
		tap(statement, R.id.fromDate);
		// The from-date picker's latest allowed date is within a minute of now, so no future day
		// can be picked.
		assertTrue(System.currentTimeMillis() - ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker().getMaxDate() < 60000);
		pickDate(TODAY.minusDays(40));
		tap(statement, R.id.uptoDate);
		// 41 days ago is before the chosen from date, so the pick is refused with a toast; the
		// field check below shows neither refused pick was kept.
		pickDate(TODAY.minusDays(41));
		assertEquals("Upto Date cannot be less than From Date", ShadowToast.getTextOfLatestToast());
		tap(statement, R.id.uptoDate);
		pickDate(TODAY.minusDays(10));
		tap(statement, R.id.fromDate);
		pickDate(TODAY.minusDays(9));
		assertEquals("From Date cannot be greater than Upto Date", ShadowToast.getTextOfLatestToast());
		assertEquals(dmy(TODAY.minusDays(40)) + " " + dmy(TODAY.minusDays(10)), text(statement, R.id.fromDate) + " " + text(statement, R.id.uptoDate));
		tap(statement, R.id.StmtType);
		choose("XLS");
		tap(statement, R.id.proceed);
		confirm("Statement has been sent to ravi.kumar@example.com");

		Map<String, String> mail = bank.mailOutbox().get(0);
		assertEquals("Statement of account 200201000654 from " + dmy(TODAY.minusDays(40)) + " to " + dmy(TODAY.minusDays(10)), mail.get("subject"));
		assertTrue(mail.get("attachmentName").endsWith(".xls") && mail.get("attachment").contains("<Workbook"));
		// The window from 40 to 10 days ago holds the transactions 19 and 36 days ago, but not
		// UPI/TEA STALL from 3 days ago.
		assertTrue(mail.get("body").contains("CASH DEPOSIT") && mail.get("body").contains("ATM WDL ANNA SALAI")
				&& !mail.get("body").contains("UPI/TEA STALL"));
	}

	@Test
	public void tickedRemarksSendTheNotesAndHeadsOfThePeriod() {
		EbookAcStatement statement = openStatement("100200400", "9123456780");
		// A local note row on the day of CASH DEPOSIT, 19 days ago, with the account passed
		// through DatabaseManager.encrypt, the date as yyyyMMdd, head Food and note Birthday &
		// gifts.
		query("INSERT INTO LCODEPB_TRAN_UDANOTE VALUES('" + DatabaseManager.encrypt("200201000654") + "','"
				+ TODAY.minusDays(19).format(DateTimeFormatter.BASIC_ISO_DATE) + "','S80003','Food','Birthday & gifts',1)");
		tap(statement, R.id.StmtFor);
		choose("Last One Month");
		tap(statement, R.id.StmtType);
		choose("PDF");
		tap(statement, R.id.personRemark);
		tap(statement, R.id.proceed);
		confirm("Statement has been sent to ravi.kumar@example.com");
		String body = bank.mailOutbox().get(0).get("body");
		assertTrue(body.contains("Head") && body.contains("Note"));
		// (?s) lets .* cross lines, so Food and the note must follow CASH DEPOSIT, separated only
		// by column padding.
		assertTrue(body.matches("(?s).*CASH DEPOSIT.*Food\\s+Birthday & gifts.*"));
	}

	// ---------------------------------------------------------------- helpers

	EbookAcStatement openStatement(String cif, String mobile) {
		EbookHomeActivity home = logIn(cif, mobile, "4321");
		tap(home, R.id.statement);
		return follow(EbookAcStatement.class);
	}

	/** Picks the account type, then the account, in the account picker. */
	static void chooseAccount(EbookAcStatement statement, String type, String account) {
		tap(statement, R.id.AccNum);
		waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.accnoList) != null);
		ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.accnoList);
		// Clicks the row showing the type first, then the row showing the account number; rows are
		// built with the adapter's getView, so the match does not depend on which rows the list
		// has laid out.
		for (String label : new String[] {type, account}) {
			later();
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				View row = list.getAdapter().getView(i, null, list);
				if (label.equals(((TextView) row.findViewById(R.id.mainacctype)).getText().toString())
						|| label.equals(((TextView) row.findViewById(R.id.accno)).getText().toString())) {
					row.findViewById(R.id.mainLayout).performClick();
					break;
				}
			}
		}
		// Returns only once the account number field shows the chosen account.
		waitUntil(() -> account.equals(text(statement, R.id.AccNum)));
	}

	static String text(android.app.Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static String dmy(LocalDate date) {
		return date.format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
	}
}
