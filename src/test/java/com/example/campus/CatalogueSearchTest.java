/*
 * Tests of the library title search opened from menu item 5. A title is typed into the search
 * dialog and a progress dialog shows. On success the results screen is started, and its paging
 * list is checked page by page. Failures are forced by pointing the static search-list endpoint at
 * a missing path.
 */
package com.example.campus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.example.ServicesTest;
import com.example.findkebiao.GuancangActivity;
import com.example.findkebiao.IndexActivity;
import com.example.findkebiao.R;
import com.example.model.ApiEndpoints;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

public class CatalogueSearchTest extends ServicesTest {
    /** Types the title into the menu's search dialog and presses 查询; the dialog shown while it searches. */
    private static Dialog search(String title) {
        // The input dialog is the latest dialog once the menu item has opened it. After the click,
        // the latest dialog is the progress dialog instead.
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_bookname_query_online)).setText(title);
        input.findViewById(R.id.bt_query_book).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static String row(ListView list, int i) {
        View row = list.getAdapter().getView(i, null, list);
        // Joins the title and holdings fields with a bar. The holdings text spans two lines: the
        // counts, then the shelf location.
        return text(row, R.id.text_school) + "|" + text(row, R.id.text_time);
    }

    @Test
    public void aTitleSearchListsTheBooksWithTheirFloorsAndLoadsTheNextPage() {
        IndexActivity index = openMenuItem(5);
        Dialog radar = search("程序");
        await(() -> Shadows.shadowOf(index).peekNextStartedActivity() != null);
        assertFalse(radar.isShowing());
        // The progress dialog keeps its status text after it closes. It reports a total of 12
        // matches, more than the first page's 10 rows.
        assertEquals("  共检索到12条记录", text(radar.getWindow().getDecorView(), R.id.tv_query_book_status));
        GuancangActivity results = started(index, GuancangActivity.class);
        ListView list = results.findViewById(R.id.listView1);
        assertEquals(10, rows(list));
        assertEquals("C程序设计|馆藏2本 可借2本\n图书馆四楼:TP312/T123", row(list, 0));
        assertEquals("程序员的数学|馆藏1本 可借1本\nO1/J57", row(list, 1));
        assertEquals("程序设计语言史话|馆藏1本 可借1本\n图书馆三楼:K826/X12", row(list, 2));
        assertEquals("程序化交易|馆藏1本 可借1本\n图书馆二楼:F830.9/Z21", row(list, 3));
        assertEquals("程序员修炼之道|馆藏1本 可借1本\n未得到该书籍索书书号", row(list, 5));

        scrollToEnd(list);
        // Scrolling to the end loads a second page of two books, which makes 12 rows.
        await(() -> rows(list) == 12);
        assertEquals("程序化广告|馆藏1本 可借1本\n未得到该书籍索书号", row(list, 10));
        assertEquals("电子音乐程序编曲|馆藏1本 可借1本\n图书馆三楼:J614/Y80", row(list, 11));
        // A further scroll at 12 rows, the full total, loads nothing and only shows a toast.
        scrollToEnd(list);
        assertEquals("已经到底啦", toast());
        assertEquals(12, rows(list));
    }

    @Test
    public void aPageThatFailsLoadsOnTheNextScroll() {
        IndexActivity index = openMenuItem(5);
        search("程序");
        await(() -> Shadows.shadowOf(index).peekNextStartedActivity() != null);
        ListView list = started(index, GuancangActivity.class).findViewById(R.id.listView1);
        String url = ApiEndpoints.tsgSearchListUrl;
        // The address is restored in finally so that the static field is right for the tests that
        // follow.
        ApiEndpoints.tsgSearchListUrl = ApiEndpoints.baseUrl + "/none";
        try {
            scrollToEnd(list);
            await(() -> "服务器忙".equals(toast()));
        } finally {
            ApiEndpoints.tsgSearchListUrl = url;
        }
        // The failed page left the list at 10 rows, so this scroll asks for the same page again
        // and reaches 12.
        scrollToEnd(list);
        await(() -> rows(list) == 12);
    }

    @Test
    public void anEmptyTitleIsRefusedAndAnUnknownOneIsReported() {
        IndexActivity index = openMenuItem(5);
        Dialog input = ShadowDialog.getLatestDialog();
        // Pressing query with an empty title shows a toast and keeps the input dialog open.
        input.findViewById(R.id.bt_query_book).performClick();
        assertEquals("未输入书名", toast());
        assertTrue(input.isShowing());

        Dialog radar = search("不存在的书名");
        // A title with no match ends when another dialog replaces the progress dialog, and no
        // results screen is started.
        await(() -> ShadowDialog.getLatestDialog() != radar);
        Dialog message = ShadowDialog.getLatestDialog();
        assertFalse(radar.isShowing());
        assertEquals("未找到该书,请尝试输入其他相关书名", text(message.getWindow().getDecorView(), R.id.lg_content));
        assertNull(Shadows.shadowOf(index).getNextStartedActivity());
    }
}
