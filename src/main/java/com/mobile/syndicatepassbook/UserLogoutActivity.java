/*
 * Logout screen that shows the splash layout and immediately puts a LogoutRatingDialog over it.
 * The data hooks required by BaseActivity do nothing beyond returning the given map.
 */
package com.mobile.syndicatepassbook;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import unnamed.BaseActivity;
import unnamed.LogoutRatingDialog;
import unnamed.RecordMap;

public class UserLogoutActivity extends BaseActivity {

  public Activity logoutActivity;
  Context logoutContext;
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
      setContentView(R.layout.bob_splash);
      logoutActivity = this;
      logoutContext = logoutActivity;
      LogoutRatingDialog logoutDialog = new LogoutRatingDialog();
      // Back presses and outside taps cannot dismiss the dialog, so the user has to leave through
      // the dialog itself.
      logoutDialog.setCancelable(false);
      logoutDialog.show(getFragmentManager(),"");
    } catch (Exception e) {
    }
  }


}
