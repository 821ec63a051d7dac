/*
 * Tests of the contacts page in the message tab. A user is registered and the main activity built,
 * then friends waits until the list shows the named friend. A pull gesture refreshes the list,
 * clicking a friend opens chat, and a rebuilt page lists the friends again.
 */
package com.example.campus;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.example.AppTest;
import com.example.findkebiao.ChatActivity;
import com.example.findkebiao.IndexActivity;
import com.example.findkebiao.R;
import com.example.findkebiao.SearchFriendActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ContactsTest extends AppTest {
    @Test
    public void contactsShowFriendsAndRefresh() {
        registerUser("13103030301", "赵六");
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        ListView list = friends(index, "孙七");
        // Position 0 of the adapter is the pull-to-refresh header, a plain TextView whose text
        // follows the refresh state.
        TextView header = (TextView) list.getAdapter().getView(0, null, list);
        // A press at y 0, a move to 400 and a release at 400 make a pull long enough to start a
        // refresh. The events go straight to onTouchEvent.
        for (int[] move : new int[][] {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            long now = SystemClock.uptimeMillis();
            list.onTouchEvent(MotionEvent.obtain(now, now, move[0], 10, move[1], 0));
        }
        assertEquals("正在刷新...", header.getText().toString());
        assertEquals("更新联系人成功", ShadowToast.getTextOfLatestToast());
        await(() -> header.getText().toString().equals("下拉刷新"));
        assertEquals(3, list.getAdapter().getCount());

        // Position 1 is the friend. The click stores it in the static selectedFriend, whose
        // getMajor holds the shown name.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals("孙七", FriendsFragment.selectedFriend.getMajor());
        assertEquals(ChatActivity.class.getName(), nextActivity(index));
        index.findViewById(R.id.friends_search).performClick();
        assertEquals(SearchFriendActivity.class.getName(), nextActivity(index));
    }

    @Test
    public void aRebuiltContactsPageListsTheFriendsAgain() {
        registerUser("13103030301", "赵六");
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        friends(index, "孙七");
        SessionsTest.rebuildPage(index, 1);
        friends(index, "孙七");
    }

    /** Opens the contacts page of the message tab and waits until it lists the one friend of that name. */
    public static ListView friends(IndexActivity index, String friend) {
        SessionsTest.openMessageTab(index);
        index.findViewById(R.id.friends_fragment).performClick();
        ListView list = (ListView) index.findViewById(R.id.friends_list);
        // Waits until an adapter is set, it holds exactly three entries, and the named friend is
        // at position 1.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3 && friend.equals(
                ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.friend_name)).getText().toString()));
        return list;
    }
}
