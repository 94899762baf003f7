/*
 * Turns a click into a request for the transaction screen to show the dialog with id 998.
 */
package unnamed;

import android.view.View;

import com.mobile.syndicatepassbook.EbookLedgerTran;

public final class DatePickerClickListener implements View.OnClickListener {

    final EbookLedgerTran tran;

    public DatePickerClickListener(EbookLedgerTran tran) {
        this.tran = tran;
    }

    @Override
    public final void onClick(View view) {
        // The screen's showDialog callbacks decide which dialog this id builds.
        this.tran.showDialog(998);
    }
}
