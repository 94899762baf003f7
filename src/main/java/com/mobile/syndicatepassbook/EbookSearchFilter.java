/*
 * Presents a search filter form (remarks, amount range, transaction type, period and from/to
 * dates), prefilled from intent extras. onCreate copies each non-empty extra, maps the B/D/C and
 * ONE/TWO/THREE/CUSTOM codes to button labels, and defaults the dates to yesterday and today in
 * dd-MM-yyyy form. Clicks go to listener objects built with this activity. Dialog ids 998 and 999
 * build date pickers seeded from the from and upto fields, both capped at the current time, and
 * both report to one FilterDateSetListener. Back sets RESULT_CANCELED, and onResume rechecks the
 * session.
 */
package com.mobile.syndicatepassbook;

import androidx.appcompat.app.AlertDialog;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import unnamed.AppConfig;
import unnamed.BaseActivity;
import unnamed.DatabaseManager;
import unnamed.FilterDateSetListener;
import unnamed.FilterTypeClickListener;
import unnamed.SearchFromDateClickListener;
import unnamed.RecordMap;
import unnamed.SearchSubmitListener;
import unnamed.ToDateClickListener;
import unnamed.SearchTranTypeClickListener;

public class EbookSearchFilter extends BaseActivity {

    public Activity filterActivity;
    public Context filterContext;
    /**
     * Each of these stays "" unless the matching extra is present and non-empty.
     */
    String  remarksText = "", fromAmtText = "", uptoAmtText = "", fromDateText = "", uptoDateText = "";
    public String tranType = "", filterType = "" ;
    private DatabaseManager customHelper;

    /**
     * The widgets are static, so they point at the views of the latest instance and can be reached
     * without an instance reference.
     */
    static TextView remarksLabel;     public static CustomEditText remarksInput;
    static TextView fromAmtLabel;     public static CustomEditText fromAmtInput;
    static TextView uptoAmtLabel;     public static CustomEditText uptoAmtInput;
    static TextView tranTypeLabel;    public static Button tranTypeButton;
    static TextView filterLabel;      public static Button filterButton;
    static TextView fromDateLabel;    public static Button fromDateButton;
    static TextView uptoDateLabel;    public static Button uptoDateButton;
    public static LinearLayout fromLayout;
    public static LinearLayout uptoLayout;
    static Button proceedButton;

    /**
     * Static accessor for the private DatabaseManager of a given instance.
     */
    public static DatabaseManager getCustomHelper(EbookSearchFilter docFilter) {
        return docFilter.customHelper;
    }

    public String accountNo="";
    boolean dialogShown=false;
    /**
     * Default picker dates, with months 0-based as Calendar returns them.
     */
    int fromYear, fromMonth, fromDay, uptoYear, uptoMonth, uptoDay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        filterActivity=this;
        filterContext=filterActivity;


        customHelper = new DatabaseManager(filterContext);
        if(getIntent().hasExtra("AC_NO")) {
            if(!getIntent().getExtras().getString("AC_NO").equalsIgnoreCase(""))
            {
                accountNo=getIntent().getExtras().getString("AC_NO");
            }
        }

        if(getIntent().hasExtra("REMARKS")) {
            if(!getIntent().getExtras().getString("REMARKS").equalsIgnoreCase(""))
            {
                remarksText=getIntent().getExtras().getString("REMARKS");
            }
        }

        if(getIntent().hasExtra("FROMAMT")) {
            if(!getIntent().getExtras().getString("FROMAMT").equalsIgnoreCase(""))
            {
                fromAmtText=getIntent().getExtras().getString("FROMAMT");
            }
        }

        if(getIntent().hasExtra("UPTOAMT")) {
            if(!getIntent().getExtras().getString("UPTOAMT").equalsIgnoreCase(""))
            {
                uptoAmtText=getIntent().getExtras().getString("UPTOAMT");
            }
        }

        if(getIntent().hasExtra("TRANTYPE")) {
            if(!getIntent().getExtras().getString("TRANTYPE").equalsIgnoreCase(""))
            {
                tranType=getIntent().getExtras().getString("TRANTYPE");
            }
        }

        if(getIntent().hasExtra("FILTER")) {
            if(!getIntent().getExtras().getString("FILTER").equalsIgnoreCase(""))
            {
                filterType=getIntent().getExtras().getString("FILTER");
            }
        }

        if(getIntent().hasExtra("FROMDATE")) {
            if(!getIntent().getExtras().getString("FROMDATE").equalsIgnoreCase(""))
            {
                fromDateText=getIntent().getExtras().getString("FROMDATE");
            }
        }

