/*
 * Shows one account's transactions from local database tables and keeps that copy in step with the
 * server. loadTranList reads ACCOUNT_TRAN newest first and attaches each entry's note. It builds a
 * list of maps for AccountTranAdapter, with a REFRESH header and a MORE footer. A swipe sends a
 * NEW_ACSTAT request and the list's LOAD_MORE action sends ACSTAT. loadData stores the sync range
 * in syncFromDate and syncUptoDate, and saveData reads that range back for the same action.
 * saveData either parks the reply in the static pendingResponse for AccountTranTask or writes a
 * NO_ROW placeholder row, then removes placeholders for months that now hold real entries.
 */
package com.mobile.syndicatepassbook.account;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mobile.syndicatepassbook.EbookAddNotes;
import com.mobile.syndicatepassbook.R;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import unnamed.AccountRefreshRunnable;
import unnamed.AccountReloadRunnable;
import unnamed.AccountTranAdapter;
import unnamed.AccountTranTask;
import unnamed.AppConfig;
import unnamed.BaseActivity;
import unnamed.DatabaseManager;
import unnamed.RecordList;
import unnamed.RecordMap;
import unnamed.SearchFilterClickListener;

/**
 * Both reply handling and list building go through the shared dbHelper. Each method opens it and
 * closes its helper in a finally block or right after its queries, so no connection stays open
 * between calls.
 */
