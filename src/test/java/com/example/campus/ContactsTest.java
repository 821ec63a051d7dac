package com.example.campus;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.example.AppTest;
import com.example.findkebiao.IndexActivity;
import com.example.findkebiao.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ContactsTest extends AppTest {
    @Test
    public void contactsShowFriendsAndRefresh() {
        registerUser("13103030301", "赵六");
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        index.findViewById(R.id.message_tab).performClick();
        await(() -> true);
        index.findViewById(R.id.friends_fragment).performClick();
        ListView list = (ListView) index.findViewById(R.id.friends_list);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        TextView row = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.friend_name);
        assertEquals("孙七", row.getText().toString());

        TextView header = (TextView) list.getAdapter().getView(0, null, list);
        pull(list, 0, 0);
        pull(list, 2, 400);
        pull(list, 1, 400);
        assertEquals("正在刷新...", header.getText().toString());
        assertEquals("更新联系人成功", ShadowToast.getTextOfLatestToast());
        await(() -> header.getText().toString().equals("下拉刷新"));
        assertEquals(3, list.getAdapter().getCount());

        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals("孙七", FriendsFragment.selectedFriend.getMajor());
        assertEquals(com.example.findkebiao.ChatActivity.class.getName(), nextActivity(index));
    }

    private static void pull(ListView list, int action, float y) {
        long now = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(now, now, action, 10, y, 0));
    }
}
