package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.mobile.syndicatepassbook.EbookChangeMpin;
import com.mobile.syndicatepassbook.R;

/**
 * Success message of a screen opened for a result; OK returns RESULT_OK and closes the screen.
 */
public final class ResultDialogTask implements Runnable, DialogInterface.OnClickListener {
	final EbookChangeMpin owner;
	final String message;

	public ResultDialogTask(EbookChangeMpin owner, String message) {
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
		owner.setResult(Activity.RESULT_OK);
		owner.finish();
	}
}
