/*
 * Robolectric tests of the in-app browser opened from the menu tab: page loading, following a
 * link, and downloads offered by the page. The download helper fires the WebView's download
 * listener and confirms the app's dialog. The tests then check the progress bar, the result toast
 * and the file saved under the DownLoad folder in AppPaths.baseDir. The second test covers a
 * download with no file name, a name that climbs out of the folder, a missing server file, and a
 * filename* parameter.
 */
package com.example.findkebiao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.example.ServicesTest;
import com.example.model.ApiEndpoints;
import com.example.util.AppPaths;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

public class BrowserTest extends ServicesTest {
    /**
     * Server path of the file that the saved copy is compared with, byte for byte, against
     * stubs/server/suseonline.apk.
     */
    private static final String FILE = "/uploads/apk/suseonline.apk";

    /** Starts a download of the link as the page offers it, and confirms it in the app's dialog. */
    private static void download(BrowserActivity page, String url, String disposition) {
        // The listener is called with an empty user agent and mimetype and a zero length, so only
        // the url and the disposition vary between calls.
        Shadows.shadowOf(page.webView).getDownloadListener().onDownloadStart(url, "", disposition, "", 0);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("下载文件", Shadows.shadowOf(confirm).getTitle());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void theSiteLinkOpensThePageFollowsALinkAndDownloadsAFileWithProgress() throws Exception {
        IndexActivity index = openMenu();
        index.findViewById(R.id.browser).performClick();
        BrowserActivity page = started(index, BrowserActivity.class);
        ShadowWebView web = Shadows.shadowOf(page.webView);
        assertEquals(ApiEndpoints.baseUrl, web.getLastLoadedUrl());
        assertEquals(View.GONE, page.findViewById(R.id.bar_bottom).getVisibility());
        assertEquals(View.VISIBLE, page.progressBar.getVisibility());
        web.performSuccessfulPageLoadClientCallbacks();
        String link = ApiEndpoints.baseUrl + "/api/news/infoShow.html?id=2";
        // Passing a link under baseUrl to the client makes the activity load it in the same
        // WebView.
        web.getWebViewClient().shouldOverrideUrlLoading(page.webView, link);
        assertEquals(link, web.getLastLoadedUrl());
        await(() -> page.progressBar.getVisibility() == View.GONE);

        download(page, ApiEndpoints.baseUrl + FILE, "attachment; filename=\"校历.apk\"");
        ShadowLooper main = Shadows.shadowOf(Looper.getMainLooper());
        // Runs main-looper tasks one at a time until the download shows the progress bar. The
        // assertion fails rather than spins if the queue empties first.
        while (page.progressBar.getVisibility() != View.VISIBLE) {
            assertFalse(main.isIdle());
            main.runOneTask();
        }
        await(() -> "下载完成".equals(toast()));
        assertEquals(View.GONE, page.progressBar.getVisibility());
        File saved = new File(AppPaths.baseDir + "DownLoad/校历.apk");
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/suseonline.apk")), Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void aNamelessDownloadIsStampedAndOneOutsideTheFolderOrMissingFails() throws Exception {
        IndexActivity index = openMenu();
        index.findViewById(R.id.browser).performClick();
        BrowserActivity page = started(index, BrowserActivity.class);
        download(page, ApiEndpoints.baseUrl + FILE, "inline");
        await(() -> "下载完成".equals(toast()));
        String[] names = new File(AppPaths.baseDir + "DownLoad").list();
        // With "inline" there is no file name, so the file is named by a four-digit year, month
        // and day, then 日, the hh:mm:ss time and 文件.
        assertTrue(Arrays.stream(names).anyMatch(name -> name.matches("\\d{4}-\\d\\d-\\d\\d日\\d\\d:\\d\\d:\\d\\d文件")));

        download(page, ApiEndpoints.baseUrl + FILE, "attachment; filename=../../escape.apk");
        await(() -> "下载失败".equals(toast()));
        // A name containing ../../ is refused with 下载失败, and nothing is written in the parent of
        // baseDir.
        assertFalse(new File(AppPaths.baseDir).getParentFile().toPath().resolve("escape.apk").toFile().exists());

        download(page, ApiEndpoints.baseUrl + "/uploads/apk/none.apk", "attachment; filename=none.apk");
        // This waits on the toast count, because the previous toast already reads 下载失败 and a text
        // check would pass at once.
        await(() -> ShadowToast.shownToastCount() == 3);
        assertEquals("下载失败", toast());
        assertEquals(View.GONE, page.progressBar.getVisibility());
        assertFalse(new File(AppPaths.baseDir + "DownLoad/none.apk").exists());

        download(page, ApiEndpoints.baseUrl + FILE, "attachment; filename*=UTF-8''v1.2.apk");
        await(() -> ShadowToast.shownToastCount() == 4);
        // A filename* parameter is not used as the name, so the file gets the stamped name with
        // the .apk extension kept.
        assertTrue(Arrays.stream(new File(AppPaths.baseDir + "DownLoad").list()).anyMatch(name -> name.endsWith("文件.apk")));
    }
}
