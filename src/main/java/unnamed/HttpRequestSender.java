/*
 * Posts a form-encoded request to the server's ReachProcessor servlet and stores the outcome in
 * instance fields. send adds methodName as METHOD_NAME to the caller's RequestParams, URL-encodes
 * every entry and builds a new HttpClient. That client uses HTTPS with TlsSocketFactory over
 * AppConfig.keyStore when secureConnection is set, and is plain otherwise. The response's FRM_APP
 * header can clear AppConfig.frmAppValid. On success the body goes to responseText. On failure
 * errorMessage is set and frmAppValid is cleared. httpClient and amountFormat are static and
 * shared by all instances.
 */
package unnamed;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.w3c.dom.Document;

/**
 * The Class HttpRequestSender.
 */
public final class HttpRequestSender {
    public static HttpClient httpClient;
    /**
     * DecimalFormat uses only the last grouping interval (three digits), so 1234567.5 formats as
     * "1,234,567.50".
     */
    public static final NumberFormat amountFormat = new DecimalFormat("####,##,##0.00");
    public static HttpRequestSender instance = null;
    HttpPost httpPost;

    UrlEncodedFormEntity formEntity;
    HttpParams httpParams;
    HttpResponse response;
    HttpEntity entity;
    Header[] headers;

    public int failureCount = 0;
    String paramLog = null;
    String url = null;
    String methodName = Constants.NONE;
    private String errorCode = Constants.NONE;
    private String statusCode = Constants.NONE;
    String responseText = Constants.NONE;
    private String errorMessage = Constants.NONE;
    private Document document = null;

    public final void send(RequestParams parameters) {
        try {
            // Cleared at the start of each call so results from an earlier request are not mixed
            // into this one.
            paramLog = "";
            responseText = Constants.NONE;
            // put replaces any existing key, so a METHOD_NAME set by the caller is overwritten
            // with methodName.
            parameters.addParam("METHOD_NAME", methodName);
            // HashMap order is unspecified, so the order of fields in the body and in paramLog can
            // vary.
            java.util.Iterator iter = parameters.params.keySet().iterator();
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            String key;
            String value;
            while (iter.hasNext()) {
                key = (String) iter.next();
                value = (String) parameters.params.get(key);
                // Builds a trace such as "|A=1|METHOD_NAME=x", one "|key=value" piece per entry.
                paramLog += "|" + key + "=" + value;
                nameValuePairs.add(new BasicNameValuePair(key, value));
            }
            formEntity = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");
            String baseurl = AppConfig.serverPrefix + "servlet/ReachProcessor?ts=";
            // Appends the current time in milliseconds, so each request URL differs.
            url = baseurl + System.currentTimeMillis();
            httpPost = new HttpPost(url);
            httpPost.setEntity(formEntity);
            // Sets both timeouts to 60000 ms before the client is built, replacing any earlier
            // AppConfig values.
            AppConfig.socketTimeout = 60000;
            AppConfig.connectTimeout = 60000;
            try {
                // Dropping the shared client here means the check below always builds a new client
                // on each call.
                httpClient = null;
            } catch (Exception ex) {
            }
            if (httpClient == null) {
                if (AppConfig.secureConnection) {
                    httpParams = new BasicHttpParams();
                    HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
                    HttpProtocolParams.setContentCharset(httpParams, "ISO-8859-1");
                    HttpProtocolParams.setUseExpectContinue(httpParams, true);
                    // set connection timeout and socket timeout
                    HttpConnectionParams.setSoTimeout(httpParams, AppConfig.socketTimeout);
                    HttpConnectionParams.setConnectionTimeout(httpParams, AppConfig.connectTimeout);
                    // register the https scheme
                    SchemeRegistry schemeRegistry = new SchemeRegistry();
                    // Only the https scheme on port 443 is registered for the secure client.
                    schemeRegistry.register(new Scheme("https", new TlsSocketFactory(AppConfig.keyStore), 443));
                    ThreadSafeClientConnManager connectionMgr =
                            new ThreadSafeClientConnManager(httpParams,
                                    schemeRegistry);
                    httpClient = new DefaultHttpClient(connectionMgr, httpParams);
                } else {
                    // This local variable shadows the field, so the plain branch leaves the
                    // httpParams field unchanged.
                    HttpParams httpParams = new BasicHttpParams();
                    // set connection timeout and socket timeout
                    HttpConnectionParams.setConnectionTimeout(httpParams, AppConfig.connectTimeout);
                    HttpConnectionParams.setSoTimeout(httpParams, AppConfig.socketTimeout);
                    httpClient = new DefaultHttpClient(httpParams);
                }
            }
            response = null;
            entity = null;
            // The request and the header check run while holding the client's monitor.
            synchronized (httpClient) {
                response = httpClient.execute(httpPost);
                try {
                    headers = null;
                    headers = response.getHeaders("FRM_APP");
                    // frmAppValid survives only when there is exactly one FRM_APP header whose
                    // value is "1" in any case. No header, several headers or any other value
                    // clears it. This method never sets it back to true.
                    if (headers.length == 1) {
                        value = headers[0].getValue();
                        if (value != null) {
                            if (!value.equalsIgnoreCase("1")) AppConfig.frmAppValid = false;
                        }
                    } else AppConfig.frmAppValid = false;
                } catch (Exception ex) {
                }
                entity = response.getEntity();
            }
            // Without a body, responseText stays Constants.NONE.
            if ( entity == null ) return;
        } catch ( SSLPeerUnverifiedException peerEx ) {
            // An unverified peer drops the shared client, resets failureCount and reports the same
            // timeout message as other failures.
            if ( httpClient != null ) {
                httpClient = null;
            }
            failureCount = 0;
            AppConfig.frmAppValid = false;
            errorMessage = "Request timed out, Please try again";
            return;
        } catch (Exception ex) {
            AppConfig.frmAppValid = false;
            // certError is reset first, then set to TRUE only when the exception message names
            // CertPathValidatorException or contains "Invalid Request".
            AppConfig.certError = Boolean.FALSE;
            String errorLabel = ex.getLocalizedMessage();
            if (errorLabel != null && (errorLabel.contains("CertPathValidatorException") || errorLabel.contains("Invalid Request"))) {
                AppConfig.certError = Boolean.TRUE;
                errorMessage = "Please download latest app from playStore";
            } else {
                errorMessage = "Request timed out, Please try again";
            }
            return;
        }
        try {
            // A failure while reading the body is ignored, and responseText keeps Constants.NONE.
            responseText = EntityUtils.toString(entity);
        } catch (Exception ex) {
        }
    }

}
