/*
 * Click handler for the messages tab; it only moves the HomeFragment's pager back to its first
 * page.
 */
package com.example.campus;

import android.view.View;

/**
 * Switches the pager to page 0, the message sessions.
 */
final class MessagesTabClickListener implements View.OnClickListener {

	private HomeFragment homeFragment;

	MessagesTabClickListener(HomeFragment fragment) {
		homeFragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		homeFragment.viewPager.setCurrentItem(0);
	}
}
