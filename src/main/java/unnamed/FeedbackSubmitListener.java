/*
 * Click listener for the Feedback send button: it copies the message text into
 * Feedback.feedbackMessage, then shows a string-resource prompt if it is empty or else hands off
 * to Feedback.submitRequest.
 */
package unnamed;

import android.view.View;

import com.mobile.syndicatepassbook.Feedback;
import com.mobile.syndicatepassbook.R;

public final class FeedbackSubmitListener implements View.OnClickListener {
    final Feedback feedback;

    public FeedbackSubmitListener(Feedback feedback) {
        super();
        this.feedback = feedback;
    }

    public void onClick(View v) {
        this.feedback.feedbackMessage = this.feedback.subjectEdit.getText().toString();
        // Only an exactly empty string is rejected; whitespace-only text still goes on to
        // submitRequest.
        if(this.feedback.feedbackMessage.equals("")) {
            this.feedback.showMessage(this.feedback.appContext.getString(R.string.message19));
        }
        else {
            this.feedback.submitRequest("getCustData2", "FEEDBACK");
        }
    }
}
