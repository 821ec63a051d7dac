/*
 * On each spinner pick, sets the fragment's currentWeek and sends message 1 to its handler. The
 * import hint is shown only when the pick differs from the saved week. The displayed dates are
 * then shifted by the difference in days.
 */
package com.example.campus;

import android.view.View;
import android.widget.AdapterView;

final class WeekSelectedListener implements AdapterView.OnItemSelectedListener {

	private ScheduleFragment scheduleFragment;

	WeekSelectedListener(ScheduleFragment fragment) {
		scheduleFragment = fragment;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		scheduleFragment.currentWeek = String.valueOf(position + 1);
		scheduleFragment.handler.sendEmptyMessage(1);
		// With no saved week, week 1 is assumed.
		int savedWeek = Integer.parseInt(scheduleFragment.prefs.getString("week", "1"));
		if (savedWeek != position + 1) {
			scheduleFragment.importText.setVisibility(View.VISIBLE);
		} else {
			scheduleFragment.importText.setVisibility(View.GONE);
		}
		// Gives the days between the picked and saved weeks. With saved week 3 and position 4
		// (week 5), the result is (5 - 3) * 7 = 14; an earlier pick gives a negative number.
		int delta = (position + 1 - savedWeek) * 7;
		scheduleFragment.updateWeekDates(delta);
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}
}
