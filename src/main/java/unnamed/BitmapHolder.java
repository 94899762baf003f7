package unnamed;

import android.graphics.Bitmap;

/**
 * Holds a bitmap
 */
public final class BitmapHolder {
	
	/**
	 * Public and mutable; it holds null until assigned.
	 */
	public Bitmap bitmap;
}
