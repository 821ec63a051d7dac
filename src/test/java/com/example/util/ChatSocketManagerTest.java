/*
 * Tests the app's ChatSocketManager against the chat server. link() wipes app state, registers the
 * user and waits for the shared link to connect. toMyself sends a private message back to the same
 * user, and broadcasts counts the application's broadcasts by action. One test checks that a
 * peer's message is cached in a file and broadcast, that answered pings keep the link open, and
 * that a notice sets hasNewMessage and lastMessage. The other checks that a notice reaches the app
 * only when its accept id equals the user exactly.
 */
package com.example.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.example.AppTest;
import com.example.model.AccountInfo;
import com.example.standin.StandIns;

import java.io.FileInputStream;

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
        ChatSocketManager link = link();
        ChatPeer peer = new ChatPeer("13103030309", "褚四");
        peer.say(ME, "收到请回复");
        await(() -> broadcasts("Intent.siliao_notify") == 1);
        // The cache file is named by hashing the own id followed by the peer's id; it holds a JSON
        // array of messages with flag "1".
        assertEquals("[{\"send_user_id\":\"13103030309\",\"send_user_name\":\"褚四\",\"content\":\"收到请回复\",\"flag\":\"1\"}",
                StringUtil.readStream(new FileInputStream(AppPaths.chatCachePath + StringUtil.hash(ME + "13103030309"))));
        // Closing the peer means any later message comes only from the link's own echoes.
        peer.close();

        // a link that missed a ping is closed at the next one; each round's second echo comes after the pong
        for (String round : new String[] {"一", "二"}) {
            StandIns.chat.ping();
            for (String text : new String[] {round, round + "!"}) {
                toMyself(link, text);
                // Each echo is expected as the newest entry of messages, an AccountInfo with the
                // sent text in getFirstName.
                await(() -> ((AccountInfo) ChatSocketManager.messages.get(ChatSocketManager.messages.size() - 1)).getFirstName().equals(text));
            }
        }
        // After two ping rounds the link is still open, so both pings were answered.
        assertTrue(link.isConnected());

        ChatPeer.indexOnTop(RuntimeEnvironment.getApplication());
        String notice = "{\"message_id\":1,\"message_type\":2,\"message_accept_user_id\":\"" + ME + "\"}";
        StandIns.chat.notice(ME, notice);
        await(() -> broadcasts("Intent.tz_notify") == 1);
        assertTrue(ChatSocketManager.hasNewMessage);
        // lastMessage is the notice with a type field of "message" appended.
        assertEquals(notice.replace("}", ",\"type\":\"message\"}"), ChatSocketManager.lastMessage);
    }

    @Test
    public void aSystemNoticeReachesOnlyTheUserOfItsAcceptId() throws Exception {
        ChatSocketManager link = link();
        ChatPeer.indexOnTop(RuntimeEnvironment.getApplication());
        // Three near misses come first: another user, a prefix of ME, and ME with an extra digit.
        // Only the last, exact id should count.
        for (String accept : new String[] {"13103030309", "131030", ME + "0", ME}) {
            StandIns.chat.notice(ME, "{\"message_type\":1,\"message_accept_user_id\":\"" + accept + "\"}");
        }
        // The echo is awaited as a marker that the notices sent before it have been handled.
        toMyself(link, "完");
        await(() -> broadcasts("Intent.siliao_notify") == 1);
        assertEquals(1, broadcasts("Intent.tz_notify"));
        assertTrue(ChatSocketManager.lastMessage.contains(ME));
    }

    private static ChatSocketManager link() throws Exception {
        ChatPeer.freshInstall();
        registerUser(ME, "冯三");
        ChatSocketManager link = ChatSocketManager.getInstance(RuntimeEnvironment.getApplication());
        link.connect();
        await(link::isConnected);
        return link;
    }

    private static void toMyself(ChatSocketManager link, String text) {
        // The text is inserted unquoted, so callers pass text without quotes.
        link.send("{\"type\":\"siliao\",\"content\":\"" + text + "\",\"object_user_id\":\"" + ME + "\"}");
    }

    private static long broadcasts(String action) {
        // Counts every broadcast the application has sent during the test with that action.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(intent -> intent.getAction().equals(action)).count();
    }
}
