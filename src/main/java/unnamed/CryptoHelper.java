package unnamed;

import org.json.JSONObject;

/**
 * Applies FieldCipher to a whole map. encryptRequest() is called on the outgoing request and
 * encrypts the fields that efields names; decryptReply() is called on an "S" reply and decrypts the
 * fields that its efields names.
 */
public final class CryptoHelper {

	public final RecordMap encryptRequest(RecordMap request) throws DataException {
		JSONObject json = new FieldCipher(AppConfig.fieldKey).encryptRequest(new JSONObject(request));
		return (RecordMap) new JsonReader().parse(json.toString());
	}

	public final RecordMap decryptReply(RecordMap reply) throws DataException {
		JSONObject json = new FieldCipher(AppConfig.fieldKey).decryptResponse(new JSONObject(reply));
		return (RecordMap) new JsonReader().parse(json.toString());
	}
}
