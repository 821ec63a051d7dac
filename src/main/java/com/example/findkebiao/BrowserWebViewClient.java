/*
 * WebViewClient for the browser that ties the activity's progressBar to page loading and routes
 * followed links through the same WebView. A page start shows the bar, and a finish or an error
 * hides it again. Each followed URL is written to the activity's currentUrl before it is loaded.
 */
package com.example.findkebiao;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class BrowserWebViewClient extends WebViewClient {
    private BrowserActivity activity;

    BrowserWebViewClient(BrowserActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        activity.currentUrl = url;
        System.out.println("进入的url-" + url);
        // Loads the link in the activity's own webView, so navigation stays inside this browser.
        activity.webView.loadUrl(url);
        return super.shouldOverrideUrlLoading(view, url);
    }
}
