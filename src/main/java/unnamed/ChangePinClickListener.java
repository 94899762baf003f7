/*
 * Handles a click by starting the PIN-change request on the given screen with the key CHANGEPIN,
 * the same call PinTextWatcher makes once a full confirmation PIN is typed.
 */
package unnamed;

import android.view.View;

import com.mobile.syndicatepassbook.EbookChangeMpin;

public final class ChangePinClickListener implements View.OnClickListener {
    final EbookChangeMpin mpinScreen;

    public ChangePinClickListener(EbookChangeMpin ebookChangeMpin) {
        this.mpinScreen = ebookChangeMpin;
    }

    @Override
    public final void onClick(View view) {
        this.mpinScreen.startRequest("CHANGEPIN");
    }
}
