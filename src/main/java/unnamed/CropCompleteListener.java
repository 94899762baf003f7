package unnamed;

import android.graphics.Bitmap;

/**
 * Told by CropImageTask when a crop has finished: the cropped bitmap, or null and the error.
 */
public interface CropCompleteListener {
	void onCropComplete(Bitmap bitmap, Exception error);
}
