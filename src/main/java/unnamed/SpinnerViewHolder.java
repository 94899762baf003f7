/*
 * Holds a spinner row's label TextView so SpinnerItemAdapter can skip repeated lookups.
 */
package unnamed;

import android.widget.TextView;

public final class SpinnerViewHolder {
    TextView label;

    SpinnerViewHolder() {
        super();
    }
}
