/*
 * Reuses the base dialog's display unchanged; only the OK handler differs, finishing the owner
 * activity too.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * Message whose OK closes the screen.
 */
final class ErrorFinishDialogTask extends MessageDialogTask {

	ErrorFinishDialogTask(BaseActivity owner, String message) {
		super(owner, message);
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.finish();
	}
}
