package unnamed;

import android.content.DialogInterface;

/**
 * The OK button of MobileMessageDialogRunnable, which closes the mobile activity that showed the
 * message.
 */
final class FinishMobileActivityListener implements DialogInterface.OnClickListener {
    final MobileMessageDialogRunnable parent;

    FinishMobileActivityListener(MobileMessageDialogRunnable parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        parent.mobileActivity.finish();
    }
}
