/*
 * Opens a date picker on click and hands the chosen date to DateSetListener, which fills dateView
 * and the activity's birthYear.
 */
package com.example.findkebiao;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.TextView;

final class DatePickerClickListener implements View.OnClickListener {

    private final TextView dateView;
    UpInfoActivity activity;

    DatePickerClickListener(UpInfoActivity activity, TextView dateView) {
        this.activity = activity;
        this.dateView = dateView;
    }

    /**
     * DatePickerDialog takes a zero-based month, so 11 here is the last month of the year.
     */
    @Override
    public final void onClick(View view) {
        (new DatePickerDialog(activity, new DateSetListener(this,
                dateView), 1996, 11, 7)).show();
    }
}
