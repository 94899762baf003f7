/*
 * Encrypts and decrypts chosen fields of JSON messages in place. encryptRequest reads a
 * colon-separated list of key names from "efields", encrypts the value of every matching key at
 * any depth, then stores the list back Base64-encoded. decryptResponse reads a Base64 list from
 * efields.fields and reverses the walk. Both replace the fieldsToCrypt map that the recursive
 * walkers consult. Failures leave as unchecked rethrows carrying errorMessage.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FieldCipher {

	public FieldCipher(String key) {
		// The key string's default-charset bytes are the AES key as they stand, so they must be
		// 16, 24 or 32 bytes long or every cipher init fails.
		aesKey = key.getBytes();
		lastJson = null;
	}

	private void decryptArray(JSONArray inputArray) {

		for (int i = 0; i < inputArray.length(); i++) {
			JSONObject inputObj = null;
			try {
				// An element that is not an object makes getJSONObject throw and is skipped, so
				// strings or numbers directly inside arrays are left as they are.
				inputObj = inputArray.getJSONObject(i);
			} catch (JSONException err) {
				continue;
			}
			decryptObject(inputObj);

		}
	}

	private void encryptArray(JSONArray inputArray) {

		for (int i = 0; i < inputArray.length(); i++) {
			JSONObject inputObj = null;
			try {
				inputObj = inputArray.getJSONObject(i);
			} catch (JSONException err) {
				continue;
			}
			encryptObject(inputObj);

		}
	}

	private String decrypt(String in) {
		String outStr = null;
		try {
			String algo = HexDecoder.hexToString("4145532f4543422f504b43533550616464696e67");
			Cipher cipher = Cipher.getInstance(algo);
			SecretKeySpec aesKeySpec = new SecretKeySpec(this.aesKey,
					"AES");

			cipher.init(Cipher.DECRYPT_MODE, aesKeySpec);
			byte[] input = in.getBytes();
			// Reverses encrypt: the stored text is Base64, so it is decoded before decryption, and
			// the plaintext bytes become a String in the default charset.
			byte[] outArr = cipher.doFinal(Base64Codec.decode(input));
			outStr = new String(outArr);
			return outStr;
		} catch (Exception e) {
			sneakyThrow(e);
		}
		return outStr;
	}

	private void decryptObject(JSONObject inputObj) {
		Iterator<String> keys = inputObj.keys();
		while (keys.hasNext()) {
			String key = keys.next();

			Object obj = null;
			try {
				obj = inputObj.get(key);
			} catch (JSONException err) {
			}

			// A key named Set-Cookie, in any letter case, is skipped together with everything
			// under it. A key holding an object or array is descended into even if its name is
			// listed.
			if ((key != null) && (!key.equalsIgnoreCase("Set-Cookie"))) {
				if ((obj instanceof JSONObject)) {
					decryptObject((JSONObject) obj);
				} else if ((obj instanceof JSONArray)) {
					decryptArray((JSONArray) obj);
				} else if (this.fieldsToCrypt.containsKey(key)) {
					String outValue = null;
					try {
						String inValue = obj.toString();
						outValue = decrypt(inValue);
					} catch (Exception ce) {
						this.errorMessage = ("Could not initialize cipher for some reason "
								+ ce.getMessage());
						// sneakyThrow never returns; writing it as a throw tells the compiler this
						// branch ends here.
						throw sneakyThrow(new Exception(this.errorMessage));
					}
					try {
						inputObj.put(key, outValue);
					} catch (JSONException err) {
					}
				}
			}
		}
	}

	private String encrypt(String in) {
		String outStr = null;
		try {
			String algo = HexDecoder.hexToString("4145532f4543422f504b43533550616464696e67");
			Cipher cipher = Cipher.getInstance(algo);
			SecretKeySpec aesKeySpec = new SecretKeySpec(this.aesKey,
					"AES");

			cipher.init(Cipher.ENCRYPT_MODE, aesKeySpec);
			byte[] input = in.getBytes();
			byte[] outArr = cipher.doFinal(input);
			byte[] encoded = Base64Codec.encode(outArr);
			outStr = new String(encoded);
			return outStr;
		} catch (Exception e) {
			sneakyThrow(e);
		}
		// sneakyThrow above always throws, but because that call is not a throw statement the
		// method still needs a return.
		return outStr;
	}

	private void encryptObject(JSONObject inputObj) {
		Iterator<String> keys = inputObj.keys();
		while (keys.hasNext()) {
			String key = keys.next();

			Object obj = null;
			try {
				obj = inputObj.get(key);
			} catch (JSONException err) {
			}

			if ((obj instanceof JSONObject)) {
				encryptObject((JSONObject) obj);
			} else if ((obj instanceof JSONArray)) {
				encryptArray((JSONArray) obj);
			} else if (this.fieldsToCrypt.containsKey(key)) {
				String outValue = null;
				try {
					// The value goes through toString, so a listed number or boolean comes back as
					// a string after decryption.
					String inValue = obj.toString();
					outValue = encrypt(inValue);
				} catch (Exception ce) {
					this.errorMessage = ("Could not initialize cipher for some reason "
							+ ce.getMessage());
					throw sneakyThrow(new Exception(this.errorMessage));
				}
				try {
					inputObj.put(key, outValue);
				} catch (JSONException err) {
				}
			}
		}
	}

	private String joinKeys() {
		StringBuffer sb = new StringBuffer("");
		for (Map.Entry<String, Boolean> e : this.fieldsToCrypt.entrySet()) {
			// Each key is followed by a colon, so keys a and b give "a:b:" in HashMap order. The
			// trailing colon is harmless because split drops trailing empty strings.
			sb.append(e.getKey()).append(":");
		}
		return sb.toString();
	}

	public final JSONObject decryptResponse(JSONObject inputJson) {
		// The input object itself is edited and returned, not a copy.
		JSONObject decryptedJson = inputJson;
		try {
			if (!inputJson.has("efields"))
				return decryptedJson;

			JSONObject efields = inputJson.getJSONObject("efields");

			if (efields != null) {
				// The cast throws if fields is not a string, and the catch below turns that into a
				// decryption error.
				String fieldList = (String) efields.get("fields");

				if (fieldList != null) {
					fieldList = new String(Base64Codec.decode(fieldList.getBytes()));
					String[] eflds = fieldList.split(":");
					// Clearing first keeps the previous message's names out of this walk.
					this.fieldsToCrypt.clear();
					for (String field : eflds)
						this.fieldsToCrypt.put(field, Boolean.valueOf(true));
					decryptedJson.remove("efields");
					decryptObject(decryptedJson);
				}

			}

		} catch (Exception err) {
			// A message already set by decryptObject is kept, so the cipher error reaches the
			// caller rather than this generic text.
			if (this.errorMessage.equals(""))
				this.errorMessage = ("Error in decryption - " + err
						.getMessage());
			throw sneakyThrow(new Exception(this.errorMessage));
		}
		return decryptedJson;
	}

	public final JSONObject encryptRequest(JSONObject inputJson) {
		this.lastJson = inputJson;
		try {
			if (!this.lastJson.has("efields"))
				return this.lastJson;

			String fieldList = (String) this.lastJson.get("efields");

			if ((fieldList == null) || (fieldList.equals("")))
				return this.lastJson;

			String[] eflds = fieldList.split(":");

			this.fieldsToCrypt.clear();

			for (String field : eflds)
				this.fieldsToCrypt.put(field, Boolean.valueOf(true));
			this.lastJson.remove("efields");
			encryptObject(this.lastJson);
			// The outgoing list is Base64 of the joined names, unlike the plain colon-separated
			// text read from efields above.
			fieldList = new String(Base64Codec.encode(joinKeys().getBytes()));
			this.lastJson.put("efields", fieldList);
		} catch (Exception err) {
			if (this.errorMessage.equals(""))
				this.errorMessage = ("Error in encryption - " + err
						.getMessage());
			throw sneakyThrow(new Exception(this.errorMessage));
		}

		return this.lastJson;
	}

	// rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	private Map<String, Boolean> fieldsToCrypt = new HashMap();
	private byte[] aesKey = null;
	private String lastError = "";
	private String errorMessage = "";
	private JSONObject lastJson = null;
}
