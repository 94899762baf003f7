/*
 * Turns each pair of hex digits into one character. On odd length or a non-hex digit it stops and
 * returns what it has decoded so far.
 */
package unnamed;

public final class HexDecoder {

	public static String hexToString(String txtInHex) {
		String decoded = "";
		try {
			char[] txtInCharArr = txtInHex.toCharArray();

			for (int i = 0; i < txtInCharArr.length; i += 2)
				decoded += (char) Integer.parseInt(txtInCharArr[i] + ""
						+ txtInCharArr[(i + 1)], 16);
		} catch (Exception e) {

		}
		return decoded;
	}
}
