package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.mobile.syndicatepassbook.EbookSplashActivity;

/**
 * Message whose OK starts the app again from the splash, in a new task.
 */
class ForceRestartDialogTask extends MessageDialogTask {

	ForceRestartDialogTask(Activity owner, String message) {
		super(owner, message);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(owner, EbookSplashActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		owner.startActivity(intent);
		owner.finish();
	}
}
