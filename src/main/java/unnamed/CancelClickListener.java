/*
 * Closes the account dialog without a choice: it clears selectedAccount, so onDismiss passes
 * nothing back. The one-second tap guard applies.
 */
package unnamed;

import android.os.SystemClock;
import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	final AccountSelectDialog fragment;

	CancelClickListener( AccountSelectDialog fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		if(SystemClock.elapsedRealtime() - fragment.lastClickTime < 1000) {
			return;
		}

		fragment.lastClickTime = SystemClock.elapsedRealtime();
			
		fragment.selectedAccount = "";
		fragment.dialog.dismiss();
	}
}
