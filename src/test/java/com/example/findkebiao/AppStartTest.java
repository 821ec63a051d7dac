package com.example.findkebiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.example.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

public class AppStartTest extends AppTest {
    @Test
    public void launcherSendsARegisteredUserToTheTabsAndEachTabShowsItsPage() {
        registerUser("13101010101", "张三");
        postkebiao launcher = Robolectric.buildActivity(postkebiao.class).setup().get();
        Intent next = Shadows.shadowOf(launcher).getNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());

        IndexActivity index = Robolectric.buildActivity(IndexActivity.class, next).setup().get();
        int[] tabs = {R.id.schedule_tab, R.id.App_tab, R.id.alumni_tab, R.id.message_tab, R.id.mine_tab};
        int[] pages = {R.id.spinner_weeknum, R.id.menu, R.id.MyListView, R.id.chat_pager, R.id.navheader_user_id_icon};
        for (int i = 0; i < tabs.length; i++) {
            index.findViewById(tabs[i]).performClick();
            await(() -> true);
            for (int j = 0; j < pages.length; j++) {
                assertEquals("tab " + i + ", page " + j, i == j, index.findViewById(pages[j]) != null && index.findViewById(pages[j]).isShown());
            }
        }
    }
}
