package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.mobile.syndicatepassbook.R;

/**
 * OK-only message titled with the app name; OK only closes it. The other message tasks say what
 * their OK does.
 */
class MessageDialogTask implements Runnable, DialogInterface.OnClickListener {
	final Activity owner;
	final String message;

	MessageDialogTask(Activity owner, String message) {
		this.owner = owner;
		this.message = message;
	}

	@Override
	public final void run() {
		AlertDialog.Builder builder = new AlertDialog.Builder(owner);
		builder.setTitle(owner.getResources().getString(R.string.app_name));
		builder.setMessage(message);
		builder.setCancelable(false);
		builder.setPositiveButton("OK", this);
		AlertDialog dialog = builder.create();
		dialog.show();
		if (owner instanceof BaseActivity) {
			((BaseActivity) owner).styleDialog(dialog, false);
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
