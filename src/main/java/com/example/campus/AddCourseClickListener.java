/*
 * Handles a tap in the schedule fragment's popup menu. It dismisses that popup first, then starts
 * the add-course screen from the fragment's shared static activity.
 */
package com.example.campus;

import android.content.Intent;
import android.view.View;

import com.example.findkebiao.AddcourseActivity;

final class AddCourseClickListener implements View.OnClickListener {

	private ScheduleFragment scheduleFragment;

	AddCourseClickListener(ScheduleFragment fragment) {
		scheduleFragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		scheduleFragment.menuPopup.dismiss();
		Intent i = new Intent(ScheduleFragment.activity, AddcourseActivity.class);
		scheduleFragment.startActivity(i);
	}
}
