/*
 * On click, adds 90 to the crop view's f and rebuilds the crop rectangle around the same point.
 * The rectangle's centre and a unit vector are mapped back through the inverse of c, f and l are
 * updated, and the points are mapped forward again to size and place the new rectangle.
 */
package unnamed;

import android.view.View;

import com.mobile.syndicatepassbook.common.ProfilePicCapture;
import com.theartofdev.edmodo.cropper.CropImageView;

public final class RotateClickListener implements View.OnClickListener {
	public RotateClickListener(ProfilePicCapture capture) {
		this.capture = capture;
	}

	@Override
	public final void onClick(View view) {
		CropImageView cropView = ProfilePicCapture.getCropView(capture);
		if (cropView.e != null) {
			// When b.n is false, width and height trade places; for example, a rectangle 100 wide
			// and 200 tall gives half-extents of 100 and 50.
			boolean flipAxes = !cropView.b.n;
			CropScratch.rect.set(cropView.b.c.a());
			float halfWidth;
			if (flipAxes) {
				halfWidth = CropScratch.rect.height();
			} else {
				halfWidth = CropScratch.rect.width();
			}
			halfWidth /= 2.0F;
			float halfHeight;
			if (flipAxes) {
				halfHeight = CropScratch.rect.width();
			} else {
				halfHeight = CropScratch.rect.height();
			}
			halfHeight /= 2.0F;
			cropView.c.invert(cropView.d);
			CropScratch.points[0] = CropScratch.rect.centerX();
			CropScratch.points[1] = CropScratch.rect.centerY();
			// Points (0,0) and (1,0) form a unit vector, and its length after mapping forward
			// gives the scale between the two coordinate spaces.
			CropScratch.points[2] = 0.0F;
			CropScratch.points[3] = 0.0F;
			CropScratch.points[4] = 1.0F;
			CropScratch.points[5] = 0.0F;
			cropView.d.mapPoints(CropScratch.points);
			cropView.f = (90 + cropView.f);
			// For example, f of 270 becomes 0, and f of -100 becomes -10 and then 350.
			if (cropView.f < 0) {
				cropView.f = (360 + cropView.f % 360);
			} else {
				cropView.f %= 360;
			}
			cropView.a(cropView.getWidth(), cropView.getHeight(), true, false);
			cropView.c.mapPoints(CropScratch.mappedPoints, CropScratch.points);
			double scaleSquared = Math.pow(CropScratch.mappedPoints[4] - CropScratch.mappedPoints[2], 2.0D);
			scaleSquared += Math.pow(CropScratch.mappedPoints[5] - CropScratch.mappedPoints[3], 2.0D);
			// l is divided by the measured scale but held at 1 or more; for example, 3 over 1.5
			// gives 2, while 1.2 over 2 is raised to 1.
			cropView.l = Math.max((float) (cropView.l / Math.sqrt(scaleSquared)), 1.0F);
			// Layout is recomputed again because l changed, and the scale is measured anew for the
			// final rectangle.
			cropView.a(cropView.getWidth(), cropView.getHeight(), true, false);
			cropView.c.mapPoints(CropScratch.mappedPoints, CropScratch.points);
			double newScaleSquared = Math.pow(CropScratch.mappedPoints[4] - CropScratch.mappedPoints[2], 2.0D);
			newScaleSquared += Math.pow(CropScratch.mappedPoints[5] - CropScratch.mappedPoints[3], 2.0D);
			double scale = Math.sqrt(newScaleSquared);
			float newHalfWidth = (float) (halfWidth * scale);
			float newHalfHeight = (float) (halfHeight * scale);
			CropScratch.rect.set(CropScratch.mappedPoints[0] - newHalfWidth, CropScratch.mappedPoints[1] - newHalfHeight,
					CropScratch.mappedPoints[0] + newHalfWidth, CropScratch.mappedPoints[1] + newHalfHeight);
			cropView.b.b();
			cropView.b.a(CropScratch.rect);
			cropView.a(cropView.getWidth(), cropView.getHeight(), true, false);
			cropView.a(false, false);
			cropView.b.a();
		}
	}

	final ProfilePicCapture capture;
}
