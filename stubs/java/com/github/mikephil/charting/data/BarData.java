/*
 * Stand-in for MPAndroidChart's (v2 API) com.github.mikephil.charting.data.BarData, which no registry serves.
 */
package com.github.mikephil.charting.data;

import java.util.List;

public class BarData {
	private final List<String> xVals;
	private final BarDataSet dataSet;

	public BarData(List<String> xVals, BarDataSet dataSet) {
		this.xVals = xVals;
		this.dataSet = dataSet;
	}

	public List<String> getXVals() {
		return xVals;
	}

	public BarDataSet getDataSet() {
		return dataSet;
	}
}
