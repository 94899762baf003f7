package unnamed;

import android.view.View;

import com.mobile.syndicatepassbook.common.ProfilePicCapture;
import com.theartofdev.edmodo.cropper.CropImageView;

public final class RotateClickListener implements View.OnClickListener {
	public RotateClickListener(ProfilePicCapture paramProfilePicCapture) {
		this.capture = paramProfilePicCapture;
	}

	@Override
	public final void onClick(View view) {
		CropImageView cropView = ProfilePicCapture.getCropView(capture);
		if (cropView.e != null) {
			boolean bool = !cropView.b.n;
			CropScratch.rect.set(cropView.b.c.a());
			float f1 = 0.0F;
			if (bool) {
				f1 = CropScratch.rect.height();
			} else {
				f1 = CropScratch.rect.width();
			}
			f1 /= 2.0F;
			float f2 = 0.0F;
			if (bool) {
				f2 = CropScratch.rect.width();
			} else {
				f2 = CropScratch.rect.height();
			}
			f2 /= 2.0F;
			cropView.c.invert(cropView.d);
			CropScratch.points[0] = CropScratch.rect.centerX();
			CropScratch.points[1] = CropScratch.rect.centerY();
			CropScratch.points[2] = 0.0F;
			CropScratch.points[3] = 0.0F;
			CropScratch.points[4] = 1.0F;
			CropScratch.points[5] = 0.0F;
			cropView.d.mapPoints(CropScratch.points);
			cropView.f = (90 + cropView.f);
			if (cropView.f < 0) {
				cropView.f = (360 + cropView.f % 360);
			} else {
				cropView.f %= 360;
			}
			cropView.a(cropView.getWidth(), cropView.getHeight(), true, false);
			cropView.c.mapPoints(CropScratch.mappedPoints, CropScratch.points);
			double d = cropView.l;
			double d1 = Math.pow(CropScratch.mappedPoints[4] - CropScratch.mappedPoints[2], 2.0D);
			d1 += Math.pow(CropScratch.mappedPoints[5] - CropScratch.mappedPoints[3], 2.0D);
			float f3 = (float) (d / Math.sqrt(d1));
			double d2 = Math.max(f3, 1.0F);
			cropView.l = (float) d2;
			cropView.a(cropView.getWidth(), cropView.getHeight(), true, false);
			cropView.c.mapPoints(CropScratch.mappedPoints, CropScratch.points);
			d2 = Math.pow(CropScratch.mappedPoints[4] - CropScratch.mappedPoints[2], 2.0D);
			d2 += Math.pow(CropScratch.mappedPoints[5] - CropScratch.mappedPoints[3], 2.0D);
			double d3 = Math.sqrt(d2);
			double d4 = f1;
			float f4 = (float) (d4 * d3);
			double d5 = f2;
			float f5 = (float) (d5 * d3);
			CropScratch.rect.set(CropScratch.mappedPoints[0] - f4, CropScratch.mappedPoints[1] - f5,
					CropScratch.mappedPoints[0] + f4, CropScratch.mappedPoints[1] + f5);
			cropView.b.b();
			cropView.b.a(CropScratch.rect);
			cropView.a(cropView.getWidth(), cropView.getHeight(), true, false);
			cropView.a(false, false);
			cropView.b.a();
		}
	}

	final ProfilePicCapture capture;
}
