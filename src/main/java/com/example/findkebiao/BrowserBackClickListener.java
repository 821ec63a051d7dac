/*
 * Back button handler for the in-app browser. It steps back through the WebView history while
 * there is any, and finishes BrowserActivity once none remains.
 */
package com.example.findkebiao;

import android.view.View;

final class BrowserBackClickListener implements View.OnClickListener {
    private BrowserActivity activity;

    BrowserBackClickListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.webView.canGoBack()) {
            activity.webView.goBack();
        } else {
            activity.finish();
        }
    }
}
