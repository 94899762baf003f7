/*
 * Runs one crop off the main thread. doInBackground takes the bitmap or decodes the Uri, scales
 * the crop points to the decoded size and calls crop, keeping any exception in error instead of a
 * result. onPostExecute then runs on the main thread, clears the view's reference to this task and
 * passes bitmap and error to the view's listener.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;

import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Crops in the background: turns the source by the view's rotation, cuts the bounding box of the crop points
 * (trimmed to the aspect ratio when fixed) and hands the result to the view's CropCompleteListener.
 */
public final class CropImageTask extends AsyncTask<Void, Void, Bitmap> {
	private final CropImageView view;
	private final Uri uri;
	private final Bitmap bitmap;
	private final float[] points;
	private final int degrees;
	private final int orgWidth;
	private final int orgHeight;
	private final boolean fixAspect;
	private final int aspectX;
	private final int aspectY;
	private final int sizeMode;
	/**
	 * Written in the background and read in onPostExecute; it stays null on success.
	 */
	private Exception error;

	/** Crops the image at the Uri; the points are in coordinates of an orgWidth x orgHeight image. */
	public CropImageTask(CropImageView view, Uri uri, float[] points, int degrees, int orgWidth, int orgHeight,
			boolean fixAspect, int aspectX, int aspectY, int sizeMode) {
		this.view = view;
		this.uri = uri;
		this.bitmap = null;
		this.points = points;
		this.degrees = degrees;
		this.orgWidth = orgWidth;
		this.orgHeight = orgHeight;
		this.fixAspect = fixAspect;
		this.aspectX = aspectX;
		this.aspectY = aspectY;
		this.sizeMode = sizeMode;
	}

	/** Crops the bitmap; the points are in its coordinates. */
	public CropImageTask(CropImageView view, Bitmap bitmap, float[] points, int degrees, boolean fixAspect,
			int aspectX, int aspectY, int sizeMode) {
		this.view = view;
		this.uri = null;
		this.bitmap = bitmap;
		this.points = points;
		this.degrees = degrees;
		this.orgWidth = bitmap.getWidth();
		this.orgHeight = bitmap.getHeight();
		this.fixAspect = fixAspect;
		this.aspectX = aspectX;
		this.aspectY = aspectY;
		this.sizeMode = sizeMode;
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		try {
			Bitmap source = bitmap;
			// Copied because the scaling below and mapPoints in crop write into the array.
			float[] pts = points.clone();
			if (uri != null) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				// SAMPLED decodes downscaled by view.k; DEFAULT decodes at full size.
				options.inSampleSize = sizeMode == CropSizeMode.SAMPLED ? view.k : 1;
				try (InputStream in = view.getContext().getContentResolver().openInputStream(uri)) {
					source = BitmapFactory.decodeStream(in, null, options);
				}
				if (source == null) {
					throw new IOException("Cannot decode " + uri);
				}
				for (int i = 0; i < pts.length; i += 2) {
					// Points scale by decoded over original size: with orgWidth 4000 and a sample
					// size of 4 giving width 1000, x 2000 becomes 500.
					pts[i] *= source.getWidth() / (float) orgWidth;
					pts[i + 1] *= source.getHeight() / (float) orgHeight;
				}
			}
			return crop(source, pts);
		} catch (Exception e) {
			error = e;
			return null;
		}
	}

	private Bitmap crop(Bitmap source, float[] pts) {
		Matrix turn = new Matrix();
		turn.setRotate(degrees);
		// Any multiple of 360, including 0, keeps the source as it is.
		Bitmap turned = degrees % 360 == 0 ? source
				: Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), turn, true);
		// createBitmap moves the turned image so that its bounds start at 0,0; the points move with it
		RectF box = new RectF(0, 0, source.getWidth(), source.getHeight());
		// Example: a 90 degree turn of a 400 x 300 source maps its bounds to (-300, 0, 0, 400);
		// translating by 300 puts the points inside the 300 x 400 turned bitmap.
		turn.mapRect(box);
		turn.postTranslate(-box.left, -box.top);
		turn.mapPoints(pts);
		float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
		for (int i = 0; i < pts.length; i += 2) {
			minX = Math.min(minX, pts[i]);
			maxX = Math.max(maxX, pts[i]);
			minY = Math.min(minY, pts[i + 1]);
			maxY = Math.max(maxY, pts[i + 1]);
		}
		// The box is clamped to the turned bitmap, so points outside it are cut back to its edges.
		int left = Math.max(0, Math.round(minX));
		int top = Math.max(0, Math.round(minY));
		int width = Math.min(turned.getWidth(), Math.round(maxX)) - left;
		int height = Math.min(turned.getHeight(), Math.round(maxY)) - top;
		if (fixAspect && aspectX > 0 && aspectY > 0) {
			// Example: a 300 x 200 box at aspect 1:1 gives scale 200 and a 200 x 200 window, and
			// left moves right by 50 to keep it centred.
			float scale = Math.min(width / (float) aspectX, height / (float) aspectY);
			int trimmedWidth = Math.round(scale * aspectX);
			int trimmedHeight = Math.round(scale * aspectY);
			left += (width - trimmedWidth) / 2;
			top += (height - trimmedHeight) / 2;
			width = trimmedWidth;
			height = trimmedHeight;
		}
		// A window wholly outside the image, or collapsed to a line, ends here; doInBackground
		// catches the exception into error.
		if (width <= 0 || height <= 0) {
			throw new IllegalArgumentException("Empty crop window");
		}
		return Bitmap.createBitmap(turned, left, top, width, height);
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		// Cleared only when it still refers to this task.
		if (view.n != null && view.n.get() == this) {
			view.n = null;
		}
		view.b();
		if (view.i != null) {
			view.i.onCropComplete(result, error);
		}
	}
}
