/*
 * Stand-in for the CarouselView library's com.synnapps.carouselview.CarouselView, which no registry serves:
 * a ViewPager of image pages that the ImageListener fills.
 */
package com.synnapps.carouselview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class CarouselView extends FrameLayout {
	private final ViewPager pager;
	private List<ImageView> pages = new ArrayList<ImageView>();
	private ImageListener imageListener;

	public CarouselView(Context context) {
		this(context, null);
	}

	public CarouselView(Context context, AttributeSet attrs) {
		super(context, attrs);
		pager = new ViewPager(context);
		addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setImageListener(ImageListener listener) {
		imageListener = listener;
	}

	/** Builds the pages, each an ImageView filled by the image listener. */
	public void setPageCount(int count) {
		final List<ImageView> built = new ArrayList<ImageView>();
		for (int i = 0; i < count; i++) {
			ImageView page = new ImageView(getContext());
			// Unlike the library, which asks the image listener as each page is shown, this stub
			// asks it only here, so a listener set after setPageCount leaves the pages blank.
			if (imageListener != null) {
				imageListener.setImageForPosition(i, page);
			}
			built.add(page);
		}
		pages = built;
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return built.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(built.get(position));
				return built.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
	}

	public int getPageCount() {
		return pages.size();
	}
}
