/*
 * Builds and shows a non-cancelable Yes/No dialog titled with the app name, wiring Yes to
 * LogoutYesListener and No to LogoutNoListener. It then restyles the dialog after show() so its
 * views exist.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;

import com.mobile.syndicatepassbook.R;

final class ShowConfirmRunnable implements Runnable {
	final BaseActivity owner;
	final String message;

	ShowConfirmRunnable(BaseActivity owner, String message) {
		this.owner = owner;
		this.message = message;
	}

	@Override
	public final void run() {
		AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);
		builder.setTitle(owner.getResources().getString(R.string.app_name));
		builder.setMessage(message);
		builder.setCancelable(false);

		builder.setPositiveButton("Yes", new LogoutYesListener(this));
		builder.setNegativeButton("No", new LogoutNoListener(this));
		
		AlertDialog dialog = builder.create();
		dialog.show();

		owner.styleDialog(dialog, true);
	}
}
