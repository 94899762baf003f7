/*
 * Stand-in for MPAndroidChart's (v2 API) com.github.mikephil.charting.data.BarDataSet, which no registry serves.
 */
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet {
	private final List<BarEntry> entries;
	private final String label;
	private int[] colors = { 0xFF8CEAFF };

	public BarDataSet(List<BarEntry> yVals, String label) {
		this.entries = yVals;
		this.label = label;
	}

	public void setColors(int... colors) {
		this.colors = colors.clone();
	}

	public List<BarEntry> getYVals() {
		return entries;
	}

	public String getLabel() {
		return label;
	}

	/** Colour of the i-th bar; colours repeat when there are fewer than bars. */
	public int getColor(int i) {
		return colors[i % colors.length];
	}
}
