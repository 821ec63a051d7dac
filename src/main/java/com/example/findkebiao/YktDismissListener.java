/*
 * Closes the dialog on a button click; the YktActivity argument is accepted but never stored.
 */
package com.example.findkebiao;

import android.content.DialogInterface;

// 关闭对话框的监听
final class YktDismissListener implements DialogInterface.OnClickListener {
    YktDismissListener(YktActivity activity) {
    }

    public final void onClick(DialogInterface dialog, int which) {
        // 隐藏
        dialog.dismiss();
    }
}
