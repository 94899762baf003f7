/*
 * Shows the signed-in user's ledger heads as a list and as a bar chart, and uploads or downloads
 * ledger data through a server. loadLedgerHeads reads the heads from the local database and gets
 * each balance from formatBalance, which adds up the opening balance and the transactions. It
 * refills the static ledgerHeads list, and both the list adapter and drawChart read from it.
 * Upload and download go through submit, loadData and saveData. A download keeps the returned
 * lists in static fields, and saveLedgerData later writes them into local tables. The list is
 * rebuilt in onCreate, after an OK result for requestCode, and on resume once loaded.
 */
package com.mobile.syndicatepassbook;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.AppConfig;
import unnamed.BaseActivity;
import unnamed.CreateHeadClickListener;
import unnamed.DatabaseManager;
import unnamed.EmptyChartSelectionListener;
import unnamed.FetchLedgerClickListener;
import unnamed.LedgerAdapter;
import unnamed.LedgerDownloadTask;
import unnamed.RecordList;
import unnamed.RecordMap;
import unnamed.UploadLedgerClickListener;

public class EbookLedger extends BaseActivity {

    public Activity activity;
    public Context appContext;
    public DatabaseManager db;
    public ArrayList rows;

    /**
     * onActivityResult rebuilds the list only for results that carry this code.
     */
    public static int getRequestCode() {
        return requestCode;
    }

    /**
     * saveData fills these with the lists from a download response, and saveLedgerData reads them.
     * Because they are static they outlive this instance and keep their values until the next
     * download replaces them.
     */
    private static RecordList headRecords;
    private static RecordList tranRecords;
    private static RecordList remarkRecords;

    private static int requestCode = 1;
    /**
     * The same list object is handed to every LedgerAdapter and read by buildChartData.
     * loadLedgerHeads clears it and refills it in place.
     */
    private static ArrayList ledgerHeads = new ArrayList();
    ListView list;
    LedgerAdapter adapter;
    /**
     * This becomes true only once onCreate has set the adapter. If setup throws first, it stays
     * false and onResume leaves the list alone.
     */
    boolean loaded = false;
    CardView createCard;
    CardView uploadCard;
    CardView downloadCard;

    /**
     * It is private, so other classes reach it only through getTimestamp and setTimestamp. It
     * starts at 0.
     */
    private long lastTime = 0;

    public static long getTimestamp(EbookLedger ledger) {
        return ledger.lastTime;
    }

    public static void setTimestamp(EbookLedger ledger, long time) {
        ledger.lastTime = time;
    }

    /**
     * These are sent unchanged as STMT_UDA_DTL, PERLED_HEAD and PERLED_TRAN in an upload request.
     * They start empty.
     */
    public String statementDetail = "";
    public String perLedHead = "";
    public String perLedTran = "";

