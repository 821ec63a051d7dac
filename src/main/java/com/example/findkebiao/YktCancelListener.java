/*
 * Dismisses the dialog whose button it is attached to; the YktActivity passed in is ignored.
 */
package com.example.findkebiao;

import android.content.DialogInterface;

// 对话框隐藏
final class YktCancelListener implements DialogInterface.OnClickListener {
    YktCancelListener(YktActivity activity) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
