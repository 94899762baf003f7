/*
 * Lists offers read from the local database. onCreate runs a query built from two string
 * resources, turns each row into a two-key HashMap whose keys and source columns also come from
 * resources, and shows the list through OffersAdapter, with taps handled by OfferClickListener.
 * offerRows is static and cleared before each fill, so it holds only the latest fill's rows.
 * onResume closes the screen when every session value is empty and shows an error when
 * refreshSession fails.
 */
package com.mobile.syndicatepassbook;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.AppConfig;
import unnamed.BaseActivity;
import unnamed.DatabaseManager;
import unnamed.OfferClickListener;
import unnamed.OffersAdapter;
import unnamed.RecordMap;

public class Offers extends BaseActivity {
    private static DatabaseManager dbHelper;
    public Context appContext;
    private ArrayList offerMaps = new ArrayList();

    static ContentValues values = new ContentValues();
    static boolean loaded = false;
    public static Activity offersActivity;
    ListView offersList;
    OffersAdapter offersAdapter;


    private static ArrayList offerRows = new ArrayList();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            offersActivity = this;
            appContext = getApplicationContext();
            dbHelper = new DatabaseManager(appContext);

            // The two resources are joined with nothing between them, so together they have to
            // form one valid statement.
            String sqlQuery = getResources().getString(R.string.offers_str802) +
                    getResources().getString(R.string.offers_str803);

            dbHelper.open();
            ArrayList list = dbHelper.query(sqlQuery);
            dbHelper.helper.close();
            ContentValues contentValues = new ContentValues();
            offerRows.clear();
            for (int idx = 0; idx < list.size(); idx++) {
                contentValues = (ContentValues) list.get(idx);
                HashMap offerMap = new HashMap();
                offerMap.put(getResources().getString(R.string.offers_str804), contentValues.getAsString(getResources().getString(R.string.offers_str805)));
                offerMap.put(getResources().getString(R.string.offers_str806), contentValues.getAsString(getResources().getString(R.string.offers_str807)));
                offerRows.add(offerMap);
            }


            offersList = (ListView) findViewById(R.id.list_slidermenuacc);
            offersAdapter = new OffersAdapter(appContext, offerRows);
            offersList.setTag(1);
            offersList.setItemsCanFocus(false);
            offersList.setAdapter(offersAdapter);
            offersList.setOnItemClickListener(new OfferClickListener(this));

        } catch (Exception ex) {

        }
    }


    @Override
    public final RecordMap loadData(String exToken, RecordMap requestMap) {

        // Returns null rather than the given map; this screen builds no request.
        return null;

    }

    @Override
    public final void saveData(String exToken, RecordMap responseMap) {

    }

    @Override
    public void onResume() {
        super.onResume();

        String sessionExpiredMessage = getResources().getString(R.string.offers_str808);

        // finish runs only when the customer id, device id, mobile number and token are all null
        // or empty; any one set value keeps the screen. refreshSession still runs afterwards, so
        // the error can appear even while the screen is finishing.
        if ((AppConfig.customerId == null || AppConfig.customerId.equalsIgnoreCase("")) &&
                (AppConfig.deviceId == null || AppConfig.deviceId.equalsIgnoreCase("")) &&
                (AppConfig.mobileNumber == null || AppConfig.mobileNumber.equalsIgnoreCase("")) &&
                (AppConfig.token == null || AppConfig.token.equalsIgnoreCase("")))
            finish();
        if (!refreshSession())
            showError(sessionExpiredMessage);
    }

}
