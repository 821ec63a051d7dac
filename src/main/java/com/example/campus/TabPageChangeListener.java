/*
 * Keeps the home fragment's two tab indicators in step with the pager. The selected page's tab is
 * painted with tabColor, and the other tab's background is cleared. Both scroll callbacks are
 * ignored.
 */
package com.example.campus;

import android.support.v4.view.ViewPager;

final class TabPageChangeListener implements ViewPager.OnPageChangeListener {

	private HomeFragment homeFragment;

	TabPageChangeListener(HomeFragment fragment) {
		homeFragment = fragment;
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int position) {
		// The home pager holds two pages; any other position leaves both tabs unchanged.
		switch (position) {
			case 0:
				homeFragment.firstTab.setBackgroundColor(homeFragment.tabColor);
				homeFragment.secondTab.setBackgroundResource(0);
				break;
			case 1:
				homeFragment.firstTab.setBackgroundResource(0);
				homeFragment.secondTab.setBackgroundColor(homeFragment.tabColor);
				break;
		}
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}
}
