/*
 * Turns messages from CourseSubmitThread into UI for XKActivity2: what 0 shows the stored
 * resultMessage in a dialog, and what 1 toasts the text carried in obj.
 */
package com.example.findkebiao;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

// 选课界面的Handler
final class CourseLoadHandler extends Handler
{
    private XKActivity2 activity;

    CourseLoadHandler(XKActivity2 activity) {
        this.activity = activity;
    }

    /**
     * 处理消息
     * @param msg 消息对象
     */
    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        // Any other what value is ignored.
        switch(msg.what) {
        // 显示选课结果窗口
            case 0:
                // The dialog reads activity.resultMessage, which the submit thread writes before
                // it sends message 0.
                AlertDialog.Builder xkBuilder = new AlertDialog.Builder(activity);
                xkBuilder.setTitle("选课结果");
                xkBuilder.setMessage(activity.resultMessage);
                xkBuilder.setPositiveButton("确定",new XkDismissListener(activity));
                xkBuilder.create().show();
                break;
            // 显示消息
            case 1:
                // 使用Toast显示失败消息
                Toast.makeText(activity.getApplicationContext(),String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
