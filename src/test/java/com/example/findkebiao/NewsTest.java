/*
 * Exercises the news list: the first page of 10 loads, scrolling to the end fetches the next page,
 * and a search replaces the list with its matches. Clicking a match opens BrowserActivity on
 * newsInfoShowUrl with the news id, whose share popup is then tried. row inflates a row from the
 * adapter and reads its title and time, and search types words and presses the button. Paging,
 * empty results and failures are observed only through row counts and toasts. The third test
 * points the static newsItemListUrl at a missing path for one scroll and restores it in finally.
 */
package com.example.findkebiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.example.ServicesTest;
import com.example.model.ApiEndpoints;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

public class NewsTest extends ServicesTest {
    private static String row(ListView list, int i) {
        // Passing a null convertView inflates a fresh row, so rows that are off screen can be read
        // too.
        View row = list.getAdapter().getView(i, null, list);
        return text(row, R.id.news_title) + " " + text(row, R.id.news_time);
    }

    private static void search(NewsListActivity news, String words) {
        ((EditText) news.findViewById(R.id.newslist_etSearch)).setText(words);
        news.findViewById(R.id.newslist_btnSearch).performClick();
    }

    @Test
    public void theNewsListPagesSearchesOpensOneAndSharesItToQq() {
        NewsListActivity news = started(openMenuItem(0), NewsListActivity.class);
        ListView list = news.findViewById(R.id.newslist_plvList);
        // The adapter is set only after the first page arrives, so it is checked for null before
        // counting.
        await(() -> list.getAdapter() != null && rows(list) == 10);
        assertEquals("图书馆寒假开放时间 2025-12-28", row(list, 0));
        scrollToEnd(list);
        // Reaching 11 rows means the second page holds a single item.
        await(() -> rows(list) == 11);
        assertEquals("秋季运动会开幕 2025-10-05", row(list, 10));

        search(news, "期末考试");
        await(() -> rows(list) == 1);
        assertEquals("关于期末考试安排的通知 2025-12-20", row(list, 0));
        // Position 0 is now the search match, whose id 1 shows up in the loaded URL below.
        list.performItemClick(null, 0, 0);
        BrowserActivity page = started(news, BrowserActivity.class);
        assertEquals(ApiEndpoints.newsInfoShowUrl + "?id=1", Shadows.shadowOf(page.webView).getLastLoadedUrl());

        page.findViewById(R.id.news_share).performClick();
        PopupWindow menu = page.popupWindow;
        menu.getContentView().findViewById(R.id.item_share_qq).performClick();
        // Sharing to QQ fails in tests; the failure toast appears and the popup is closed.
        assertEquals("分享失败", toast());
        assertFalse(menu.isShowing());
        page.findViewById(R.id.news_share).performClick();
        assertTrue(menu.isShowing());
        menu.getContentView().findViewById(R.id.item_dialog_close).performClick();
        // Reopening and closing the popup through its close item must not raise the toast count
        // above 2.
        assertEquals(2, ShadowToast.shownToastCount());
        page.findViewById(R.id.activity_browser_title).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aPageAfterTheLastAndASearchWithoutMatchesShowNoNews() {
        NewsListActivity news = started(openMenuItem(0), NewsListActivity.class);
        ListView list = news.findViewById(R.id.newslist_plvList);
        await(() -> list.getAdapter() != null);
        search(news, "通知");
        // Five matches fill less than a page, so the following scroll finds nothing more, shows
        // the no-news toast and keeps the 5 rows.
        await(() -> list.getAdapter() != null && rows(list) == 5);
        scrollToEnd(list);
        await(() -> "没有检索到新闻哦".equals(toast()));
        assertEquals(5, rows(list));

        search(news, "停课");
        // The text repeats the previous toast, so the wait is on the toast count rather than the
        // text.
        await(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("没有检索到新闻哦", toast());
        assertEquals(0, rows(list));
    }

    @Test
    public void aPageThatFailsLoadsOnTheNextScroll() {
        NewsListActivity news = started(openMenuItem(0), NewsListActivity.class);
        ListView list = news.findViewById(R.id.newslist_plvList);
        await(() -> list.getAdapter() != null && rows(list) == 10);
        String url = ApiEndpoints.newsItemListUrl;
        // No handler answers this path, so the page request fails; finally restores the static so
        // later tests use the real list.
        ApiEndpoints.newsItemListUrl = ApiEndpoints.baseUrl + "/none";
        try {
            scrollToEnd(list);
            await(() -> "服务器忙".equals(toast()));
        } finally {
            ApiEndpoints.newsItemListUrl = url;
        }
        // The page that failed is requested again on the next scroll rather than skipped, giving
        // 11 rows.
        scrollToEnd(list);
        await(() -> rows(list) == 11);
    }
}
