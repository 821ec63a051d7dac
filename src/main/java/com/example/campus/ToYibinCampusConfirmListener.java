/*
 * On confirm, commits isyibin as true and refills the schedule fragment's lesson times with
 * fillLessonTimesWinter. Cancel changes nothing.
 */
package com.example.campus;

import com.example.util.ConfirmCallback;

final class ToYibinCampusConfirmListener implements ConfirmCallback {

	private CampusToggleClickListener owner;

	ToYibinCampusConfirmListener(CampusToggleClickListener outer) {
        owner = outer;
	}

	@Override
	public final void onConfirm() {
		owner.scheduleFragment.prefsEditor.putBoolean("isyibin", true).commit();
		owner.scheduleFragment.fillLessonTimesWinter();
	}

	@Override
	public final void onCancel() {
	}
}
