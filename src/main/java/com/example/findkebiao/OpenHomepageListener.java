/*
 * On click, starts BrowserActivity from the stored AboutActivity, passing ApiEndpoints.aboutUrl
 * under the url extra key; OpenUrlListener uses the same key.
 */
package com.example.findkebiao;

import android.content.Intent;
import android.view.View;

import com.example.model.ApiEndpoints;

// 打开关于页面的监听
final class OpenHomepageListener implements View.OnClickListener {
    private AboutActivity activity;

    OpenHomepageListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, BrowserActivity.class);
        intent.putExtra("url", ApiEndpoints.aboutUrl);
        activity.startActivity(intent);
    }
}
