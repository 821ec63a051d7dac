/*
 * Opens the settings screen when its view is tapped. It uses the user fragment's context and
 * starts the screen through that fragment.
 */
package com.example.campus;

import android.content.Intent;
import android.view.View;

import com.example.findkebiao.MySetActivity;

final class MySetClickListener implements View.OnClickListener {

	private UserFragment userFragment;

	MySetClickListener(UserFragment fragment) {
		userFragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(userFragment.context, MySetActivity.class);
		userFragment.startActivity(intent);
	}
}
