/*
 * Supplies a ViewPager with pages taken from a list of ready-made views, choosing each one by
 * taking the position modulo the list size. The cached count is refreshed whenever the list is
 * replaced, and it must be nonzero whenever a page is requested.
 */
package com.example.findkebiao;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

final class PhotoPagerAdapter extends PagerAdapter
{
	private int count;

	private ArrayList items;

	public PhotoPagerAdapter(PhotoActivity activity, ArrayList photoItems)
	{
		items = photoItems;
		// A null list gives a count of 0, so the pager shows no pages.
		count = (photoItems == null ? 0 : photoItems.size());
	}

	public final void setItems(ArrayList photoItems)
	{
		items = photoItems;
		count = (photoItems == null ? 0 : photoItems.size());
	}

	@Override
	public final void destroyItem(View container, int position, Object object)
	{
		((ViewPager)container).removeView((View)items.get(position % count));
	}

	public final void finishUpdate(View container)
	{
	}

	public final int getCount()
	{
		return count;
	}

	/**
	 * Returning POSITION_NONE makes the pager drop and rebuild every page on each data-change
	 * notification.
	 */
	public final int getItemPosition(Object object)
	{
		return POSITION_NONE;
	}

	public final Object instantiateItem(View container, int position)
	{
		// Index 0 puts the view first among the pager's children. If adding throws, for example
		// because the view still has a parent, the same view is returned anyway.
		try
		{
			((ViewPager)container).addView((View)items.get(position % count), 0);
			return items.get(position % count);
		}
		catch (Exception e)
		{
			return items.get(position % count);
		}
	}

	public final boolean isViewFromObject(View container, Object object)
	{
		// This works because instantiateItem returns the view itself as the page key.
		return container == object;
	}
}
