package unnamed;

import java.util.Base64;

/**
 * Standard Base64 without line breaks, so encoded values can sit inside SQL literals.
 */
public final class Base64Codec {

	public static byte[] encode(byte[] data) {
		return Base64.getEncoder().encode(data);
	}

	public static byte[] decode(byte[] data) {
		return Base64.getMimeDecoder().decode(data);
	}
}
