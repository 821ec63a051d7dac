/*
 * Checks the message centre for a registered user: three unread messages load, opening a notice
 * marks it read, and the title popup filters read and all messages. Clicking a friend request
 * opens the sender's profile, and clicking a comment opens its post and closes the centre. rows
 * flattens every row to its type label and title, so the whole list can be compared as one string.
 * Loads are asynchronous, so every list state is awaited rather than read directly.
 */
package com.example.findkebiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

public class MsgCenterActivityTest extends AppTest {
    /**
     * Each constant is a row as rows builds it: the type label, a space, then the title text.
     */
    private static final String REQUEST = "好友请求 我是化工13-2陈二";
    private static final String COMMENT = "评论消息 钱一:\t写得好";
    private static final String NOTICE = "系统通知 本周六图书馆闭馆";

    @Test
    public void messageCentreShowsFiltersMarksReadAndOpensWhatAMessageIsAbout() {
        registerUser("13103030305", "郑十");
        MsgCenterActivity centre = Robolectric.buildActivity(MsgCenterActivity.class).setup().get();
        await(() -> rows(centre).equals(String.join(" | ", REQUEST, COMMENT, NOTICE)));

        // The notice's content appears in a dialog, and the notice leaves the unread list, which
        // then holds only the first two messages.
        row(centre, 2).performClick();
        assertEquals("本周六图书馆闭馆", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.lg_content)).getText());
        await(() -> rows(centre).equals(String.join(" | ", REQUEST, COMMENT)));

        // The read-messages filter relabels the title 已读消息 and lists only the notice just read.
        filter(centre, R.id.messagecenter_back);
        assertEquals("已读消息", ((TextView) centre.findViewById(R.id.messagecenter_title_unread)).getText());
        await(() -> rows(centre).equals(NOTICE));
        // The messagecenter_last filter shows all three messages again, read or not.
        filter(centre, R.id.messagecenter_last);
        await(() -> rows(centre).equals(String.join(" | ", REQUEST, COMMENT, NOTICE)));

        // The request's row carries the sender's id as the flag extra of the profile intent;
        // afterwards only the comment is still listed.
        row(centre, 0).performClick();
        Intent profile = Shadows.shadowOf(centre).getNextStartedActivity();
        assertEquals(UserIndexActivity.class.getName() + " 13103030307", profile.getComponent().getClassName() + " " + profile.getStringExtra("flag"));
        await(() -> rows(centre).equals(COMMENT));
        row(centre, 0).performClick();
        Intent post = Shadows.shadowOf(centre).getNextStartedActivity();
        // The comment's row opens its post by bbs_id 7 and finishes the centre, whose list then
        // empties.
        assertEquals(My_aboutActivity.class.getName() + " 7", post.getComponent().getClassName() + " " + post.getStringExtra("bbs_id"));
        assertTrue(centre.isFinishing());
        await(() -> rows(centre).isEmpty());
    }

    private static void filter(MsgCenterActivity centre, int item) {
        centre.findViewById(R.id.messagecenter_title_unread).performClick();
        // The filter items live in a popup that only exists after the title is clicked, hence the
        // two clicks in this order.
        centre.popupWindow.getContentView().findViewById(item).performClick();
    }

    private static android.view.View row(MsgCenterActivity centre, int index) {
        return ((LinearLayout) centre.findViewById(R.id.messagecenter_content)).getChildAt(index);
    }

    /** The rows of the message centre, each as title and text. */
    static String rows(MsgCenterActivity centre) {
        LinearLayout rows = (LinearLayout) centre.findViewById(R.id.messagecenter_content);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            // The first row gets no separator, so a single row yields just its label and title.
            shown.append(i == 0 ? "" : " | ").append(((TextView) rows.getChildAt(i).findViewById(R.id.message_item_countid)).getText())
                    .append(' ').append(((TextView) rows.getChildAt(i).findViewById(R.id.message_item_title)).getText());
        }
        return shown.toString();
    }
}
