/*
 * Stand-in for MPAndroidChart's (v2 API) com.github.mikephil.charting.listener.OnChartValueSelectedListener,
 * which no registry serves.
 */
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface OnChartValueSelectedListener {
	void onValueSelected(Entry e, int dataSetIndex, Highlight h);

	void onNothingSelected();
}
