/*
 * Shows one account's summary and its detail rows. onCreate reads the AC_NO and TYPE extras and
 * queries ACCOUNT by the encrypted customer id and account number. It fills the header views from
 * the row whose AC_TYPE matches TYPE, then calls loadAccountDetails, which splits the ACCOUNT_DTL
 * label and value lists into list rows and copies five known values into public fields. The
 * accountRows field is shared by both queries, and the later query replaces the earlier rows.
 */
package com.mobile.syndicatepassbook.account;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mobile.syndicatepassbook.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.AccountDetailsAdapter;
import unnamed.AppConfig;
import unnamed.BaseActivity;
import unnamed.DatabaseManager;
import unnamed.RecordMap;
import unnamed.ShareAccountListener;

public class ParticularAccount extends BaseActivity {
  /**
   * Opened before each query, with its helper closed straight after.
   */
  private DatabaseManager database;
  /**
   * Set in onCreate; onResume copies it into the inherited context, and it is also passed to the
   * details adapter.
   */
  public static Activity detailsActivity;
  public static Context detailsContext;
  ArrayList accountRows;
  /**
   * One map per detail label, holding KEY and DESC entries, which is what AccountDetailsAdapter is
   * given.
   */
  ArrayList detailItems = new ArrayList();
  /**
   * Each of these stays empty unless loadAccountDetails finds the matching label.
   */
  public String extra = "";
  public String holderName = "";
  public String accountNumber = "";
  public String schemeType = "";
  public String ifscCode = "";
  public String branchName = "";
  ListView listView;
  ImageView shareView;

  @Override
  public final RecordMap loadData(final String key,
                                  final RecordMap requestMap) {
    return requestMap;
  }

