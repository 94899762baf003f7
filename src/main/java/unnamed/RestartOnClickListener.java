/*
 * Restarts the ledger screen when OK is pressed on the reload alert.
 */
package unnamed;

import android.content.DialogInterface;

final class RestartOnClickListener implements DialogInterface.OnClickListener {

    final LedgerReloadDialog owner;

    RestartOnClickListener(LedgerReloadDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.owner.ledger.finish();
        // Starting the same intent again after finish recreates the screen, which then loads fresh
        // data.
        this.owner.ledger.startActivity(this.owner.ledger.getIntent());
    }
}
