/*
 * Handles OK on the save-success alert by closing that alert and finishing the transaction screen.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

final class FinishOnClickListener implements DialogInterface.OnClickListener {

    final SaveSuccessRunnable owner;

    FinishOnClickListener(SaveSuccessRunnable owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The null check allows a call with no dialog and still reaches finish.
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
        Intent intent = new Intent();
        // The opening screen receives a success result before this one finishes.
        this.owner.tran.setResult(Activity.RESULT_OK, intent);
        // The transaction screen is reached through the alert runnable that created this listener.
        this.owner.tran.finish();
    }
}
