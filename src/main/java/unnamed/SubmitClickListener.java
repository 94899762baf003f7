/*
 * Ignores clicks at zero stars. Otherwise, more than three stars records PLAYSTORE and three or
 * fewer records FEEDBACK before dismissing, so 3.5 gives PLAYSTORE and 3.0 gives FEEDBACK.
 */
package unnamed;

import android.view.View;

final class SubmitClickListener implements View.OnClickListener {
    final LogoutRatingDialog dialog;

    SubmitClickListener(LogoutRatingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (dialog.ratingBar.getRating() > 0.0F) {
            if (dialog.ratingBar.getRating() > 3.0F) {
                dialog.feedback = "PLAYSTORE";
            } else {
                dialog.feedback = "FEEDBACK";
            }

            dialog.dismiss();
        }
    }
}