  @Override
  public final void saveData(final String key, final RecordMap requestMap) {

  }


  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    try {
      detailsActivity = this;
      detailsContext = this;
      // Inherited field; onResume sets it again whenever the screen comes back.
      context = detailsActivity;
      database = new DatabaseManager(getBaseContext());
      listView = (ListView) findViewById(android.R.id.list);
      shareView = (ImageView) findViewById(R.id.share);
      
      // AC_NO keys both queries, and TYPE picks which ACCOUNT row fills the header.
      String actNo = getIntent().getStringExtra("AC_NO");
      String actType = getIntent().getStringExtra("TYPE");

      TextView acntType = (TextView) findViewById(R.id.acnttype);
      TextView branch = (TextView) findViewById(R.id.branch);
      TextView branchCode = (TextView) findViewById(R.id.branchcode);
      TextView custName = (TextView) findViewById(R.id.custname);
      TextView customerId = (TextView) findViewById(R.id.customerId);
      TextView custActNo = (TextView) findViewById(R.id.custacntno);
      TextView cur = (TextView) findViewById(R.id.cur);
      TextView country = (TextView) findViewById(R.id.country);
      TextView balance = (TextView) findViewById(R.id.balance);
      TextView amount = (TextView) findViewById(R.id.amount);

      acntType.setTypeface(AppConfig.regularTypeface);
      branch.setTypeface(AppConfig.boldTypeface);
      branchCode.setTypeface(AppConfig.boldTypeface);
    
      custName.setTypeface(AppConfig.lightTypeface);
      customerId.setTypeface(AppConfig.lightTypeface);
      custActNo.setTypeface(AppConfig.lightTypeface);
      cur.setTypeface(AppConfig.boldTypeface);
      country.setTypeface(AppConfig.regularTypeface);
      balance.setTypeface(AppConfig.boldTypeface);
      amount.setTypeface(AppConfig.regularTypeface);

      database.open();
      // Both columns are matched against encrypted forms, so customerId and actNo go through
      // DatabaseManager.encrypt before they are joined into the query.
      String query = "SELECT * FROM ACCOUNT WHERE " +
          " CUSTID = '" + DatabaseManager.encrypt(AppConfig.customerId) +
          "' AND " +
          " AC_NO = '" + DatabaseManager.encrypt(actNo) + "'";
      accountRows = database.query(query);
      database.helper.close();

      // Cleared before loadAccountDetails appends to it, so rows from any earlier fill are
      // dropped.
      detailItems.clear();

      for (int i = 0; i < accountRows.size(); i++) {

        // Rows are compared to TYPE ignoring case; if several match, the last one wins, and if
        // none match, the header views keep their layout text.
        if (((ContentValues) accountRows.get(i)).getAsString("AC_TYPE").toString().equalsIgnoreCase(actType)) {

        acntType.setText(((ContentValues) accountRows.get(i)).getAsString("AC_TYPE").toString());
        branchCode.setText(((ContentValues) accountRows.get(i)).getAsString("AC_BRN").toString());
        custName.setText(((ContentValues) accountRows.get(i)).getAsString("AC_NAME").toString());
        customerId.setText(((ContentValues) accountRows.get(i)).getAsString("CUSTID").toString());
        custActNo.setText(((ContentValues) accountRows.get(i)).getAsString("AC_NO").toString());
        country.setText(((ContentValues) accountRows.get(i)).getAsString("ACC_CUR_CODE").toString());
        amount.setText(formatAmount(((ContentValues) accountRows.get(i)).getAsString("AVL_BAL").toString()));
            
        // Commas are stripped before parsing. For example, "1,250.00" becomes 1250.00, which is
        // above zero and shows green, while zero or a negative balance shows red. A value that
        // does not parse throws, which skips the rest of onCreate through the outer catch.
        if (new BigDecimal(((ContentValues) accountRows.get(i)).getAsString("AVL_BAL").toString().replace(",","")).compareTo(BigDecimal.ZERO) > 0) {
            country.setTextColor(getResources().getColor(R.color.green));
            amount.setTextColor(getResources().getColor(R.color.green));
          }else{
            country.setTextColor(getResources().getColor(R.color.red));
            amount.setTextColor(getResources().getColor(R.color.red));
          
          }
          
         
          // These headings are only set when a row matched TYPE.
          branch.setText("BRANCH");
          cur.setText("CUR");
          balance.setText("BALANCE");
          
          
          // Loan accounts show no currency or balance
          if(((ContentValues) accountRows.get(i)).getAsString("AC_TYPE").toString().equalsIgnoreCase("LAA"))
          	{

        	  cur.setVisibility(View.GONE);
              country.setVisibility(View.GONE);
              balance.setVisibility(View.GONE);
              amount.setVisibility(View.GONE);
          	}
         
        }
      }

      // Runs after the header is filled, because it overwrites accountRows with the detail query's
      // rows.
      loadAccountDetails(actNo);

      shareView.setOnClickListener(new ShareAccountListener(this));

   // DISP_MSG is optional and is shown only when the caller supplied it.
   if (getIntent().hasExtra("DISP_MSG")){
      showMessage(getIntent().getStringExtra("DISP_MSG"));
    }


    } catch (Exception e) {
    }
  }

  /**
   * Reads the single detail record for actNo and turns each non-empty label into one list row
   * whose DESC is the value at the same position. An empty result leaves the list without an
   * adapter.
   */
  private void loadAccountDetails(final String actNo) {
    try {

      database.open();
      String query = "SELECT * FROM ACCOUNT_DTL WHERE" +
          " AC_NO = '" + DatabaseManager.encrypt(actNo) + "'";
      accountRows = database.query(query);
      database.helper.close();
      if (accountRows.size() > 0) {

        // Only the first row is used, even if the query returns more.
        String key = ((ContentValues) accountRows.get(0)).getAsString("AC_NO");
        String labels = ((ContentValues) accountRows.get(0)).getAsString("AC_LABEL");
        String values = ((ContentValues) accountRows.get(0)).getAsString("AC_VALUES");

        // Labels and values are stored as "@@@"-separated lists
        String[] splKey = labels.split("@@@");
        String[] splValue = values.split("@@@");

        

          for (int i = 0; i < splKey.length; i++) {
            String keyName = splKey[i];
            // Empty labels are skipped. An entry such as "A@@@@@@B" yields an empty middle label,
            // which adds no row.
            if(keyName != null && !keyName.equalsIgnoreCase("")){
            HashMap<String, String> item = new HashMap<String, String>();
            item.clear();
            // Underscores become spaces for display only. The field matching below compares the
            // raw label.
            item.put("KEY", keyName.replace("_", " "));
            // String.split drops trailing empty entries, so the value array can be shorter than
            // the label array. Any label past its end gets an empty DESC.
            if (i < splValue.length) {
              String valueTemp = splValue[i];
              item.put("DESC", String.valueOf(valueTemp).trim());

              if (keyName.equalsIgnoreCase("Account Holder Name")) {
                holderName = String.valueOf(valueTemp).trim();
              } else if (keyName.equalsIgnoreCase("Account Number")) {
                accountNumber = String.valueOf(valueTemp).trim();
              } else if (keyName.equalsIgnoreCase("Scheme Type")) {
                schemeType = String.valueOf(valueTemp).trim();
              } else if (keyName.equalsIgnoreCase("Branch IFSC Code")) {
                ifscCode = String.valueOf(valueTemp).trim();
              } else if (keyName.equalsIgnoreCase("Branch Name")) {
                branchName = String.valueOf(valueTemp).trim();
              }
            } else {
              item.put("DESC", "");
            }

            detailItems.add(item);

          }
          }

        // The adapter receives the activity twice, in its first and third arguments.
        AccountDetailsAdapter detailsAdapter = new AccountDetailsAdapter(detailsActivity, detailItems, detailsActivity);
        listView.setAdapter(detailsAdapter);
      }

    } catch (Exception ex) {
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    context = detailsActivity;
    // Runs on every return to the screen. A failed refresh shows the expiry message but does not
    // close the activity.
    boolean valid = refreshSession();
    if (!valid) {
      showError("Session Expired! Please LOGIN again");

    }
  }
}
