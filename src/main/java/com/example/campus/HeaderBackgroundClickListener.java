/*
 * Click handler that asks the UserFragment to pick an image, passing 3 as the request number.
 */
package com.example.campus;

import android.view.View;

final class HeaderBackgroundClickListener implements View.OnClickListener {

	private UserFragment fragment;

	HeaderBackgroundClickListener(UserFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// Always opens the picker for request 3, with no username or network check.
		fragment.selectImage(3);
	}

}
