/*
 * Dialog button handler that first shows a progress indicator and then asks YktActivity to submit
 * the loss report; the which argument is ignored, so any button it is attached to submits.
 */
package com.example.findkebiao;

import android.content.DialogInterface;

import com.example.util.ApiHelper;

// 确认挂失的监听
final class ReportLossConfirmListener implements DialogInterface.OnClickListener {
    private YktActivity activity;

    ReportLossConfirmListener(YktActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        ApiHelper.showProgress(activity, "正在挂失");
        // 提交挂失
        activity.submitReportLoss();
    }
}
