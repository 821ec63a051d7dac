/*
 * Click handler for the mode button. It sets the shared transition to 400 ms, clears the tab
 * container, shows the popup under the clicked view and asks the handler, with message 5, to
 * rebuild the tabs. Every step changes fields of the same ScheduleFragment, so the order of steps
 * matters.
 */
package com.example.campus;

import android.view.View;

/**
 * Shows the mode popup and collapses the table.
 */
final class ModePopupShowClickListener implements View.OnClickListener {

	private ScheduleFragment scheduleFragment;

	ModePopupShowClickListener(ScheduleFragment fragment) {
		scheduleFragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		scheduleFragment.transition.setDuration(400);
		// Tab views are cleared before showModePopup runs.
		scheduleFragment.tabContainer.removeAllViews();
		scheduleFragment.showModePopup();
		scheduleFragment.modePopup.showAsDropDown(v);
		// Tab numbering restarts at 0 before message 5 adds the tabs again.
		scheduleFragment.modeIndex = 0;
		scheduleFragment.handler.sendEmptyMessage(5);
	}
}
