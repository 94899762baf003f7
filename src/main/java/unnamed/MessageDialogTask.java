package unnamed;

import androidx.appcompat.app.AlertDialog;

import com.mobile.syndicatepassbook.R;

/**
 * OK-only message titled with the app name; OK only closes it.
 */
final class MessageDialogTask implements Runnable {
	final BaseActivity owner;
	final String message;

	MessageDialogTask(BaseActivity owner, String message) {
		this.owner = owner;
		this.message = message;
	}

	@Override
	public final void run() {
		AlertDialog.Builder builder = new AlertDialog.Builder(owner);
		builder.setTitle(owner.getResources().getString(R.string.app_name));
		builder.setMessage(message);
		builder.setCancelable(false);
		builder.setPositiveButton("OK", null);
		AlertDialog dialog = builder.create();
		dialog.show();
		owner.styleDialog(dialog, false);
	}
}
