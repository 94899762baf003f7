package unnamed;

import java.util.LinkedHashMap;

/**
 * A request, or a JSON object of a reply, keyed by field name; keeps the server's field order.
 */
public class RecordMap extends LinkedHashMap<String, Object> {
}
