/*
 * Handles the outcome of the camera permission request. When granted, it starts ProfilePicCapture
 * for a result under the activity's photo request code. When denied, it shows a message saying the
 * camera is needed for the profile picture.
 */
package unnamed;

import android.content.Intent;

import com.mobile.syndicatepassbook.EbookHomeActivity;
import com.mobile.syndicatepassbook.common.ProfilePicCapture;

final class CameraPermissionCallback extends PermissionCallback {
    final CameraPermissionClickListener owner;

    CameraPermissionCallback(CameraPermissionClickListener owner) {
        this.owner = owner;
    }

    public final void onGranted() {
        try {
            Intent iTran = new Intent(owner.activity.homeActivity, ProfilePicCapture.class);
            // Any failure while starting the capture screen is swallowed, so the tap then has no
            // visible effect.
            owner.activity.startActivityForResult(iTran, EbookHomeActivity.getRequestPhoto());
        } catch (Exception e) {
        }
    }

    public final void onDenied() {
        owner.activity.showMessage("Sorry, we need CAMERA Permission to update profile picture.");
    }
}
