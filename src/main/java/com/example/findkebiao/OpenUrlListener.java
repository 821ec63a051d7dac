/*
 * On click, starts BrowserActivity from the stored postkebiao activity with
 * ApiEndpoints.changePasswordUrl under the url extra key, the same key OpenHomepageListener uses.
 */
package com.example.findkebiao;

import android.content.Intent;
import android.view.View;

import com.example.model.ApiEndpoints;

// 按钮的监听器
final class OpenUrlListener implements View.OnClickListener {
    private postkebiao activity;

    OpenUrlListener(postkebiao activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity,
                BrowserActivity.class);
        intent.putExtra("url", ApiEndpoints.changePasswordUrl);
        activity.startActivity(intent);
    }
}
