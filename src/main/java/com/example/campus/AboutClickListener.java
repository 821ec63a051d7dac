/*
 * Opens the about screen when its view is tapped. It builds the intent from the user fragment's
 * context and starts it through that fragment.
 */
package com.example.campus;

import android.content.Intent;
import android.view.View;

import com.example.findkebiao.AboutActivity;

final class AboutClickListener implements View.OnClickListener {

	private UserFragment userFragment;

	AboutClickListener(UserFragment fragment) {
		userFragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		Intent i = new Intent(userFragment.context, AboutActivity.class);
		userFragment.startActivity(i);
	}
}
