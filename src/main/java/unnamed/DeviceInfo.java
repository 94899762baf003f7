/*
 * Computes one short identifier per signing certificate of the running package and returns them as
 * a list; any failure stops the loop and yields only the identifiers built so far, possibly none.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's SMS Retriever hashes: per signing certificate, the first 11 characters of the Base64
 * of the first 9 bytes of SHA-256 over "package signature".
 */
public final class DeviceInfo {
	private final Context context;

	public DeviceInfo(Context context) {
		this.context = context;
	}

	public final List<String> getIds() {
		List<String> ids = new ArrayList<String>();
		try {
			String packageName = context.getPackageName();
			Signature[] signatures = context.getPackageManager().getPackageInfo(packageName,
					PackageManager.GET_SIGNATURES).signatures;
			for (Signature signature : signatures) {
				MessageDigest digest = MessageDigest.getInstance("SHA-256");
				digest.update((packageName + " " + signature.toCharsString()).getBytes(StandardCharsets.UTF_8));
				byte[] hash = Arrays.copyOfRange(digest.digest(), 0, 9);
				// Nine bytes encode to exactly twelve Base64 characters, so the flags only drop
				// line breaks and the substring keeps the first eleven.
				ids.add(Base64.encodeToString(hash, Base64.NO_PADDING | Base64.NO_WRAP).substring(0, 11));
			}
		} catch (Exception e) {
		}
		return ids;
	}
}
