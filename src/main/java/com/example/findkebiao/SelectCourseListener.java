/*
 * Handles a button click by setting the activity's tab index to 1, showing a short wait toast,
 * then starting a submit thread bound to that activity.
 */
package com.example.findkebiao;

import android.view.View;
import android.widget.Toast;

// 选择课程按钮监听器
final class SelectCourseListener implements View.OnClickListener {
    private XKActivity2 activity;

    SelectCourseListener(XKActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.tabIndex = 1;
        Toast.makeText(activity, "请稍后", Toast.LENGTH_SHORT).show();

        // 提交
        new CourseSubmitThread(activity).start();
    }
}
