package unnamed;

import android.net.Uri;

/**
 * Told by CropImageView when an image Uri has been loaded (error is null on success). Implementers may
 * ignore it.
 */
public interface ImageLoadListener {
	default void onImageLoaded(Uri uri, Exception error) {
	}
}
