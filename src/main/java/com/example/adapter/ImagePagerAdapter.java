/*
 * Shows caller-made views as pager pages. Each page is the list element itself: it is added to the
 * container when shown and removed when dropped, so the same view object comes back if the page
 * returns.
 */
package com.example.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages over a list of ready-made views, one view a page.
 */
public final class ImagePagerAdapter extends PagerAdapter {
	private final List views;

	public ImagePagerAdapter(List views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = (View) views.get(position);
		// A view can have only one parent, so the element must not already sit in another
		// container, or addView throws.
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// An identity test is enough because instantiateItem returns the view itself as the page
		// key.
		return view == object;
	}
}
