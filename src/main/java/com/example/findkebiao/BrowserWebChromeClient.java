/*
 * WebChromeClient for the browser whose overrides only call the default behaviour. Window creation
 * and closing, progress and title events therefore act as in a plain WebChromeClient.
 */
package com.example.findkebiao;

import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class BrowserWebChromeClient extends WebChromeClient {
    /**
     * The activity argument is not stored, so nothing in this client touches BrowserActivity.
     */
    BrowserWebChromeClient(BrowserActivity activity) {
    }

    @Override
    public final void onCloseWindow(WebView window) {
        super.onCloseWindow(window);
    }

    @Override
    public final boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }
}
