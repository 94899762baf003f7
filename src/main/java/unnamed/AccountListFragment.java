/*
 * Lists the logged-in customer's accounts of one type and opens an account's details when its card
 * is tapped. onResume expires the session once AppConfig.calendar is older than the timeout, and
 * otherwise refreshes it. onCreateView loads accounts from the local ACCOUNT table, filters and
 * sorts them, and hands them to AccountCardAdapter. A tap goes through AccountSelectHandler, which
 * sets selectedAccount and sends an ACDTLS request. handleResponse then opens ParticularAccount on
 * cached details, shows a message, or saves fresh details through SaveAccountDetailsTask first.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.mobile.syndicatepassbook.R;
import com.mobile.syndicatepassbook.account.ParticularAccount;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public final class AccountListFragment extends BaseRequestFragment {
   public static View rootView;
   /**
    * Set by AccountSelectHandler before a details request; postRequest, handleResponse and
    * SaveAccountDetailsTask all read it.
    */
   public AccountEntry selectedAccount;
   DatabaseManager dbHelper;
   /**
    * Holds the ACCOUNT query result in onCreateView. hasNoAccountDetails and
    * SaveAccountDetailsTask overwrite it with their ACCOUNT_DTL query results.
    */
   ArrayList accountRows;
   /**
    * Response carrying fresh details. It is handed to SaveAccountDetailsTask, which clears it once
    * ParticularAccount is started.
    */
   RecordMap pendingParams;
   List accounts = new ArrayList();

   @Override
   public final void onCreate(Bundle paramBundle) {
      super.onCreate(paramBundle);
   }

   @Override
   public final void onResume() {
      super.onResume();
      this.context = this.getActivity();
      Calendar now = Calendar.getInstance();
      boolean sessionActive = false;
      if (AppConfig.calendar != null) {
         // the session expires once the timeout has passed since the last activity
         Calendar expiry = AppConfig.calendar;
         // expiry is the same object as AppConfig.calendar, so add moves the stored time itself;
         // both branches then replace it, so the change does not last. With the last activity at
         // minute 0 and sessionMinutes 5, resuming at minute 6 expires the session and resuming at
         // minute 4 renews it.
         expiry.add(Calendar.MINUTE, AppConfig.sessionMinutes);
         // compareTo returns 1 only when now is strictly later, so resuming exactly at expiry
         // still counts as active.
         if (now.compareTo(expiry) == 1) {
            AppConfig.loggedIn = false;
            AppConfig.customerId = null;
            AppConfig.customerId = null;
            AppConfig.sessionToken = null;
            AppConfig.sessionKey = null;
            AppConfig.mobileNumber = null;
            AppConfig.customerName = null;
            AppConfig.calendar = null;
         } else {
            AppConfig.calendar = Calendar.getInstance();
            sessionActive = true;
         }
      } else {
         // With no stored time, the session counts as active and timing starts now.
         AppConfig.calendar = Calendar.getInstance();
         sessionActive = true;
      }

      if (!sessionActive) {
         Activity activity = this.getActivity();
         try {
            activity.runOnUiThread(new ForceRestartDialogTask(activity, "Session Expired! Please LOGIN again"));
         } catch (Exception e) {
            ;
         }
      }
   }

   @Override
   public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
      rootView = paramLayoutInflater.inflate(R.layout.ebook_account_main, paramViewGroup, false);

      try {
         this.context = this.getActivity();
         final String type = this.getArguments().getString("TYPE");
         this.dbHelper = new DatabaseManager(this.context);
         this.dbHelper.open();
         // The customer id is encrypted before matching, so CUSTID is compared in its encrypted
         // form.
         this.accountRows = this.dbHelper.query("SELECT * FROM ACCOUNT WHERE  CUSTID = \'" + DatabaseManager.encrypt(AppConfig.customerId) + "\' ORDER BY AC_NO");
         this.dbHelper.helper.close();
         // Cleared first so that a recreated view does not list accounts twice.
         this.accounts.clear();

         // A row with a null column throws on toString. The catch then skips the remaining rows
         // and the adapter, which leaves the list empty.
         for(int i = 0; i < this.accountRows.size(); ++i) {
            String acType = ((ContentValues)this.accountRows.get(i)).getAsString("AC_TYPE").toString();
            // Only accounts whose type matches the TYPE argument, ignoring case, are listed.
            if (acType.equalsIgnoreCase(type)) {
               AccountEntry account = new AccountEntry();
               account.customerId = ((ContentValues)this.accountRows.get(i)).getAsString("CUSTID").toString();
               account.branch = ((ContentValues)this.accountRows.get(i)).getAsString("AC_BRN").toString();
               account.accountNumber = ((ContentValues)this.accountRows.get(i)).getAsString("AC_NO").toString();
               account.accountType = ((ContentValues)this.accountRows.get(i)).getAsString("AC_TYPE").toString();
               // Grouping commas are removed so that AccountCardAdapter can parse the balance with
               // BigDecimal.
               String amt = ((ContentValues)this.accountRows.get(i)).getAsString("AVL_BAL").toString().replace(",", "");
               account.balance = amt;
               account.name = ((ContentValues)this.accountRows.get(i)).getAsString("AC_NAME").toString();
               account.currency = ((ContentValues)this.accountRows.get(i)).getAsString("ACC_CUR_CODE").toString();
               this.accounts.add(account);
            }
         }

         ListView list = (ListView)rootView.findViewById(android.R.id.list);
         Collections.sort(this.accounts, AccountEntry.comparator);
         list.setAdapter(new AccountCardAdapter(this.getActivity(), this.accounts, new AccountSelectHandler(this)));
      } catch (Exception e) {
         ;
      }

      return rootView;
   }

   @Override
   public final RecordMap postRequest(String token, RecordMap paramRecord) {
      if (token.equalsIgnoreCase("ACDTLS")) {
         paramRecord.put("EXECUTOR_TOKEN", token);
         paramRecord.put("MOBILE_NUMBER", AppConfig.mobileNumber);
         paramRecord.put("CUSTOMER_ID", this.selectedAccount.customerId);
         paramRecord.put("ACCOUNT_NUM", this.selectedAccount.accountNumber);
         // Lists, separated by colons, three of the keys set above.
         paramRecord.put("efields", "MOBILE_NUMBER:CUSTOMER_ID:ACCOUNT_NUM");
      }

      return paramRecord;
   }

   @Override
   public final void handleResponse(String token, RecordMap paramRecord) {
      try {
         this.retryEnabled = false;
         // A STATUS of "D" ends the session through LogoutDialogTask, whatever the token.
         if (paramRecord.containsKey("STATUS") && paramRecord.get("STATUS").equals("D")) {
            Activity activity = this.getActivity();

            try {
               activity.runOnUiThread(new LogoutDialogTask(activity, this.responseMessage, this.dbHelper));
            } catch (Exception e) {
               ;
            }
         } else {
            if (token.equals("ACDTLS")) {
               // A non-blank responseMessage means the fresh details are not used. The cached
               // ACCOUNT_DTL row is opened, unless it is missing and AppConfig.refreshOnEmpty is
               // set; then only the message is shown.
               if (this.responseMessage != null && this.responseMessage.trim().length() != 0) {
                  if (this.hasNoAccountDetails() && AppConfig.refreshOnEmpty) {
                     this.showMessage(this.responseMessage);
                  } else {
                     Intent intent = new Intent(this.getActivity(), ParticularAccount.class);
                     intent.putExtra("AC_NO", this.selectedAccount.accountNumber);
                     intent.putExtra("TYPE", this.selectedAccount.accountType);
                     this.startActivity(intent);
                  }
               } else {
                  RecordList accRecord = (RecordList)paramRecord.get("ACDTLS");
                  if (accRecord != null && accRecord.size() > 0) {
                     // Must be set before the task runs, because doInBackground reads the ACDTLS
                     // list from it.
                     this.pendingParams = paramRecord;
                     (new SaveAccountDetailsTask(this)).execute(new String[]{"INSERT_ACCOUNTDTLS"});
                  } else {
                     this.showMessage("Account Details not found.");
                  }
               }
            }
         }
      } catch (Exception e) {
         ;
      }
   }

   private boolean hasNoAccountDetails() {
      int size;
      try {
         this.dbHelper.open();
         this.accountRows = this.dbHelper.query("SELECT * FROM ACCOUNT_DTL WHERE AC_NO = \'" + DatabaseManager.encrypt(this.selectedAccount.accountNumber) + "\'");
         this.dbHelper.helper.close();
         size = this.accountRows.size();
      } catch (Exception e) {
         // A failed query counts as having details, so handleResponse goes on to open
         // ParticularAccount.
         return false;
      }

      return size <= 0;
   }
}
