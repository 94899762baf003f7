/*
 * Closes the filter-type picker dialog when its CANCEL button is pressed, and does nothing else.
 * The parent listener is kept but not used by this handler.
 */
package unnamed;

import android.content.DialogInterface;

final class DismissFilterOnClickListener implements DialogInterface.OnClickListener {
    final FilterTypeClickListener parent;

    DismissFilterOnClickListener(FilterTypeClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
