package unnamed;

/**
 * A reply that is not a JSON object.
 */
public class DataException extends Exception {

	public DataException(String message) {
		super(message);
	}
}
