/*
 * Drives a friend request between two users on one device, end to end. The first user's tabs
 * screen stays open with its chat link connected and the message tab shown. The second user then
 * sends a request from the first user's profile. Switching back to the first user lets the notice
 * appear on those tabs, and the request is accepted in the message centre. Restarting the tabs
 * then shows the new friend in contacts, and the @After hook resets the chat statics for the next
 * test.
 */
package com.example.findkebiao;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.example.AppTest;
import com.example.campus.ContactsTest;
import com.example.campus.SessionsTest;
import com.example.util.ChatPeer;
import com.example.util.ChatSocketManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class UserIndexActivityTest extends AppTest {
    @After
    public void leave() throws Exception {
        ChatPeer.restart();
    }

    @Test
    public void aFriendRequestArrivesInTheMessageCentreAndIsAccepted() throws Exception {
        ChatPeer.freshInstall();
        registerUser("13103030303", "周八");
        ActivityController<IndexActivity> tabs = Robolectric.buildActivity(IndexActivity.class).setup();
        IndexActivity index = tabs.get();
        // The request can only reach this screen over the chat link, so the test waits for the
        // link to connect before anything else.
        await(() -> ChatSocketManager.getInstance(index).isConnected());
        ChatPeer.indexOnTop(index);
        SessionsTest.openMessageTab(index);

        registerUser("13103030304", "吴九");
        // The flag extra names the first user, whose profile the second user now opens.
        Intent asker = new Intent(index, UserIndexActivity.class).putExtra("flag", "13103030303");
        Button button = (Button) Robolectric.buildActivity(UserIndexActivity.class, asker).setup().get().findViewById(R.id.btn_friend);
        // The label is not there at once, so the test waits for it before clicking.
        await(() -> button.getText().toString().equals("加好友"));
        button.performClick();
        await(() -> "已发送添加请求".equals(ShadowToast.getTextOfLatestToast()));

        // Registering the first user again makes them the current user, to whom the request is
        // addressed.
        registerUser("13103030303", "周八");
        await(() -> ((TextView) index.findViewById(R.id.notice_text)).getText().toString().equals("收到一条好友请求"));
        index.findViewById(R.id.notice_layout).performClick();
        // The notice click starts the message centre; it is built from the intent the tabs
        // started.
        ActivityController<MsgCenterActivity> centre = Robolectric.buildActivity(MsgCenterActivity.class,
                Shadows.shadowOf(index).getNextStartedActivity()).setup();
        await(() -> MsgCenterActivityTest.rows(centre.get()).equals("好友请求 我是计科13-1吴九"));
        centre.get().findViewById(R.id.message_friendRequest).performClick();
        // Accepting removes the request, so the list ends empty.
        await(() -> MsgCenterActivityTest.rows(centre.get()).isEmpty());
        assertEquals("已添加好友", ShadowToast.getTextOfLatestToast());
        centre.pause().stop().destroy();

        // A full stop-restart-resume cycle makes the tabs rebuild, so the contacts check sees the
        // accepted friend.
        tabs.pause().stop().restart().start().resume();
        ContactsTest.friends(index, "吴九");
    }
}
