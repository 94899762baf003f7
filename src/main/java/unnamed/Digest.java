/*
 * Hashes a string in three SHA-256 rounds, each taken as lowercase hex: first the value, then that
 * hex plus the first suffix, then the result plus the second suffix.
 */
package unnamed;

import java.security.MessageDigest;

public final class Digest {

	public static final String digestChained(String value, String first, String second) {
		return digestConcat(digestWithSuffix(value, first), second);
	}

	private static String digestWithSuffix(String value, String suffix) {
		return toHex(sha256((toHex(sha256(value.getBytes())) + suffix).getBytes()));
	}

	private static String digestConcat(String value, String suffix) {
		return toHex(sha256((value + suffix).getBytes()));
	}

	private static byte[] sha256(byte[] input) {
		byte[] result = input;
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-256");
			result = md.digest(input);
		} catch (Exception e) {
		}
		// If getInstance or digest throws, the input bytes come back unhashed.
		return result;
	}

	private static String toHex(byte[] val) {
		StringBuffer buff = new StringBuffer();
		for (int i = 0; i < val.length; i++) {
			// Masking with 0xFF maps a negative byte into 0 to 255, and a single digit gets a
			// leading zero, so each byte adds exactly two characters.
			String hx = Integer.toHexString(0xFF & val[i]);
			if (hx.length() == 1)
				hx = "0" + hx;
			buff.append(hx);
		}
		return buff.toString();
	}
}
