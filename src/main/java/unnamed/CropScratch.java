package unnamed;

import android.graphics.RectF;

/**
 * Scratch buffers of RotateClickListener: the crop window and the points it maps between view and image.
 */
public final class CropScratch {
	public static final RectF rect = new RectF();
	public static final float[] points = new float[6];
	public static final float[] mappedPoints = new float[6];

	private CropScratch() {
	}
}
