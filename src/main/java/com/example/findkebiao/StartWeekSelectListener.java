/*
 * Reacts to a new start-week selection the same way as the end-week listener: weekday options and
 * weekSpan first, then parity options.
 */
package com.example.findkebiao;

import android.view.View;
import android.widget.AdapterView;

final class StartWeekSelectListener implements AdapterView.OnItemSelectedListener {
    private EmptyClassRoomActivity activity;
    StartWeekSelectListener(EmptyClassRoomActivity activity) {
        this.activity = activity;
    }
	@Override
	public final void onItemSelected(AdapterView parent, View view, int position, long id) {

		activity.refreshWeekdayOptions();
		activity.refreshParityOptions();
	}
	@Override
	public final void onNothingSelected(AdapterView parent) {
	}

	}
