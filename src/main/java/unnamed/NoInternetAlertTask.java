/*
 * Shows a one-button alert, titled with the app's name, that asks the user to check their Internet
 * connection. It is a Runnable, so a screen can post it to run on the UI thread.
 */
package unnamed;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.mobile.syndicatepassbook.R;

/**
 * Tells the user that there is no network connection.
 */
final class NoInternetAlertTask implements Runnable {
	final Activity owner;

	NoInternetAlertTask(BaseActivity owner) {
		this.owner = owner;
	}

	NoInternetAlertTask(BaseRequestFragment owner) {
		// A request fragment has no window of its own, so its context becomes the dialog's owner.
		this.owner = owner.context;
	}

	@Override
	public final void run() {
		AlertDialog.Builder builder = new AlertDialog.Builder(owner);
		builder.setTitle(owner.getResources().getString(R.string.app_name));
		builder.setMessage("Please check your Internet.");
		// With a null listener, OK only closes the dialog.
		builder.setPositiveButton("OK", null);
		builder.create().show();
	}
}
