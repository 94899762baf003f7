/*
 * Stand-in for the CarouselView library's com.synnapps.carouselview.ImageListener, which no registry serves.
 */
package com.synnapps.carouselview;

import android.widget.ImageView;

public interface ImageListener {
	/** Fills the page's image view. */
	void setImageForPosition(int position, ImageView imageView);
}
