/*
 * Shows the ledger of one account head as a list. onCreate reads the head code from the launching
 * intent, wires the search and add-transaction handlers, then calls loadLedgerRows and hands the
 * resulting ledgerRows list to a LedgerDetailsAdapter. loadLedgerRows reads the head's account
 * record and its transactions from the local database and rebuilds ledgerRows in a fixed order:
 * header, closing balance, transactions newest first, then the opening balance if the head has an
 * account record. The row list and the header, opening and closing maps are static, so every
 * instance fills the same objects and each reload replaces their contents. When a result arrives
 * with RESULT_OK and the matching request code, onActivityResult clears the search and reloads.
 */
package com.mobile.syndicatepassbook;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.AppConfig;
import unnamed.BaseActivity;
import unnamed.CurrencyFormatter;
import unnamed.DateUtil;
import unnamed.LedgerDetailsAdapter;
import unnamed.LedgerSearchWatcher;
import unnamed.OpenTransactionClickListener;
import unnamed.RecordMap;
import unnamed.DatabaseManager;

public class EbookLedgerdtls extends BaseActivity
{
	/**
	 * Shared list given to the adapter. Each item is one of the maps built in loadLedgerRows, told
	 * apart by keys such as HEADER, CLOSEBAL, KEY=DETAILS and OPENBAL.
	 */
	public static ArrayList ledgerRows = new ArrayList();
	
	public static DatabaseManager dbHelper;
	public static ArrayList<ContentValues> queryRows;
	public static HashMap headerMap = new HashMap();
	public static HashMap openingBalanceMap = new HashMap();
	public static HashMap closingBalanceMap = new HashMap();
	public Context appContext;
	public Activity activity;
	/**
	 * headCode stays empty unless the intent supplies a non-empty HEAD_CODE. currencyCode is set
	 * to INR in onCreate and replaced by the account record's currency when a record is found.
	 */
	public String headCode = "", currencyCode = "";
	public ListView ledgerList;
	public LedgerDetailsAdapter ledgerAdapter;
	/**
	 * onActivityResult reloads only for results carrying this value, and getRequestCode returns
	 * it.
	 */
	private static int requestCode = 1;

	public static ArrayList getRows()
	{
		return ledgerRows;
	}

	public static int getRequestCode()
	{
		return requestCode;
	}

	TextView addTransacLabel, titleView;
	CardView addTransacCard;
	CustomEditText searchBox;
	LinearLayout searchLayout;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		try
		{
			activity = this;
			appContext = activity;

			currencyCode = "INR";

			dbHelper = new DatabaseManager(appContext);

			titleView = findViewById(R.id.title);

			searchLayout = findViewById(R.id.searchLayout);
			addTransacCard = findViewById(R.id.addTransac);
			addTransacLabel = findViewById(R.id.lbladdTransac);
			searchBox = findViewById(R.id.search);
			ledgerList = findViewById(android.R.id.list);

			// The extra must be present and non-empty. Otherwise headCode stays empty, the title
			// keeps its layout text and the queries look up an empty account number.
			if(getIntent().hasExtra("HEAD_CODE") && !getIntent().getExtras().getString("HEAD_CODE").equalsIgnoreCase(""))
			{
				headCode = getIntent().getExtras().getString("HEAD_CODE");
				titleView.setText(headCode);
			}

			searchBox.addTextChangedListener(new LedgerSearchWatcher(this));
			addTransacCard.setOnClickListener(new OpenTransactionClickListener(this));

			// Rows are loaded before the adapter is made, so the list has its data from the first
			// draw.
			loadLedgerRows();

			ledgerAdapter = new LedgerDetailsAdapter(activity, ledgerRows, activity);
			ledgerList.setAdapter(ledgerAdapter);

			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		}
		catch (Exception e)
		{
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// The parameter shadows the static field, so this.requestCode reads the static value.
		// Results with other codes are ignored.
		if(resultCode == RESULT_OK && requestCode == this.requestCode)
		{
			// The search text is emptied so the box does not keep a filter that the newly built
			// adapter was never given.
			searchBox.setText("");
			loadLedgerRows();

			ledgerAdapter = new LedgerDetailsAdapter(activity, ledgerRows, activity);
			ledgerList.setAdapter(ledgerAdapter);
		}
	}

