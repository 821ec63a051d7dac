/*
 * Shows a toast saying no news was found whenever any message arrives; what and obj are ignored.
 */
package com.example.findkebiao;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.example.util.ApiHelper;

final class NoResultHandler extends Handler {
    private NewsListActivity activity;

    NoResultHandler(NewsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(final Message msg) {
        ApiHelper.showToast(this.activity, "没有检索到新闻哦", Toast.LENGTH_SHORT);
    }
}
