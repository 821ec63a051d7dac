/*
 * Receives download requests from the browser's WebView. It prints the reported file size, then
 * passes the URL and content-disposition to BrowserActivity.showDownloadDialog along with the
 * activity.
 */
package com.example.findkebiao;

import android.webkit.DownloadListener;

final class BrowserDownloadListener implements DownloadListener {
    private BrowserActivity activity;

    BrowserDownloadListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
            long contentLength) {
        System.out.println("下载监听，文件大小：" + contentLength);
        BrowserActivity.showDownloadDialog(activity, url, contentDisposition);
    }
}
