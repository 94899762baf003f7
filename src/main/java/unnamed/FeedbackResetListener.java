/*
 * Click listener that resets the Feedback form: the subject spinner goes back to its first entry
 * and the message field is emptied.
 */
package unnamed;

import android.view.View;

import com.mobile.syndicatepassbook.Feedback;

public final class FeedbackResetListener implements View.OnClickListener {
    final Feedback feedback;

    public FeedbackResetListener(Feedback feedback) {
        super();
        this.feedback = feedback;
    }

    public void onClick(View v) {
        this.feedback.subjectSpinner.setSelection(0);
        this.feedback.subjectEdit.setText("");
    }
}
