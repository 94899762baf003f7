/*
 * Process-wide static holders for an application context, a connectivity manager, a retry counter
 * and the status codes 1 and 2.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;

public final class NetworkState {
  public static Context appContext = null;
  public static int statusSuccess = 1;
  public static int statusFailure = 2;
  public static int retryCount = 0;
  public static ConnectivityManager connectivityManager = null;
}
