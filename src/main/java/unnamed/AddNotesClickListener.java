/*
 * Starts the notes flow for a tapped transaction row. onClick reads the position tag set by
 * AccountTranAdapter.getView and joins nine fields of that record with "@@@", from the account
 * number to the value date. It then sends the joined string to the AccountTran screen as an
 * ADD_NOTES action; any field that is missing appears as the text "null".
 */
package unnamed;

import android.view.View;

import com.mobile.syndicatepassbook.account.AccountTran;

import java.util.HashMap;

//add notes to the transaction (row)
final class AddNotesClickListener implements View.OnClickListener {
	final AccountTranAdapter adapter;
	// constructor
	AddNotesClickListener(AccountTranAdapter adapter) {
		this.adapter = adapter;
	}


	@Override
	public void onClick(final View v) {
		final int position = (Integer) v.getTag();
        //load all transaction details
		final String values = ((HashMap)adapter.items.get(position)).get("ACC_NUM")+"@@@"+((HashMap)adapter.items.get(position)).get("TRAN_DATE")+"@@@"+((HashMap)adapter.items.get(position)).get("TXN_ID")+"@@@"+((HashMap)adapter.items.get(position)).get("TXN_DB_CR")+"@@@"+((HashMap)adapter.items.get(position)).get("TXN_AMT")+"@@@"+((HashMap)adapter.items.get(position)).get("BAL_AFTER_TXN")+"@@@"+((HashMap)adapter.items.get(position)).get("TXN_NARRATION")+"@@@"+((HashMap)adapter.items.get(position)).get("TXN_NOTES")+"@@@"+((HashMap)adapter.items.get(position)).get("TXN_VALUE_DATE");
		((AccountTran)adapter.context).dispatchAction("ADD_NOTES",values);
	}
}
