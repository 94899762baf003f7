package unnamed;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.mobile.syndicatepassbook.R;

/**
 * OK-only message whose OK closes the screen.
 */
final class ErrorFinishDialogTask implements Runnable, DialogInterface.OnClickListener {
	final BaseActivity owner;
	final String message;

	ErrorFinishDialogTask(BaseActivity owner, String message) {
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
		owner.styleDialog(dialog, false);
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.finish();
	}
}