        if(getIntent().hasExtra("UPTODATE")) {
            if(!getIntent().getExtras().getString("UPTODATE").equalsIgnoreCase(""))
            {
                uptoDateText=getIntent().getExtras().getString("UPTODATE");
            }
        }





        final Calendar c = Calendar.getInstance();
        // The from date starts one day back, and Calendar rolls the month and year across
        // boundaries; for example, the 1st of a month becomes the last day of the previous month.
        c.add(Calendar.DAY_OF_MONTH, -1);
        c.getTime();
        fromDay = c.get(Calendar.DAY_OF_MONTH);
        fromMonth = c.get(Calendar.MONTH);
        fromYear = c.get(Calendar.YEAR);

        final Calendar u = Calendar.getInstance();
        u.getTime();
        uptoDay = u.get(Calendar.DAY_OF_MONTH);
        uptoMonth = u.get(Calendar.MONTH);
        uptoYear = u.get(Calendar.YEAR);


        remarksLabel = (TextView) findViewById(R.id.lblremarks);
        fromAmtLabel = (TextView) findViewById(R.id.lblfromAmt);
        uptoAmtLabel = (TextView) findViewById(R.id.lbluptoAmt);
        tranTypeLabel = (TextView) findViewById(R.id.lbltranType);
        filterLabel = (TextView) findViewById(R.id.lblfilter);
        fromDateLabel = (TextView) findViewById(R.id.lblfromDate);
        uptoDateLabel = (TextView) findViewById(R.id.lbluptoDate);

        remarksInput = (CustomEditText) findViewById(R.id.remarks);
        fromAmtInput = (CustomEditText) findViewById(R.id.fromAmt);
        uptoAmtInput = (CustomEditText) findViewById(R.id.uptoAmt);
        tranTypeButton = (Button) findViewById(R.id.tranType);
        filterButton = (Button) findViewById(R.id.filter);
        fromDateButton = (Button) findViewById(R.id.fromDate);
        uptoDateButton = (Button) findViewById(R.id.uptoDate);
        fromLayout = (LinearLayout)findViewById(R.id.fromLayout);
        uptoLayout = (LinearLayout)findViewById(R.id.uptoLayout);
        proceedButton = (Button) findViewById(R.id.proceed);

        // Both date rows start hidden, even when FILTER is CUSTOM.
        fromLayout.setVisibility(View.GONE);
        uptoLayout.setVisibility(View.GONE);

        remarksInput.setText(remarksText);
        fromAmtInput.setText(fromAmtText);
        uptoAmtInput.setText(uptoAmtText);

        // Codes are matched ignoring case: B shows BOTH, D shows DEBIT, C shows CREDIT. Any other
        // code leaves the button's existing text.
        if(!tranType.equalsIgnoreCase("") &&  tranType.equalsIgnoreCase("B"))
        {
            tranTypeButton.setText("BOTH");
        }else if(!tranType.equalsIgnoreCase("") && tranType.equalsIgnoreCase("D"))
        {
            tranTypeButton.setText("DEBIT");
        }else if(!tranType.equalsIgnoreCase("") && tranType.equalsIgnoreCase("C"))
        {
            tranTypeButton.setText("CREDIT");
        }

        // Any code that is empty or not recognised falls through to "All".
        if(!filterType.equalsIgnoreCase("") &&  filterType.equalsIgnoreCase("ONE"))
        {
            filterButton.setText("Last One Month");
        }else if(!filterType.equalsIgnoreCase("") &&  filterType.equalsIgnoreCase("TWO"))
        {
            filterButton.setText("Last Two Months");
        }else if(!filterType.equalsIgnoreCase("") &&  filterType.equalsIgnoreCase("THREE"))
        {
            filterButton.setText("Last Three Months");
        }else if(!filterType.equalsIgnoreCase("") &&  filterType.equalsIgnoreCase("CUSTOM"))
        {
            filterButton.setText("Custom");
        }
        else
        {
            filterButton.setText("All");
        }



        tranTypeButton.setOnClickListener(new SearchTranTypeClickListener(this));
        filterButton.setOnClickListener(new FilterTypeClickListener(this));
        fromDateButton.setOnClickListener(new SearchFromDateClickListener(this));
        uptoDateButton.setOnClickListener(new ToDateClickListener(this));


