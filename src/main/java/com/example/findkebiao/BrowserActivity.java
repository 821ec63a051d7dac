/*
 * Hosts a WebView in two modes chosen by the launching intent. An id extra opens a news page with
 * its title bar and share button; otherwise an http or https address from the url extra is shown
 * with the bottom bar hidden. onCreate configures the WebView and attaches its client, chrome
 * client and download listener. The share and download helpers build bundles or dialogs and hand
 * them to listener and callback classes in this package.
 */
package com.example.findkebiao;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.model.ApiEndpoints;

public class BrowserActivity extends Activity {
    ProgressBar progressBar;
    PopupWindow popupWindow;
    String newsUrl;
    String currentUrl;
    String newsTitle;
    WebView webView;

    /**
     * Builds a share bundle with req_type 3, a summary joining newsTitle, newsUrl and a download
     * link, and newsUrl as the target. It passes the bundle and a BrowserQzoneShareCallback to b
     * on the object from getTencent. In plain-url mode both fields stay null, so the summary
     * contains the text null.
     */
    static void shareNewsSummary(BrowserActivity activity) {
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 3);
        bundle.putString("summary", "川理在线新闻分享：" + activity.newsTitle + "  -新闻链接地址：" + activity.newsUrl + "\n-川理在线APP下载地址：https://app.example/online/download.html");
        bundle.putString("targetUrl", activity.newsUrl);
        bundle.putString("targetUrl", activity.newsUrl);
        MyApplication.getTencent().b(activity, bundle, new BrowserQzoneShareCallback(activity));
    }

    /**
     * Asks before downloading. Confirming passes fileName and downloadUrl to
     * DownloadConfirmListener, and cancelling goes to DownloadCancelListener; the storage path in
     * the message is only text.
     */
    static void showDownloadDialog(BrowserActivity activity, String downloadUrl, String fileName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(R.drawable.download_icon);
        builder.setTitle("下载文件");
        builder.setMessage("该文件存储路径为sd卡/OnlineCache/DownLoad目录下，是否立即下载?");
        builder.setPositiveButton("立即下载", new DownloadConfirmListener(activity, fileName, downloadUrl));
        builder.setNegativeButton("取消", new DownloadCancelListener(activity));
        builder.show();
    }

    /**
     * If a popup already exists, this dismisses it and returns. Otherwise it inflates the menu
     * layout into a focusable wrap-content PopupWindow, puts a touch listener on its content and
     * click listeners on its two items.
     */
    protected final void showMenu() {
        if (this.popupWindow != null) {
            this.popupWindow.dismiss();
            return;
        }
        View view = View.inflate(this, R.layout.layout_apppopup, null);
        this.popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        view.setOnTouchListener(new BrowserDismissPopupTouchListener(this));
        TextView shareText = (TextView) view.findViewById(R.id.item_share_qq);
        TextView closeText = (TextView) view.findViewById(R.id.item_dialog_close);
        shareText.setOnClickListener(new PopupClickListener(this));
        closeText.setOnClickListener(new BrowserQzoneShareClickListener(this));
    }

    /**
     * Builds a req_type 1 bundle with a fixed title, newsTitle in the summary, newsUrl as the
     * target and a logo image URL. It passes the bundle and a BrowserQqShareCallback to a on the
     * object from getTencent.
     */
    public final void shareNews() {
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 1);
        bundle.putString("title", "川理在线新闻分享");
        bundle.putString("summary", this.newsTitle + "  -川理在线下载地址：https://app.example/online/download.html");
        bundle.putString("targetUrl", this.newsUrl);
        bundle.putString("imageUrl", "https://app.example/assets/img/logo.png");
        MyApplication.getTencent().a(this, bundle, new BrowserQqShareCallback(this));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        findViewById(R.id.browser_indicator);
        this.webView = (WebView) findViewById(R.id.cwv_webview);
        this.progressBar = (ProgressBar) findViewById(R.id.broser_progressBar);
        WebSettings settings = this.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(false);
        // The mixed-content mode is set only when SDK_INT is above 21, that is from API 22 on.
        if (Build.VERSION.SDK_INT > 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.supportMultipleWindows();
        // LOAD_NO_CACHE makes every load go to the network instead of reusing cached pages.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAllowFileAccess(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setDefaultFontSize(18);
        this.webView.setWebViewClient(new BrowserWebViewClient(this));
        this.webView.setWebChromeClient(new BrowserWebChromeClient(this));
        this.webView.setDownloadListener(new BrowserDownloadListener(this));
        // a news id opens the news page with its share bar, otherwise a plain url is shown
        long newsId = getIntent().getLongExtra("id", -1L);
        if (newsId != -1) {
            // For example, id 42 gives newsInfoShowUrl followed by ?id=42.
            this.newsUrl = ApiEndpoints.newsInfoShowUrl + "?id=" + newsId;
            this.newsTitle = getIntent().getStringExtra("title");
            this.webView.loadUrl(this.newsUrl);
            findViewById(R.id.activity_browser_title).setOnClickListener(new BrowserBackClickListener(this));
            findViewById(R.id.news_share).setOnClickListener(new BrowserMenuClickListener(this));
            // Returning here skips the plain-url branch, so the bottom bar stays visible only for
            // news.
            return;
        }
        findViewById(R.id.bar_bottom).setVisibility(View.GONE);
        String url = getIntent().getStringExtra("url");
        // A url that is null or not http/https is ignored, which leaves the WebView empty.
        if (isWebUrl(url)) {
            this.webView.loadUrl(url);
        }
    }

    private static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url.trim()).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }
}
