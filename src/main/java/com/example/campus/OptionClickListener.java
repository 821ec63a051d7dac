package com.example.campus;

import android.view.View;

final class OptionClickListener implements View.OnClickListener {

	private UserFragment fragment;

	OptionClickListener(UserFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// Always runs option 3 of handleOption, with no username or network check.
		UserFragment.handleOption(fragment, 3);
	}

}
