/*
 * Returns the account dialog from the number list to the type list. Taps within one second of the
 * last accepted tap are ignored.
 */
package unnamed;

import android.os.SystemClock;
import android.view.View;

final class BackClickListener implements View.OnClickListener {
	final AccountSelectDialog fragment;

	BackClickListener( AccountSelectDialog fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		if(SystemClock.elapsedRealtime() - fragment.lastClickTime < 1000) {
			return;
		}

		fragment.lastClickTime = SystemClock.elapsedRealtime();
			
		fragment.titleView.setText("Select Account Type");
		fragment.loadAccountTypes();
	}
}
