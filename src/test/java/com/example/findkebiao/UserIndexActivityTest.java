package com.example.findkebiao;

import static org.junit.Assert.assertEquals;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.example.AppTest;
import com.example.util.ChatPeer;
import com.example.util.ChatSocketManager;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class UserIndexActivityTest extends AppTest {
    private static final String ACCEPTER = "13103030303";
    private static final String ASKER = "13103030304";

    @After
    public void leave() throws Exception {
        ChatPeer.restart();
    }

    @Test
    public void aFriendRequestArrivesInTheMessageCentreAndIsAccepted() throws Exception {
        ChatPeer.freshInstall();
        registerUser(ACCEPTER, "周八");
        ActivityController<IndexActivity> tabs = Robolectric.buildActivity(IndexActivity.class).setup();
        IndexActivity index = tabs.get();
        await(() -> ChatSocketManager.getInstance(index).isConnected());
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(index, IndexActivity.class);
        Shadows.shadowOf((ActivityManager) index.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
        index.findViewById(R.id.message_tab).performClick();
        await(() -> true);

        registerUser(ASKER, "吴九");
        Intent asker = new Intent(index, UserIndexActivity.class).putExtra("flag", ACCEPTER);
        UserIndexActivity profile = Robolectric.buildActivity(UserIndexActivity.class, asker).setup().get();
        Button button = (Button) profile.findViewById(R.id.btn_friend);
        await(() -> button.getText().toString().equals("加好友"));
        button.performClick();
        await(() -> "已发送添加请求".equals(ShadowToast.getTextOfLatestToast()));

        registerUser(ACCEPTER, "周八");
        TextView notice = (TextView) index.findViewById(R.id.notice_text);
        await(() -> notice.getText().toString().equals("收到一条好友请求"));
        index.findViewById(R.id.notice_layout).performClick();
        Intent centre = Shadows.shadowOf(index).getNextStartedActivity();
        ActivityController<MsgCenterActivity> controller = Robolectric.buildActivity(MsgCenterActivity.class, centre).setup();
        MsgCenterActivity messages = controller.get();
        await(() -> MsgCenterActivityTest.rows(messages).equals("好友请求 我是计科13-1吴九"));
        messages.findViewById(R.id.message_friendRequest).performClick();
        await(() -> MsgCenterActivityTest.rows(messages).isEmpty());
        assertEquals("已添加好友", ShadowToast.getTextOfLatestToast());
        controller.pause().stop().destroy();

        tabs.pause().stop().restart().start().resume();
        index.findViewById(R.id.friends_fragment).performClick();
        ListView friends = (ListView) index.findViewById(R.id.friends_list);
        await(() -> friends.getAdapter() != null && friends.getAdapter().getCount() == 3);
        assertEquals("吴九", ((TextView) friends.getAdapter().getView(1, null, friends).findViewById(R.id.friend_name)).getText());
    }
}
