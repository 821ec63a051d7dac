/*
 * Closes the result dialog that CourseLoadHandler shows when its OK button is pressed; the
 * XKActivity2 argument is not kept.
 */
package com.example.findkebiao;

import android.content.DialogInterface;

// 最后的OK监听
final class XkDismissListener implements DialogInterface.OnClickListener {
    XkDismissListener(XKActivity2 activity) {
    }

    public final void onClick(DialogInterface dialog, int which) {
        // 让对话框消失
        dialog.dismiss();
    }
}
