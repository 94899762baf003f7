/*
 * Shows locally stored alerts as a list. onCreate runs a query built from two string resources and
 * turns each returned row into an OfferDetails object held in the static alerts list. It then
 * binds that list to the listinfos view through a NotificationAdapter with an
 * AlertItemClickListener, and sets AppConfig.alertsShown to "1". onResume closes the screen when
 * no user identifier is set, then checks the session. loadData and saveData add nothing to any
 * request and ignore every reply.
 */
package com.mobile.syndicatepassbook;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ListView;

import java.util.ArrayList;

import unnamed.AlertItemClickListener;
import unnamed.AppConfig;
import unnamed.BaseActivity;
import unnamed.NotificationAdapter;
import unnamed.OfferDetails;
import unnamed.RecordMap;
import unnamed.DatabaseManager;

public class AlertActivity extends BaseActivity{
    /**
     * Static, so the list outlives this activity instance; once it exists, onCreate empties and
     * refills the same list instead of replacing it.
     */
    public static ArrayList alerts;
    public Context alertContext;
    public static Context appContext;
    public static Activity alertActivity;
    NotificationAdapter adapter;

    @Override
    public void onCreate(Bundle b) {
        try {
            super.onCreate(b);
            alertActivity=this;
            appContext=this;
            alertContext=this;
            DatabaseManager dbHelper = new DatabaseManager(alertContext);
            if(AlertActivity.alerts==null) AlertActivity.alerts=new ArrayList();
            else AlertActivity.alerts.clear();
            String sqlQuery=getResources().getString(R.string.alertactivity_str621)+getResources().getString(R.string.alertactivity_str622);
            dbHelper.open();
            ArrayList rows = dbHelper.query(sqlQuery);
            // The helper is closed as soon as the query returns, since rows is already an
            // in-memory list of ContentValues that the loop below reads without the database.
            dbHelper.helper.close();
            ContentValues cValues=new ContentValues();
            for (int i = 0; i < rows.size(); i++) {
                cValues=(ContentValues)rows.get(i);
                OfferDetails offerDetails=new OfferDetails();
                offerDetails.title=cValues.getAsString(getResources().getString(R.string.alertactivity_str623));
                offerDetails.url=cValues.getAsString(getResources().getString(R.string.alertactivity_str624));
                offerDetails.description=cValues.getAsString(getResources().getString(R.string.alertactivity_str625));
                offerDetails.type=cValues.getAsString(getResources().getString(R.string.alertactivity_str626));
                offerDetails.date=cValues.getAsString(getResources().getString(R.string.alertactivity_str627));
                offerDetails.status=cValues.getAsString(getResources().getString(R.string.alertactivity_str628));
                AlertActivity.alerts.add(offerDetails);
            }
            adapter = new NotificationAdapter(this,AlertActivity.alerts);
            ListView lv = (ListView) this.findViewById(R.id.listinfos);
            lv.setAdapter(adapter);
            lv.setOnItemClickListener(new AlertItemClickListener(this));
            // Reached only when loading and binding succeed; an exception anywhere above jumps to
            // the empty catch and leaves the flag untouched.
            AppConfig.alertsShown="1";
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
        catch (Exception ex) {
        }
    }

    @Override
    public final RecordMap loadData(String callType, RecordMap info) {
        return null;
    }

    @Override
    public final void saveData(String callType, RecordMap info) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Finishes only when all four of customerId, accountNumber, mobileNumber and emailId are
        // null or empty, so any one non-empty value keeps the screen open. finish() does not
        // return, so the session check below still runs.
        if((AppConfig.customerId==null||AppConfig.customerId.equalsIgnoreCase("")) && (AppConfig.accountNumber==null||AppConfig.accountNumber.equalsIgnoreCase(""))&& (AppConfig.mobileNumber==null||AppConfig.mobileNumber.equalsIgnoreCase(""))&& (AppConfig.emailId==null||AppConfig.emailId.equalsIgnoreCase("")))finish();
        boolean validSess=refreshSession();
        if(!validSess){
            showError(getResources().getString(R.string.alertactivity_str629));
        }
    }
}