	public final void loadLedgerRows()
	{
		String sqlQuery = "", currDate = "";
		BigDecimal openingBalance, closingBalance;

		try
		{
			// closingBalance is a signed running total: credits add and debits subtract. For
			// example, an opening 1000 Cr followed by a D of 300 and a C of 200 gives 900, shown
			// as Cr. An opening 500 Dr followed by a C of 200 gives -300, shown as Dr.
			closingBalance = new BigDecimal("0");

			// Quotes in the head code are doubled so they stay inside the SQL literal
			String safeHeadCode = headCode.replace("'", "''");

			//Get Opening Balance from the account record
			sqlQuery = "SELECT * FROM LCODEPB_UDA WHERE  UDA_USERID = '" + DatabaseManager.encrypt(AppConfig.customerId) + "' AND UDA_UDA_ACNUM = '" + safeHeadCode + "'";

			dbHelper.open();
			queryRows = dbHelper.query(sqlQuery);
			// Cleared for every head, so a head without an account record gets no opening row
			// rather than the previous head's.
			openingBalanceMap.clear();
			// Only the first account record is read. With none, openingBalanceMap stays empty,
			// currencyCode keeps its earlier value and the balance starts at zero.
			if(queryRows.size() > 0)
			{
				openingBalanceMap.put("OPENBAL", "Opening Balance");
				openingBalanceMap.put("OPENBAL_DBCR", queryRows.get(0).getAsString("UDA_DRCR"));

				openingBalance = new BigDecimal("0");
				if(queryRows.get(0).getAsString("UDA_OPBAL") != null && !queryRows.get(0).getAsString("UDA_OPBAL").equalsIgnoreCase(""))
				{
					openingBalance = new BigDecimal(queryRows.get(0).getAsString("UDA_OPBAL"));
				}

				// May set currencyCode to null when the column is empty. The header check below
				// then falls back to a plain Amount heading.
				currencyCode = queryRows.get(0).getAsString("UDA_CURRCODE");
				openingBalanceMap.put("OPENBAL_VALUE", CurrencyFormatter.formatAmount(String.valueOf(openingBalance), currencyCode));

				// This compares case-sensitively, so only an exact D counts as debit here; any
				// other non-null value is treated as credit.
				if(queryRows.get(0).getAsString("UDA_DRCR").equals("D"))
				{
					closingBalance = closingBalance.subtract(openingBalance);
					openingBalanceMap.put("OPENBAL_DBCR", "Dr");
				}
				else
				{
					closingBalance = closingBalance.add(openingBalance);
					openingBalanceMap.put("OPENBAL_DBCR", "Cr");
				}
			}

			//Set Header
			ledgerRows.clear();
			headerMap.clear();
			headerMap.put("HEADER", "HEADER");
			headerMap.put("HEAD1", "Date");
			headerMap.put("HEAD2", "Chq No");
			headerMap.put("HEAD3", "Remarks");
			headerMap.put("HEAD4", "Dr/Cr");
			if(currencyCode != null && !currencyCode.equalsIgnoreCase(""))
				headerMap.put("HEAD5", "Amount (" + currencyCode + ")");
			else
				headerMap.put("HEAD5", "Amount");
			ledgerRows.add(headerMap);

			//Calculate Closing Balance
			sqlQuery = "SELECT * FROM LCODEPB_UDATRAN WHERE  UDAT_USERID = '" + DatabaseManager.encrypt(AppConfig.customerId) + "' AND UDAT_UDA_ACNUM = '" + safeHeadCode + "' ORDER BY UDAT_SL";
			queryRows = dbHelper.query(sqlQuery);
			for (int i = 0; i < queryRows.size(); i++)
			{
				BigDecimal tranAmt = new BigDecimal("0");
				// A missing or empty amount counts as zero. A non-numeric one throws, and the
				// catch leaves ledgerRows with only the rows added so far.
				if(queryRows.get(i).getAsString("UDAT_TRANAMT") != null && !queryRows.get(i).getAsString("UDAT_TRANAMT").equalsIgnoreCase(""))
				{
					tranAmt = new BigDecimal(queryRows.get(i).getAsString("UDAT_TRANAMT"));
				}

				if(queryRows.get(i).getAsString("UDAT_DRCR").equalsIgnoreCase("D"))
				{
					closingBalance = closingBalance.subtract(tranAmt);
				}
				else
					closingBalance = closingBalance.add(tranAmt);
			}
			closingBalanceMap.clear();
			closingBalanceMap.put("CLOSEBAL", "Closing Balance");
			// compareTo returns -1 only for a negative total, so a zero balance is labelled Cr.
			if(closingBalance.compareTo(new BigDecimal("0")) == -1)
				closingBalanceMap.put("CLOSEBAL_DBCR", "Dr");
			else
				closingBalanceMap.put("CLOSEBAL_DBCR", "Cr");

			closingBalanceMap.put("CLOSEBAL_VALUE", CurrencyFormatter.formatAmount(String.valueOf(closingBalance), currencyCode));
			ledgerRows.add(closingBalanceMap);

			//Get Transaction Details
			sqlQuery = "SELECT * FROM LCODEPB_UDATRAN WHERE  UDAT_USERID = '" + DatabaseManager.encrypt(AppConfig.customerId) + "' AND UDAT_UDA_ACNUM = '" + safeHeadCode + "' ORDER BY UDAT_TRANDT DESC,UDAT_SL DESC";
			queryRows = dbHelper.query(sqlQuery);
			for (int i = 0; i < queryRows.size(); i++)
			{
				HashMap detailRow = new HashMap();
				detailRow.put("KEY", "DETAILS");

				currDate = DateUtil.convertCompactToDisplay(queryRows.get(i).getAsString("UDAT_TRANDT"));
				detailRow.put("UDAT_TRANDT", currDate);

				BigDecimal tranAmt = new BigDecimal("0");
				if(queryRows.get(i).getAsString("UDAT_TRANAMT") != null && !queryRows.get(i).getAsString("UDAT_TRANAMT").equalsIgnoreCase(""))
				{
					tranAmt = new BigDecimal(queryRows.get(i).getAsString("UDAT_TRANAMT"));
				}

				detailRow.put("UDAT_TRANAMT", CurrencyFormatter.formatAmount(String.valueOf(tranAmt), currencyCode));
				if(queryRows.get(i).getAsString("UDAT_DRCR").equalsIgnoreCase("D"))
				{
					detailRow.put("UDAT_DRCR", "Dr");
					closingBalance = closingBalance.subtract(tranAmt);
				}
				else
				{
					detailRow.put("UDAT_DRCR", "Cr");
					closingBalance = closingBalance.add(tranAmt);
				}

				detailRow.put("UDAT_REMARKS", queryRows.get(i).getAsString("UDAT_REMARKS"));

				ledgerRows.add(detailRow);
			}

			// Appended last so the opening balance appears below the oldest transaction.
			if(!openingBalanceMap.isEmpty())
				ledgerRows.add(openingBalanceMap);
		}
		catch (Exception e)
		{
		}
		finally
		{
			// Runs even after an exception and closes the database opened before the first query.
			dbHelper.helper.close();
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Sets the inherited context field to this activity, then checks the session. A false
		// result from refreshSession shows the session-expired message.
		context = activity;
		if(!refreshSession())
		{
			showError("Session Expired! Please LOGIN again");
		}
	}

	@Override
	public final RecordMap loadData(String executorToken, RecordMap requestMap)
	{
		return null;
	}

	@Override
	public final void saveData(String executorToken, RecordMap responseMap)
	{
	}
}
