package unnamed;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The Class RequestParams.
 */

public final class RequestParams implements Serializable {
	/** The params. */
	HashMap params = new HashMap();
	
	/** The enabled. */
	private boolean enabled = false;
	
	/**
	 * Adds the param.
	 *
	 * @param key the key
	 * @param value the value
	 */
	public final void addParam( final String key, final String value ) {
		params.put( key, value );
	}
	
	/**
	 * To string.
	 *
	 * @return the string
	 */
	@Override
	public final String toString() {
		return params.toString();
	}
}