        if(!fromDateText.equalsIgnoreCase("")) {
            fromDateButton.setText(fromDateText);
        }
        else
        {
            // With fromDay 5 and fromMonth 2, "5-3-Y" becomes "05-03-Y-" plus the short month
            // name. Only the first three parts are joined back, so the button shows "05-03-Y".
            String dateStr = toDateParts(fromDay + "-" + (fromMonth + 1) + "-" + fromYear);
            String fromSplit[] = dateStr.split("-");
            fromDateButton.setText(fromSplit[0] + "-" + fromSplit[1] + "-" + fromSplit[2]);
        }
        if(!uptoDateText.equalsIgnoreCase("")) {
            uptoDateButton.setText(uptoDateText);
        }
        else
        {
            String uptoDateStr = toDateParts(uptoDay + "-" + (uptoMonth + 1) + "-" + uptoYear);
            String uptoSplit[] = uptoDateStr.split("-");
            uptoDateButton.setText(uptoSplit[0]+"-"+uptoSplit[1]+"-"+uptoSplit[2]);
        }
        proceedButton.setOnClickListener(new SearchSubmitListener(this));

        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }


    /**
     * Public picker state, left for the listener objects that receive this activity; dialogMode
     * starts at 0.
     */
    public int pickedYear;
    public int pickedMonth;
    public int pickedDay;
    public ArrayList entries;
    public int dialogMode = 0;


    /**
     * This screen runs no server transaction, so saveData ignores replies and loadData returns
     * null.
     */
    @Override public final void saveData(String arg0, RecordMap arg1) {}

    @Override public final RecordMap loadData(String arg0, RecordMap arg1) { return null; }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back is treated as a cancel, and the result code set here is RESULT_CANCELED.
        Intent intent = new Intent();
        setResult(RESULT_CANCELED, intent);
        finish();
    }


    // Returns "dd-MM-yyyy-MMM"; parts stay empty when the input cannot be parsed
    private static String toDateParts(String strText) {
        // These formats use the default locale, so the "MMM" part depends on the device language.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        String formattedDate = "";
        String monthStr = "";
        String yearStr = "";
        String monthAlpha = "";
        try {
            Date date = sdf.parse(strText);
            SimpleDateFormat dayFormat = new SimpleDateFormat("dd");
            formattedDate = dayFormat.format(date);
            SimpleDateFormat monthFormat = new SimpleDateFormat("MM");
            monthStr = monthFormat.format(date);
            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
            yearStr = yearFormat.format(date);

            SimpleDateFormat alphaFormat = new SimpleDateFormat("MMM");
            monthAlpha = alphaFormat.format(date);

        } catch (ParseException e) {
        }
        return formattedDate + "-" + monthStr + "-" + yearStr + "-" + monthAlpha ;
    }

    /**
     * Counts whole days from f to t, truncated toward zero. It returns true only when t is less
     * than 24 hours after f or earlier than f: 36 hours apart gives 1 and false, while 23 hours
     * gives 0 and true.
     */
    public static Boolean isValidDateRange(Date f, Date t) {
        long diff = t.getTime() - f.getTime();
        long days = diff / (24 * 60 * 60 * 1000);
		if (days > 0)
			return false;
		return true;
	}

    DatePickerDialog datePickerDialog = null;
    @Override
    public Dialog onCreateDialog(int id) {
        // Set on every dialog request, before the id is checked.
        dialogShown=true;

        switch (id) {
            // Id 998 seeds from the from date and id 999 from the upto date. Any other id returns
            // the last dialog built, or null before the first one.
            case 998:
                datePickerDialog = new DatePickerDialog(this,dateSetListener, fromYear, fromMonth, fromDay );
                final Date minTime = Calendar.getInstance().getTime();
                // The maximum is the current time, so future days cannot be picked.
                datePickerDialog.getDatePicker().setMaxDate(minTime.getTime());
                break;
            case 999:
                datePickerDialog = new DatePickerDialog(this,dateSetListener, uptoYear, uptoMonth, uptoDay );
                final Date maxTime = Calendar.getInstance().getTime();
                datePickerDialog.getDatePicker().setMaxDate(maxTime.getTime());
                break;

        }
        return datePickerDialog;
    }

    /**
     * One listener instance, created when the object is constructed (before onCreate), serves both
     * pickers.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new FilterDateSetListener(this);


    /**
     * The message becomes bold at 14dip and the negative button gets colorPrimary with the regular
     * typeface. A view the dialog lacks is skipped.
     */
    public final void styleDialog(AlertDialog dialog) {
        // set the message to display text font
        TextView textView = (TextView)dialog.findViewById(android.R.id.message);
        if (textView != null) {
            textView.setTypeface(AppConfig.boldTypeface);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        }

        Button cancelButton=dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (cancelButton!= null) {
            cancelButton.setTextColor(getResources().getColor(R.color.colorPrimary));
            cancelButton.setTypeface(AppConfig.regularTypeface);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Points the inherited context at this screen before the session check; if refreshSession
        // returns false, an expiry error is shown.
        context = filterActivity;
        if(!refreshSession()) {
            showError("Session Expired! Please LOGIN again");
        }
    }
}
