/*
 * Runs one server request in the background. It reads a request type and asks the activity for the
 * request map. It then adds device fields and a timestamp, encrypts the map and posts it as
 * parameters through HttpRequestSender. The JSON reply, or any failure, becomes a RecordMap. Every
 * outcome goes back through activity.saveData keyed by activity.requestMethod, not through
 * onPostExecute. The task writes requestError, requestFailed, isSyncing and store on the activity,
 * and reads and resets AppConfig's network and service-error flags and the retry time.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import com.google.android.gms.security.ProviderInstaller;

import java.util.Calendar;

import org.json.JSONObject;

public final class RequestTask extends AsyncTask<String,Object,Void>
{
  Context context;
  BaseActivity activity;
  String requestParam = "", requestType = "";
        
  public RequestTask(BaseActivity a)
  {
    this.activity = a;
  }
  
  @Override
	protected Void doInBackground(String... args)
	{
		try
                {
                    // Runs on the background thread; context is the activity's own activity field.
                    // With fewer than two arguments the index error is swallowed and no request is
                    // made.
                    context = activity.activity;
                    requestParam = args[0];
                    requestType = args[1];
                    // The boolean result is discarded; callers see the outcome only through the
                    // activity's fields and saveData.
                    processRequest(context);

                }
                catch(Exception e)
                {
                    
                }
                	return null;
	}
        
        /**
         * Left empty because results are already delivered from the background thread via
         * saveData.
         */
        @Override
		protected void onPostExecute(Void result)
                {}
        
        /**
         * Returns false when offline or when something outside the inner handlers throws. Returns
         * true once a response or error map has been saved. Both normal paths clear
         * activity.isSyncing and save a map under activity.requestMethod.
         */
        private boolean processRequest(Context context) {
        try
        {
            ConnectivityManager connectivityManager;
            NetworkInfo activeNetInfo;
            org.json.JSONObject jsonObject;
            java.util.Iterator<String> jsonKeywordsIterator;
            // Both flags are cleared at the start of every request, so values from an earlier
            // request do not carry over.
            AppConfig.networkUnavailable = false;
            AppConfig.serviceErrorFlag = false;
            // The connectivity manager is fetched once and kept in NetworkState for later
            // requests.
            if(NetworkState.connectivityManager == null)
            {
              NetworkState.connectivityManager =
                              (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            }
            connectivityManager=NetworkState.connectivityManager;
            // No active network, or one that is not connected, takes the offline path. It builds
            // an error map, hides the progress and moves the retry time.
            activeNetInfo=connectivityManager.getActiveNetworkInfo();
            if(activeNetInfo==null||!activeNetInfo.isConnected())
            {
                AppConfig.networkUnavailable=true;
                RecordMap errorInfo = new RecordMap();
                try
                {
                    if(AppConfig.networkUnavailable)
                    {
                        // The alert is posted to the UI thread only when showNetworkAlert is set;
                        // the error text and requestFailed are set either way.
                        if(AppConfig.showNetworkAlert)
                        {
                            activity.activity.runOnUiThread(new NoInternetAlertTask(activity));
                        }
                        String errorText="Please check your Internet.";
                        activity.requestError = errorText;
                        errorInfo.put("ERROR", errorText);
                        activity.requestFailed = true;
                    }
                    else
                    {
                        if(AppConfig.serviceErrorFlag)
                        {
                            activity.requestError = AppConfig.serviceErrorMessage;
                            errorInfo.put("ERROR", AppConfig.serviceErrorMessage);
                        }
                        else
                        {
                            String errorText="Service Temporarily Unavailable,Please try after some time.";
                            activity.requestError = errorText;
                            errorInfo.put("ERROR", errorText);
                        }
                        activity.requestFailed = true;
                    }
                }
                catch(Exception e)
                {
                }
                finally
                {
                    // Hiding progress is posted to the UI thread because this code runs in the
                    // background; isSyncing is cleared here even if building the error map threw.
                    activity.runOnUiThread(new ActivityHideProgressTask(activity));
                    activity.isSyncing = false;
                    // first failure records the time, later ones push it forward by the retry interval
                    if(AppConfig.nextRetryTime == null)
                    {
                        AppConfig.nextRetryTime = Calendar.getInstance();
                    }
                    else
                    {
                        // Calendar.add changes the stored instance in place, so increments
                        // accumulate on the first failure time: with a 5-minute interval, the
                        // third offline failure leaves it 10 minutes after the first.
                        AppConfig.nextRetryTime.add(Calendar.MINUTE, AppConfig.retryIntervalMinutes);
                    }
                }
                // The map is saved under the previous requestMethod, because this path returns
                // before requestMethod is set to the new method name.
                activity.saveData(activity.requestMethod, errorInfo);
                return false;
            }
            String methodName = requestType;
            RecordMap requestInfo;
            try
            {
                // store is replaced on each request with the device id, build version, OS name and
                // a 12-digit yyMMddHHmmss timestamp under "tss", then handed to loadData.
                activity.store = new RecordMap();
                activity.store.put("IMEI_NO", AppConfig.deviceId);
                activity.store.put("BUILD_VERSION", AppConfig.buildVersion);
                activity.store.put("OS", AppConfig.osName);
                Calendar calendarDateTs = Calendar.getInstance();
                java.text.SimpleDateFormat sdfTss=new java.text.SimpleDateFormat("yyMMddHHmmss");
                String tss=sdfTss.format(calendarDateTs.getTime());
                activity.store.put("tss",tss);
                // requestMethod is set before loadData, so the per-request error choices below and
                // the final saveData use this request's name.
                activity.requestMethod = methodName;
                // A null map from loadData fails at the efields check and ends in the generic
                // error map.
                requestInfo = activity.loadData(methodName, activity.store);
                String encryptableFields = "";
                // efields is a colon-separated list, and the device, user and executor fields are
                // always appended: "PIN" becomes "PIN:IMEI_NO:USER_ID:EXECUTOR_TOKEN". Without
                // efields the list is just those three names.
                if(requestInfo.containsKey("efields"))
                {
                  encryptableFields = String.valueOf(requestInfo.get("efields")) + ":IMEI_NO:USER_ID:EXECUTOR_TOKEN";
                  requestInfo.put("efields", encryptableFields);
                }
                else
                {
                   encryptableFields = "IMEI_NO:USER_ID:EXECUTOR_TOKEN";
                   requestInfo.put("efields", encryptableFields);
                }
                requestInfo = new CryptoHelper().encryptRequest(requestInfo);
                // The JSON object only supplies the keys iterated below; the values are read back
                // from requestInfo.
                jsonObject = new JSONObject(requestInfo);

                // Failure to install the security provider is ignored, and providerInstallAttempted is
                // set true regardless.
                try
                {
                  ProviderInstaller.installIfNeeded(activity.context);
                }
                catch(Exception e)
                {      
                }
                AppConfig.providerInstallAttempted=true;
                HttpRequestSender requestSender = new HttpRequestSender();
                RequestParams requestParams=new RequestParams();
                requestSender.methodName=methodName;
                jsonKeywordsIterator =jsonObject.keys();
                // Each key becomes one request parameter; a null value is sent as an empty string.
                while(jsonKeywordsIterator.hasNext())
                {
                  String key =jsonKeywordsIterator.next();
                  String value="";
                  if(requestInfo.get(key)!=null)
                    value = requestInfo.get(key).toString();
                  requestParams.addParam(key,value);
                }
                requestSender.send(requestParams);
                // For a null or empty response, an error map replaces requestInfo. Its message
                // depends on serviceErrorFlag and on whether the request was MOB_NUM_RESP.
                if(requestSender.responseText==null||requestSender.responseText.equalsIgnoreCase(""))
                {
                  // serviceErrorFlag was cleared at the start of this method. If it is set by now,
                  // the empty reply is reported as needing a newer app; otherwise it gets the
                  // request-specific message.
                  if(!AppConfig.serviceErrorFlag)
                  {
                      if(activity.requestMethod.equalsIgnoreCase("MOB_NUM_RESP"))
                      {
                          String errorText="Unable to fetch your Mobile Number from Network provider,Please try again.";
                          activity.requestError = errorText;
                          requestInfo=new RecordMap();
                          requestInfo.put("ERROR", errorText);
                          activity.requestFailed = true;
                      }
                      else
                      {
                          String errorText="Unable to process the request,Please try again.";
                          activity.requestError = errorText;
                          requestInfo=new RecordMap();
                          requestInfo.put("ERROR", errorText);
                          activity.requestFailed = true;
                      }
                  }
                  else
                  {
                        String errorText="Please download latest app from playStore";
                        activity.requestError = errorText;
                        requestInfo=new RecordMap();
                        requestInfo.put("ERROR", errorText);
                        activity.requestFailed = true;
                  }
                }
                else
                {
                  JsonReader jsonReader = new JsonReader();
                  // The parsed reply must be a RecordMap; anything else throws ClassCastException
                  // and ends in the generic error map.
                  requestInfo = (RecordMap)(jsonReader.parse(requestSender.responseText));
                  // requestFailed stays false for S and for unrecognised statuses; an empty parsed map
                  // and status D set it back to true.
                  activity.requestFailed = false;
                  // A reply without STATUS keeps "F" and goes to the branch for statuses other
                  // than S and D.
                  String status="F";
                  if(requestInfo.size()==0)
                  {
                      if(activity.requestMethod.equalsIgnoreCase("MOB_NUM_RESP"))
                      {
                          String errorText="Unable to fetch your Mobile Number from Network provider,Please try again.";
                          activity.requestError = errorText;
                          requestInfo=new RecordMap();
                          requestInfo.put("ERROR", errorText);
                          activity.requestFailed = true;
                      }
                      else
                      {
                          String errorText="Unable to process the request,Please try again.";
                          activity.requestError = errorText;
                          requestInfo=new RecordMap();
                          requestInfo.put("ERROR", errorText);
                          activity.requestFailed = true;
                      }
                  }
                  else
                  {
                    if((requestInfo.containsKey("STATUS")))
                    {
                      // A non-string STATUS value throws here and ends in the generic error map.
                      status = (String)requestInfo.get("STATUS");
                    }
                    // On S, the map goes through CryptoHelper.decryptReply and requestError is cleared. On
                    // D, the reply is cut down to STATUS and ERROR, using the server's ERROR when
                    // it is non-empty. Any other status keeps the server map and only sets
                    // requestError.
                    if(status.equalsIgnoreCase("S"))
                    {
                        // Only S replies are decrypted, and the decrypted map is what gets saved.
                        requestInfo = new CryptoHelper().decryptReply(requestInfo);
                        activity.requestError = "";
                    }
                    else if(status.equalsIgnoreCase("D"))
                    {
                        String errorMessage="Your Device has been de-registered, Please register your user again.";
                        if(requestInfo.containsKey("ERROR"))
                        {
                            if(!String.valueOf(requestInfo.get("ERROR")).equalsIgnoreCase(""))
                            {
                                errorMessage=(String)requestInfo.get("ERROR");
                            }
                        }
                        activity.requestError = errorMessage;
                        requestInfo=new RecordMap();
                        requestInfo.put("STATUS", "D");
                        requestInfo.put("ERROR", errorMessage);
                        activity.requestFailed = true;
                    }
                    else
                    {
                       String errorText="Host Failed to Respond. Please try again after some time or contact Acme Finance Support Team.";
                       if(requestInfo.containsKey("ERROR"))
                       {
                           if(!String.valueOf(requestInfo.get("ERROR")).equalsIgnoreCase(""))
                           {
                               errorText=(String)requestInfo.get("ERROR");
                           }
                       }
                       activity.requestError = errorText;
                    }
                  }
                }
            }
            catch (DataException e1)
            {
                // Both handlers build the same generic error map, replacing whatever requestInfo
                // held at the point of failure.
                String errorText = "Unable to process the request,Please try again.";
                activity.requestError = errorText;
                requestInfo = new RecordMap();
                requestInfo.put("ERROR", errorText);
                activity.requestFailed = true;
            }
            catch (Exception e)
            {
                String errorText = "Unable to process the request,Please try again.";
                activity.requestError = errorText;
                requestInfo = new RecordMap();
                requestInfo.put("ERROR", errorText);
                activity.requestFailed = true;
            }
            finally
            {
                // Runs for success and failure alike and before saveData, so the progress hide is
                // queued on the UI thread before the result is stored.
                activity.runOnUiThread(new ActivityHideProgressTask(activity));
                activity.isSyncing = false;
            }
            // Normally saved under methodName. requestMethod is set early in the try, so only a
            // failure before that point leaves the previous name.
            activity.saveData(activity.requestMethod, requestInfo);
            return true;
            
        }
        catch(Exception e)
        {
            
        }
        // Reached when an exception escapes the inner handlers, for example from the connectivity
        // lookup or from saveData.
        return false;
    }
}
