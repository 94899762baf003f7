package unnamed;

import android.view.View;

/**
 * The logout icon of a screen's header: only asks for confirmation; the choice is handled by
 * LogoutYesListener.
 */
final class HeaderLogoutClickListener implements View.OnClickListener {
	final BaseActivity owner;

	HeaderLogoutClickListener(BaseActivity owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.showConfirmDialog("Do you want to LOGOUT from Sample e-Passbook");
	}
}
