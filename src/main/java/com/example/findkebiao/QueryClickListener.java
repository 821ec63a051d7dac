/*
 * Reads the chosen year and month from YktActivity's spinners as text, shows the shared ApiHelper
 * progress, then calls queryRecords with them.
 */
package com.example.findkebiao;

import android.view.View;

import com.example.util.ApiHelper;

// 查询按钮监听
final class QueryClickListener implements View.OnClickListener {
    private YktActivity activity;

    QueryClickListener(YktActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // 选择时间
        String year = activity.yearSpinner.getSelectedItem().toString();
        // getSelectedItem is null when a spinner has no items, so toString here or on the line
        // above would throw.
        String month = activity.monthSpinner.getSelectedItem().toString();
        // 显示进度对话框
        ApiHelper.showProgress(activity, "查询中请稍后");
        // 查询记录
        activity.queryRecords(year, month);
    }
}
