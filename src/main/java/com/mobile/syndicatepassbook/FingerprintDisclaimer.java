/*
 * Disclaimer screen whose proceed button is handled by FingerprintEnableListener. It sets fonts
 * and connects its two buttons and three header icons to listener classes, where all of those
 * actions live. loadData returns the map unchanged and saveData does nothing, so the screen has no
 * request handling of its own.
 */
package com.mobile.syndicatepassbook;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.AppConfig;
import unnamed.BaseActivity;
import unnamed.DatabaseManager;
import unnamed.DisclaimerCloseListener;
import unnamed.DisclaimerDismissListener;
import unnamed.FingerprintEnableListener;
import unnamed.HomeClickListener;
import unnamed.DisclaimerLogoutListener;
import unnamed.RecordMap;

public class FingerprintDisclaimer extends BaseActivity {
	public DatabaseManager dbHelper;
	/**
	 * Static references set in onCreate; they hold the most recently created instance of this
	 * screen.
	 */
	public static Context disclaimerContext;
	public static Activity disclaimerActivity;
	Button proceedButton, cancelButton;
	ImageView backIcon;
	ImageView homeIcon;
	ImageView logoutIcon;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		try{
			disclaimerActivity =this;
			disclaimerContext = this;
			// Points the context field inherited from BaseActivity at this screen.
			this.context =disclaimerActivity;
			dbHelper=new DatabaseManager(getBaseContext());
		
			proceedButton = findViewById(R.id.proceed);
			cancelButton = findViewById(R.id.cancel);


			proceedButton.setTypeface(AppConfig.regularTypeface);
			cancelButton.setTypeface(AppConfig.regularTypeface);

			cancelButton.setOnClickListener(new DisclaimerCloseListener(this));
			proceedButton.setOnClickListener(new FingerprintEnableListener(this));
			
			backIcon = findViewById(R.id.back);
			backIcon.setOnClickListener(new DisclaimerDismissListener(this));
			homeIcon = findViewById(R.id.home);
			homeIcon.setOnClickListener(new HomeClickListener(this));
			logoutIcon = findViewById(R.id.logout);
			logoutIcon.setOnClickListener(new DisclaimerLogoutListener(this));

			TextView msg1 = findViewById(R.id.message1);
			TextView msg2 = findViewById(R.id.message2);
			TextView msg3 = findViewById(R.id.message3);
			TextView msg4 = findViewById(R.id.message4);
			TextView msg5 = findViewById(R.id.message5);

			msg1.setTypeface(AppConfig.regularTypeface);
			// Only the second message uses the bold typeface; the others use the regular one.
			msg2.setTypeface(AppConfig.boldTypeface);
			msg3.setTypeface(AppConfig.regularTypeface);
			msg4.setTypeface(AppConfig.regularTypeface);
			msg5.setTypeface(AppConfig.regularTypeface);
		}catch (Exception ex){

		}
	
	}

	@Override
	public final RecordMap loadData(String exToken, RecordMap record) {
		return record;
	}

	@Override
	public final void saveData(String executorToken, RecordMap map) {
	}

}
