/*
 * Keeps PhotoActivity.selectedIndex in step with the visible page, so PhotoDeleteListener removes
 * the photo the user is looking at. Scroll and state events are ignored.
 */
package com.example.findkebiao;

import android.support.v4.view.ViewPager;

final class PhotoPageListener implements ViewPager.OnPageChangeListener {
    private PhotoActivity activity;

    PhotoPageListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(final int state) {
    }

    @Override
    public final void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(final int selectedIndex) {
        this.activity.selectedIndex = selectedIndex;
    }
}
