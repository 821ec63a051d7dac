/*
 * Shared helpers for Robolectric tests of the menu tab's services. openMenu registers a user,
 * builds the main activity and switches to the menu tab, and openMenuItem then clicks a grid item
 * there. started takes the intent that click queued and builds the target activity from it.
 * scrollToEnd and rows work on paging lists whose footer is not a data row.
 */
package com.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.findkebiao.IndexActivity;
import com.example.findkebiao.R;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** Opens the services of the menu tab: the library, the campus card, news and the browser. */
public abstract class ServicesTest extends AppTest {
    /** Opens the menu tab as a registered user; the tab host. */
    protected static IndexActivity openMenu() {
        registerUser("13101010101", "张三");
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        index.findViewById(R.id.App_tab).performClick();
        await(() -> true);
        return index;
    }

    /** Clicks the menu tab's item at position; the tab host. */
    protected static IndexActivity openMenuItem(int position) {
        IndexActivity index = openMenu();
        GridView menu = index.findViewById(R.id.menu);
        assertNotNull(menu);
        // The clicked view is passed as null, and the item id equals the position.
        menu.performItemClick(null, position, position);
        return index;
    }

    /** The activity that the given one started last, built and shown. */
    protected static <T extends Activity> T started(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the queue, so each call to started uses
        // up one start.
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Scrolls the paging list to its last row, as a user does to load more. */
    protected static void scrollToEnd(ListView list) {
        // Selects the last data row, which is found without the footer. The list itself is then
        // cast to a scroll listener and told that scrolling went idle, so this works only on a
        // ListView subclass that implements OnScrollListener.
        list.setSelection(rows(list) - 1);
        await(() -> true);
        ((AbsListView.OnScrollListener) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** The rows of the list, its footer left out. */
    protected static int rows(ListView list) {
        // For example, ten data rows plus one footer give an adapter count of 11 and a result of
        // 10.
        return list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
