/*
 * Records REMIND_LATER and dismisses, so the dialog's onDismiss saves that answer and returns to
 * the splash screen.
 */
package unnamed;

import android.view.View;

final class RemindClickListener implements View.OnClickListener {
    final LogoutRatingDialog dialog;

    RemindClickListener(LogoutRatingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.feedback = "REMIND_LATER";
        dialog.dismiss();
    }
}
