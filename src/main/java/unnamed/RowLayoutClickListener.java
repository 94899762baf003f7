/*
 * Handles a tap on a row's outer layout the same way a radio tap is handled. The tagged row alone
 * becomes checked, and the listener gets either the type or the account number. The list then
 * redraws so every radio button reflects the new flags. Exceptions are ignored.
 */
package unnamed;

import android.view.View;

import java.util.HashMap;

final class RowLayoutClickListener implements View.OnClickListener {
	final AccountListAdapter adapter;

	RowLayoutClickListener( AccountListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		try {
			int pos = (Integer)view.getTag();

			for(int i = 0; i < adapter.checked.length; i++) {
				if(i == pos) {
					adapter.checked[i] = true;

					if(((HashMap)adapter.items.get(pos)).containsKey("AC_TYPE") && !((HashMap)adapter.items.get(pos)).containsKey("AC_NO") && !((HashMap)adapter.items.get(pos)).containsKey("AC_BRN"))
						adapter.listener.onSelect("SHOW_ACCOUNT_LIST", (String)((HashMap)adapter.items.get(pos)).get("AC_TYPE"));
					else
						adapter.listener.onSelect("SHOW_PASSBOOK", (String)((HashMap)adapter.items.get(pos)).get("AC_NO"));  
				}
				else
					adapter.checked[i] = false;
			}
			
			adapter.notifyDataSetChanged();
		} catch(Exception e) {}
	}
}
