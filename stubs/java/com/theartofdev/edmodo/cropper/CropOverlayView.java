/*
 * Stand-in for Android-Image-Cropper's CropOverlayView (com.theartofdev.edmodo.cropper), which no registry serves:
 * draws the crop window over the image, keeps it inside the image bounds and lets it be dragged.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

public class CropOverlayView extends View {
	/** Fixed aspect ratio flag. */
	public boolean n;
	/** Aspect ratio x. */
	public int o = 1;
	/** Aspect ratio y. */
	public int p = 1;
	public CropWindowHandler c = new CropWindowHandler();

	/** The image area in view coordinates; set by CropImageView. */
	final RectF bounds = new RectF();
	private final Paint shade = new Paint();
	private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float lastX, lastY;
	private boolean dragging;

	public CropOverlayView(Context context) {
		super(context);
		shade.setColor(0x99000000);
		border.setColor(0xFFFFFFFF);
		border.setStyle(Paint.Style.STROKE);
		border.setStrokeWidth(3f);
	}

	/** Sets the fixed aspect ratio flag and resets the window. */
	public void a(boolean fixAspectRatio) {
		n = fixAspectRatio;
		b();
	}

	/** Resets the window to the largest one (of the aspect ratio when fixed) centred in the image bounds. */
	public void b() {
		c.rect.set(bounds);
		a();
	}

	/** Sets the crop window. */
	public void a(RectF rect) {
		c.rect.set(rect);
		invalidate();
	}

	/** Fits the window into the image bounds, keeping its centre where possible and the aspect ratio when fixed. */
	public void a() {
		RectF r = c.rect;
		float w = Math.min(r.width(), bounds.width());
		float h = Math.min(r.height(), bounds.height());
		if (n && o > 0 && p > 0) {
			float s = Math.min(w / o, h / p);
			w = s * o;
			h = s * p;
		}
		float cx = Math.max(bounds.left + w / 2, Math.min(bounds.right - w / 2, r.centerX()));
		float cy = Math.max(bounds.top + h / 2, Math.min(bounds.bottom - h / 2, r.centerY()));
		r.set(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		RectF r = c.rect;
		if (r.isEmpty()) {
			return;
		}
		canvas.drawRect(0, 0, getWidth(), r.top, shade);
		canvas.drawRect(0, r.bottom, getWidth(), getHeight(), shade);
		canvas.drawRect(0, r.top, r.left, r.bottom, shade);
		canvas.drawRect(r.right, r.top, getWidth(), r.bottom, shade);
		canvas.drawRect(r, border);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			dragging = c.rect.contains(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_MOVE:
			if (dragging) {
				c.rect.offset(event.getX() - lastX, event.getY() - lastY);
				a();
			}
			break;
		default:
			dragging = false;
		}
		lastX = event.getX();
		lastY = event.getY();
		return dragging;
	}
}
