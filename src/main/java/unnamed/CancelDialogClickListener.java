/*
 * Handles a dialog button by closing that dialog, whichever button index is passed; the
 * balance-type listener it holds is not consulted.
 */
package unnamed;

import android.content.DialogInterface;

final class CancelDialogClickListener implements DialogInterface.OnClickListener {
    final BalanceTypeClickListener listener;

    CancelDialogClickListener(BalanceTypeClickListener balanceTypeClickListener) {
        this.listener = balanceTypeClickListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
    }
}
