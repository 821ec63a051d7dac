/*
 * Marks the XKActivity2 action as delete by setting tabIndex 0, shows a wait toast, then starts a
 * CourseSubmitThread that reads that index.
 */
package com.example.findkebiao;

import android.view.View;
import android.widget.Toast;

// 删除课程按钮监听器
final class DeleteCourseListener implements View.OnClickListener {
    private XKActivity2 activity;

    DeleteCourseListener(XKActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.tabIndex = 0;
        Toast.makeText(activity, "请稍后", Toast.LENGTH_SHORT).show();

        // 提交
        Thread thread = new CourseSubmitThread(activity);
        thread.start();
    }
}
