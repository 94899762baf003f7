package unnamed;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public final class DialogHandler extends Handler {

    /** Message code that dismisses the dialog passed as the message object. */
    private static final int MSG_DISMISS_DIALOG = 1;

    private WeakReference dialogRef;

    public DialogHandler( final DialogInterface dialog ) {
        dialogRef = new WeakReference( dialog );
    }

    @Override
    public final void handleMessage( final Message msg ) {


        switch (msg.what) {
            case DialogInterface.BUTTON_NEUTRAL:
            case DialogInterface.BUTTON_NEGATIVE:
            case DialogInterface.BUTTON_POSITIVE:
                ( ( DialogInterface.OnClickListener ) msg.obj ).onClick( ( DialogInterface ) dialogRef.get(), msg.what );
                break;
            case MSG_DISMISS_DIALOG:
                
                ( ( ( DialogInterface ) msg.obj ) ).dismiss();
        }

    }

}
