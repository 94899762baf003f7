/*
 * "UPDATE NOW" handler of the optional update dialog; it opens AppConfig.updateUrl and then closes
 * the login activity.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class OptionalUpdateStoreListener implements DialogInterface.OnClickListener {
    final OptionalUpdateDialogRunnable parent;

    OptionalUpdateStoreListener(OptionalUpdateDialogRunnable optionalUpdateDialogRunnable) {
        this.parent = optionalUpdateDialogRunnable;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // ACTION_VIEW with the parsed URL lets the system choose which app opens the address.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.updateUrl));
        this.parent.loginActivity.startActivity(intent);
        // finish() runs right after the launch, so returning from the update page does not land
        // back on this login screen.
        this.parent.loginActivity.finish();
    }
}
