package unnamed;

import android.content.DialogInterface;

import com.mobile.syndicatepassbook.EbookLoginActivity;

public final class DismissDialogListener2 implements DialogInterface.OnClickListener {
    final EbookLoginActivity activity;

    DismissDialogListener2(EbookLoginActivity ebookLoginActivity) {
        this.activity = ebookLoginActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
