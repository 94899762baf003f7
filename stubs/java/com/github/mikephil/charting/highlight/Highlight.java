/*
 * Stand-in for MPAndroidChart's (v2 API) com.github.mikephil.charting.highlight.Highlight, which no registry serves.
 */
package com.github.mikephil.charting.highlight;

public class Highlight {
}
