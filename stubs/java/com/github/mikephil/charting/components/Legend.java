/*
 * Stand-in for MPAndroidChart's (v2 API) com.github.mikephil.charting.components.Legend, which no registry serves.
 */
package com.github.mikephil.charting.components;

public class Legend {
	private boolean enabled = true;

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}
}
