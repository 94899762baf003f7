/*
 * Handles a tap on an account-type row. After the tap guard, it queries the customer's accounts of
 * that type and rebuilds the dialog's shared listItems with AC_BRN, AC_TYPE and AC_NO for each
 * row. It then shows that list through a new adapter wired to AccountNumberCallback and makes Back
 * visible.
 */
package unnamed;

import android.content.ContentValues;
import android.os.SystemClock;
import android.view.View;

import java.util.HashMap;

final class AccountTypeCallback implements SelectionListener {
	final AccountSelectDialog fragment;

	AccountTypeCallback( AccountSelectDialog fragment) {
		this.fragment = fragment;
	}

	// Doubles single quotes so that the value can sit inside an SQL string literal
	private static String escapeSql(String value) {
		// A null value yields an empty string, so the query then matches an AC_TYPE of ''.
		return value == null ? "" : value.replace("'", "''");
	}

	@Override
	public final void onSelect(String type, String value) {
		// Ignores a tap within 1000 ms of the last accepted tap; the timestamp is shared with Back
		// and Cancel.
		if(SystemClock.elapsedRealtime() - fragment.lastClickTime < 1000) {
			return;
		}

		fragment.lastClickTime = SystemClock.elapsedRealtime();

		if(type.equalsIgnoreCase("SHOW_ACCOUNT_LIST")) {

			fragment.titleView.setText("Select Account Number");

			try {

				fragment.database.open();
				fragment.rows = fragment.database
				.query("SELECT AC_BRN, AC_TYPE, AC_NO, " + " CASE WHEN AC_TYPE = 'SBA' THEN '1' " + "    WHEN AC_TYPE = 'CAA' THEN '2' " + "    WHEN AC_TYPE = 'ODA' THEN '3' " + "    WHEN AC_TYPE = 'CCA' THEN '4' " + "    WHEN AC_TYPE = 'TDA' THEN '5' " + "    WHEN AC_TYPE = 'RD' THEN '6' " + "    WHEN AC_TYPE = 'LAA' THEN '7' " + "    WHEN AC_TYPE = 'PPF' THEN '8' " + "    ELSE '9' " + "    END as ACCOUNT_TYPE FROM ACCOUNT " + " WHERE CUSTID = '"
				+ DatabaseManager.encrypt(AppConfig.customerId) + "' "
				+ " AND AC_TYPE = '"
				+ escapeSql(value)
				+ "' "
				+ " ORDER BY ACCOUNT_TYPE");
				 fragment.database.helper.close();

				fragment.listItems.clear();

				// Rows are copied only when the first returned record has at least one column.
				if (((ContentValues) fragment.rows.get(0)).size() > 0) {

					for (int i = 0; i < fragment.rows.size(); i++) {
						HashMap map = new HashMap();
						map.clear();
						map.put("AC_BRN",
						((ContentValues) fragment.rows.get(i))
						.getAsString("AC_BRN"));
						map.put("AC_TYPE",
						((ContentValues) fragment.rows.get(i))
						.getAsString("AC_TYPE"));
						map.put("AC_NO",
						((ContentValues) fragment.rows.get(i))
						.getAsString("AC_NO"));
						fragment.listItems.add(map);
					}
				}
				
				fragment.numberAdapter = new AccountListAdapter( fragment.activity, fragment.listItems, fragment.context, new AccountNumberCallback(  fragment));
				fragment.listView.setAdapter(fragment.numberAdapter);

				// Back lets the user return to the type list, which hides the button again.
				fragment.backButton.setVisibility(View.VISIBLE);

			} catch (Exception e) {
			}
	
		}
	}
}
