/*
 * Robolectric tests of the message tab. ChatPeer clients send messages to the registered user over
 * the connection that ChatSocketManager holds. The session list shows one row per sender, newest
 * first, with the last message and an unread badge. Each test waits for the connection before any
 * peer speaks, and waits on the size of ChatSocketManager.messages after each message, so messages
 * arrive in a known order. The helpers open the tab, rebuild a pager page's view and read each row
 * as name:message:badge.
 */
package com.example.campus;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.AppTest;
import com.example.findkebiao.ChatActivity;
import com.example.findkebiao.IndexActivity;
import com.example.findkebiao.R;
import com.example.util.ChatPeer;
import com.example.util.ChatSocketManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

public class SessionsTest extends AppTest {
    private static final String ME = "13103030301";

    /**
     * ChatPeer.restart runs after every test, whether it passed or failed.
     */
    @After
    public void leave() throws Exception {
        ChatPeer.restart();
    }

    @Test
    public void receivedMessagesBecomeSessionsWithBadgesKeptAcrossARestart() throws Exception {
        ChatPeer.freshInstall();
        registerUser(ME, "赵六");
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        await(() -> ChatSocketManager.getInstance(index).isConnected());
        ChatPeer sun = new ChatPeer("13103030302", "孙七");
        ChatPeer zhou = new ChatPeer("13103030303", "周八");
        sun.say(ME, "在吗");
        await(() -> ChatSocketManager.messages.size() == 1);
        zhou.say(ME, "明天见");
        await(() -> ChatSocketManager.messages.size() == 2);
        sun.say(ME, "回个话");
        await(() -> ChatSocketManager.messages.size() == 3);

        LinearLayout rows = openMessageTab(index);
        // The newest sender is on top, and both rows are still unread.
        assertRows(rows, "孙七:回个话:badge", "周八:明天见:badge");
        zhou.say(ME, "到了");
        // A new message moves its sender back to the top.
        await(() -> row(rows.getChildAt(0)).equals("周八:到了:badge"));
        assertRows(rows, "周八:到了:badge", "孙七:回个话:badge");

        rows.getChildAt(0).performClick();
        assertEquals(ChatActivity.class.getName(), nextActivity(index));
        assertEquals("13103030303", MessageSessionFragment.selectedUser.getName());
        // Opening a session clears only that session's badge and records the peer in
        // MessageSessionFragment.selectedUser.
        assertRows(rows, "周八:到了:", "孙七:回个话:badge");

        ChatPeer.restart();
        IndexActivity again = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // After a restart and a new activity, the rows keep their order and last messages, and
        // neither shows a badge.
        assertRows(openMessageTab(again), "周八:到了:", "孙七:回个话:");
        sun.close();
        zhou.close();
    }

    @Test
    public void aRebuiltSessionPageTakesEachMessageOnce() throws Exception {
        ChatPeer.freshInstall();
        registerUser(ME, "赵六");
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        await(() -> ChatSocketManager.getInstance(index).isConnected());
        openMessageTab(index);
        rebuildPage(index, 0);
        // Once the page's view is torn down and rebuilt, exactly one SessionNotifyReceiver is
        // registered, so the next message adds one row, not two.
        assertEquals(1, Shadows.shadowOf(index.getApplication()).getRegisteredReceivers().stream()
                .filter(receiver -> receiver.getBroadcastReceiver() instanceof SessionNotifyReceiver).count());
        ChatPeer sun = new ChatPeer("13103030302", "孙七");
        sun.say(ME, "在吗");
        await(() -> ((LinearLayout) index.findViewById(R.id.session_container)).getChildCount() == 1);
        assertRows((LinearLayout) index.findViewById(R.id.session_container), "孙七:在吗:badge");
        sun.close();
    }

    /** Takes the view of a page of the message tab down and builds it again, the page itself kept. */
    static void rebuildPage(IndexActivity index, int position) {
        FragmentManager pages = index.getSupportFragmentManager();
        // "android:switcher:<pager id>:<position>" is the tag that FragmentPagerAdapter gives the
        // page fragments it adds.
        rebuildView(pages, pages.findFragmentByTag("android:switcher:" + R.id.chat_pager + ":" + position));
    }

    /** Takes the fragment's view down and builds it again, the fragment itself kept. */
    static void rebuildView(FragmentManager pages, Fragment page) {
        // Detach destroys the view but keeps the fragment. executePendingTransactions runs each
        // commit at once, so the attach starts from a finished detach and builds a new view.
        pages.beginTransaction().detach(page).commit();
        pages.executePendingTransactions();
        pages.beginTransaction().attach(page).commit();
        pages.executePendingTransactions();
    }

    public static LinearLayout openMessageTab(IndexActivity index) {
        index.findViewById(R.id.message_tab).performClick();
        await(() -> true);
        return (LinearLayout) index.findViewById(R.id.session_container);
    }

    static void assertRows(LinearLayout rows, String... expected) {
        String[] shown = new String[rows.getChildCount()];
        for (int i = 0; i < shown.length; i++) {
            shown[i] = row(rows.getChildAt(i));
        }
        // Comparing the joined strings checks count and order together, and shows both lists whole
        // when they differ.
        assertEquals(String.join(" | ", expected), String.join(" | ", shown));
    }

    /** name:last message:badge of a session row */
    public static String row(View row) {
        return ((TextView) row.findViewById(R.id.session_name)).getText() + ":"
                + ((TextView) row.findViewById(R.id.session_message)).getText() + ":"
                + (row.findViewById(R.id.session_unread).getVisibility() == View.VISIBLE ? "badge" : "");
    }
}
