package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Debug log and the root check: a device is rooted when an su binary sits in one of the system's
 * binary folders.
 */
public final class Logger {

	private static final String[] binaryPaths = { "/sbin/", "/system/bin/", "/system/xbin/", "/data/local/xbin/",
			"/data/local/bin/", "/system/sd/xbin/", "/system/bin/failsafe/", "/data/local/" };

	static void log(String message) {
		Log.d("RootCheck", message);
	}

	public static boolean isRooted() {
		List found = new ArrayList();
		for (String path : binaryPaths) {
			AppConfig.searching = Boolean.TRUE;
			new FileSearchOutputTask(new String[] { "stat " + path + "su" }, "su", found, path).run();
			if (AppConfig.searching.booleanValue()) {
				// stat printed nothing at all, so list the file instead
				List listed = new ArrayList();
				new CollectingOutputTask(new String[] { "ls " + path + "su" }, listed).run();
				if (listed.contains(path + "su")) {
					found.add(path);
				}
			}
		}
		return !found.isEmpty();
	}
}
