/*
 * "UPDATE" handler of the update notice dialog; it opens AppConfig.updateUrl in a viewing app and
 * then finishes the login activity.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class UpdateNoticeStoreListener implements DialogInterface.OnClickListener {
    final UpdateNoticeDialogRunnable parent;

    UpdateNoticeStoreListener(UpdateNoticeDialogRunnable updateNoticeDialogRunnable) {
        this.parent = updateNoticeDialogRunnable;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The URL is parsed from AppConfig.updateUrl at click time, so it uses the current value
        // of that static field.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.updateUrl));
        this.parent.loginActivity.startActivity(intent);
        // Finishing after the launch closes the login screen rather than leaving it behind the
        // opened page.
        this.parent.loginActivity.finish();
    }
}
