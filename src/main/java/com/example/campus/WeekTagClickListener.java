package com.example.campus;

import android.view.View;
import android.widget.TextView;

/**
 * Week-tag click: the tag's Integer becomes linkType.
 */
final class WeekTagClickListener implements View.OnClickListener {

	private ScheduleFragment scheduleFragment;

	WeekTagClickListener(ScheduleFragment fragment) {
		scheduleFragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		TextView tv = (TextView) v;
		// The tag must be an Integer, or this cast throws.
		scheduleFragment.linkType = (Integer) tv.getTag();
		// 180 ms, shorter than the 400 ms that MenuPopupClickListener sets.
		scheduleFragment.transition.setDuration(180);
		scheduleFragment.handler.sendEmptyMessage(6);
	}
}
