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
import com.example.util.AppPaths;
import com.example.util.StringUtil;
import com.example.util.ChatPeer;
import com.example.util.ChatSocketManager;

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
    private static final String PEER = "13103030307";

    @After
    public void leave() throws Exception {
        ChatPeer.restart();
    }

    @Test
    public void chatWithAFriendSendsReceivesAndReloadsTheHistory() throws Exception {
        ChatPeer.freshInstall();
        registerUser(ME, "钱一");
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        await(() -> ChatSocketManager.getInstance(index).isConnected());
        index.findViewById(R.id.message_tab).performClick();
        await(() -> true);
        index.findViewById(R.id.friends_fragment).performClick();
        ListView friends = (ListView) index.findViewById(R.id.friends_list);
        await(() -> friends.getAdapter() != null && friends.getAdapter().getCount() == 3);
        friends.performItemClick(friends.getChildAt(1), 1, 1);
        Intent open = Shadows.shadowOf(index).getNextStartedActivity();

        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, open).setup();
        ChatActivity chat = controller.get();
        TextView title = (TextView) chat.findViewById(R.id.chat_title);
        ListView list = (ListView) chat.findViewById(R.id.recycle_chat);
        assertEquals("陈二", title.getText().toString());
        send(chat, "你好");
        await(() -> title.getText().toString().equals("陈二(不在线)"));
        assertEquals("你好", rows(list));

        ChatPeer chen = new ChatPeer(PEER, "陈二");
        chen.say(ME, "在的");
        await(() -> title.getText().toString().equals("陈二"));
        assertEquals("你好 在的", rows(list));
        send(chat, "吃饭了吗");
        await(() -> chen.received.get(chen.received.size() - 1).contains("吃饭了吗") && history(ME + PEER).contains("吃饭了吗"));
        assertEquals(1, ((LinearLayout) index.findViewById(R.id.session_container)).getChildCount());
        controller.pause().stop().destroy();

        ChatActivity again = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        ListView history = (ListView) again.findViewById(R.id.recycle_chat);
        assertEquals("你好 在的 吃饭了吗", rows(history));
        chen.close();
    }

    @Test
    public void historyIsKeyedByNumericIdOrderAndOtherChatsGoToTheSessionList() throws Exception {
        ChatPeer.freshInstall();
        registerUser(ME, "钱一");
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        await(() -> ChatSocketManager.getInstance(index).isConnected());
        ChatPeer nine = new ChatPeer("999", "老九");
        nine.say(ME, "他说\"好\"\\");
        await(() -> history("999" + ME).contains("老九"));
        index.findViewById(R.id.message_tab).performClick();
        await(() -> true);
        LinearLayout sessions = (LinearLayout) index.findViewById(R.id.session_container);
        sessions.getChildAt(0).performClick();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, Shadows.shadowOf(index).getNextStartedActivity()).setup().get();
        ListView list = (ListView) chat.findViewById(R.id.recycle_chat);
        assertEquals("他说\"好\"\\", rows(list));

        ChatPeer sun = new ChatPeer("13103030302", "孙七");
        sun.say(ME, "打扰");
        await(() -> ((TextView) sessions.getChildAt(0).findViewById(R.id.session_name)).getText().toString().equals("孙七"));
        assertEquals("他说\"好\"\\", rows(list));
        assertEquals("老九", ((TextView) chat.findViewById(R.id.chat_title)).getText().toString());
        assertTrue(history("13103030302" + ME).contains("打扰"));

        ChatPeer.dropLink();
        send(chat, "还在吗");
        await(() -> ChatSocketManager.getInstance(chat).isConnected());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        await(() -> rows(list).equals("他说\"好\"\\ 还在吗"));
        nine.close();
        sun.close();
    }

    /** The chat history file of the two ids, smaller first, as text; "" when there is none. */
    static String history(String ids) {
        try {
            return StringUtil.readStream(new FileInputStream(AppPaths.chatCachePath + StringUtil.hash(ids)));
        } catch (IOException e) {
            return "";
        }
    }

    static void send(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_input)).setText(text);
        chat.findViewById(R.id.btn_send).performClick();
    }

    static String rows(ListView list) {
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView bubble = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_chat_title);
            shown.append(i == 0 ? "" : " ").append(bubble.getText());
        }
        return shown.toString();
    }
}
