/*
 * A form for entering one transaction against a ledger head: head, date, amount, debit or credit
 * type, and remarks. onCreate sets today's date and, when a non-empty HEAD_CODE extra is given,
 * fixes the head. The date, type and save buttons pass this activity to their click listeners,
 * which read and write the public fields. The date dialog starts at the creation day and allows no
 * future date. The server hooks build and handle nothing.
 */
package com.mobile.syndicatepassbook;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import unnamed.BaseActivity;
import unnamed.DatabaseManager;
import unnamed.DateUtil;
import unnamed.RecordMap;
import unnamed.SaveTransactionClickListener;
import unnamed.DatePickerClickListener;
import unnamed.TranTypeClickListener;
import unnamed.TransactionDateSetListener;

public class EbookLedgerTran extends BaseActivity {

    public Activity activity;
    public Context appContext;
    public DatabaseManager db;
    public ArrayList queryResult;

    public CustomEditText accountField;
    public Button dateView;
    public CustomEditText amountField;
    public Button typeView;
    public CustomEditText remarksField;
    Button submit;
    String headCode = "";

    /**
     * These hold the day when the screen was created and are the picker's starting date. The month
     * is Calendar's zero-based value, which DatePickerDialog expects.
     */
    int day, month, year;
    public int selectedYear;
    public int selectedMonth;
    public int selectedDay;

    /**
     * These are public so the listeners can set them. transactionDate uses yyyyMMdd.
     */
    public String drCr = "";
    public String transactionDate = "";
    DatePickerDialog datePicker = null;

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        try {
            activity = this;
            appContext = activity;
            db = new DatabaseManager(appContext);

            final Calendar c = Calendar.getInstance();
            day = c.get(Calendar.DAY_OF_MONTH);
            month = c.get(Calendar.MONTH);
            year = c.get(Calendar.YEAR);

            accountField = (CustomEditText) findViewById(R.id.ledger);
            dateView = (Button) findViewById(R.id.TranDate);
            amountField = (CustomEditText) findViewById(R.id.TranAmount);
            typeView = (Button) findViewById(R.id.TranType);
            remarksField = (CustomEditText) findViewById(R.id.Remarks);
            submit = (Button) findViewById(R.id.Submit);

            if (getIntent().hasExtra("HEAD_CODE")) {
                // An empty HEAD_CODE leaves the head field editable. Otherwise, clearing the key
                // listener blocks typing in it.
                if (!getIntent().getExtras().getString("HEAD_CODE").equalsIgnoreCase("")) {
                    headCode = getIntent().getExtras().getString("HEAD_CODE");
                    accountField.setText(headCode);
                    accountField.setKeyListener(null);
                }
            }

            // The display form and transactionDate are both taken from the current day, in
            // dd-MM-yyyy and yyyyMMdd respectively.
            dateView.setText(DateUtil.formatNow("dd-MM-yyyy"));
            transactionDate = DateUtil.formatNow("yyyyMMdd");

            submit.setOnClickListener(new SaveTransactionClickListener(this));
            dateView.setOnClickListener(new DatePickerClickListener(this));
            typeView.setOnClickListener(new TranTypeClickListener(this));
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        } catch (Exception e) {
        }
    }

    /**
     * This field initializer runs before onCreate and passes this activity to the listener.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new TransactionDateSetListener(this);

    /**
     * The id is ignored, and each call builds a new picker at the creation-day date. The maximum
     * is set to now, so later dates cannot be chosen.
     */
    @Override
    public Dialog onCreateDialog(int id) {

        datePicker = new DatePickerDialog(this, dateSetListener, year, month, day);
        Date currDate = Calendar.getInstance().getTime();
        datePicker.getDatePicker().setMaxDate(currDate.getTime());

        return datePicker;
    }

    @Override
    public void onResume() {

        super.onResume();
        context = activity;

        if (!refreshSession()) {
            showError("Session Expired! Please LOGIN again");
        }
    }

    /**
     * Returns null, because this screen builds no server request.
     */
    @Override
    public final RecordMap loadData(String type, RecordMap request) {

        return null;
    }

    @Override
    public final void saveData(String type, RecordMap response) {

    }
}
