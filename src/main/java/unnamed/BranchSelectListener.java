/*
 * Handles a tap on a branch in the list dialog. It takes the tapped code from the shared adapter,
 * stores it as the activity's branchCode, and then requests HOLIDAY_COUNT data.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.ArrayAdapter;

import com.mobile.syndicatepassbook.EbookHomeActivity;

public final class BranchSelectListener implements DialogInterface.OnClickListener {
    final EbookHomeActivity activity;
    final ArrayAdapter adapter;

    BranchSelectListener(EbookHomeActivity activity, ArrayAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // which is the tapped row index; for example, 1 picks the second code added to the
        // adapter.
        activity.branchCode = (String) this.adapter.getItem(which);
        activity.requestCustData("HOLIDAY_COUNT");
    }
}
