/*
 * Click handler that closes the menu popup and then starts MySetActivity from the schedule
 * fragment.
 */
package com.example.campus;

import android.content.Intent;
import android.view.View;

import com.example.findkebiao.MySetActivity;

/**
 * Menu-popup item that opens MySetActivity, where the timetable background is picked.
 */
final class TimetableBackgroundClickListener implements View.OnClickListener {

	private ScheduleFragment scheduleFragment;

	TimetableBackgroundClickListener(ScheduleFragment fragment) {
		scheduleFragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// The popup is dismissed before the new activity starts, so it is not still open when the
		// user comes back.
		scheduleFragment.menuPopup.dismiss();
		Intent i = new Intent(ScheduleFragment.activity, MySetActivity.class);
		scheduleFragment.startActivity(i);
	}
}
