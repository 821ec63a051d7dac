package com.example.campus;

import android.view.View;

/**
 * Shows the course detail popup and collapses the table.
 */
final class MenuPopupClickListener implements View.OnClickListener {

	private ScheduleFragment scheduleFragment;

	MenuPopupClickListener(ScheduleFragment fragment) {
		scheduleFragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		scheduleFragment.transition.setDuration(400);
		// Tab views are cleared before showCoursePopup runs.
		scheduleFragment.tabContainer.removeAllViews();
		scheduleFragment.showCoursePopup();
		scheduleFragment.detailPopup.showAsDropDown(v);
		// Tab numbering restarts at 0 before message 5 adds the tabs again.
		scheduleFragment.modeIndex = 0;
		scheduleFragment.handler.sendEmptyMessage(5);
	}
}
