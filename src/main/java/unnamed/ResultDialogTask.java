package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.mobile.syndicatepassbook.EbookChangeMpin;

/**
 * Success message of a screen opened for a result; OK returns RESULT_OK and closes the screen.
 */
public final class ResultDialogTask extends MessageDialogTask {

	public ResultDialogTask(EbookChangeMpin owner, String message) {
		super(owner, message);
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.setResult(Activity.RESULT_OK);
		owner.finish();
	}
}
