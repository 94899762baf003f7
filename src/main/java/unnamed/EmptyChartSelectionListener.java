/*
 * Accepts chart selection callbacks for the ledger screen and does nothing with them.
 */
package unnamed;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.mobile.syndicatepassbook.EbookLedger;

public final class EmptyChartSelectionListener implements OnChartValueSelectedListener {

    final EbookLedger ledger;

    /**
     * The ledger reference is stored, but neither callback reads it.
     */
    public EmptyChartSelectionListener(EbookLedger ledger) {
        this.ledger = ledger;
    }

    /**
     * An empty body makes clearing the chart selection a no-op.
     */
    @Override
    public final void onNothingSelected() {
    }

    /**
     * An empty body means tapping a chart value changes nothing on screen.
     */
    @Override
    public final void onValueSelected(Entry entry, int i, Highlight highlight) {
    }
}
