/*
 * Click handler for the schedule's menu button: on every click the popup is set up again through
 * showMenuPopup, then anchored under the button that was clicked.
 */
package com.example.campus;

import android.view.View;

/**
 * Builds the menu popup and shows it below the clicked view.
 */
final class MenuPopupShowClickListener implements View.OnClickListener {

	private ScheduleFragment scheduleFragment;

	MenuPopupShowClickListener(ScheduleFragment fragment) {
		scheduleFragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// showMenuPopup runs before the popup is anchored and shown.
		scheduleFragment.showMenuPopup();
		scheduleFragment.menuPopup.showAsDropDown(v);
	}
}
