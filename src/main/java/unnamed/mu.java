package unnamed;

import android.os.Bundle;

/**
 * The fingerprint prompt's texts, gathered in a bundle before the prompt is built.
 */
public final class mu {
	public final Bundle a = new Bundle();
}
