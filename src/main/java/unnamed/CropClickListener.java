/*
 * Starts a crop when its view is clicked. It gets the crop view from the capture object, cancels
 * any task still reachable through n, builds a new CropImageTask from either j or e, runs it, then
 * calls b() on the crop view.
 */
package unnamed;

import android.view.View;

import com.mobile.syndicatepassbook.common.ProfilePicCapture;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.lang.ref.WeakReference;

public final class CropClickListener implements View.OnClickListener {
	public CropClickListener(ProfilePicCapture capture) {
		this.capture = capture;
	}

	@Override
	public final void onClick(View view) {
		CropImageView cropView = ProfilePicCapture.getCropView(capture);
		int sizeMode = CropSizeMode.DEFAULT;
		// At least one of h and i must be set, or the click throws instead of starting a task.
		if ((cropView.h == null) && (cropView.i == null))
			throw new IllegalArgumentException("mOnCropImageCompleteListener is not set");
		// With e null the click does nothing.
		if (cropView.e != null) {
			cropView.a.clearAnimation();
			CropImageTask cropImageTask = null;
			if (cropView.n != null) {
				cropImageTask = cropView.n.get();
			}
			if (cropImageTask != null) {
				cropImageTask.cancel(true);
			}
			// The requested size is e's size times k; for example, 400 by 300 with k of 2 gives
			// 800 by 600.
			int outputWidth = cropView.e.getWidth() * cropView.k;
			int outputHeight = cropView.e.getHeight() * cropView.k;
			// crop from the loaded source when the bitmap was sampled down
			if (cropView.j != null && (cropView.k > 1 || sizeMode == CropSizeMode.SAMPLED)) {
				cropView.n = new WeakReference<CropImageTask>(new CropImageTask(cropView, cropView.j, cropView.a(), cropView.f, outputWidth, outputHeight, cropView.b.n, cropView.b.o, cropView.b.p, sizeMode));
			} else {
				cropView.n = new WeakReference<CropImageTask>(new CropImageTask(cropView, cropView.e, cropView.a(), cropView.f, cropView.b.n, cropView.b.o, cropView.b.p, sizeMode));
			}
			cropView.n.get().execute(new Void[0]);
			cropView.b();
		}
	}

	final ProfilePicCapture capture;
}