    public static int REQUEST_ADD = 2;

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // All setup shares one try block. An exception partway skips the remaining steps, so the
        // card listeners may be unset and loaded stays false.
        try {
            activity = this;
            appContext = activity;
            db = new DatabaseManager(appContext);

            createCard = (CardView) findViewById(R.id.Create);
            uploadCard = (CardView) findViewById(R.id.Upload);
            downloadCard = (CardView) findViewById(R.id.Download);
            list = (ListView) findViewById(android.R.id.list);

            // The heads are loaded before the adapter is built so the first display already holds
            // them.
            loadLedgerHeads();
            adapter = new LedgerAdapter(activity, ledgerHeads, activity);
            list.setAdapter(adapter);
            loaded = true;

            createCard.setOnClickListener(new CreateHeadClickListener(this));
            uploadCard.setOnClickListener(new UploadLedgerClickListener(this));
            downloadCard.setOnClickListener(new FetchLedgerClickListener(this));

        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityResult(int request, int result, Intent data) {

        super.onActivityResult(request, result, data);

        // The list is reloaded only when the child returns RESULT_OK for requestCode. A cancel or
        // any other code keeps the current list.
        if (result == Activity.RESULT_OK && request == requestCode) {
            loadLedgerHeads();
            adapter = new LedgerAdapter(activity, ledgerHeads, activity);
            list.setAdapter(adapter);
        }
    }

    /**
     * Rebuilds ledgerHeads with one map per head of the current user: head, amount, sign and a
     * colour. A failure partway leaves the heads read so far.
     */
    private void loadLedgerHeads() {

        String query;

        try {
            db.open();
            ledgerHeads.clear();

            // User ids are stored encrypted, so the filter compares against the encrypted
            // customerId. Sorting by head keeps list rows and chart bars in the same order.
            query = "SELECT UDA_UDA_ACNUM FROM LCODEPB_UDA WHERE  UDA_USERID='" + DatabaseManager.encrypt(AppConfig.customerId) + "'  ORDER BY UDA_UDA_ACNUM";
            ArrayList items = db.query(query);

            for (int i = 0; i < items.size(); i++) {
                String ledgerHead = ((ContentValues) items.get(i)).getAsString("UDA_UDA_ACNUM");
                String balance = formatBalance(ledgerHead);
                // formatBalance returns the amount and the type joined by "/". For example,
                // "350.00/POSITIVE" splits into "350.00" and "POSITIVE".
                String[] balToShow = balance.split("/");
                HashMap head = new HashMap();
                head.put("LEADER_HEAD", ledgerHead);
                head.put("LEADER_BALANCE", balToShow[0]);
                head.put("LEADER_BALANCE_TYPE", balToShow[1]);
                // Each head gets a new random opaque colour on every load, so colours change
                // between reloads. The colour is stored as the decimal string of the ARGB int, and
                // buildChartData parses it back.
                SecureRandom rand = new SecureRandom();
                head.put("LEADER_COLOR", String.valueOf(Color.argb(255, rand.nextInt(256), rand.nextInt(256), rand.nextInt(256))));
                ledgerHeads.add(head);
            }

        } catch (Exception e) {

        } finally {
            // These run after a failure too, so the chart always shows whatever heads were read
            // before it.
            db.helper.close();
            drawChart();
        }
    }

    // Doubles single quotes so a value can sit inside a quoted SQL literal
    private static String sqlEscape(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * The balance starts at 0. The first matching head row's UDA_OPBAL is applied, subtracted for
     * "D" and added otherwise, and then each transaction is applied in UDAT_SL order. For example,
     * an opening 500 credit, then a 200 debit and a 50 credit, gives 350/POSITIVE. An exception
     * before the sign check returns "0.00/POSITIVE".
     */
    private String formatBalance(String ledgerHead) {

        BigDecimal balance = new BigDecimal("0");
        BigDecimal tranAmt = new BigDecimal("0");
        String query;
        String balType = "POSITIVE";
        String balAmount = "0.00";

        try {
            query = "SELECT * FROM LCODEPB_UDA WHERE  UDA_USERID = '" + DatabaseManager.encrypt(AppConfig.customerId) + "' AND UDA_UDA_ACNUM = '" + sqlEscape(ledgerHead) + "'";
            ArrayList items = db.query(query);

            if (items.size() > 0) {
                tranAmt = new BigDecimal("0");
                // A null or empty opening balance counts as 0. The same rule applies to each
                // transaction amount below.
                if (((ContentValues) items.get(0)).getAsString("UDA_OPBAL") != null && !((ContentValues) items.get(0)).getAsString("UDA_OPBAL").equalsIgnoreCase("")) {
                    tranAmt = new BigDecimal(((ContentValues) items.get(0)).getAsString("UDA_OPBAL"));
                }

                if (((ContentValues) items.get(0)).getAsString("UDA_DRCR").equals("D")) {
                    balance = balance.subtract(tranAmt);
                } else {
                    balance = balance.add(tranAmt);
                }
            }

            query = "SELECT * FROM LCODEPB_UDATRAN WHERE  UDAT_USERID = '" + DatabaseManager.encrypt(AppConfig.customerId) + "' AND UDAT_UDA_ACNUM = '" + sqlEscape(ledgerHead) + "' ORDER BY UDAT_SL";
            items = db.query(query);

            for (int i = 0; i < items.size(); i++) {
                tranAmt = new BigDecimal("0");
                if (((ContentValues) items.get(i)).getAsString("UDAT_TRANAMT") != null && !((ContentValues) items.get(i)).getAsString("UDAT_TRANAMT").equalsIgnoreCase("")) {
                    tranAmt = new BigDecimal(((ContentValues) items.get(i)).getAsString("UDAT_TRANAMT"));
                }

                if (((ContentValues) items.get(i)).getAsString("UDAT_DRCR").equalsIgnoreCase("D")) {
                    balance = balance.subtract(tranAmt);
                } else {
                    balance = balance.add(tranAmt);
                }
            }

            // Zero counts as NEGATIVE. For example, an opening 100 debit followed by a 100 credit
            // gives 0.00/NEGATIVE.
            int val = balance.compareTo(new BigDecimal("0"));
            if (val == -1 || val == 0) {
                balType = "NEGATIVE";
            } else {
                balType = "POSITIVE";
            }

            balAmount = formatAmount(String.valueOf(balance));

        } catch (Exception e) {
        }

        return balAmount + "/" + balType;
    }

    /**
     * Both supported types go through the same "getCustData" call. Any other type is ignored.
     */
    public final void submit(String type) {

        if (type.equalsIgnoreCase("UPLD_PER_LED")) {
            submitRequest("getCustData", type);
        } else if (type.equalsIgnoreCase("GET_PER_LED")) {
            submitRequest("getCustData", type);
        }
    }

    /**
     * Adds the token and customer id for either type, plus the three upload fields for
     * UPLD_PER_LED. Other types get the request back unchanged.
     */
    @Override
    public final RecordMap loadData(String type, RecordMap request) {

        if (type.equalsIgnoreCase("UPLD_PER_LED")) {
            request.put("EXECUTOR_TOKEN", type);
            request.put("CUSTOMER_ID", AppConfig.customerId);

            request.put("PERLED_HEAD", perLedHead);
            request.put("PERLED_TRAN", perLedTran);
            request.put("STMT_UDA_DTL", statementDetail);
        } else if (type.equalsIgnoreCase("GET_PER_LED")) {
            request.put("EXECUTOR_TOKEN", type);
            request.put("CUSTOMER_ID", AppConfig.customerId);
        }

        return request;
    }

    @Override
    public final void saveData(String type, RecordMap response) {

        try {

            // A STATUS of "D" shows the logout dialog before any type-specific handling.
            if (response.containsKey("STATUS") && response.get("STATUS").equals("D")) {
                showLogoutDialog(requestError, db);
                return;
            }
            // For an upload, a request error wins over DISP_MSG. With neither, the generic failure
            // message is shown.
            if (type.equals("UPLD_PER_LED")) {
                if (hasRequestError()) {
                    showMessage(requestError);
                    return;
                } else if (response.containsKey("DISP_MSG")) {

                    showInfo(String.valueOf(response.get("DISP_MSG")));

                    return;
                }
                showMessage("Unable to upload ledger.");
                return;
            } else if (type.equalsIgnoreCase("GET_PER_LED")) {
                if (hasRequestError()) {
                    showMessage(requestError);
                    return;
                }

                // Any one of the three keys is enough to enter here, and a missing list counts as
                // empty. The download starts only if at least one of them holds rows.
                if (response.containsKey("PER_LEAD_HEAD") || response.containsKey("PER_REMARKS") || response.containsKey("PER_LED_TRAN")) {

                    // A value that is not a RecordList throws here, and the exception is caught at
                    // the end of the method, so nothing is shown.
                    headRecords = (RecordList) response.get("PER_LEAD_HEAD");
                    remarkRecords = (RecordList) response.get("PER_REMARKS");
                    tranRecords = (RecordList) response.get("PER_LED_TRAN");

                    if ((headRecords == null || headRecords.size() == 0) && (remarkRecords == null || remarkRecords.size() == 0) && (tranRecords == null || tranRecords.size() == 0)) {
                        showMessage("No records to download");
                        return;
                    }

                    // saveLedgerData takes the lists from the static fields set above, not from
                    // this response.
                    new LedgerDownloadTask(this).execute(new String[]{"DOWNLOAD_LEDGER"});
                } else {
                    showMessage("Unable to download. Please try again!");
                    return;
                }
            }

        } catch (Exception e) {
        }
    }

    /**
     * Returns false only when db.open throws, and true otherwise, even if every insert failed.
     * Each of the three lists has its own try, so a failing row ends the rest of its list but not
     * the other lists. A missing key becomes "", while a key present with a null value becomes the
     * text "null" through String.valueOf. INSERT OR REPLACE lets a repeat download overwrite rows
     * with the same key.
     */
    public final boolean saveLedgerData() {

        String query;

        try {
            try {
                db.open();
            } catch (Exception e) {
                return false;
            }

            try {
                if (headRecords != null && headRecords.size() > 0) {
                    for (RecordMap record : headRecords) {

                        String openDate = "";
                        String curCode = "";
                        String balType = "";
                        String openBalance = "";
                        String balance = "";
                        String ledgerHead = "";
                        String remarks = "";

                        if (record.containsKey("OP_DATE")) {
                            openDate = String.valueOf(record.get("OP_DATE"));
                        }

                        if (record.containsKey("CL_BAL")) {
                            balance = String.valueOf(record.get("CL_BAL"));
                        }

                        if (record.containsKey("CURR_CODE")) {
                            curCode = String.valueOf(record.get("CURR_CODE"));
                        }

                        // OP_BAL_TYPE lands in UDA_DRCR, which formatBalance tests for "D" to
                        // decide the sign of the opening balance.
                        if (record.containsKey("OP_BAL_TYPE")) {
                            balType = String.valueOf(record.get("OP_BAL_TYPE"));
                        }

                        if (record.containsKey("OP_BAL")) {
                            openBalance = String.valueOf(record.get("OP_BAL"));
                        }

                        if (record.containsKey("CATEG_CODE")) {
                            ledgerHead = String.valueOf(record.get("CATEG_CODE"));
                        }

                        if (record.containsKey("REMARKS")) {
                            remarks = String.valueOf(record.get("REMARKS"));
                        }

                        // Head rows carry the user's UDA_USERID, like transaction rows, so the list shows them.
                        query = "INSERT OR REPLACE INTO LCODEPB_UDA(UDA_USERID,UDA_UDA_ACNUM,UDA_CURRCODE,UDA_ACOPDT,UDA_OPBAL,UDA_DRCR,UDA_CLSBAL,UDA_REMARKS)  VALUES('" + DatabaseManager.encrypt(AppConfig.customerId) + "','" + sqlEscape(ledgerHead) + "','" + sqlEscape(curCode) + "','" + sqlEscape(openDate) + "','" + sqlEscape(openBalance) + "','" + sqlEscape(balType) + "','" + sqlEscape(balance) + "','" + sqlEscape(remarks) + "')";

                        db.query(query);
                    }
                }
            } catch (Exception e) {
            }

            try {
                if (tranRecords != null && tranRecords.size() > 0) {
                    for (RecordMap record : tranRecords) {

                        String tranType = "";
                        String pendSeq = "";
                        String tranDate = "";
                        String tranAmount = "";
                        String tranRemarks = "";
                        String ledgerHead = "";

                        if (record.containsKey("CATEG_CODE")) {
                            ledgerHead = String.valueOf(record.get("CATEG_CODE"));
                        }

                        if (record.containsKey("TXN_TYPE")) {
                            tranType = String.valueOf(record.get("TXN_TYPE"));
                        }

                        if (record.containsKey("TXN_REF_ID")) {
                            pendSeq = String.valueOf(record.get("TXN_REF_ID"));
                        }

                        if (record.containsKey("TXN_DATE")) {
                            tranDate = String.valueOf(record.get("TXN_DATE"));
                        }

                        if (record.containsKey("TXN_AMOUNT")) {
                            tranAmount = String.valueOf(record.get("TXN_AMOUNT"));
                        }

                        if (record.containsKey("TXN_REMARKS")) {
                            tranRemarks = String.valueOf(record.get("TXN_REMARKS"));
                        }

                        // TXN_TYPE fills UDAT_DRCR, and TXN_REF_ID fills UDAT_SL, the column
                        // formatBalance sorts by.
                        query = "INSERT OR REPLACE INTO LCODEPB_UDATRAN(UDAT_USERID,UDAT_UDA_ACNUM,UDAT_SL,UDAT_TRANDT,UDAT_TRANAMT,UDAT_DRCR,UDAT_REMARKS)  VALUES('" + DatabaseManager.encrypt(AppConfig.customerId) + "','" + sqlEscape(ledgerHead) + "','" + sqlEscape(pendSeq) + "','" + sqlEscape(tranDate) + "','" + sqlEscape(tranAmount) + "','" + sqlEscape(tranType) + "','" + sqlEscape(tranRemarks) + "')";

                        db.query(query);
                    }
                }
            } catch (Exception e) {
            }

            try {
                if (remarkRecords != null && remarkRecords.size() > 0) {
                    for (RecordMap record : remarkRecords) {

                        String transactionId = "";
                        String accountNumber = "";
                        String tranRemarks = "";
                        String tranDate = "";
                        String pendSeq = "";
                        String ledgerHead = "";

                        if (record.containsKey("CATEG_CODE")) {
                            ledgerHead = String.valueOf(record.get("CATEG_CODE"));
                        }

                        if (record.containsKey("ACNT_NUM")) {
                            accountNumber = String.valueOf(record.get("ACNT_NUM"));
                        }

                        if (record.containsKey("TXN_REF_ID")) {
                            transactionId = String.valueOf(record.get("TXN_REF_ID"));
                        }

                        if (record.containsKey("TXN_DATE")) {
                            tranDate = String.valueOf(record.get("TXN_DATE"));
                        }

                        if (record.containsKey("TXN_REMARKS")) {
                            tranRemarks = String.valueOf(record.get("TXN_REMARKS"));
                        }

                        if (record.containsKey("REF_NUM")) {
                            pendSeq = String.valueOf(record.get("REF_NUM"));
                        }

                        // Each remark is written to two tables. The account number is encrypted
                        // the same way as user ids, and these rows carry no user id.
                        query = "INSERT OR REPLACE INTO LCODEPB_TRAN_UDANOTE(TRAN_UDAN_ACNUM,TRAN_UDAN_DATE,TRAN_UDAN_CBSREFNUM,TRAN_UDAN_HEAD_CODE,TRAN_UDAN_NOTE,TRAN_UDAN_SRL)  VALUES('" + DatabaseManager.encrypt(accountNumber) + "','" + sqlEscape(tranDate) + "','" + sqlEscape(transactionId) + "','" + sqlEscape(ledgerHead) + "','" + sqlEscape(tranRemarks) + "','" + sqlEscape(pendSeq) + "')";
                        db.query(query);
                        query = "INSERT OR REPLACE INTO ACCOUNT_TRAN_NOTES(ACC_NUM,TRAN_DATE,TXN_ID,TXN_NOTES) VALUES('" + DatabaseManager.encrypt(accountNumber) + "','" + sqlEscape(tranDate) + "','" + sqlEscape(transactionId) + "','" + sqlEscape(tranRemarks) + "')";
                        db.query(query);
                    }
                }
            } catch (Exception e) {
            }

        } finally {
            // This runs on every exit, including the false return after a failed open.
            db.helper.close();
        }

        return true;
    }

    /**
     * The session check comes first. On expiry only the error is shown, and the list is not
     * rebuilt.
     */
    @Override
    public void onResume() {

        super.onResume();
        context = activity;

        if (!refreshSession()) {
            showError("Session Expired! Please LOGIN again");
            return;
        } else {
            // Rebuilding on each resume after the first load picks up heads or transactions added
            // by other screens.
            if (loaded) {
                loadLedgerHeads();
                adapter = new LedgerAdapter(activity, ledgerHeads, activity);
                list.setAdapter(adapter);
            }
        }
    }

    /**
     * With no heads, buildChartData returns null and that null is passed to setData. Any
     * exception, such as a missing view or an unparsable balance, ends the drawing without a
     * message.
     */
    private void drawChart() {

        try {
            BarChart chart = (BarChart) findViewById(R.id.chart1);

            BarData data = buildChartData();
            chart.setData(data);
            chart.setDescription("");

            chart.getLegend().setEnabled(false);

            chart.animateY(3000);
            chart.setDoubleTapToZoomEnabled(false);

            chart.setOnChartValueSelectedListener(new EmptyChartSelectionListener(this));
            chart.invalidate();

            TextView txtZoomIndicator = (TextView) findViewById(R.id.zoom);
            txtZoomIndicator.setTypeface(AppConfig.lightTypeface);

        } catch (Exception e) {
        }
    }

    /**
     * Makes one bar per head at its list index, with the colour at the same index. For example,
     * head "Food bills" at 1250.00 POSITIVE becomes bar 0 with value 1250 and label "Food". A
     * NEGATIVE 300.00 becomes -300.
     */
    private static BarData buildChartData() {
        BarData barData = null;

        if (ledgerHeads != null && ledgerHeads.size() > 0) {
            ArrayList<String> xVals = new ArrayList<String>();

            ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
            int[] colors = new int[ledgerHeads.size()];

            for (int i = 0; i < ledgerHeads.size(); i++) {
                colors[i] = Integer.parseInt((String) ((HashMap) ledgerHeads.get(i)).get("LEADER_COLOR"));
                // Commas are removed so Float.parseFloat can read the formatted amount.
                String balance = ((String) ((HashMap) ledgerHeads.get(i)).get("LEADER_BALANCE")).replace(",", "");

                float balanceCalc = 0;
                balanceCalc = Float.parseFloat(balance);
                if (((String) ((HashMap) ledgerHeads.get(i)).get("LEADER_BALANCE_TYPE")).equalsIgnoreCase("POSITIVE")) {
                    balanceCalc = balanceCalc * 1;
                } else if (((String) ((HashMap) ledgerHeads.get(i)).get("LEADER_BALANCE_TYPE")).equalsIgnoreCase("NEGATIVE")) {
                    balanceCalc = balanceCalc * -1;
                }

                yVals1.add(new BarEntry((balanceCalc), i));
                String shortHead = String.valueOf(((HashMap) ledgerHeads.get(i)).get("LEADER_HEAD"));
                // Only the first whitespace-separated word of the head is used as the axis label.
                xVals.add(shortHead.split("\\s+")[0]);
            }

            BarDataSet set1 = new BarDataSet(yVals1, "Ledger Head Wise Summary");
            barData = new BarData(xVals, set1);
            set1.setColors(colors);
        }

        return barData;
    }

}
