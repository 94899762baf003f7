package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class UpdateNowClickListener implements DialogInterface.OnClickListener {
    final UpdateRequiredRunnable task;

    UpdateNowClickListener(UpdateRequiredRunnable task) {
        this.task = task;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // AppConfig.updateUrl must already hold a URI. ACTION_VIEW passes it to whichever
        // installed app handles that URI.
        Intent updateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.updateUrl));
        task.activity.startActivity(updateIntent);
        // The activity is finished right after the launch, so returning from the update page does
        // not resume the OTP screen.
        task.activity.finish();
    }
}
