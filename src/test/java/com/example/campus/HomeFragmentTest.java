/*
 * Checks the message tab's two-page pager. Opening the tab sets the static messagePageShown flag,
 * and each header click moves the pager to its page and highlights that tab. Leaving for the
 * schedule tab clears the flag.
 */
package com.example.campus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;

import com.example.AppTest;
import com.example.adapter.FragmentListPagerAdapter;
import com.example.findkebiao.IndexActivity;
import com.example.findkebiao.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeFragmentTest extends AppTest {
    @Test
    public void theMessageTabPagesBetweenSessionsAndFriendsByItsHeaders() {
        registerUser("13101010115", "周五");
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        index.findViewById(R.id.message_tab).performClick();
        await(() -> true);
        assertTrue(MessageSessionFragment.messagePageShown);
        ViewPager pager = index.findViewById(R.id.chat_pager);
        FragmentListPagerAdapter pages = (FragmentListPagerAdapter) pager.getAdapter();
        assertEquals(2, pages.getCount());
        assertTrue(pages.getItem(0) instanceof MessageSessionFragment);
        assertTrue(pages.getItem(1) instanceof FriendsFragment);
        // The highlight is the orangered color resource, read as a string and parsed, so it can be
        // compared with the ColorDrawable on the active tab.
        int highlight = Color.parseColor(index.getString(R.color.orangered));
        int[] headers = {R.id.friends_fragment, R.id.message_fragment};
        for (int page : new int[] {1, 0}) {
            // friends_fragment leads to page 1 and message_fragment to page 0. The other tab's
            // background must be null, not merely another color.
            index.findViewById(headers[page == 1 ? 0 : 1]).performClick();
            await(() -> true);
            assertEquals(page, pager.getCurrentItem());
            assertEquals(highlight, ((ColorDrawable) index.findViewById(page == 0 ? R.id.first_tab : R.id.second_tab).getBackground()).getColor());
            assertNull(index.findViewById(page == 0 ? R.id.second_tab : R.id.first_tab).getBackground());
        }
        index.findViewById(R.id.schedule_tab).performClick();
        await(() -> true);
        assertFalse(MessageSessionFragment.messagePageShown);
    }
}
