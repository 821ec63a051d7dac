/*
 * Forwards a tap to the user fragment's shareApp.
 */
package com.example.campus;

import android.view.View;

final class ShareClickListener implements View.OnClickListener {

	private UserFragment userFragment;

	ShareClickListener(UserFragment fragment) {
		userFragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		userFragment.shareApp();
	}
}
