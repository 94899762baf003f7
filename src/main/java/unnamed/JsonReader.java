/*
 * Reads one JSON value from the reply and recursively rebuilds it in the app's record types; any
 * failure, parse or conversion, becomes a DataException carrying the underlying message.
 */
package unnamed;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Turns a reply into a RecordMap: objects become RecordMap, arrays RecordList, scalars String.
 */
public final class JsonReader {

	public final Object parse(String text) throws DataException {
		try {
			return convert(new JSONTokener(text).nextValue());
		} catch (Exception e) {
			throw new DataException(e.getMessage());
		}
	}

	private static Object convert(Object value) throws Exception {
		if (value instanceof JSONObject) {
			JSONObject object = (JSONObject) value;
			RecordMap map = new RecordMap();
			Iterator<String> keys = object.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				map.put(key, convert(object.get(key)));
			}
			return map;
		}
		if (value instanceof JSONArray) {
			JSONArray array = (JSONArray) value;
			RecordList list = new RecordList();
			for (int i = 0; i < array.length(); i++) {
				// Every array element is cast to RecordMap, so an array holding scalars or arrays
				// fails and surfaces through parse as DataException.
				list.add((RecordMap) convert(array.get(i)));
			}
			return list;
		}
		return value == JSONObject.NULL ? null : String.valueOf(value);
	}
}
