/*
 * Saves the week picked in the spinner as the current week. It stores "week" and "memoryWeek" in
 * one commit, then hides the import hint.
 */
package com.example.campus;

import android.view.View;
import android.widget.Toast;

final class WeekSaveClickListener implements View.OnClickListener {

	private ScheduleFragment scheduleFragment;

	WeekSaveClickListener(ScheduleFragment fragment) {
		scheduleFragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// The stored week is the spinner position plus one, as a string; position 4 is stored as
		// "5".
		scheduleFragment.prefsEditor.putString("week", String.valueOf(scheduleFragment.weekSpinner.getSelectedItemPosition() + 1));
		// Records the calendar week in which this week number was set.
		scheduleFragment.prefsEditor.putInt("memoryWeek", ScheduleFragment.getWeekOfYear());
		scheduleFragment.prefsEditor.commit();
		Toast.makeText(ScheduleFragment.activity, "设置成功", Toast.LENGTH_SHORT).show();
		scheduleFragment.importText.setVisibility(View.GONE);
	}
}
