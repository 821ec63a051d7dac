/*
 * Click handler that closes the course-adding screen by finishing the given AddcourseActivity and
 * nothing else.
 */
package com.example.findkebiao;

import android.view.View;

final class AddCourseCloseListener implements View.OnClickListener {
    private AddcourseActivity activity;

    AddCourseCloseListener(AddcourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
