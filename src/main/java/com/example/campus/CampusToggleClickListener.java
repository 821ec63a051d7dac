/*
 * Asks for confirmation before switching lesson times between campuses. The stored "isyibin" flag
 * picks which prompt and which confirm listener are shown, and only that listener's onConfirm
 * changes the flag.
 */
package com.example.campus;

import android.view.View;

import com.example.util.ApiHelper;

final class CampusToggleClickListener implements View.OnClickListener {

	/**
	 * Package-visible so the confirm listeners can reach the fragment's preferences and
	 * lesson-time fillers through it.
	 */
	ScheduleFragment scheduleFragment;

	CampusToggleClickListener(ScheduleFragment scheduleFragment) {
		this.scheduleFragment = scheduleFragment;
	}

	@Override
	public final void onClick(View v) {
		if (scheduleFragment.prefs.getBoolean("isyibin", false)) {
			ApiHelper.showConfirmDialog(ScheduleFragment.activity, "温馨提示", "您确定要改为汇南校区上课时间么？", new ToSuiCampusConfirmListener(this));
		} else {
			ApiHelper.showConfirmDialog(ScheduleFragment.activity, "温馨提示", "您确定要改为宜宾校区上课时间么？", new ToYibinCampusConfirmListener(this));
		}
	}
}
