package unnamed;

import android.app.AlertDialog;

import com.mobile.syndicatepassbook.Feedback;
import com.mobile.syndicatepassbook.R;

/**
 * Clears the form and shows a non-cancelable thank-you alert; OK leads to the home screen.
 */
public final class FeedbackThanksDialogTask implements Runnable {
    final Feedback feedback;

    public FeedbackThanksDialogTask(Feedback feedback) {
        this.feedback = feedback;
    }

    @Override
    public final void run() {
        this.feedback.subjectSpinner.setSelection(0);
        this.feedback.subjectEdit.setText("");
        Feedback feedbackActivity = this.feedback;
        // An exception while building or showing the alert is dropped, leaving the cleared form on
        // screen.
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(feedbackActivity);
            builder.setMessage("Thanks for your FeedBack").setTitle(feedbackActivity.context17.getString(R.string.message)).setCancelable(false).setPositiveButton("OK", new HomeNavigationListener(feedbackActivity));
            AlertDialog alert11 = builder.create();
            alert11.show();
            alert11.findViewById(feedbackActivity.context17.getResources().getIdentifier(feedbackActivity.getResources().getString(R.string.feedback_str745), "id", "android"));
            alert11.findViewById(android.R.id.message);
            return;
        }
        catch(Exception ignored) {
        }
    }
}
