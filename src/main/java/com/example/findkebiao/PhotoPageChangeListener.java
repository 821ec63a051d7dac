/*
 * Keeps the photo viewer's state in step with the pager. When a page is selected, it records the
 * index and the current photo view in the activity, then starts loading that photo from the base
 * URL plus its file name.
 */
package com.example.findkebiao;

import android.support.v4.view.ViewPager;

import com.example.diyview.PhotoView;

final class PhotoPageChangeListener implements ViewPager.OnPageChangeListener
{
	/** 照片列表 */
	private final String[] names;

	private PhotoSeeActivity activity;

	PhotoPageChangeListener(PhotoSeeActivity activity,String[] photoNames)
	{
		this.activity = activity;
		names = photoNames;
	}

	@Override
	public final void onPageScrollStateChanged(int state)
	{
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
	}

	@Override
	public final void onPageSelected(int position)
	{
		// names must be index-aligned with the activity's photo list, since the same position
		// indexes both.
		activity.position = position;
		activity.currentPhotoView = ((PhotoView)activity.photoList.get(position));
		activity.currentPhotoView.loadImage(activity.baseUrl + names[position], MyApplication.imageLoader);
		System.out.println("获取图片中。。。");
	}
}
