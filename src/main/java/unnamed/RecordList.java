package unnamed;

import java.util.ArrayList;

/**
 * A JSON array of a reply, one RecordMap per element.
 */
public class RecordList extends ArrayList<RecordMap> {
}
