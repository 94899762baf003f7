package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The device was de-registered: OK clears the local database and starts again from the splash,
 * which then opens registration.
 */
final class LogoutDialogTask extends ForceRestartDialogTask {
	final DatabaseManager databaseManager;

	LogoutDialogTask(Activity owner, String message, DatabaseManager databaseManager) {
		super(owner, message);
		this.databaseManager = databaseManager;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		BaseActivity.clearDatabase(databaseManager);
		super.onClick(dialog, which);
	}
}
