/*
 * Click handler for the No button that does nothing, so the confirm dialog simply closes.
 */
package unnamed;

import android.content.DialogInterface;

final class LogoutNoListener implements DialogInterface.OnClickListener {
	final ShowConfirmRunnable owner;

	LogoutNoListener(ShowConfirmRunnable owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		return;
	}
}
