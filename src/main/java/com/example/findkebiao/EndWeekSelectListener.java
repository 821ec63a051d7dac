/*
 * Reacts to a new end-week selection by recomputing the weekday options and weekSpan, then the
 * parity options, on the shared activity.
 */
package com.example.findkebiao;

import android.view.View;
import android.widget.AdapterView;

final class EndWeekSelectListener implements AdapterView.OnItemSelectedListener {
    private EmptyClassRoomActivity activity;
    EndWeekSelectListener(EmptyClassRoomActivity activity) {
        this.activity = activity;
    }
	@Override
	public final void onItemSelected(AdapterView parent, View view, int position, long id) {

		// Swapping these two calls would make refreshParityOptions use the span of the previous
		// selection.
		activity.refreshWeekdayOptions();
		activity.refreshParityOptions();
	}
	@Override
	public final void onNothingSelected(AdapterView parent) {
	}

	}
