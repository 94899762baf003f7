/*
 * "UPDATE NOW" handler of the mandatory update dialog; it sends the user to AppConfig.updateUrl
 * and then finishes the login activity.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class UpdateRequiredStoreListener implements DialogInterface.OnClickListener {
    final UpdateRequiredDialogRunnable parent;

    UpdateRequiredStoreListener(UpdateRequiredDialogRunnable updateRequiredDialogRunnable) {
        this.parent = updateRequiredDialogRunnable;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // ACTION_VIEW on the parsed URL; the system decides which installed app handles it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.updateUrl));
        this.parent.loginActivity.startActivity(intent);
        // The activity is finished, so the login screen cannot be used without leaving the app for
        // the update.
        this.parent.loginActivity.finish();
    }
}
