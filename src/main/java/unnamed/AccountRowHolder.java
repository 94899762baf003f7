/*
 * Holds the views of one AccountListAdapter row, looked up by id each time getView inflates the
 * row layout.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

final class AccountRowHolder {
	protected LinearLayout mainLayout, accountListLayout, accTypeListLayout;
	protected TextView accNoView, brnCodeView, accTypeView, labelMainAccType;
	protected TextView labelAccNo, labelBrnCode, labelAccType, mainAccTypeView;

	protected RadioButton	radioSelect;
}
