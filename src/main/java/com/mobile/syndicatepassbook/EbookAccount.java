/*
 * Shows the customer's accounts grouped into one tab per account type, with balance totals above
 * them. onCreate reads the customer's ACCOUNT rows from the local database, with a CASE column
 * that gives each AC_TYPE a numbered label. It adds every available balance into either a loan or
 * a non-loan total, then builds a sorted list of distinct labels that setupPager turns into
 * AccountListFragment tabs. For the 360CUST call, loadData sends the mobile number and customer
 * id. saveData keeps a successful reply in response and starts a CustomerSyncTask with
 * INSERT_CUSTOMERDTLS.
 */
package com.mobile.syndicatepassbook;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import unnamed.AccountListFragment;
import unnamed.AccountReportClickListener;
import unnamed.AppConfig;
import unnamed.BaseActivity;
import unnamed.CurrencyFormatter;
import unnamed.CustomerSyncTask;
import unnamed.RecordMap;
import unnamed.DatabaseManager;
import unnamed.TabPagerAdapter;

public class EbookAccount extends BaseActivity{
    public static Context  accountContext;
    public static Activity accountActivity;
    public DatabaseManager dbHelper;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private TextView accountsLabel,customerLabel,totalBalanceLabel,totalBalanceView,loanBalanceLabel,loanBalanceView;
    private RecordMap response;
    String[] rowTypes, uniqueTypes, accountTypes;
    public ArrayList accounts;
    /**
     * Reads another instance's private reply; it is null until saveData accepts a 360CUST
     * response.
     */
    public static RecordMap getResponse(EbookAccount context) {return context.response;}
    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        try {
            accountActivity = this;
            accountContext = accountActivity;
            dbHelper = new DatabaseManager(getBaseContext());
            accountsLabel = (TextView) this.findViewById(R.id.label2a);
            accountsLabel.setTypeface(AppConfig.boldTypeface);
            customerLabel = (TextView) this.findViewById(R.id.label2b);
            customerLabel.setTypeface(AppConfig.boldTypeface);
            totalBalanceLabel = (TextView) this.findViewById(R.id.label4a);
            totalBalanceLabel.setTypeface(AppConfig.boldTypeface);
            totalBalanceView = (TextView) this.findViewById(R.id.label4b);
            totalBalanceView.setTypeface(AppConfig.regularTypeface);
            loanBalanceLabel = (TextView) this.findViewById(R.id.label5a);
            loanBalanceLabel.setTypeface(AppConfig.boldTypeface);
            loanBalanceView = (TextView) this.findViewById(R.id.label5b);
            loanBalanceView.setTypeface(AppConfig.regularTypeface);
            dbHelper.open();
            // The numeric prefixes make a plain string sort put the tabs in this fixed order; any
            // unlisted AC_TYPE becomes "9-OTHER TYPE".
            accounts = dbHelper.query("SELECT *, " +
                    " CASE WHEN AC_TYPE = 'SBA' THEN '1-SAVINGS'" +
                    "     WHEN AC_TYPE = 'CAA' THEN '2-CURRENT'" +
                    "     WHEN AC_TYPE = 'ODA' THEN '3-OVER DRAFT'" +
                    "     WHEN AC_TYPE = 'CCA' THEN '4-CASH CREDIT'" +
                    "     WHEN AC_TYPE = 'TDA' THEN '5-TERM DEPOSIT'" +
                    "     WHEN AC_TYPE = 'RDA' THEN '6-RECURRING DEPOSIT'" +
                    "     WHEN AC_TYPE = 'LAA' THEN '7-LOAN'" +
                    "     WHEN AC_TYPE = 'PPF' THEN '8-PPF'" +
                    "     ELSE '9-OTHER TYPE'" +
                    "     END as ACCOUNT_TYPE FROM ACCOUNT  WHERE CUSTID = '" + DatabaseManager.encrypt(AppConfig.customerId) + "'");
            dbHelper.helper.close();
            // rowTypes holds one label per account, in the same order as accounts, with duplicates
            // included.
            rowTypes = new String[accounts.size()];
            for (int i = 0; i < accounts.size(); i++) {
                ContentValues cValues = (ContentValues) accounts.get(i);
                rowTypes[i] = cValues.getAsString("ACCOUNT_TYPE");
            }
            BigDecimal regularBal = new BigDecimal("0.00");
            BigDecimal loanBal = new BigDecimal("0.00");
            // AVL_BAL has its commas removed before parsing, so "1,25,000.50" adds 125000.50. LAA
            // rows go to the loan total and every other type to the regular total. A null or
            // non-numeric balance throws, and the outer catch then skips the rest of the setup.
            for (int i = 0; i < accounts.size(); i++) {
                ContentValues cValues = (ContentValues) accounts.get(i);
                if (cValues.getAsString("AC_TYPE").equalsIgnoreCase("LAA")) loanBal = loanBal.add(new BigDecimal(cValues.getAsString("AVL_BAL").replace(",", "")));
                else regularBal = regularBal.add(new BigDecimal(cValues.getAsString("AVL_BAL").replace(",", "")));
            }
            String bal=CurrencyFormatter.formatAmount(""+regularBal,"INR");
            String lBal=CurrencyFormatter.formatAmount(""+loanBal,"INR");
            totalBalanceView.setText(bal);
            loanBalanceView.setText(lBal);
            // The HashSet drops duplicates but has no order, so the sort restores the prefix
            // order: {"2-CURRENT", "1-SAVINGS", "2-CURRENT"} becomes {"1-SAVINGS", "2-CURRENT"}.
            uniqueTypes = new HashSet<String>(Arrays.asList(rowTypes)).toArray(new String[0]);
            Arrays.sort(uniqueTypes);
            accountTypes = uniqueTypes;
            viewPager = (ViewPager) findViewById(R.id.viewpager);
            setupPager(viewPager);
            tabLayout = (TabLayout) findViewById(R.id.tabs);
            // Passing false means the tabs are built from the adapter's titles now and are not
            // rebuilt when the adapter changes.
            tabLayout.setupWithViewPager(viewPager, false);
            Button button = (Button)this.findViewById(R.id.proceed);button.setOnClickListener(new AccountReportClickListener(this));
        }catch (Exception ex){}
    }
    /**
     * Maps each label back to its AC_TYPE code and adds one fragment titled with that label.
     * "9-OTHER TYPE" matches no branch, so such accounts get no tab even though their balance is
     * counted.
     */
    private void setupPager(ViewPager viewPager) {
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(EbookAccount.this, getSupportFragmentManager());
        for (int i = 0; i < accountTypes.length; i++) {
            if (accountTypes[i].equalsIgnoreCase("1-SAVINGS")) tabPagerAdapter.addFragment(new AccountListFragment(), accountTypes[i], "SBA");
            else if (accountTypes[i].equalsIgnoreCase("2-CURRENT")) tabPagerAdapter.addFragment(new AccountListFragment(), accountTypes[i], "CAA");
            else if (accountTypes[i].equalsIgnoreCase("3-OVER DRAFT")) tabPagerAdapter.addFragment(new AccountListFragment(), accountTypes[i], "ODA");
            else if (accountTypes[i].equalsIgnoreCase("4-CASH CREDIT")) tabPagerAdapter.addFragment(new AccountListFragment(), accountTypes[i], "CCA");
            else if (accountTypes[i].equalsIgnoreCase("5-TERM DEPOSIT")) tabPagerAdapter.addFragment(new AccountListFragment(), accountTypes[i], "TDA");
            else if (accountTypes[i].equalsIgnoreCase("6-RECURRING DEPOSIT")) tabPagerAdapter.addFragment(new AccountListFragment(), accountTypes[i], "RDA");
            else if (accountTypes[i].equalsIgnoreCase("7-LOAN")) tabPagerAdapter.addFragment(new AccountListFragment(), accountTypes[i], "LAA");
            else if (accountTypes[i].equalsIgnoreCase("8-PPF")) tabPagerAdapter.addFragment(new AccountListFragment(), accountTypes[i], "PPF");
        }
        viewPager.setAdapter(tabPagerAdapter);
    }

    @Override
    public final RecordMap loadData(String callType, RecordMap info) {
        // Matched case-sensitively; any other call type returns info unchanged.
        if(callType.equals("360CUST")) {
            info.put("EXECUTOR_TOKEN", callType);
            info.put("MOBILE_NUMBER", AppConfig.mobileNumber);
            info.put("CUSTOMER_ID", AppConfig.customerId);
        }
        return info;
    }

    @Override
    public final void saveData(String callType, RecordMap info) {
        // A STATUS of "D" takes precedence over everything else and shows the logout dialog.
        if(info.containsKey("STATUS") && info.get("STATUS").equals("D")) {
            showLogoutDialog(requestError, dbHelper);
            return;
        }
        // On success the reply is stored in response before the CustomerSyncTask starts with
        // INSERT_CUSTOMERDTLS. On a request error, response keeps its previous value.
        if(callType.equals("360CUST")) {
            if(hasRequestError()) {
                showMessage(requestError);
                return;
            }else{this.response=info;new CustomerSyncTask(this).execute("INSERT_CUSTOMERDTLS");}
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the shared context field to this screen before the session check.
        context = accountActivity;
        boolean valid = refreshSession();
        if(!valid){
            showError("Session Expired! Please LOGIN again");
        }
    }
}
