/*
 * Shows a month's holidays both as marked dates on a calendar and as a list. onCreate computes the
 * first and last day keys of the current month and calls loadHolidays, and the MonthChangeListener
 * receives this instance as well. loadHolidays reads HOLIDAY rows between the two keys, marks each
 * date on the calendar and copies six columns per row into maps that HolidayAdapter shows.
 */
package com.mobile.syndicatepassbook;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ListView;

import io.blackbox_vision.materialcalendarview.view.CalendarView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import unnamed.MonthChangeListener;
import unnamed.HolidayAdapter;
import unnamed.BaseActivity;
import unnamed.DatabaseManager;
import unnamed.RecordMap;

public class EbookHoliday extends BaseActivity {
	
	private ListView holidayList;
	private CalendarView calendarView;
	public static Activity holidayActivity = null;
    public static Context holidayContext = null;
	private DatabaseManager dbHelper;
	ArrayList holidayRows;
	/**
	 * Reused between loads: cleared and refilled by loadHolidays each time.
	 */
	ArrayList holidays = new ArrayList();
	HolidayAdapter holidayAdapter;
	String monthKey = "";
	Bundle extras = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);


	    try {
	    	holidayActivity = this;
		   	holidayContext = this;
		   	context = holidayActivity;
		   	dbHelper = new DatabaseManager(getBaseContext());
		   	
			extras = getIntent().getExtras();
	        
	        holidayList = (ListView)findViewById(android.R.id.list);
	        calendarView = (CalendarView)findViewById(R.id.calendar_view);
	        
	        calendarView.update(Calendar.getInstance(Locale.getDefault()));
	        //detect user scroll or change month
	        calendarView.setOnMonthChangeListener(new MonthChangeListener(EbookHoliday.this));
	        
	        final Calendar calendar = Calendar.getInstance();
	        
			// The minimum day is 1, so the "0" prefix below yields a two-digit day; for a 30-day
			// month the keys become yyyyMM01 and yyyyMM30, and the last day needs no padding since
			// it is at least 28.
			int firstDate = calendar.getActualMinimum(Calendar.DATE);
			int lastDate = calendar.getActualMaximum(Calendar.DATE);
			
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
			
			String firstDateKey = sdf.format(calendar.getTime())+"0"+firstDate;
			String lastDateKey = sdf.format(calendar.getTime())+lastDate;
			
			loadHolidays(firstDateKey,lastDateKey);
			
			getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	      
	    } catch (Exception e) {
		}
	}
	   
	public final void loadHolidays(String firstDate, String lastDate) {
		try {
			dbHelper.open();
			 // Keys are compared as numbers, which orders eight-digit yyyyMMdd values by date, and
			 // both bounds are inclusive; results come sorted by state, then date.
			 holidayRows = dbHelper.query("SELECT * FROM HOLIDAY "
					 					+" WHERE  CAST(HOL_DATE AS NUMBER) >= "+firstDate+""
					 					+" AND CAST(HOL_DATE AS NUMBER) <="+lastDate+""
					 					+" ORDER BY STATE_NAME,HOL_DATE ");
			      dbHelper.helper.close();
			      
			      // Cleared first so a reload for another month does not keep the earlier month's
			      // rows.
			      holidays.clear();
			      
			      if (holidayRows.size() > 0) {
			    	  for (int i = 0; i < holidayRows.size(); i++) {
						String hDate = ((ContentValues)holidayRows.get(i)).getAsString("HOL_DATE");
						SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd");
						// A HOL_DATE that fails this parse throws, and the catch ends the load at
						// that row, before any adapter is set.
						Date holidayDate = dayFormat.parse(hDate);
			    		  
						calendarView.markDateAsSelected(holidayDate);
						
			    			 // Each map holds six columns of the row, under the same names, for
			    			 // HolidayAdapter.
			    			 HashMap vals = new HashMap();
				              
				              vals.put("HOL_SL", ((ContentValues)holidayRows.get(i)).getAsString("HOL_SL"));
				              vals.put("HOL_DATE", ((ContentValues)holidayRows.get(i)).getAsString("HOL_DATE"));
				              vals.put("HOL_DESCN", ((ContentValues)holidayRows.get(i)).getAsString("HOL_DESCN"));
				              vals.put("HOL_GLOBAL", ((ContentValues)holidayRows.get(i)).getAsString("HOL_GLOBAL"));
				              vals.put("HOL_KEY", ((ContentValues)holidayRows.get(i)).getAsString("HOL_KEY"));
				              vals.put("STATE_NAME", ((ContentValues)holidayRows.get(i)).getAsString("STATE_NAME"));
				            			              
				              holidays.add(vals);
			    	  }
			    	  
			              holidayAdapter = new HolidayAdapter(holidayActivity, holidays, holidayActivity);
				      holidayList.setAdapter(holidayAdapter);
			      } else {
			    	  // With no rows an adapter over the now empty list is still set, replacing
			    	  // the previous entries.
			    	  holidayAdapter = new HolidayAdapter(holidayActivity, holidays, holidayActivity);
				      holidayList.setAdapter(holidayAdapter);
			      }
		} catch (Exception e) {
		}
	}
	
	@Override
	public final RecordMap loadData(String token, RecordMap params) {
		
		// Returns params unchanged; this screen adds no request data.
		return params;
	}
	
	@Override
	public final void saveData(String token, RecordMap params) {
		 
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		context = holidayActivity;

		if(!refreshSession()){
			showError("Session Expired! Please LOGIN again");
			return;

		}
	}

}