public class AccountTran extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

	ImageView filterButton;
	AccountTranAdapter adapter;
	ListView listView;
	SwipeRefreshLayout swipeRefresh;

	TextView titleView;
	private DatabaseManager dbHelper;
	/**
	 * Reused by several methods for the latest query result. Nothing depends on its value between
	 * calls.
	 */
	ArrayList rows;
	/**
	 * Backs the adapter and is cleared and refilled on each reload. Entries are the REFRESH header
	 * map, one map per transaction and, for the unfiltered list, a MORE footer map.
	 */
	ArrayList listItems = new ArrayList();
	/**
	 * Set from the AC_NO intent extra. It is shown as the title and encrypted before every table
	 * lookup.
	 */
	public String accountNumber = "";

	/**
	 * Filter values come back from the filter screen and are cleared to "" when that screen is
	 * cancelled.
	 */
	public String filterRemarks = "";
	public String filterFromAmount = "";
	public String filterUptoAmount = "";
	public String filterTranType = "";
	public String filter = "";

	Calendar calendar = Calendar.getInstance();
	/**
	 * Display-range format. Database TRAN_DATE values are stored as yyyyMMdd instead, so the two
	 * formats must not be mixed in queries.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
	public String fromDate = "";
	public String uptoDate = "";

	/**
	 * Request codes that onActivityResult matches to tell the add-notes result apart from the
	 * filter result.
	 */
	private static int addNotesRequestCode = 1;
	private static int filterRequestCode = 2;

	/**
	 * Set in onCreate to the running instance, so code holding no reference to the activity can
	 * reach it. The static fields are overwritten by each new instance.
	 */
	public static Context tranContext;

	/**
	 * The reply most recently accepted by saveData. The no-argument saveTranDetails reads it, so
	 * it must be set before AccountTranTask is started.
	 */
	private static RecordMap pendingResponse;
	/**
	 * Empty while no filter is applied. dispatchAction relies on that to allow LOAD_MORE.
	 */
	String filterQuery = "";
	/**
	 * Filled by loadData and read back by saveData for the same action, so the request must be
	 * built before its reply is handled.
	 */
	String syncFromDate = "";
	String syncUptoDate = "";

	public static Activity tranActivity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			tranActivity = AccountTran.this;
			tranContext = AccountTran.this;
			// The inherited activity field is pointed at this screen here and again in onResume.
			activity = tranActivity;

			dbHelper = new DatabaseManager(getBaseContext());
			TextView tranDate = (TextView) findViewById(R.id.tranDate);
			TextView tranType = (TextView) findViewById(R.id.tranType);
			TextView tranAmount = (TextView) findViewById(R.id.tranAmount);
			TextView tranBalance = (TextView) findViewById(R.id.tranBalance);
			titleView = (TextView) findViewById(R.id.title);
			swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
			listView = (ListView) findViewById(android.R.id.list);

			swipeRefresh.setOnRefreshListener(this);

			filterButton = (ImageView) findViewById(R.id.searchFilter);

			tranDate.setTypeface(AppConfig.lightTypeface);
			tranType.setTypeface(AppConfig.lightTypeface);
			tranAmount.setTypeface(AppConfig.lightTypeface);
			tranBalance.setTypeface(AppConfig.lightTypeface);
			titleView.setTypeface(AppConfig.lightTypeface);

			Intent i = getIntent();
			// A missing AC_NO extra leaves accountNumber null, and the encrypt calls later receive
			// that null.
			accountNumber = i.getStringExtra("AC_NO");

			titleView.setText(accountNumber);

			// Moves the calendar to day 1 of the current month. On the 17th, for example, fromDate
			// becomes the 1st of this month and uptoDate becomes the 17th.
			calendar.set(Calendar.DATE, calendar.getActualMinimum(Calendar.DATE));
			fromDate = dateFormat.format(calendar.getTime());

			// A fresh instance is needed because the previous one was moved to the first of the
			// month.
			calendar = Calendar.getInstance();
			uptoDate = dateFormat.format(calendar.getTime());

			// The list is filled from local data only; no server request is made on create.
			loadTranList();

			filterButton.setOnClickListener(new SearchFilterClickListener(this));

		} catch (Exception e) {
		}
	}

	/**
	 * Loads the account's transactions from the local database into the list view.
	 */
	public final void loadTranList() {
		try {
			dbHelper.open();
			// ACC_NUM is stored in encrypted form by the insert paths, so the lookup compares
			// against DatabaseManager.encrypt of the plain number.
			String query = "SELECT * FROM ACCOUNT_TRAN WHERE ACC_NUM = '" + DatabaseManager.encrypt(accountNumber) + "'";
			// TRAN_DATE is a yyyyMMdd string. Casting it to a number orders it by date, and DTL_SL
			// breaks ties within the same day, highest first.
			query += " ORDER BY CAST(TRAN_DATE AS NUMBER) DESC,DTL_SL DESC";
			rows = dbHelper.query(query);
			listItems.clear();
			// With no rows, listItems stays empty and the adapter is not replaced, so the list
			// view keeps whatever adapter it already had.
			if (rows.size() > 0) {
				if (rows.size() > 0) {
					HashMap map = new HashMap();
					map.clear();
					map.put("REFRESH", "1");
					listItems.add(map);
				}
				for (int r = 0; r < rows.size(); r++) {
					HashMap map = new HashMap();
					map.clear();
					map.put("ACC_NUM", accountNumber);
					map.put("TRAN_DATE", ((ContentValues) rows.get(r)).getAsString("TRAN_DATE"));
					map.put("TXN_ID", ((ContentValues) rows.get(r)).getAsString("TXN_ID"));
					map.put("TXN_DB_CR", ((ContentValues) rows.get(r)).getAsString("TXN_DB_CR"));
					map.put("TXN_AMT", ((ContentValues) rows.get(r)).getAsString("TXN_AMT"));
					map.put("BAL_AFTER_TXN", ((ContentValues) rows.get(r)).getAsString("BAL_AFTER_TXN"));
					map.put("TXN_NARRATION", ((ContentValues) rows.get(r)).getAsString("TXN_NARRATION"));
					map.put("TXN_VALUE_DATE", ((ContentValues) rows.get(r)).getAsString("TXN_VALUE_DATE"));

					// Looks up the note for this entry by encrypted account, TRAN_DATE and trimmed
					// TXN_ID. These are the keys saveTranDetails writes into ACCOUNT_TRAN_NOTES.
					ArrayList rowsTxnNotes = dbHelper.query("SELECT TXN_NOTES FROM ACCOUNT_TRAN_NOTES " + " WHERE ACC_NUM = '" + DatabaseManager.encrypt(accountNumber) + "' AND " + " TRAN_DATE = " + DatabaseUtils.sqlEscapeString(((ContentValues) rows.get(r)).getAsString("TRAN_DATE")) + " AND " + " TXN_ID = " + DatabaseUtils.sqlEscapeString(((ContentValues) rows.get(r)).getAsString("TXN_ID").trim()));
					// Missing or blank notes become "", so the adapter always finds a TXN_NOTES
					// key.
					if ((rowsTxnNotes.size() > 0) && (!((ContentValues) rowsTxnNotes.get(0)).getAsString("TXN_NOTES").trim().equalsIgnoreCase(""))) {
						map.put("TXN_NOTES", ((ContentValues) rowsTxnNotes.get(0)).getAsString("TXN_NOTES"));
					} else {
						map.put("TXN_NOTES", "");
					}

					listItems.add(map);
				}
				// Once at least one row exists, listItems already holds the header plus that row,
				// so the MORE footer is always added here. Three rows, for example, give five
				// items.
				if (listItems.size() > 1) {
					HashMap map = new HashMap();
					map.clear();
					map.put("MORE", "1");
					listItems.add(map);
				}

				adapter = new AccountTranAdapter(tranActivity, listItems, tranActivity);
				// The last visible position is read before the adapter is swapped. Afterwards the
				// list is scrolled back there, so a reload does not jump to the top; a position of
				// 0 or -1 leaves it at the top.
				int position = listView.getLastVisiblePosition();
				listView.setAdapter(adapter);
				if (position > 0) {
					listView.setSelectionFromTop(position, 0);
				}
			}
		} catch (Exception e) {
		} finally {
			// The helper is closed even when a query throws part way through the loop.
			dbHelper.helper.close();
		}
	}

	/**
	 * Submits the customer data request for the given action, ACSTAT or NEW_ACSTAT.
	 */
	private void requestCustData(String action) {
		// Only ACSTAT and NEW_ACSTAT are sent; any other action string does nothing.
		if (action.equalsIgnoreCase("ACSTAT")) {
			submitRequest("getCustData", action);
		} else if (action.equalsIgnoreCase("NEW_ACSTAT")) {
			// The refresh spinner that onRefresh switched on is hidden before the request goes
			// out.
			swipeRefresh.setRefreshing(false);
			submitRequest("getCustData", action);
		}
	}

	/**
	 * Fills the request parameters as key-value pairs for the given action.
	 */
	@Override
	public final RecordMap loadData(String action, RecordMap records) {
		// ACSTAT asks for the month before the last synced end date, paging further back in time.
		if (action.equalsIgnoreCase("ACSTAT")) {
			String query = "SELECT * FROM ACNO_SYNC_DATE WHERE  ACNUM = '" + DatabaseManager.encrypt(accountNumber) + "'";
			dbHelper.open();
			rows = dbHelper.query(query);
			dbHelper.helper.close();
			String endDate = "";
			if (rows.size() > 0) {
				// If no sync row exists, endDate stays "". A null column becomes the string
				// "null". Either way parse throws, and the sync dates keep their previous values.
				endDate = String.valueOf(((ContentValues) rows.get(0)).get("SYNC_END_DATE"));
			}
			try {
				SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
				Date date = sdf.parse(endDate);
				Calendar cal = Calendar.getInstance();
				cal.setTime(date);
				// Worked case: an end date on the 1st of a month gives an upto date on the last
				// day of the previous month. The step below then moves the from date to the 1st of
				// that previous month.
				cal.add(Calendar.DATE, -1);
				syncUptoDate = sdf.format(cal.getTime());

				cal.set(Calendar.DAY_OF_MONTH, cal.getActualMinimum(Calendar.DAY_OF_MONTH));
				syncFromDate = sdf.format(cal.getTime());
			} catch (ParseException e) {
			}

			records.put("EXECUTOR_TOKEN", action);

			records.put("MOBILE_NUMBER", AppConfig.mobileNumber);
			records.put("CUSTOMER_ID", AppConfig.customerId);
			records.put("ACCOUNT_NUM", accountNumber);

			records.put("FROM_DATE", syncFromDate);
			records.put("UPTO_DATE", syncUptoDate);
			// Names the three request fields, separated by colons.
			records.put("efields", "MOBILE_NUMBER:CUSTOMER_ID:ACCOUNT_NUM");
		} else if (action.equalsIgnoreCase("NEW_ACSTAT")) {
			// NEW_ACSTAT defaults to the current month up to today. The stored SYNC_START_DATE may
			// widen or reset that range below.
			Calendar calendar = Calendar.getInstance();
			SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
			calendar.set(Calendar.DATE, calendar.getActualMinimum(Calendar.DATE));
			syncFromDate = dateFormat.format(calendar.getTime());

			syncUptoDate = dateFormat.format(Calendar.getInstance().getTime());

			dbHelper.open();
			rows = dbHelper.query("SELECT * FROM ACNO_SYNC_DATE WHERE  ACNUM='" + DatabaseManager.encrypt(accountNumber) + "'");
			dbHelper.helper.close();

			if (rows.size() > 0) {
				String existingSyncDate = String.valueOf(((ContentValues) rows.get(0)).get("SYNC_START_DATE"));

				try {
					// SimpleDateFormat.parse reads only as much text as the dd-MM-yyyy pattern
					// needs, so the appended time is ignored.
					Date fromDate = dateFormat.parse(syncFromDate + " 00:00:00");
					Date lastDate = dateFormat.parse(existingSyncDate + " 00:00:00");
					long days = daysBetween(fromDate, lastDate);

					// When daysBetween reports a gap under 45 between the current month start and
					// the stored start, the request resumes from the stored start. Otherwise the
					// local sync data is discarded.
					if (days < 45) {
						// Fetch details from last sync date.
						syncFromDate = existingSyncDate;

						syncUptoDate = dateFormat.format(Calendar.getInstance().getTime());
					} else {
						// Last sync is too old: clear all sync details and start from the current month.
						dbHelper.open();
						// These statements empty ACNO_SYNC_DATE and ACCOUNT_TRAN for every
						// account, not only the current one.
						dbHelper.query("DELETE FROM ACNO_SYNC_DATE");
						dbHelper.query("DELETE FROM ACCOUNT_TRAN");

						dbHelper.helper.close();

						Calendar calendar1 = Calendar.getInstance();
						SimpleDateFormat dateFormat1 = new SimpleDateFormat("dd-MM-yyyy");
						calendar1.set(Calendar.DATE, calendar1.getActualMinimum(Calendar.DATE));
						syncFromDate = dateFormat1.format(calendar1.getTime());
						syncUptoDate = dateFormat1.format(Calendar.getInstance().getTime());
					}
				} catch (ParseException e) {
				}
			}

			// Both actions are sent with the ACSTAT executor token; they differ only in the date
			// range.
			records.put("EXECUTOR_TOKEN", "ACSTAT");

			records.put("MOBILE_NUMBER", AppConfig.mobileNumber);
			records.put("CUSTOMER_ID", AppConfig.customerId);
			records.put("ACCOUNT_NUM", accountNumber);

			records.put("FROM_DATE", syncFromDate);
			records.put("UPTO_DATE", syncUptoDate);

			records.put("efields", "MOBILE_NUMBER:CUSTOMER_ID:ACCOUNT_NUM");
		}
		return records;
	}

	/**
	 * Processes result data (success or error records) by updating the corresponding records in local database tables.
	 */
	@Override
	public final void saveData(String action, RecordMap responses) {

		try {
			// enabledFlag stays false while a reply is processed. The finally block sets it back
			// to true even if processing throws.
			enabledFlag = false;

			// A STATUS of D in any reply leads to the logout dialog instead of normal handling.
			if ((responses.containsKey("STATUS")) && (responses.get("STATUS").equals("D"))) {
				showLogoutDialog(requestError, dbHelper);
			} else if (action.equals("ACSTAT")) {
				if (hasRequestError()) {
					showMessage(requestError);
				} else {
					String fromDate = syncUptoDate;
					String uptoDate = syncFromDate;

					dbHelper.open();
					rows = dbHelper.query("SELECT * FROM ACNO_SYNC_DATE WHERE  ACNUM='" + DatabaseManager.encrypt(accountNumber) + "'");
					if (rows.size() > 0) {
						dbHelper.query("UPDATE ACNO_SYNC_DATE SET SYNC_END_DATE = '" + uptoDate + "'" + "  WHERE ACNUM='" + DatabaseManager.encrypt(accountNumber) + "'");
					}
					dbHelper.helper.close();
					// A reply with transaction details is parked in pendingResponse.
					// AccountTranTask then stores it under the LOAD_MORE_ACC_TRAN task name. An
					// empty details list only shows a message.
					if (responses.containsKey("TRAN_DETAILS")) {
						RecordList details = (RecordList) responses.get("TRAN_DETAILS");
						if (details != null && details.size() > 0) {
							pendingResponse = responses;
							(new AccountTranTask(this)).execute(new String[]{"LOAD_MORE_ACC_TRAN"});
						} else {
							showMessage("Account Details not found.");
						}
					} else if (responses.containsKey("NO_ROW")) {
						SimpleDateFormat yearMonthdateFormat = new SimpleDateFormat("yyyyMMdd");
						SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
						Date date = dateFormat.parse(fromDate);
						String startDate = yearMonthdateFormat.format(date);

						dbHelper.open();
						// The placeholder uses TXN_ID 0, amount 0 and DTL_SL 0, with a narration
						// starting with NO_ROW@@@. That prefix is what removeNoRowEntries searches
						// for.
						rows = dbHelper.query("INSERT OR REPLACE INTO ACCOUNT_TRAN" + "(" + "ACC_NUM," + "TRAN_DATE," + "TXN_ID," + "TXN_DB_CR," + "TXN_AMT," + "BAL_AFTER_TXN," + "TXN_NARRATION," + "DTL_SL," + "TXN_VALUE_DATE" + ")" + " VALUES " + "(" + "'" + DatabaseManager.encrypt(accountNumber) + "'," + "'" + startDate + "'," + "'" + "0" + "'," + "'" + "0" + "'," + "'" + "0" + "'," + "'" + DatabaseManager.encrypt("0") + "'," + "'NO_ROW@@@[" + formatMonthDate(fromDate) + "]'," + "0," + "'" + startDate + "'" + ")");
						dbHelper.helper.close();


						// Runs before the list is refreshed, so a placeholder for a month that now
						// holds real entries is not shown.
						removeNoRowEntries();

						tranActivity.runOnUiThread(new AccountRefreshRunnable(this));
					}
				}
			} else if (action.equals("NEW_ACSTAT")) {
				if (hasRequestError()) {
					showMessage(requestError);
				} else {
					String fromDate = syncUptoDate;
					String uptoDate = syncFromDate;

					dbHelper.open();
					rows = dbHelper.query("SELECT * FROM ACNO_SYNC_DATE WHERE  ACNUM='" + DatabaseManager.encrypt(accountNumber) + "'");
					if (rows.size() > 0) {
						// An existing sync row only gets a new start date. With no sync row yet,
						// one is inserted holding both dates.
						dbHelper.query("UPDATE ACNO_SYNC_DATE SET SYNC_START_DATE = '" + fromDate + "'" + "  WHERE ACNUM='" + DatabaseManager.encrypt(accountNumber) + "'");
					} else {
						dbHelper.query("INSERT OR REPLACE INTO ACNO_SYNC_DATE" + "(ACNUM,SYNC_START_DATE,SYNC_END_DATE)  VALUES " + "('" + DatabaseManager.encrypt(accountNumber) + "','" + fromDate + "','" + uptoDate + "')");
					}
					dbHelper.helper.close();
					if (responses.containsKey("TRAN_DETAILS")) {
						RecordList details = (RecordList) responses.get("TRAN_DETAILS");
						if (details != null && details.size() > 0) {
							// Same handoff as ACSTAT, but the task runs under the REFRESH_ACC_TRAN
							// name.
							pendingResponse = responses;
							(new AccountTranTask(this)).execute(new String[]{"REFRESH_ACC_TRAN"});
						} else {
							showMessage("Account Details not found.");
						}
					} else if (responses.containsKey("NO_ROW")) {
						SimpleDateFormat yearMonthdateFormat = new SimpleDateFormat("yyyyMMdd");
						SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
						Date date = dateFormat.parse(fromDate);
						String startDate = yearMonthdateFormat.format(date);
						dbHelper.open();
						rows = dbHelper.query("INSERT OR REPLACE INTO ACCOUNT_TRAN" + "(" + "ACC_NUM," + "TRAN_DATE," + "TXN_ID," + "TXN_DB_CR," + "TXN_AMT," + "BAL_AFTER_TXN," + "TXN_NARRATION," + "DTL_SL," + "TXN_VALUE_DATE" + ")" + " VALUES " + "(" + "'" + DatabaseManager.encrypt(accountNumber) + "'," + "'" + startDate + "'," + "'" + "0" + "'," + "'" + "0" + "'," + "'" + "0" + "'," + "'" + DatabaseManager.encrypt("0") + "'," + "'NO_ROW@@@[" + formatMonthDate(fromDate) + "]'," + "0," + "'" + startDate + "'" + ")");
						dbHelper.helper.close();

						removeNoRowEntries();

						tranActivity.runOnUiThread(new AccountReloadRunnable(this));
					}
				}
			}
		} catch (Exception e) {
		} finally {
			enabledFlag = true;
		}
	}

	/**
	 * Handles an action triggered from a list item.
	 */
	public final void dispatchAction(String processId, String data) {
		// For ADD_NOTES, data carries up to nine fields joined by @@@, in the order of the extras
		// below. Fields beyond what was sent are left off the intent. For example, A@@@B@@@C sets
		// only ACNUM, TRNDATE and TXN_ID.
		if (processId.equalsIgnoreCase("ADD_NOTES")) {
			String[] values = data.split("@@@");

			Intent addNotesIntent = new Intent(tranActivity, EbookAddNotes.class);
			if (values.length > 0)
				addNotesIntent.putExtra("ACNUM", values[0]);
			if (values.length > 1)
				addNotesIntent.putExtra("TRNDATE", values[1]);
			if (values.length > 2)
				addNotesIntent.putExtra("TXN_ID", values[2]);
			if (values.length > 3)
				addNotesIntent.putExtra("TXN_DB_CR", values[3]);
			if (values.length > 4)
				addNotesIntent.putExtra("TXN_AMT", values[4]);
			if (values.length > 5)
				addNotesIntent.putExtra("BAL_AFTER_TXN", values[5]);
			if (values.length > 6)
				addNotesIntent.putExtra("TXN_NARRATION", values[6]);
			if (values.length > 7)
				addNotesIntent.putExtra("TXN_NOTES", values[7]);
			if (values.length > 8)
				addNotesIntent.putExtra("TXN_VALUE_DATE", values[8]);

			startActivityForResult(addNotesIntent, addNotesRequestCode);
		} else if (processId.equalsIgnoreCase("LOAD_MORE")) {
			// Loading older months is only offered on the unfiltered list. The filtered list has
			// no MORE footer and never issues this request.
			if (filterQuery.equalsIgnoreCase(""))
				requestCustData("ACSTAT");
		}
	}

	/**
	 * Handles the results of the add-notes and filter screens.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Returning from the add-notes screen reloads the full list, which picks up the edited
		// note from ACCOUNT_TRAN_NOTES.
		if ((resultCode == RESULT_OK) && (requestCode == addNotesRequestCode)) {
			loadTranList();
		} else if ((resultCode == RESULT_OK) && (requestCode == filterRequestCode)) {
			// The filter screen returns a complete SELECT, and the date ordering is appended to it
			// here.
			filterQuery = data.getStringExtra("QUERY");

			filterRemarks = data.getStringExtra("REMARKS");
			filterFromAmount = data.getStringExtra("FROMAMT");
			filterUptoAmount = data.getStringExtra("UPTOAMT");
			filterTranType = data.getStringExtra("TRANTYPE");
			filter = data.getStringExtra("FILTER");
			fromDate = data.getStringExtra("FROMDATE");
			uptoDate = data.getStringExtra("UPTODATE");

			try {
				dbHelper.open();
				// A filter that matches no rows leaves the previous adapter in place.
				rows = dbHelper.query(filterQuery + " ORDER BY CAST(TRAN_DATE AS NUMBER) DESC,DTL_SL DESC");
				listItems.clear();
				if (rows.size() > 0) {
					if (rows.size() > 0) {
						HashMap map = new HashMap();
						map.clear();
						map.put("REFRESH", "1");
						listItems.add(map);
					}
					for (int r = 0; r < rows.size(); r++) {
						HashMap map = new HashMap();
						map.clear();
						map.put("ACC_NUM", accountNumber);
						map.put("TRAN_DATE", ((ContentValues) rows.get(r)).getAsString("TRAN_DATE"));
						map.put("TXN_ID", ((ContentValues) rows.get(r)).getAsString("TXN_ID"));
						map.put("TXN_DB_CR", ((ContentValues) rows.get(r)).getAsString("TXN_DB_CR"));
						map.put("TXN_AMT", ((ContentValues) rows.get(r)).getAsString("TXN_AMT"));
						map.put("BAL_AFTER_TXN", ((ContentValues) rows.get(r)).getAsString("BAL_AFTER_TXN"));
						map.put("TXN_NARRATION", ((ContentValues) rows.get(r)).getAsString("TXN_NARRATION"));
						map.put("TXN_VALUE_DATE", ((ContentValues) rows.get(r)).getAsString("TXN_VALUE_DATE"));

						ArrayList rowsTxnNotes = dbHelper.query("SELECT TXN_NOTES FROM ACCOUNT_TRAN_NOTES " + " WHERE ACC_NUM = '" + DatabaseManager.encrypt(accountNumber) + "' AND " + " TRAN_DATE = " + DatabaseUtils.sqlEscapeString(((ContentValues) rows.get(r)).getAsString("TRAN_DATE")) + " AND " + " TXN_ID = " + DatabaseUtils.sqlEscapeString(((ContentValues) rows.get(r)).getAsString("TXN_ID")));
						if ((rowsTxnNotes.size() > 0) && (!((ContentValues) rowsTxnNotes.get(0)).getAsString("TXN_NOTES").trim().equalsIgnoreCase(""))) {
							map.put("TXN_NOTES", ((ContentValues) rowsTxnNotes.get(0)).getAsString("TXN_NOTES"));
						} else {
							map.put("TXN_NOTES", "");
						}

						listItems.add(map);
					}

					// Unlike loadTranList, this path adds no MORE footer and does not restore the
					// scroll position.
					adapter = new AccountTranAdapter(tranActivity, listItems, tranActivity);
					listView.setAdapter(adapter);
				}
			} catch (Exception e) {
			} finally {
				dbHelper.helper.close();
			}
		} else if ((resultCode == RESULT_CANCELED) && (requestCode == filterRequestCode)) {
			filterRemarks = "";
			filterFromAmount = "";
			filterUptoAmount = "";
			filterTranType = "";
			filter = "";
			fromDate = "";
			uptoDate = "";

			filterQuery = "";
			loadTranList();
		}
	}

	/**
	 * This method checks for valid session while updating activity to user and displays error if session expired.
	 */
	@Override
	public void onResume() {
		super.onResume();
		activity = tranActivity;
		// When refreshSession reports false, an expiry error is shown instead of reloading.
		if (!refreshSession()) {
			showError("Session Expired! Please LOGIN again");
		}
	}

	@Override
	public final void onRefresh() {
		// requestCustData hides this spinner again before submitting.
		swipeRefresh.setRefreshing(true);
		requestCustData("NEW_ACSTAT");
	}

	/**
	 * Saves the pending transaction details into the local database.
	 */
	public final boolean saveTranDetails() {
		// Uses the reply that saveData parked in pendingResponse. If nothing has been parked, the
		// static method below returns false.
		return saveTranDetails(dbHelper, pendingResponse);
	}

	/**
	 * Saves the transaction details of an ACSTAT reply into the local database; the home screen
	 * stores its reply through this too.
	 */
	public static boolean saveTranDetails(DatabaseManager dbHelper, RecordMap pendingResponse) {
		// Static so another screen can store an ACSTAT reply with its own database manager.
		// Returns true when the reply held at least one detail, even if some entries' notes
		// failed. Returns false when details are missing or empty, or when the outer block throws,
		// for example on a null reply.
		ArrayList rows;
		try {
			dbHelper.open();
			RecordList details = (RecordList) pendingResponse.get("TRAN_DETAILS");
			if (details != null && details.size() > 0) {
				Iterator detailsItr = details.iterator();
				while (detailsItr.hasNext()) {
					// Fields missing from a detail default to "". DTL_SL defaults to 0 so
					// sqlNumber still yields a number.
					String _accnum = "", trandate = "", trannum = "", trandbcr = "", tranamt = "", balaftertxn = "", trannarration = "";
					String tranDtlsl = "0", tranValueDate = "";

					RecordMap tranInfo = (RecordMap) detailsItr.next();
					if (tranInfo.containsKey("ACCNUM"))
						_accnum = String.valueOf(tranInfo.get("ACCNUM"));
					if (tranInfo.containsKey("TRANDATE"))
						trandate = String.valueOf(tranInfo.get("TRANDATE"));
					if (tranInfo.containsKey("TXNID"))
						trannum = String.valueOf(tranInfo.get("TXNID"));
					if (tranInfo.containsKey("TXNDBCR"))
						trandbcr = String.valueOf(tranInfo.get("TXNDBCR"));
					if (tranInfo.containsKey("TXNAMT"))
						tranamt = String.valueOf(tranInfo.get("TXNAMT"));
					if (tranInfo.containsKey("BALAFTERTXN"))
						balaftertxn = String.valueOf(tranInfo.get("BALAFTERTXN"));
					if (tranInfo.containsKey("TXNNARRATION"))
						trannarration = String.valueOf(tranInfo.get("TXNNARRATION")).replace("'", "");
					if (tranInfo.containsKey("DTLSL"))
						tranDtlsl = String.valueOf(tranInfo.get("DTLSL"));
					// The value date is filled from TRANDATE, the same field as the transaction
					// date.
					if (tranInfo.containsKey("TRANDATE"))
						tranValueDate = String.valueOf(tranInfo.get("TRANDATE"));

					String headCode = "", remarks = "";
					if (tranInfo.containsKey("TRANUR_HEADCD"))
						headCode = String.valueOf(tranInfo.get("TRANUR_HEADCD"));
					if (tranInfo.containsKey("TRANUR_NOTES"))
						remarks = String.valueOf(tranInfo.get("TRANUR_NOTES"));

					// INSERT OR REPLACE lets an incoming row that conflicts with an existing key
					// overwrite it. The account number and balance are stored encrypted, and the
					// other text fields go through sqlEscapeString.
					rows = dbHelper.query("INSERT OR REPLACE INTO ACCOUNT_TRAN" + "(ACC_NUM,TRAN_DATE,TXN_ID,TXN_DB_CR," + "TXN_AMT,BAL_AFTER_TXN,TXN_NARRATION,DTL_SL,TXN_VALUE_DATE)" + " VALUES(" + "'" + DatabaseManager.encrypt(_accnum) + "'," + DatabaseUtils.sqlEscapeString(trandate) + "," + DatabaseUtils.sqlEscapeString(trannum) + "," + DatabaseUtils.sqlEscapeString(trandbcr) + "," + DatabaseUtils.sqlEscapeString(tranamt) + ",'" + DatabaseManager.encrypt(balaftertxn) + "'," + DatabaseUtils.sqlEscapeString(trannarration) + "," + sqlNumber(tranDtlsl) + "," + DatabaseUtils.sqlEscapeString(tranValueDate) + ")");

					// Updates LCODEPB_UDATRAN and refreshes the LCODEPB_TRAN_UDANOTE entry of this transaction
					try {
						String userNotesSql = "SELECT TRAN_UDAN_HEAD_CODE,TRAN_UDAN_NOTE,TRAN_UDAN_SRL " + " FROM LCODEPB_TRAN_UDANOTE " + " WHERE TRAN_UDAN_ACNUM='" + DatabaseManager.encrypt(_accnum) + "' " + "AND TRAN_UDAN_DATE = " + DatabaseUtils.sqlEscapeString(trandate) + " " + "AND TRAN_UDAN_CBSREFNUM = " + DatabaseUtils.sqlEscapeString(trannum);
						ArrayList userNotesRows = dbHelper.query(userNotesSql);
						long sl = 0;
						if (userNotesRows.size() > 0) {
							// sl holds the serial of the note already stored for this transaction,
							// or 0 when there is none. It selects the LCODEPB_UDATRAN row removed
							// below.
							sl = Long.parseLong(((ContentValues) userNotesRows.get(0)).getAsString("TRAN_UDAN_SRL").trim());
						}
						long slCounter = 0;
						// The next serial is only computed when both remarks and head code are
						// present. A null MAX gives 1 and a MAX of 4 gives 5; otherwise slCounter
						// stays 0.
						if (!remarks.trim().equalsIgnoreCase("") && !headCode.equalsIgnoreCase("")) {
							String counterQuery = "SELECT MAX(UDAT_SL) CNTR FROM LCODEPB_UDATRAN ";
							counterQuery += " WHERE UDAT_USERID = '" + DatabaseManager.encrypt(AppConfig.customerId) + "'";
							counterQuery += " AND UDAT_UDA_ACNUM=" + DatabaseUtils.sqlEscapeString(headCode);
							ArrayList counterRows = dbHelper.query(counterQuery);
							if (counterRows.size() > 0) {
								if (((ContentValues) counterRows.get(0)).getAsString("CNTR") == null) {
									slCounter = 1;
								} else {
									slCounter = Long.parseLong(((ContentValues) counterRows.get(0)).getAsString("CNTR").trim()) + 1;
								}
							}
							counterRows.clear();
						}

						// The old row for this transaction's serial is removed first, so changed
						// remarks replace the earlier entry instead of adding a second one.
						String udatranSql = "DELETE FROM LCODEPB_UDATRAN WHERE " + " UDAT_USERID = '" + DatabaseManager.encrypt(AppConfig.customerId) + "'" + " AND UDAT_UDA_ACNUM = " + DatabaseUtils.sqlEscapeString(headCode) + " AND " + " UDAT_SL = " + sl;
						userNotesRows = dbHelper.query(udatranSql);

						if (!remarks.trim().equalsIgnoreCase("") && !headCode.trim().equalsIgnoreCase("")) {
							udatranSql = "INSERT OR REPLACE INTO LCODEPB_UDATRAN " + "(UDAT_USERID,UDAT_UDA_ACNUM,UDAT_SL,UDAT_TRANDT,UDAT_TRANAMT,UDAT_DRCR,UDAT_REMARKS) ";
							udatranSql += " VALUES(";
							udatranSql += "'" + DatabaseManager.encrypt(AppConfig.customerId) + "'," + DatabaseUtils.sqlEscapeString(headCode) + ",";
							// A serial of 0 is raised to 1, so stored serials start at 1.
							if (slCounter == 0)
								slCounter++;
							udatranSql += slCounter + ",";
							udatranSql += DatabaseUtils.sqlEscapeString(trandate) + ",";
							// Commas are stripped from the amount before the numeric check. Text
							// that is still not numeric is stored as NULL.
							udatranSql += sqlNumber(tranamt.replace(",", "")) + ",";
							udatranSql += DatabaseUtils.sqlEscapeString(trandbcr) + ",";
							udatranSql += DatabaseUtils.sqlEscapeString(remarks.replace(",", ""));
							udatranSql += ")";
						} else {
							// With a head code but no remarks, slCounter is still 0 here and
							// becomes 1. The remarks of serial 1 are then set to the trimmed,
							// empty remarks.
							if (!headCode.trim().equalsIgnoreCase("")) {
								if (slCounter == 0)
									slCounter++;
								udatranSql = "UPDATE LCODEPB_UDATRAN  SET UDAT_REMARKS =" + DatabaseUtils.sqlEscapeString(remarks.trim()) + " WHERE UDAT_USERID = '" + DatabaseManager.encrypt(AppConfig.customerId) + "' AND UDAT_UDA_ACNUM = " + DatabaseUtils.sqlEscapeString(headCode) + " AND UDAT_SL = '" + slCounter + "'";
							} else {
								udatranSql = "";
							}
						}
						if (!udatranSql.equalsIgnoreCase(""))
							userNotesRows = dbHelper.query(udatranSql);

						// Written for every detail, even with empty remarks. This is the table
						// loadTranList reads its notes from.
						userNotesRows = dbHelper.query("INSERT OR REPLACE INTO ACCOUNT_TRAN_NOTES(ACC_NUM,TRAN_DATE,TXN_ID,TXN_NOTES) VALUES('" + DatabaseManager.encrypt(_accnum) + "'," + DatabaseUtils.sqlEscapeString(trandate) + "," + DatabaseUtils.sqlEscapeString(trannum) + "," + DatabaseUtils.sqlEscapeString(remarks) + ")");

						userNotesRows = dbHelper.query("DELETE FROM LCODEPB_TRAN_UDANOTE  WHERE  TRAN_UDAN_ACNUM = '" + DatabaseManager.encrypt(_accnum) + "' AND TRAN_UDAN_DATE = " + DatabaseUtils.sqlEscapeString(trandate) + " AND TRAN_UDAN_CBSREFNUM = " + DatabaseUtils.sqlEscapeString(trannum));

						// The per-transaction note is rewritten only when a head code or remarks
						// exist. When both are blank, the delete above leaves no note row.
						if (!(headCode.trim().equalsIgnoreCase("") && remarks.trim().equalsIgnoreCase(""))) {
							String head_code = "";
							if (headCode != null)
								head_code = headCode;
							userNotesRows = dbHelper.query("INSERT OR REPLACE INTO LCODEPB_TRAN_UDANOTE" + "(TRAN_UDAN_ACNUM,TRAN_UDAN_DATE,TRAN_UDAN_CBSREFNUM,TRAN_UDAN_SRL," + "TRAN_UDAN_HEAD_CODE,TRAN_UDAN_NOTE)" + " VALUES(" + "'" + DatabaseManager.encrypt(_accnum) + "'," + DatabaseUtils.sqlEscapeString(trandate) + "," + DatabaseUtils.sqlEscapeString(trannum) + ",'" + slCounter + "'," + DatabaseUtils.sqlEscapeString(head_code) + "," + DatabaseUtils.sqlEscapeString(remarks) + ")");
						}
					} catch (Exception e) {
						// A failure on one entry's notes does not stop the remaining entries.
					}

				}
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			return false;
		} finally {
			dbHelper.helper.close();
		}
	}

	/**
	 * Removes the "NO_ROW" placeholder entries of months that already hold other transactions.
	 */
	private void removeNoRowEntries() {
		// Called after each NO_ROW placeholder is written, and through cleanUpNoRows from outside
		// this class.
		removeNoRowEntries(dbHelper, accountNumber);
	}

	/**
	 * Static so another screen can clean up placeholders with its own database manager and account
	 * number.
	 */
	public static void removeNoRowEntries(DatabaseManager dbHelper, String accountNumber) {
		ArrayList rows;
		dbHelper.open();
		try {
			String query = "SELECT * FROM ACCOUNT_TRAN WHERE ACC_NUM = '" + DatabaseManager.encrypt(accountNumber) + "' AND TXN_NARRATION LIKE 'NO_ROW@@@%'";
			rows = dbHelper.query(query);
			for (int r = 0; r < rows.size(); r++) {
				String trandate = ((ContentValues) rows.get(r)).getAsString("TRAN_DATE");
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
				Date date = sdf.parse(trandate);
				Calendar cal = Calendar.getInstance();
				cal.setTime(date);
				// Builds the month range around the placeholder's date. A placeholder on the 15th,
				// for example, yields the 1st and the last day of that month as yyyyMMdd numbers
				// for the BETWEEN test.
				cal.set(Calendar.DAY_OF_MONTH, cal.getActualMinimum(Calendar.DAY_OF_MONTH));
				String fromDate = sdf.format(cal.getTime());
				cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
				String uptoDate = sdf.format(cal.getTime());

				// Counts rows in that month whose narration differs from this placeholder's. These
				// may include placeholders with another narration.
				query = "SELECT * FROM ACCOUNT_TRAN WHERE ACC_NUM = '" + DatabaseManager.encrypt(accountNumber) + "' AND CAST(TRAN_DATE AS NUMBER) BETWEEN " + fromDate + " AND " + uptoDate + " AND TXN_NARRATION <> " + DatabaseUtils.sqlEscapeString(((ContentValues) rows.get(r)).getAsString("TXN_NARRATION"));

				if (dbHelper.query(query).size() > 0) {
					// Deletes every NO_ROW placeholder in the month, not just the one being
					// checked.
					query = "DELETE FROM ACCOUNT_TRAN WHERE ACC_NUM = '" + DatabaseManager.encrypt(accountNumber) + "' AND CAST(TRAN_DATE AS NUMBER) BETWEEN " + fromDate + " AND " + uptoDate + " AND TXN_NARRATION LIKE 'NO_ROW@@@%'";
					dbHelper.query(query);
				}
			}
		} catch (Exception e) {
		} finally {
			dbHelper.helper.close();
		}
	}

	/**
	 * Lets code outside this class launch the filter screen with the same request code that
	 * onActivityResult checks for.
	 */
	public static int getFilterRequestCode() {
		return filterRequestCode;
	}

	/**
	 * Returns the trimmed text when BigDecimal accepts it and NULL otherwise. For example, " 12.50
	 * " gives 12.50, while "", "null" or "abc" give NULL. Values are inserted unquoted, so only
	 * numbers or NULL reach the SQL.
	 */
	private static String sqlNumber(String value) {
		try {
			String text = value.trim();
			new BigDecimal(text);
			return text;
		} catch (NumberFormatException e) {
			return "NULL";
		}
	}

	/**
	 * Static entry point to the private instance cleanup, using that activity's database manager
	 * and account number.
	 */
	public static void cleanUpNoRows(AccountTran context) {
		context.removeNoRowEntries();
	}
}
