/*
 * Robolectric tests of one-to-one chat through ChatSocketManager, with ChatPeer acting as other
 * users on the chat link. The first test messages an offline friend and sees the title change when
 * the friend replies. It then rebuilds the chat screen from the cached history after the activity
 * is destroyed. The second checks how history files are keyed, how a message for a chat not on
 * screen goes to the session list, and a send after the link is dropped. start, history, send and
 * rows wrap the screen and cache for the assertions.
 */
package com.example.findkebiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.AppTest;
import com.example.campus.ContactsTest;
import com.example.campus.SessionsTest;
import com.example.util.AppPaths;
import com.example.util.ChatPeer;
import com.example.util.ChatSocketManager;
import com.example.util.StringUtil;

import java.io.FileInputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

public class ChatActivityTest extends AppTest {
    private static final String ME = "13103030306";

    /**
     * Runs after every test, pass or fail, so ChatPeer is restarted even after a test that stopped
     * early.
     */
    @After
    public void leave() throws Exception {
        ChatPeer.restart();
    }

    @Test
    public void chatWithAFriendSendsReceivesAndReloadsTheHistory() throws Exception {
        IndexActivity index = start();
        ListView friends = ContactsTest.friends(index, "陈二");
        // Clicking position 1 of the contact list returned for 陈二 starts ChatActivity, whose
        // intent is reused later to reopen the chat.
        friends.performItemClick(friends.getChildAt(1), 1, 1);
        Intent open = Shadows.shadowOf(index).getNextStartedActivity();
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, open).setup();
        ChatActivity chat = controller.get();
        TextView title = (TextView) chat.findViewById(R.id.chat_title);
        assertEquals("陈二", title.getText().toString());
        send(chat, "你好");
        // Sending to a friend who is not connected adds (不在线) to the title, and the bubble is
        // still shown.
        await(() -> title.getText().toString().equals("陈二(不在线)"));
        assertEquals("你好", rows(chat));

        ChatPeer chen = new ChatPeer("13103030307", "陈二");
        chen.say(ME, "在的");
        // A reply from 陈二 removes the suffix.
        await(() -> title.getText().toString().equals("陈二"));
        assertEquals("你好 在的", rows(chat));
        send(chat, "吃饭了吗");
        // This waits both for delivery to the peer and for the history file write, because the
        // reopened screen below reads that file. 13103030306 is the smaller id, so ME comes first
        // in the key.
        await(() -> chen.received.get(chen.received.size() - 1).contains("吃饭了吗") && history(ME + "13103030307").contains("吃饭了吗"));
        assertEquals(1, ((LinearLayout) index.findViewById(R.id.session_container)).getChildCount());
        // After the screen is destroyed, a fresh one from the same intent must show all three
        // bubbles from the history file.
        controller.pause().stop().destroy();
        assertEquals("你好 在的 吃饭了吗", rows(Robolectric.buildActivity(ChatActivity.class, open).setup().get()));
        chen.close();
    }

    @Test
    public void historyIsKeyedByNumericIdOrderAndOtherChatsGoToTheSessionList() throws Exception {
        IndexActivity index = start();
        ChatPeer nine = new ChatPeer("999", "老九");
        // The text holds a quote and a backslash, so it must survive storage and reload unchanged.
        nine.say(ME, "他说\"好\"\\");
        // The key puts 999 first: by number 999 is smaller than 13103030306, even though as a
        // string "9" sorts after "1".
        await(() -> history("999" + ME).contains("老九"));
        LinearLayout sessions = SessionsTest.openMessageTab(index);
        sessions.getChildAt(0).performClick();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, Shadows.shadowOf(index).getNextStartedActivity()).setup().get();
        assertEquals("他说\"好\"\\", rows(chat));

        ChatPeer sun = new ChatPeer("13103030302", "孙七");
        sun.say(ME, "打扰");
        // A message from 孙七 while 老九's chat is open goes to the session list as 孙七:打扰:, and the
        // open chat's bubbles and title stay the same.
        await(() -> SessionsTest.row(sessions.getChildAt(0)).equals("孙七:打扰:"));
        assertEquals("他说\"好\"\\", rows(chat));
        assertEquals("老九", ((TextView) chat.findViewById(R.id.chat_title)).getText().toString());
        assertTrue(history("13103030302" + ME).contains("打扰"));

        // After the link drops, the test waits for a reconnect and advances the main looper 400 ms
        // before the sent text appears as a bubble.
        ChatPeer.dropLink();
        send(chat, "还在吗");
        await(() -> ChatSocketManager.getInstance(chat).isConnected());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        await(() -> rows(chat).equals("他说\"好\"\\ 还在吗"));
        nine.close();
        sun.close();
    }

    private static IndexActivity start() throws Exception {
        ChatPeer.freshInstall();
        registerUser(ME, "钱一");
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // Waiting for the connection here means later sends and peer messages do not race the
        // socket setup.
        await(() -> ChatSocketManager.getInstance(index).isConnected());
        return index;
    }

    /** The chat history file of the two ids, smaller first, as text; "" when there is none. */
    private static String history(String ids) {
        try {
            // The file name is StringUtil.hash of the joined ids under chatCachePath; a missing
            // file throws IOException and yields "".
            return StringUtil.readStream(new FileInputStream(AppPaths.chatCachePath + StringUtil.hash(ids)));
        } catch (IOException e) {
            return "";
        }
    }

    private static void send(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_input)).setText(text);
        chat.findViewById(R.id.btn_send).performClick();
    }

    /** The bubbles of the chat screen. */
    private static String rows(ChatActivity chat) {
        ListView list = (ListView) chat.findViewById(R.id.recycle_chat);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each bubble view is built from the adapter with no view to reuse, and its
            // tv_chat_title text is read; bubbles are joined by spaces.
            shown.append(i == 0 ? "" : " ").append(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_chat_title)).getText());
        }
        return shown.toString();
    }
}
