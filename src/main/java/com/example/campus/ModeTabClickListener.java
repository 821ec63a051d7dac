/*
 * Click handler set on each mode tab; it copies the tab's tag into the fragment and asks the
 * fragment's handler to apply it.
 */
package com.example.campus;

import android.view.View;

/**
 * Mode-tab click: the tag's Integer becomes linkType.
 */
final class ModeTabClickListener implements View.OnClickListener {

	private ScheduleFragment scheduleFragment;

	ModeTabClickListener(ScheduleFragment fragment) {
		scheduleFragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// The tag must be an Integer, or this cast throws.
		scheduleFragment.linkType = (Integer) v.getTag();
		// 180 ms, shorter than the 400 ms that ModePopupShowClickListener sets.
		scheduleFragment.transition.setDuration(180);
		// Message 6 is sent only after linkType and the duration are set, so the handler sees both
		// new values.
		scheduleFragment.handler.sendEmptyMessage(6);
	}
}
