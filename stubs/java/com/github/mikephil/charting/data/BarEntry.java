/*
 * Stand-in for MPAndroidChart's (v2 API) com.github.mikephil.charting.data.BarEntry, which no registry serves.
 */
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
	public BarEntry(float val, int xIndex) {
		super(val, xIndex);
	}
}
