/*
 * Opens the transaction entry screen for the current ledger head and waits for its result.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.mobile.syndicatepassbook.EbookLedgerTran;
import com.mobile.syndicatepassbook.EbookLedgerdtls;

public final class OpenTransactionClickListener implements View.OnClickListener {

    final EbookLedgerdtls details;

    public OpenTransactionClickListener(EbookLedgerdtls details) {
        this.details = details;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.details.context, EbookLedgerTran.class);
        // The head code is passed on under the same HEAD_CODE key the details screen received it
        // by.
        intent.putExtra("HEAD_CODE", this.details.headCode);
        // The request code comes from EbookLedgerdtls, so the result is handled there.
        this.details.startActivityForResult(intent, EbookLedgerdtls.getRequestCode());
    }
}
