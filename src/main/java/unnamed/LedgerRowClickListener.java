/*
 * Opens the details screen for the ledger head whose row was tapped, and waits for a result from
 * it.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.mobile.syndicatepassbook.EbookLedger;
import com.mobile.syndicatepassbook.EbookLedgerdtls;

import java.util.HashMap;

final class LedgerRowClickListener implements View.OnClickListener {

    final LedgerAdapter adapter;

    LedgerRowClickListener(LedgerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // The tag is the row position that LedgerAdapter set on the layout.
        int tag = (Integer) view.getTag();
        // Requires the adapter to have been built with an EbookLedger as its context, or this cast
        // throws.
        EbookLedger ledger = (EbookLedger) this.adapter.context;

        HashMap map = (HashMap) this.adapter.items.get(tag);
        // String.valueOf turns a missing head into the text "null" rather than throwing.
        String code = String.valueOf(map.get("LEADER_HEAD"));
        String type = "HEAD_DETAIL";


        // The type is fixed just above, so this branch always runs.
        if ("HEAD_DETAIL".equalsIgnoreCase(type)) {
            Intent intent = new Intent(ledger.context, EbookLedgerdtls.class);
            intent.putExtra("HEAD_CODE", code);
            ledger.startActivityForResult(intent, EbookLedger.REQUEST_ADD);
        }
    }
}
