/*
 * Click handler for the friends tab; it only moves the HomeFragment's pager, so the pager must
 * have a page 1.
 */
package com.example.campus;

import android.view.View;

/**
 * Switches the pager to page 1, the friends list.
 */
final class FriendsTabClickListener implements View.OnClickListener {

	private HomeFragment homeFragment;

	FriendsTabClickListener(HomeFragment fragment) {
		homeFragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		homeFragment.viewPager.setCurrentItem(1);
	}
}
