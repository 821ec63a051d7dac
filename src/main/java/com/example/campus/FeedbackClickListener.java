/*
 * Opens the feedback screen when its view is tapped. It uses the user fragment's context and
 * starts the screen through that fragment.
 */
package com.example.campus;

import android.content.Intent;
import android.view.View;

import com.example.findkebiao.FankuiActivity;

final class FeedbackClickListener implements View.OnClickListener {

	private UserFragment userFragment;

	FeedbackClickListener(UserFragment fragment) {
		userFragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		Intent i = new Intent(userFragment.context, FankuiActivity.class);
		userFragment.startActivity(i);
	}
}
