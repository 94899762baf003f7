/*
 * Handles a tap on an account-number row: for SHOW_PASSBOOK it stores the number on the dialog and
 * dismisses it.
 */
package unnamed;

final class AccountNumberCallback implements SelectionListener {
	final AccountSelectDialog fragment;

	AccountNumberCallback( AccountSelectDialog fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onSelect(String type, String value) {
		if(type.equalsIgnoreCase("SHOW_PASSBOOK")) {
			fragment.selectedAccount = value;
			fragment.dialog.dismiss();
		}
	}
}
