/*
 * Dialog button listener whose click does nothing; the AboutActivity passed in is never stored.
 */
package com.example.findkebiao;

import android.content.DialogInterface;

// 空的对话框按钮监听
final class AboutDismissListener implements
        DialogInterface.OnClickListener {
    AboutDismissListener(AboutActivity activity) {
    }

    public final void onClick(DialogInterface dialog, int which) {
    }
}
