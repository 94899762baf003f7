package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.mobile.syndicatepassbook.EbookSplashActivity;
import com.mobile.syndicatepassbook.R;

/**
 * OK-only message whose OK starts the app again from the splash, in a new task.
 */
class ForceRestartDialogTask implements Runnable, DialogInterface.OnClickListener {
	final Activity owner;
	final String message;

	ForceRestartDialogTask(Activity owner, String message) {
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
		Intent intent = new Intent(owner, EbookSplashActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		owner.startActivity(intent);
		owner.finish();
	}
}
