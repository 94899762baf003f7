/*
 * Keeps every link inside the offer WebView and hides the OffersMain progress bar when a page
 * finishes loading.
 */
package unnamed;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mobile.syndicatepassbook.OffersMain;

/** Shows an offer page and hides the progress bar once it has loaded. */
public final class OffersWebViewClient extends WebViewClient implements DialogInterface.OnClickListener {
	final OffersMain activity;

	public OffersWebViewClient(final OffersMain activity) {
		super();
		this.activity = activity;
	}

	/**
	 * The dialog click handler does nothing.
	 */
	public void onClick(final DialogInterface dialog, final int which) { }

	@Override
    public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(final WebView view, final String url){
		// Returning true after loadUrl tells the WebView the URL has been handled, so it loads in
		// place and is not passed to another app.
		view.loadUrl(url); 
		return true;
	}
	
	@Override
    public void onPageFinished(final WebView view, final String url){
		super.onPageFinished(view, url);
		activity.progressBar.setVisibility(android.view.View.GONE);
	}
	
	@Override
	public void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {
		// Cancelling stops loading any page whose certificate fails validation, and no prompt is
		// shown.
		handler.cancel();
	}
}
