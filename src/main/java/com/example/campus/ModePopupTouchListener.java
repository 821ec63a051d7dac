/*
 * Touch listener for the mode popup that hides the popup on any touch it receives, whatever the
 * action of the event.
 */
package com.example.campus;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on an empty part of the mode popup closes it. The popup is kept for the next opening.
 */
final class ModePopupTouchListener implements View.OnTouchListener {

	private ScheduleFragment scheduleFragment;

	ModePopupTouchListener(ScheduleFragment fragment) {
		scheduleFragment = fragment;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// The null check lets this run safely before the popup has ever been built.
		if (scheduleFragment.modePopup != null && scheduleFragment.modePopup.isShowing()) {
			scheduleFragment.modePopup.dismiss();
		}
		// Returns false so the touch still reaches normal handling.
		return false;
	}
}
