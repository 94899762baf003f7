/*
 * Negative "UPDATE LATER" button of the optional update dialog; instead of going to the update, it
 * continues by starting the 360CUST request.
 */
package unnamed;

import android.content.DialogInterface;

final class CustomerLoginListener implements DialogInterface.OnClickListener {
    final OptionalUpdateDialogRunnable parent;

    CustomerLoginListener(OptionalUpdateDialogRunnable optionalUpdateDialogRunnable) {
        this.parent = optionalUpdateDialogRunnable;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The request goes through the login activity reached via the dialog runnable that created
        // this listener.
        this.parent.loginActivity.startRequest("360CUST");
    }
}
