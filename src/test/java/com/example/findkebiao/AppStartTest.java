/*
 * Robolectric tests of the app's entry path and its tabbed main screen. The first registers a user
 * and sends them through the launcher to IndexActivity. It then clicks each of the five tabs,
 * checking that only that tab's page is shown and that the campus service logged one behaviour
 * report per tab view. The second resets the static notice flags and sends chat and notice
 * broadcasts, checking that both mark the message tab icon and only the notice vibrates. await
 * from AppTest polls a condition until it holds.
 */
package com.example.findkebiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.widget.ImageView;

import com.example.AppTest;
import com.example.campus.MessageSessionFragment;
import com.example.standin.StandIns;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

public class AppStartTest extends AppTest {
    @Test
    public void launcherSendsARegisteredUserToTheTabsAndEachTabShowsItsPage() {
        registerUser("13101010115", "周五");
        // The app reads the stored user as it starts; tab switches are reported for that user.
        RuntimeEnvironment.getApplication().onCreate();
        postkebiao launcher = Robolectric.buildActivity(postkebiao.class).setup().get();
        Intent next = Shadows.shadowOf(launcher).getNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());

        IndexActivity index = Robolectric.buildActivity(IndexActivity.class, next).setup().get();
        int[] tabs = {R.id.schedule_tab, R.id.App_tab, R.id.alumni_tab, R.id.message_tab, R.id.mine_tab};
        int[] pages = {R.id.spinner_weeknum, R.id.menu, R.id.MyListView, R.id.chat_pager, R.id.navheader_user_id_icon};
        for (int i = 0; i < tabs.length; i++) {
            index.findViewById(tabs[i]).performClick();
            // An always-true await adds no condition; it only lets await do its settling between
            // the click and the visibility checks.
            await(() -> true);
            for (int j = 0; j < pages.length; j++) {
                // The pair is expected shown only when i == j, so after clicking message_tab (i =
                // 3) only chat_pager may be visible. The null check comes first because a page
                // that is not yet inflated has no view.
                assertEquals("tab " + i + ", page " + j, i == j, index.findViewById(pages[j]) != null && index.findViewById(pages[j]).isShown());
            }
        }
        List<String> reported = new ArrayList<>();
        await(() -> {
            // Clearing on every poll stops reports counted in an earlier poll from being added
            // twice.
            reported.clear();
            for (JsonObject report : StandIns.campus.behaviour()) {
                if (report.get("user_id").getAsString().equals("13101010115")
                        && report.get("userbehavior_bh").getAsString().equals("IndexActivity")) {
                    reported.add(report.get("userbehavior_name").getAsString());
                }
            }
            // Six reports are expected for five clicks because 课程表 appears twice in the expected
            // list.
            return reported.size() >= 6;
        });
        // Each report travels on its own request, so they may arrive in any order.
        Collections.sort(reported);
        List<String> names = Arrays.asList("课程表", "课程表", "应用", "校友圈", "消息", "我");
        Collections.sort(names);
        assertEquals(names, reported);
    }

    @Test
    public void chatAndNoticeBroadcastsMarkTheMessageTabAndNoticesVibrate() {
        registerUser("13101010115", "周五");
        // No chat screen is open and the message tab has not been shown.
        MyApplication.hasNotice = false;
        MessageSessionFragment.messagePageShown = false;
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        ImageView icon = index.findViewById(R.id.message_icon);
        Vibrator vibrator = (Vibrator) index.getSystemService(Context.VIBRATOR_SERVICE);
        index.sendBroadcast(new Intent("Intent.siliao_notify"));
        await(() -> true);
        assertEquals(R.drawable.hhhh, Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId());
        // A chat broadcast only swaps the icon, while tz_notify also vibrates for 500 ms.
        assertEquals(false, Shadows.shadowOf(vibrator).isVibrating());
        index.sendBroadcast(new Intent("Intent.tz_notify"));
        await(() -> true);
        assertEquals(500, Shadows.shadowOf(vibrator).getMilliseconds());
    }
}
