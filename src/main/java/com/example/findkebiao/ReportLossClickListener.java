/*
 * Button handler whose only work is to call YktActivity.confirmSuspend; it sends no request itself
 * and keeps no state.
 */
package com.example.findkebiao;

import android.view.View;

// 挂失按钮监听
final class ReportLossClickListener implements View.OnClickListener {
    private YktActivity activity;

    ReportLossClickListener(YktActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.confirmSuspend();
    }
}
