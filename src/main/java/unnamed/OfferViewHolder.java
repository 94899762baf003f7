package unnamed;

import android.widget.TextView;

/**
 * contains the widgets within each list view row (row layout: offers_sub.xml)
 */
final class OfferViewHolder {
	/**
	 * Cached so recycled rows skip the findViewById lookups.
	 */
	TextView url;
	TextView description;
}
