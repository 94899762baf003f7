package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Asks for run-time permissions. When they are already granted the callback answers at once;
 * otherwise the system asks the user, and the screen hands the answer to onResult.
 */
public final class PermissionHelper {
	public static final int REQUEST_CODE = 77;
	private static final PermissionHelper instance = new PermissionHelper();
	private PermissionCallback pending;

	public static PermissionHelper getInstance() {
		return instance;
	}

	public final void request(Activity activity, String[] permissions, PermissionCallback callback) {
		for (String permission : permissions) {
			if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
				pending = callback;
				ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
				return;
			}
		}
		callback.onGranted();
	}

	public final void onResult(int requestCode, int[] grantResults) {
		if (requestCode != REQUEST_CODE || pending == null) { return; }
		PermissionCallback callback = pending;
		pending = null;
		for (int result : grantResults) {
			if (result != PackageManager.PERMISSION_GRANTED) {
				callback.onDenied();
				return;
			}
		}
		if (grantResults.length > 0) {
			callback.onGranted();
		} else {
			callback.onDenied();
		}
	}
}
