/*
 * Click listener that starts the activity's SETPIN request directly, the same call
 * PasswordMaskWatcher makes when the confirm field reaches minLength.
 */
package unnamed;

import android.view.View;

import com.mobile.syndicatepassbook.EbookSetPasswordActivity;

public final class SetPinClickListener implements View.OnClickListener {
    final EbookSetPasswordActivity activity;

    public SetPinClickListener(EbookSetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.startRequest("SETPIN");
    }
}
