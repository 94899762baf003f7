/*
 * Recolours the logout dialog's submit button whenever the rating changes: the active drawable
 * above zero stars, grey at zero. This matches SubmitClickListener, which acts only on a nonzero
 * rating.
 */
package unnamed;

import android.widget.RatingBar;

import com.mobile.syndicatepassbook.R;

final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    final LogoutRatingDialog dialog;

    RatingChangeListener(LogoutRatingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
        if (rating > 0.0F) {
            dialog.submitButton.setBackground(dialog.getActivity().getResources().getDrawable(R.drawable.rounded_submitbtn));
        } else {
            dialog.submitButton.setBackground(dialog.getActivity().getResources().getDrawable(R.drawable.rounded_button_grey));
        }
    }
}
