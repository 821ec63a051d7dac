package com.example.campus;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on an empty part of the mode popup closes it. The popup is kept for the next opening.
 */
final class PopupTouchListener implements View.OnTouchListener {

	private ScheduleFragment scheduleFragment;

	PopupTouchListener(ScheduleFragment fragment) {
		scheduleFragment = fragment;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (scheduleFragment.detailPopup != null && scheduleFragment.detailPopup.isShowing()) {
			scheduleFragment.detailPopup.dismiss();
		}
		// Returns false so the touch still reaches normal handling.
		return false;
	}
}
