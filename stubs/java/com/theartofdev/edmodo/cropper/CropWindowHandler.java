/*
 * Stand-in for Android-Image-Cropper's crop window handler (com.theartofdev.edmodo.cropper), which no registry
 * serves: holds the crop window rectangle in view coordinates.
 */
package com.theartofdev.edmodo.cropper;

import android.graphics.RectF;

public class CropWindowHandler {
	final RectF rect = new RectF();

	/** Returns a copy of the crop window in view coordinates. */
	public RectF a() {
		return new RectF(rect);
	}
}
