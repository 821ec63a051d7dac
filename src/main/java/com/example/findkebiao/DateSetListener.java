/*
 * Receives the date picked in the dialog opened by DatePickerClickListener, stores the year on the
 * activity and writes the full date to the label.
 */
package com.example.findkebiao;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    private DatePickerClickListener clickListener;
    private final TextView dateView;

    DateSetListener(DatePickerClickListener clickListener, TextView dateView) {
        this.clickListener = clickListener;
        this.dateView = dateView;
    }

    @Override
    public final void onDateSet(DatePicker datepicker, int year, int month, int dayOfMonth) {
        // The log prints the month as DatePicker gives it, which is zero-based. The label below
        // adds one.
        System.out.println((new StringBuilder(String.valueOf(year)))
                .append("-").append(month).append("-").append(dayOfMonth).toString());
        // Only the year is kept in birthYear. UpInfoSubmitListener refuses to submit while it is
        // empty.
        clickListener.activity.birthYear = (new StringBuilder())
                .append(year).toString();
        // DatePicker months start at 0, so picking March gives month 2, and the label shows it as
        // 3.
        dateView.setText((new StringBuilder(String.valueOf(year)))
                .append("-").append(month + 1).append("-").append(dayOfMonth).toString());
    }
}
