package unnamed;

/**
 * The answer to a run-time permission request.
 */
public abstract class PermissionCallback {

	public abstract void onGranted();

	public abstract void onDenied();
}
