package unnamed;

import android.content.DialogInterface;

/**
 * The OK button of MessageDialogRunnable2, which closes the mobile activity that showed the
 * message.
 */
final class FinishOnClickListener2 implements DialogInterface.OnClickListener {
    final MessageDialogRunnable2 parent;

    FinishOnClickListener2(MessageDialogRunnable2 parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        parent.mobileActivity.finish();
    }
}
