/*
 * Shows an offers page in a WebView. onCreate reads the page address from the launching intent's
 * extras, keeps it in the static url field, resets the progress bar and loads the page through an
 * OffersWebViewClient bound to this activity. onResume closes the screen when no session field is
 * set, then asks the base class to refresh the session and shows an error string if that fails.
 */
package com.mobile.syndicatepassbook;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ProgressBar;

import unnamed.AppConfig;
import unnamed.BaseActivity;
import unnamed.DatabaseManager;
import unnamed.OffersWebViewClient;
import unnamed.RecordMap;

public class OffersMain extends BaseActivity {
	
	

  public Activity offersMainActivity;
  public Context appContext;
  /**
   * Static, so the address read in onCreate is shared by every instance and outlives this
   * activity.
   */
  public static String url;
  

  @Override
  public final RecordMap loadData(final String key,
                                     final RecordMap requestMap) {
    // Returns null for every key, so callers get no data map back from this screen.
    return null;
  }

  @Override
  public final void saveData(final String key, final RecordMap requestMap) {

  }
  static ContentValues values = new ContentValues();
  private static DatabaseManager database;
  public ProgressBar progressBar;

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    try {
      super.onCreate(savedInstanceState);
      appContext = getApplicationContext();
      database = new DatabaseManager(appContext);
      offersMainActivity = this;
      Bundle bundle = getIntent().getExtras();
	    // The extra's key comes from a string resource, so it only matches when the launching code
	    // uses the same resource string.
	    url = bundle.getString(getResources().getString(R.string.offersmain_str810));
	   
	    progressBar = (ProgressBar)findViewById(R.id.progressBar);
	    // The bar runs on a 0 to 100 scale and starts empty for each page load.
	    progressBar.setMax(100);
	    progressBar.setProgress(0); 
	    WebView webView = (WebView)findViewById(R.id.webview);
	    webView.setWebViewClient(new OffersWebViewClient(this));
	    webView.loadUrl(url);
	     
    } catch (Exception e) {
    }
}
  

  @Override
  public void onResume() {
    super.onResume();
    // Close the screen when no session data is present
    if ((AppConfig.customerId == null
        || AppConfig.customerId.equalsIgnoreCase(""))
        && (AppConfig.sessionId == null
        || AppConfig.sessionId.equalsIgnoreCase(""))
        && (AppConfig.authToken == null
        || AppConfig.authToken.equalsIgnoreCase(""))
        && (AppConfig.userName == null
        || AppConfig.userName.equalsIgnoreCase(""))
        ) {
      // finish() does not return from onResume, so refreshSession below still runs afterwards.
      this.finish();
    }
    boolean validSession = refreshSession();
    if (!validSession) {
      showError(getResources().getString(R.string.offersmain_str819));

    }
  }
 
}
