/*
 * Opens the info upload screen when its view is tapped. It uses the user fragment's context and
 * starts the screen through that fragment.
 */
package com.example.campus;

import android.content.Intent;
import android.view.View;

import com.example.findkebiao.UpInfoActivity;

final class UpInfoClickListener implements View.OnClickListener {

	private UserFragment userFragment;

	UpInfoClickListener(UserFragment fragment) {
		userFragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		Intent i = new Intent(userFragment.context, UpInfoActivity.class);
		userFragment.startActivity(i);
	}
}
