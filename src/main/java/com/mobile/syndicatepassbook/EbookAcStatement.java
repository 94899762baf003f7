/*
 * Collects the inputs for an account statement request and sends it as the REPORT call. onCreate
 * presets the from date to yesterday and the upto date to today, shows both as dd-MM-yyyy on their
 * buttons, and fills the account number and email from the local database. The listener objects it
 * attaches receive this activity and work on its public fields and static views. Dialog ids 998
 * and 999 open date pickers at the from and upto dates, both sharing one DateSetListener. loadData
 * turns the fields, the remark checkbox and statementGrid into request entries, and saveData
 * reports the reply.
 */
package com.mobile.syndicatepassbook;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import unnamed.AccountLookupClickListener;
import unnamed.AppConfig;
import unnamed.BaseActivity;
import unnamed.DateSetListener;
import unnamed.FromDateClickListener;
import unnamed.RecordMap;
import unnamed.PeriodClickListener;
import unnamed.DatabaseManager;
import unnamed.StatementSubmitListener;
import unnamed.StatementTypeClickListener;
import unnamed.UptoDateClickListener;
import unnamed.XmlRowHandler;

public class EbookAcStatement extends BaseActivity {
    public DatabaseManager dbHelper;
    public ArrayList rows;
    public int dialogMode=0;
    DatePickerDialog datePickerDialog=null;
    public String accountNumber="";
    public  String period="";
    String email="";
    public String reportFormat="";
    public String fromDate="";
    public String uptoDate="";
    public Activity statementActivity;
    public Context statementContext;
    public int pickedDay;
    public int pickedMonth,pickedYear;
    public XmlRowHandler statementGrid = new XmlRowHandler();
    public static CheckBox personRemarkBox;
    static TextView accNumLabel, emailLabel, stmtForLabel, stmtTypeLabel, fromDateLabel, uptoDateLabel,personRemarkLabel;
    public static CustomEditText emailField;
    public static Button accNumButton,stmtForButton,stmtTypeButton,fromDateButton,uptoDateButton;
    static Button proceedButton;
    public static LinearLayout fromLayout,uptoLayout;
    /**
     * Reformats a d-M-yyyy string into zero-padded day, month and year plus the short month name
     * in the default locale, joined by dashes. For example, "5-3-2024" becomes "05-03-2024-Mar" in
     * an English locale. A ParseException is swallowed and leaves all four parts empty.
     */
    private static String toDateParts(String dateval )
    {
        String dateStr = "";
        String monthStr = "";
        String yearStr = "";
        String monYearStr ="";
        try {
            Date date = new SimpleDateFormat("dd-MM-yyyy").parse(dateval);
            dateStr = new SimpleDateFormat("dd").format(date);
            monthStr = new SimpleDateFormat("MM").format(date);
            yearStr = new SimpleDateFormat("yyyy").format(date);
            monYearStr = new SimpleDateFormat("MMM").format(date);
        } catch (ParseException ignored) {

        }
        return (dateStr+"-"+monthStr+"-"+yearStr+"-"+monYearStr);
    }
    /**
     * Calendar-style date parts for the two pickers; months are 0-based, which is why 1 is added
     * before formatting.
     */
    int fromYear , fromMonth, fromDay,uptoYear , uptoMonth, uptoDay;
    /**
     * Truncates the gap from date1 to date2 to whole days and returns false only when date2 is at
     * least one full 24-hour day later. For example, date1 at 10:00 and date2 the next day at
     * 09:00 differ by 23 hours, which gives 0 days and true.
     */
    public static Boolean isOnOrBefore(Date date1,Date date2)
    {
        long diff = date2.getTime() - date1.getTime();
        long days = diff / (24 * 60 * 60 * 1000);
        if ( days > 0 ) return false;else return true;
    }
    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        statementActivity = this;
        statementContext = statementActivity;
        dbHelper = new DatabaseManager(statementContext);
        final Calendar c = Calendar.getInstance();
        // The default from date is one day before today, while cUpto below stays at today.
        c.add(Calendar.DAY_OF_MONTH, -1);
        c.getTime();
        fromDay = c.get(Calendar.DAY_OF_MONTH);
        fromMonth = c.get(Calendar.MONTH);
        fromYear = c.get(Calendar.YEAR);
        final Calendar cUpto = Calendar.getInstance();
        cUpto.getTime();
        uptoDay = cUpto.get(Calendar.DAY_OF_MONTH);
        uptoMonth = cUpto.get(Calendar.MONTH);
        uptoYear = cUpto.get(Calendar.YEAR);
        accNumLabel = (TextView) this.findViewById(R.id.lblAccNum);
        emailLabel = (TextView) this.findViewById(R.id.lblEmail);
        stmtForLabel = (TextView) this.findViewById(R.id.lblStmtFor);
        stmtTypeLabel = (TextView) this.findViewById(R.id.lblStmtType);
        fromDateLabel = (TextView) this.findViewById(R.id.lblfromDate);
        uptoDateLabel = (TextView) this.findViewById(R.id.lbluptoDate);
        personRemarkLabel = (TextView) this.findViewById(R.id.lblpersonRemark);
        emailField = this.findViewById(R.id.Email);
        accNumButton = (Button) this.findViewById(R.id.AccNum);
        stmtForButton = (Button) this.findViewById(R.id.StmtFor);
        stmtTypeButton = (Button) this.findViewById(R.id.StmtType);
        fromDateButton = (Button) this.findViewById(R.id.fromDate);
        uptoDateButton = (Button) this.findViewById(R.id.uptoDate);
        personRemarkBox=(CheckBox) this.findViewById(R.id.personRemark);
        fromLayout=(LinearLayout)this.findViewById(R.id.fromLayout);
        uptoLayout=(LinearLayout)this.findViewById(R.id.uptoLayout);
        proceedButton = (Button) this.findViewById(R.id.proceed);
        // The from and upto rows start hidden, so the default dates set below are off screen until
        // those layouts are made visible.
        fromLayout.setVisibility(View.GONE);
        uptoLayout.setVisibility(View.GONE);
        fromDateButton.setOnClickListener(new FromDateClickListener(this));
        uptoDateButton.setOnClickListener(new UptoDateClickListener(this));
        // Traced for 5 March 2024: fromMonth is 2, so the input is "5-3-2024", toDateParts gives
        // "05-03-2024-Mar" and the button shows "05-03-2024".
        String fDate=toDateParts(fromDay+"-"+(fromMonth+1)+"-"+fromYear);
        String[] fromDateArray=fDate.split("-");
        // Only the first three parts are kept, which drops the month name appended by
        // toDateParts.
        String fromDateString=fromDateArray[0]+"-"+fromDateArray[1]+"-"+fromDateArray[2];
        fromDateButton.setText(fromDateString);
        String tDate=toDateParts(uptoDay+"-"+(uptoMonth+1)+"-"+uptoYear);
        String[] uptoDateArray=tDate.split("-");
        String uptoDateString=uptoDateArray[0]+"-"+uptoDateArray[1]+"-"+uptoDateArray[2];
        uptoDateButton.setText(uptoDateString);
        dbHelper.open();
        // CUSTID is matched against the customer id in the form DatabaseManager.encrypt returns.
        rows = dbHelper.query("SELECT AC_NO FROM ACCOUNT  WHERE CUSTID = '" + DatabaseManager.encrypt(AppConfig.customerId) + "'");
        dbHelper.helper.close();
        // The account is prefilled only when exactly one account exists; with none or several,
        // accountNumber stays empty here.
        if (rows.size() == 1) {
            ContentValues cValues = (ContentValues) rows.get(0);
            accountNumber = cValues.getAsString("AC_NO");
            accNumButton.setText(accountNumber);
        }

