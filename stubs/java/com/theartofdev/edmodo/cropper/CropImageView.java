/*
 * Stand-in for Android-Image-Cropper's CropImageView (com.theartofdev.edmodo.cropper), which no registry serves.
 * The app drives it through these public one-letter members: it loads a sampled bitmap from a Uri, shows it rotated
 * by f degrees and fitted to the view, and maps the overlay's crop window back to original-image coordinates.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

import unnamed.CropCompleteListener;
import unnamed.CropImageTask;
import unnamed.ImageLoadListener;

public class CropImageView extends FrameLayout {
	/** Shows the bitmap through matrix c. */
	public ImageView a;
	/** Crop window overlay. */
	public CropOverlayView b;
	/** Bitmap to view matrix. */
	public Matrix c = new Matrix();
	/** Inverse of c. */
	public Matrix d = new Matrix();
	/** Shown (sampled) bitmap; null while nothing is loaded. */
	public Bitmap e;
	/** Degrees rotated, 0..359. */
	public int f;
	/** Told when a Uri has been loaded. */
	public ImageLoadListener g;
	/** Second crop listener; never set by the app. */
	public Object h;
	/** Told when a crop has finished. */
	public CropCompleteListener i;
	/** Loaded Uri. */
	public Uri j;
	/** Sample size of e against the image at j. */
	public int k = 1;
	/** Zoom, at least 1. */
	public float l = 1f;
	/** Running crop task. */
	public WeakReference<CropImageTask> n;

	private final ProgressBar progress;

	public CropImageView(Context context) {
		this(context, null);
	}

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		a = new ImageView(context);
		a.setScaleType(ImageView.ScaleType.MATRIX);
		addView(a, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		b = new CropOverlayView(context);
		addView(b, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		progress = new ProgressBar(context);
		progress.setVisibility(GONE);
		addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}

	/** Crop window corners (x, y four times) in original-image coordinates, before rotation. */
	public float[] a() {
		RectF w = b.c.a();
		float[] points = { w.left, w.top, w.right, w.top, w.right, w.bottom, w.left, w.bottom };
		d.mapPoints(points);
		for (int x = 0; x < points.length; x++) {
			points[x] *= k;
		}
		return points;
	}

	/**
	 * Sets c to turn the bitmap by f about its centre, fit it into width x height times the zoom and centre it;
	 * d becomes its inverse and the overlay gets the visible image area. A view not laid out yet (size 0)
	 * counts as the size of the turned bitmap.
	 */
	public void a(float width, float height, boolean center, boolean animate) {
		if (e == null) {
			return;
		}
		RectF turned = new RectF(0, 0, e.getWidth(), e.getHeight());
		c.setTranslate(-turned.centerX(), -turned.centerY());
		c.postRotate(f);
		c.mapRect(turned);
		if (width <= 0 || height <= 0) {
			width = turned.width();
			height = turned.height();
		}
		float scale = Math.min(width / turned.width(), height / turned.height()) * l;
		c.postScale(scale, scale);
		c.postTranslate(width / 2, height / 2);
		c.invert(d);
		a.setImageMatrix(c);
		RectF image = new RectF(0, 0, e.getWidth(), e.getHeight());
		c.mapRect(image);
		if (!image.intersect(0, 0, width, height)) {
			image.setEmpty();
		}
		b.bounds.set(image);
	}

	/** The crop window changed: redraw. */
	public void a(boolean inProgress, boolean animate) {
		a.invalidate();
		b.invalidate();
	}

	/** Shows the progress bar while a crop task runs. */
	public void b() {
		CropImageTask task = n == null ? null : n.get();
		boolean running = task != null && !task.isCancelled() && task.getStatus() != AsyncTask.Status.FINISHED;
		progress.setVisibility(running ? VISIBLE : GONE);
	}

	/**
	 * Loads the image at the Uri, sampled down to the screen size, resets rotation, zoom and crop window
	 * (largest window of the overlay's aspect ratio), then tells g.
	 */
	public void a(Uri uri) {
		Exception error = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			decode(uri, options);
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			int max = Math.max(metrics.widthPixels, metrics.heightPixels);
			options.inSampleSize = 1;
			while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > max) {
				options.inSampleSize *= 2;
			}
			options.inJustDecodeBounds = false;
			Bitmap bitmap = decode(uri, options);
			if (bitmap == null) {
				throw new IOException("Cannot decode " + uri);
			}
			e = bitmap;
			j = uri;
			k = options.inSampleSize;
			f = 0;
			l = 1f;
			a.setImageBitmap(bitmap);
			a(getWidth(), getHeight(), true, false);
			b.b();
		} catch (Exception ex) {
			error = ex;
		}
		if (g != null) {
			g.onImageLoaded(uri, error);
		}
	}

	private Bitmap decode(Uri uri, BitmapFactory.Options options) throws IOException {
		try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
			return BitmapFactory.decodeStream(in, null, options);
		}
	}

	/** Keeps the crop window on the same part of the image when the view gets its size. */
	@Override
	protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
		super.onSizeChanged(width, height, oldWidth, oldHeight);
		if (e != null) {
			RectF window = b.c.a();
			d.mapRect(window);
			a(width, height, true, false);
			c.mapRect(window);
			b.a(window);
			b.a();
		}
	}
}
