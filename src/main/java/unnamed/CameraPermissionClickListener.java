/*
 * On a tap, asks PermissionHelper for the CAMERA permission and passes the outcome to a
 * CameraPermissionCallback that reaches the activity through this listener. This listener has no
 * one-second tap guard.
 */
package unnamed;

import android.view.View;

import com.mobile.syndicatepassbook.EbookHomeActivity;

public final class CameraPermissionClickListener implements View.OnClickListener {
    final EbookHomeActivity activity;

    public CameraPermissionClickListener(EbookHomeActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        PermissionHelper.getInstance().request(activity.homeActivity, new String[]{"android.permission.CAMERA"}, new CameraPermissionCallback(this));
    }
}
