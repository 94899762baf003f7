package unnamed;

import android.content.DialogInterface;

/**
 * Does nothing, so choosing "No" keeps the user on the current screen.
 */
final class DismissListener2 implements DialogInterface.OnClickListener {
	final ShowConfirmRunnable owner;

	DismissListener2(ShowConfirmRunnable owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		return;
	}
}
