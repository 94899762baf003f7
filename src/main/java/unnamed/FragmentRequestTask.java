/*
 * Runs one request for a fragment off the UI thread, using the second execute parameter as the
 * token. Offline, it builds an error map and pushes the shared retry time forward; online, it adds
 * device fields, lets the fragment complete the request, encrypts and posts it, then decrypts or
 * interprets the reply. Both paths hide progress and clear requestInFlight before calling
 * handleResponse on the worker thread, and both write responseMessage, hasError and static
 * AppConfig state.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import com.google.android.gms.security.ProviderInstaller;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Iterator;

import org.json.JSONObject;

public final class FragmentRequestTask extends AsyncTask {
	Context context;
	BaseRequestFragment request;
	String service = "";
	String token = "";

	@Override
	protected final Object doInBackground(Object[] params) {
		return runRequest((String[]) params);
	}

	public FragmentRequestTask(BaseRequestFragment baseRequestFragment) {
		request = baseRequestFragment;
	}

	@Override
	protected final void onPostExecute(Object result) {
	}

	/**
	 * If reading the parameters throws, the exception is swallowed and the task ends without
	 * hiding progress or calling handleResponse.
	 */
	private Void runRequest(String... parameters) {
		try {
			context = request.context;
			service = parameters[0];
			token = parameters[1];
			performRequest(context);
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Returns false when offline or on an unexpected exception and true after any online attempt;
	 * runRequest ignores the value.
	 */
	private boolean performRequest(Context context) {
		try {
			RecordMap responseFields = null;
			AppConfig.networkUnavailable = false;
			AppConfig.serviceErrorFlag = false;

			if (NetworkState.connectivityManager == null) {
				NetworkState.connectivityManager = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
			}
			NetworkInfo networkInfo = NetworkState.connectivityManager
					.getActiveNetworkInfo();
			if ((networkInfo == null) || (!networkInfo.isConnected())) {
				AppConfig.networkUnavailable = true;
				responseFields = new RecordMap();
				try {
					if (AppConfig.networkUnavailable) {
						if (AppConfig.showNetworkAlert) {
							request.context.runOnUiThread(
									new NoInternetAlertTask(request));
						}
						request.responseMessage = "Please check your Internet.";
						responseFields.put("ERROR", "Please check your Internet.");
						request.hasError = true;
					} else {
						if (AppConfig.serviceErrorFlag) {
							request.responseMessage = AppConfig.serviceErrorMessage;
							responseFields.put("ERROR", AppConfig.serviceErrorMessage);
						} else {
							request.responseMessage = "Service Temporarily Unavailable,Please try after some time."
									+ "Please Check Internet Connection.";
							responseFields.put("ERROR",
									"Service Temporarily Unavailable,Please try after some time."
											+ "Please Check Internet Connection.");
						}
						request.hasError = true;
					}
				} catch (Exception e) {
				} finally {
					request.getActivity().runOnUiThread(
							new HideProgressTask(request));
					request.requestInFlight = false;
					// schedule the next retry time
					if (AppConfig.nextRetryTime == null) {
						AppConfig.nextRetryTime = Calendar.getInstance();
					} else {
						AppConfig.nextRetryTime.add(Calendar.MINUTE,
								AppConfig.retryIntervalMinutes);
					}
				}
				// lastMessage is only updated on the online path, so here it still holds the token
				// of an earlier online request, if any.
				request.handleResponse(request.lastMessage, responseFields);
				return false;
			} else {
				request.requestParams = new RecordMap();
				try {
					try {
						// Base fields go in before postRequest sees the map; tss is twelve digits,
						// two each for year, month, day, hour, minute and second.
						request.requestParams.put("IMEI_NO", AppConfig.deviceId);
						request.requestParams.put("BUILD_VERSION", AppConfig.buildVersion);
						request.requestParams.put("OS", AppConfig.osName);
						Calendar now = Calendar.getInstance();
						request.requestParams.put("tss",
								new SimpleDateFormat("yyMMddHHmmss").format(now.getTime()));
						request.lastMessage = token;
						RecordMap params = request.postRequest(token, request.requestParams);
						// device and user ids are always sent encrypted
						if (params.containsKey("efields")) {
							params.put("efields",
									String.valueOf(params.get("efields")) + ":IMEI_NO:USER_ID");
						} else {
							params.put("efields", "IMEI_NO:USER_ID");
						}
						RecordMap encryptedParams = new CryptoHelper().encryptRequest(params);
						JSONObject json = new JSONObject(encryptedParams);
						try {
							// Failure to update the security provider is ignored, and the attempt
							// is recorded either way.
							ProviderInstaller.installIfNeeded(BaseRequestFragment.appContext);
						} catch (Exception e) {
						}
						AppConfig.providerInstallAttempted = true;
						RequestParams body = new RequestParams();
						HttpRequestSender caller = new HttpRequestSender();
						caller.methodName = token;
						Iterator<String> keys = json.keys();
						while (keys.hasNext()) {
							String key = keys.next();
							String value = "";
							if (encryptedParams.get(key) != null) {
								value = encryptedParams.get(key).toString();
							}
							body.addParam(key, value);
						}
						caller.send(body);
						if (caller.responseText != null && !caller.responseText.equalsIgnoreCase("")) {
							// A reply that fails to parse, or is not a JSON object, ends in one of
							// the catches below with the generic error.
							responseFields = (RecordMap) new JsonReader().parse(caller.responseText);
							request.hasError = false;
							String status = "";
							// responseCode wins over STATUS; with neither, status stays empty and
							// the reply is treated as an error.
							if (responseFields.containsKey("responseCode")) {
								status = (String) responseFields.get("responseCode");
							} else if (responseFields.containsKey("STATUS")) {
								status = (String) responseFields.get("STATUS");
							}
							// Only status S is decrypted, with an empty responseMessage and
							// hasError left false.
							if (status.equalsIgnoreCase("S")) {
								responseFields = new CryptoHelper().decryptReply(responseFields);
								request.responseMessage = "";
							} else {
								String message = "";
								if (responseFields.containsKey("errorMessage")) {
									message = (String) responseFields.get("errorMessage");
								} else if (responseFields.containsKey("error")) {
									message = (String) responseFields.get("error");
								}
								// An "Invalid Mpin" reply keeps hasError false, so the fragment
								// gets its message without the error flag.
								if (!message.equalsIgnoreCase("Invalid Mpin")) {
									request.hasError = true;
								}
								if (responseFields.containsKey("ERROR_VALUE")) {
									// replace swaps every {0}, so "Limit {0} reached" with
									// ERROR_VALUE "500" becomes "Limit 500 reached".
									message = message.replace("{0}",
											(String) responseFields.get("ERROR_VALUE"));
								}
								if (message != null
										&& message.trim().equalsIgnoreCase("Session Expired Login Again")) {
									message = "Session Expired! Please LOGIN again";
									// An expired session clears login state, including deviceId,
									// which the next request then sends as its IMEI_NO.
									AppConfig.loggedIn = false;
									AppConfig.sessionToken = null;
									AppConfig.customerId = null;
									AppConfig.customerName = null;
									AppConfig.deviceId = null;
									AppConfig.accountDetails = null;
									AppConfig.loginResponse = null;
								} else if (responseFields.containsKey("APP_URL")
										&& responseFields.containsKey("UPD_FLG")) {
									// An update reply shows the app URL as the message and hands
									// the URL and update flag to the fragment.
									message = responseFields.get("APP_URL").toString();
									request.appUrl = responseFields.get("APP_URL").toString();
									request.updateFlag = responseFields.get("UPD_FLG").toString();
								} else if (message == null || message.equals("")) {
									message = "Host Failed to Respond. Please try again after some time or contact Contoso Support team.";
									request.hasError = true;
								}
								request.responseMessage = message;
							}
						} else {
							request.responseMessage = "Unable to process the request,Please try again.";
							responseFields = new RecordMap();
							responseFields.put("ERROR", "Unable to process the request,Please try again.");
							request.hasError = true;
						}
					} catch (DataException e) {
						request.responseMessage = "Unable to process the request,Please try again.";
						responseFields = new RecordMap();
						responseFields.put("ERROR", "Unable to process the request,Please try again.");
						request.hasError = true;
					} catch (Exception e) {
						request.responseMessage = "Unable to process the request,Please try again.";
						responseFields = new RecordMap();
						responseFields.put("ERROR", "Unable to process the request,Please try again.");
						request.hasError = true;
					}
				} finally {
					// Runs for every online outcome, so progress is hidden and requestInFlight
					// cleared before handleResponse.
					request.getActivity().runOnUiThread(
							new HideProgressTask(request));
					request.requestInFlight = false;
				}
				// responseFields is the decrypted reply on success, the raw reply on a server
				// error, or a single ERROR entry when the call failed.
				request.handleResponse(request.lastMessage, responseFields);
				return true;
			}
		} catch (Exception e) {
			return false;
		}
	}
}
