package com.example.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import com.example.AppTest;
import com.example.findkebiao.IndexActivity;
import com.example.model.AccountInfo;
import com.example.standin.StandIns;

import java.io.FileInputStream;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

public class ChatSocketManagerTest extends AppTest {
    private static final String ME = "13103030308";

    @After
    public void leave() throws Exception {
        ChatPeer.restart();
    }

    @Test
    public void linkBindsQueuesMessagesAnswersPingsAndPassesOnNotices() throws Exception {
        ChatPeer.freshInstall();
        registerUser(ME, "冯三");
        Context app = RuntimeEnvironment.getApplication();
        ChatSocketManager link = ChatSocketManager.getInstance(app);
        link.connect();
        await(link::isConnected);

        ChatPeer peer = new ChatPeer("13103030309", "褚四");
        peer.say(ME, "收到请回复");
        await(() -> sent("Intent.siliao_notify"));
        AccountInfo message = (AccountInfo) ChatSocketManager.messages.get(0);
        assertEquals("13103030309 褚四 收到请回复 1 1", message.getLastName() + " " + message.getPhone() + " "
                + message.getFirstName() + " " + message.getLevel() + " " + message.getBio());
        assertEquals("[{\"send_user_id\":\"13103030309\",\"send_user_name\":\"褚四\",\"content\":\"收到请回复\",\"flag\":\"1\"}",
                StringUtil.readStream(new FileInputStream(AppPaths.chatCachePath + StringUtil.hash(ME + "13103030309"))));

        peer.close();
        for (String round : new String[] {"一", "二"}) {
            StandIns.chat.ping();
            for (String text : new String[] {round, round + "!"}) {
                link.send("{\"type\":\"siliao\",\"content\":\"" + text + "\",\"object_user_id\":\"" + ME + "\"}");
                await(() -> ((AccountInfo) ChatSocketManager.messages.get(ChatSocketManager.messages.size() - 1)).getFirstName().equals(text));
            }
        }
        assertTrue(link.isConnected());

        indexOnTop(app);
        String notice = "{\"message_id\":1,\"message_type\":2,\"message_accept_user_id\":\"" + ME + "\"}";
        StandIns.chat.notice(ME, notice);
        await(() -> sent("Intent.tz_notify"));
        assertTrue(ChatSocketManager.hasNewMessage);
        assertEquals(notice.replace("}", ",\"type\":\"message\"}"), ChatSocketManager.lastMessage);
    }

    @Test
    public void aSystemNoticeReachesOnlyTheUsersWhoseIdStartsWithItsAcceptId() throws Exception {
        ChatPeer.freshInstall();
        registerUser(ME, "冯三");
        Context app = RuntimeEnvironment.getApplication();
        ChatSocketManager link = ChatSocketManager.getInstance(app);
        link.connect();
        await(link::isConnected);
        indexOnTop(app);
        String[] notices = {"13103030309", "131030", ME};
        for (String accept : notices) {
            StandIns.chat.notice(ME, "{\"message_type\":1,\"message_accept_user_id\":\"" + accept + "\"}");
        }
        await(() -> ChatSocketManager.lastMessage != null && ChatSocketManager.lastMessage.contains(ME) && sent("Intent.tz_notify"));
        assertEquals(2, Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(intent -> intent.getAction().equals("Intent.tz_notify")).count());
    }

    private static void indexOnTop(Context app) {
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(app, IndexActivity.class);
        Shadows.shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
    }

    private static boolean sent(String action) {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(intent -> intent.getAction().equals(action));
    }
}
