/*
 * Supplies the carousel with images: for each slide position it shows the bitmap held at that
 * index of the activity's adverts list.
 */
package unnamed;

import android.widget.ImageView;

import com.mobile.syndicatepassbook.EbookLoginActivity;
import com.synnapps.carouselview.ImageListener;

public final class CarouselImageSetter implements ImageListener {
    final EbookLoginActivity activity;

    public CarouselImageSetter(EbookLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void setImageForPosition(int i, ImageView imageView) {
        // The index maps directly to the list, so adverts must hold BitmapHolder objects with at
        // least as many entries as the carousel's page count. FIT_XY stretches the bitmap to fill
        // the slide.
        imageView.setImageBitmap(((BitmapHolder) this.activity.adverts.get(i)).bitmap);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
    }
}