        dbHelper.open();
        rows = dbHelper.query("SELECT CUSTEMAIL FROM CUSTOMER WHERE CUSTID = '" + DatabaseManager.encrypt(AppConfig.customerId) + "'");
        dbHelper.helper.close();
        if (rows.size() > 0) {
            ContentValues cValues = (ContentValues) rows.get(0);
            // String.valueOf turns a null column into the text "null" before trimming, so the
            // field is never given null.
            email=String.valueOf(cValues.getAsString("CUSTEMAIL")).trim();
            emailField.setText(email);
        }
        accNumButton.setOnClickListener(new AccountLookupClickListener(this));
        stmtForButton.setOnClickListener(new PeriodClickListener(this));
        stmtTypeButton.setOnClickListener(new StatementTypeClickListener(this));
        proceedButton.setOnClickListener(new StatementSubmitListener(this));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public final RecordMap loadData(String callType, RecordMap info) {
        // Only the REPORT call type, matched ignoring case, adds entries; any other type returns
        // info unchanged.
        if (callType.equalsIgnoreCase("REPORT")) {
            info.put("EXECUTOR_TOKEN", callType);
            info.put("MOBILE_NUMBER", AppConfig.mobileNumber);
            info.put("CUSTOMER_ID", AppConfig.customerId);
            info.put("ACCOUNT_NUM", accountNumber);
            info.put("FROM_DATE", fromDate);
            info.put("UPTO_DATE", uptoDate);
            info.put("MOBILE_PIN", AppConfig.mobilePin);
            // The email is read from the editable field at send time, so edits made after the
            // database prefill are what gets sent.
            info.put("MAIL_ID", String.valueOf(emailField.getText()));
            info.put("REFNUM", "");
            info.put("REPORT_FORMAT", reportFormat);
            // One checkbox drives both flags, so they are always sent with the same value, "1" or
            // "0".
            if(personRemarkBox.isChecked()){
                info.put("STMT_NOTE_REQ","1");
                info.put("STMT_HEAD_REQ","1");
            }else{
                info.put("STMT_NOTE_REQ","0");
                info.put("STMT_HEAD_REQ","0");
            }
            // Serialises statementGrid as <rows><row id='n'><cell>n</cell>...</row></rows>, with a
            // 1-based row number and a null cell written as one space. One row {"A", null} under
            // two column names gives <rows><row id='1'><cell>1</cell><cell>A</cell><cell>
            // </cell></row></rows>.
            XmlRowHandler grid = statementGrid;
            // The capacity is only a starting size; the buffer grows as needed, and an empty grid
            // still yields <rows></rows>.
            StringBuffer strBuff = new StringBuffer(grid.rows.size()*grid.columnNames.size());
            strBuff.append("<rows>");
            for(int i=0; i<grid.rows.size(); i++) {
                strBuff.append("<row id='").append(i+1).append("'>");
                strBuff.append("<cell>").append(i+1).append("</cell>");
                for(int j=0; j<grid.columnNames.size(); j++) {
                    strBuff.append("<cell>");
                    // Each stored row is cast to String[] and read at every column index, so it
                    // must be at least as long as columnNames.
                    String[] row = (String[]) grid.rows.get(i);
                    strBuff.append(row[j]==null?" ":row[j]);
                    strBuff.append("</cell>");
                }
                strBuff.append("</row>");
            }
            strBuff.append("</rows>");
            // Only ampersands are escaped, and only after the whole string is built, so the
            // markup's own characters stay as they are.
            info.put("STMT_UDA_DTL", strBuff.toString().replaceAll("&", "&amp;"));
            info.put("efields", "MOBILE_NUMBER:CUSTOMER_ID:ACCOUNT_NUM:MOBILE_PIN");
        }
        return info;
    }

