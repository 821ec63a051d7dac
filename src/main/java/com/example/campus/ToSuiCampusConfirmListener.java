/*
 * On confirm, commits isyibin as false and refills the schedule fragment's lesson times with
 * fillDefaultLessonTimes. Cancel changes nothing.
 */
package com.example.campus;

import com.example.util.ConfirmCallback;

final class ToSuiCampusConfirmListener implements ConfirmCallback {

	private CampusToggleClickListener owner;

	ToSuiCampusConfirmListener(CampusToggleClickListener outer) {
        owner = outer;
	}

	@Override
	public final void onConfirm() {
		owner.scheduleFragment.prefsEditor.putBoolean("isyibin", false).commit();
		owner.scheduleFragment.fillDefaultLessonTimes();
	}

	@Override
	public final void onCancel() {
	}
}
