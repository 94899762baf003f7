package unnamed;

import androidx.appcompat.app.AlertDialog;

import com.mobile.syndicatepassbook.EbookOtpActivity;
import com.mobile.syndicatepassbook.R;

/**
 * Shows a dialog that cannot be cancelled. Its only button, UPDATE NOW, opens AppConfig.updateUrl
 * and closes the OTP activity, so the user cannot continue past it.
 */
public final class UpdateRequiredRunnable implements Runnable {
    final EbookOtpActivity activity;
    final String message;

    public UpdateRequiredRunnable(EbookOtpActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity.activity);
        dialogBuilder.setTitle(activity.getResources().getString(R.string.app_name));
        dialogBuilder.setMessage(message);
        dialogBuilder.setCancelable(false);
        dialogBuilder.setPositiveButton("UPDATE NOW", new UpdateNowClickListener(this));
        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
        activity.styleDialog(dialog, false);
    }
}