    @Override
    public final void saveData(String callType, RecordMap info) {
        try {
            // A STATUS of "D" is checked before the call type and leads straight to the logout
            // dialog.
            if (info.containsKey("STATUS") && info.get("STATUS").equals("D")) {showLogoutDialog(requestError, dbHelper);return;}
            if (callType.equalsIgnoreCase("REPORT")) {
                // For REPORT the order is: request error first, then a server DISP_MSG, else a
                // fixed failure message. Any exception thrown while handling the reply ends
                // silently in the catch.
                if (hasRequestError()){showMessage(requestError);return;}
                if (info.containsKey("DISP_MSG")) {showInfo(String.valueOf(info.get("DISP_MSG")));return;}
                else showMessage("Unable to generate Statement,Please try again.");
            }
        }catch (Exception ex){}
    }


    @Override
    public Dialog onCreateDialog(int id) {
        // The flag is set for every dialog id, including ids the switch does not handle.
        dateDialogShown=true;
        switch (id) {
            // 998 opens at the from date and 999 at the upto date, and both cap selection at the
            // current moment. Any other id returns whichever dialog was built last, or null before
            // the first.
            case 998:
                datePickerDialog = new DatePickerDialog(this, dateSetListener,fromYear,fromMonth, fromDay);
                Date dateset = Calendar.getInstance().getTime();
                datePickerDialog.getDatePicker().setMaxDate(dateset.getTime());
                return datePickerDialog;
            case 999:
                datePickerDialog = new DatePickerDialog(this, dateSetListener,uptoYear, uptoMonth, uptoDay);
                Date dateU = Calendar.getInstance().getTime();
                datePickerDialog.getDatePicker().setMaxDate(dateU.getTime());
                return datePickerDialog;
        }
        return datePickerDialog;
    }

    /**
     * One listener instance, built with this activity, serves both date dialogs.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DateSetListener(this);
    boolean dateDialogShown=false;
    /**
     * Sets the message to bold 14dp text and styles the negative button. Each view is
     * null-checked, so a dialog without a message or a negative button is left as it is.
     */
    public final void styleDialog(androidx.appcompat.app.AlertDialog dialog) {
        TextView t = (TextView)dialog.findViewById(android.R.id.message);
        if(t != null) {
            t.setTypeface(AppConfig.boldTypeface);
            t.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        }
        Button b = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        if(b != null) {
            b.setTextColor(getResources().getColor(R.color.colorPrimary));
            b.setTypeface(AppConfig.regularTypeface);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Points the shared context field back at this screen on each resume, before the session
        // check.
        context = statementActivity;
        boolean valid = refreshSession();
        if(!valid){
            showError("Session Expired! Please LOGIN again");
        }
    }
}
