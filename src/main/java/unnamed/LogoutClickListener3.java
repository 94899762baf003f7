package unnamed;

import android.view.View;

/**
 * Only asks for confirmation; the choice is handled by SessionCheckListener.
 */
final class LogoutClickListener3 implements View.OnClickListener {
	final BaseActivity owner;

	LogoutClickListener3(BaseActivity owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.showConfirmDialog("Do you want to LOGOUT from Sample e-Passbook");
	}
}
