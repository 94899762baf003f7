package unnamed;

import android.app.Activity;

import com.mobile.syndicatepassbook.EbookAddNotes;
import com.mobile.syndicatepassbook.R;

public final class MessageDialogRunnable implements Runnable {
    final EbookAddNotes notes;
    final Activity activity;
    final String message;

    public MessageDialogRunnable(EbookAddNotes ebookAddNotes, Activity activity, String str) {
        this.notes = ebookAddNotes;
        this.activity = activity;
        this.message = str;
    }

    @Override
    public final void run() {
        DialogBuilder dialogBuilder = new DialogBuilder(this.activity);
        dialogBuilder.setTitle(this.notes.getResources().getString(R.string.app_name));
        dialogBuilder.setMessage(this.message);
        dialogBuilder.setup();
        dialogBuilder.setPositiveButton("OK", new DialogOkListener(this));
        CustomDialog create = dialogBuilder.create();
        create.show();
        this.notes.styleDialog(create, false);
    }
}
