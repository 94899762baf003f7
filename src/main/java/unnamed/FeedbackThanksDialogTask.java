/*
 * Runnable that clears the Feedback form, then shows a non-cancelable thank-you dialog whose OK
 * button runs HomeNavigationListener and so leaves for the home screen.
 */
package unnamed;

import android.app.AlertDialog;

import com.mobile.syndicatepassbook.Feedback;
import com.mobile.syndicatepassbook.R;

public final class FeedbackThanksDialogTask implements Runnable {
    final Feedback feedback;

    public FeedbackThanksDialogTask(Feedback feedback) {
        this.feedback = feedback;
    }

    @Override
    public final void run() {
        this.feedback.subjectSpinner.setSelection(0);
        this.feedback.subjectEdit.setText("");
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.feedback);
            builder.setMessage("Thanks for your FeedBack").setTitle(this.feedback.appContext.getString(R.string.message)).setCancelable(false).setPositiveButton("OK", new HomeNavigationListener(this.feedback));
            AlertDialog alert = builder.create();
            alert.show();
            // An exception while building or showing the dialog is dropped, but by then the form
            // has already been reset.
            return;
        }
        catch(Exception ignored) {
        }
    }
}
