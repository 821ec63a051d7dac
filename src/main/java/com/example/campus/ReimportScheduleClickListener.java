/*
 * Closes the menu popup first, then starts postkebiao so that the timetable can be fetched again.
 */
package com.example.campus;

import android.content.Intent;
import android.view.View;

import com.example.findkebiao.postkebiao;

/**
 * Menu-popup item that imports the timetable again from the academic system.
 */
final class ReimportScheduleClickListener implements View.OnClickListener {

	private ScheduleFragment scheduleFragment;

	ReimportScheduleClickListener(ScheduleFragment fragment) {
		scheduleFragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		scheduleFragment.menuPopup.dismiss();
		Intent i = new Intent(ScheduleFragment.activity, postkebiao.class);
		// With kbcx, AcademicLoginThread sends message 2 with the student schedule address once
		// the login succeeds.
		i.putExtra("flag", "kbcx");
		scheduleFragment.startActivity(i);
	}
}
