/*
 * Covers the pages reached from a post in the feed: the full-screen image viewer, the writer's
 * profile and the post's detail page. Each test makes fresh users and posts through FeedAppTest
 * helpers, opens the feed, clicks part of a row, and builds the next activity from the intent the
 * feed or centre started. Server-side changes made with call, such as a deletion, an accepted
 * friendship or a reply, come between two visits so the second visit shows their effect. Images
 * are told apart only by bitmap width, and replies by who answered whom.
 */
package com.example.findkebiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.FeedAppTest;
import com.example.model.ApiEndpoints;
import com.example.util.AppPaths;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The pages a post leads to: its images full screen, its writer's profile and its own detail page. */
public class PostPagesTest extends FeedAppTest {
    @Test
    public void aPostsImagesOpenFullScreenPageOnAndOneIsSaved() throws Exception {
        // Every user name is new, so posts and friendships from other tests cannot match.
        String me = newUser("何一");
        registerUser(me, "何一");
        File dir = Environment.getExternalStorageDirectory();
        // The three images are 210, 220 and 230 wide, so the width of the shown bitmap tells which
        // one the viewer holds.
        String id = post(me, "三张图 " + me, jpeg(new File(dir, "a.jpg"), 210, 100), jpeg(new File(dir, "b.jpg"), 220, 100),
                jpeg(new File(dir, "c.jpg"), 230, 100));
        ListView feed = openFeed();
        // Clicking the second image opens the viewer on index 1, the 220 wide image.
        row(feed, "三张图 " + me).findViewById(R.id.sB).performClick();
        PhotoSeeActivity see = Robolectric.buildActivity(PhotoSeeActivity.class,
                Shadows.shadowOf((Activity) feed.getContext()).getNextStartedActivity()).setup().get();
        ViewPager pager = see.findViewById(R.id.photoSeeAct_vp);
        assertEquals(1, pager.getCurrentItem());
        // The bitmap arrives after decoding, so the width is polled until it matches.
        awaitClock(() -> width(see.currentPhotoView.getDrawable()) == 220);
        pager.setCurrentItem(2);
        awaitClock(() -> width(see.currentPhotoView.getDrawable()) == 230);

        see.findViewById(R.id.photoSeeAct_ibMore).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // The highest-sorted name in Images/ is taken as the saved file and must be the 230 wide
        // third image.
        String[] saved = new File(AppPaths.root + "Images/").list();
        Arrays.sort(saved);
        assertEquals(230, BitmapFactory.decodeFile(AppPaths.root + "Images/" + saved[saved.length - 1]).getWidth());

        // With the post deleted on the server, the same save fails and shows 保存失败.
        call(ApiEndpoints.deleteBbsUrl, "bbs_id", id);
        see.findViewById(R.id.photoSeeAct_ibMore).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aWritersProfileOffersFriendshipAndOnceFriendsAChat() throws Exception {
        String me = newUser("吕二"), other = newUser("施三");
        registerUser(me, "吕二");
        post(other, "交个朋友 " + other);
        ListView feed = openFeed();
        row(feed, "交个朋友 " + other).findViewById(R.id.userprofile).performClick();
        Intent toProfile = Shadows.shadowOf((Activity) feed.getContext()).getNextStartedActivity();
        UserIndexActivity profile = Robolectric.buildActivity(UserIndexActivity.class, toProfile).setup().get();
        Button friend = profile.findViewById(R.id.btn_friend);
        // The name and the button arrive separately, so both are awaited; 加好友 means the two users
        // are not friends yet.
        await(() -> "施三".equals(text(profile, R.id.txt_myname)) && "加好友".equals(friend.getText().toString()));
        assertEquals("计科13-1", text(profile, R.id.txt_class_name));
        friend.performClick();
        await(() -> "已发送添加请求".equals(ShadowToast.getTextOfLatestToast()));
        // Sending the request closes the profile.
        assertTrue(profile.isFinishing());

        // Accepted on the server as the other user; the same intent then builds a fresh profile
        // that offers 发消息.
        call(ApiEndpoints.acceptFriendUrl, "user_id1", other, "user_id2", me);
        UserIndexActivity again = Robolectric.buildActivity(UserIndexActivity.class, toProfile).setup().get();
        Button message = again.findViewById(R.id.btn_friend);
        await(() -> "发消息".equals(message.getText().toString()));
        message.performClick();
        Intent toChat = Shadows.shadowOf(again).getNextStartedActivity();
        // The chat is opened with the infoindex flag, and its title shows the friend's name.
        assertEquals("infoindex", toChat.getStringExtra("flag"));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, toChat).setup().get();
        assertEquals("施三", text(chat, R.id.chat_title));
    }

    @Test
    public void aCommentNoticeOpensThePostWhereItsWriterAnswers() throws Exception {
        String me = newUser("张一"), other = newUser("孔二");
        registerUser(me, "张一");
        String id = post(me, "周末爬山 " + me);
        // Field names are spelled as the server expects them, including repaly and replay.
        call(ApiEndpoints.replayBbsUrl, "bbs_id", id, "user_id", other, "repaly_object_user_id", me,
                "user_name", "孔二", "repaly_object_user_name", "张一", "repaly_content", "我去");
        MsgCenterActivity centre = Robolectric.buildActivity(MsgCenterActivity.class).setup().get();
        LinearLayout notices = centre.findViewById(R.id.messagecenter_content);
        await(() -> notices.getChildCount() == 1);
        // A comment notice reads as the replier's name, a colon, a tab and the reply.
        assertEquals("孔二:\t我去", ((TextView) notices.getChildAt(0).findViewById(R.id.message_item_title)).getText().toString());
        notices.getChildAt(0).performClick();
        My_aboutActivity page = Robolectric.buildActivity(My_aboutActivity.class,
                Shadows.shadowOf(centre).getNextStartedActivity()).setup().get();
        await(() -> ("周末爬山 " + me).equals(text(page, R.id.photo_contents)));
        assertEquals("张一", text(page, R.id.buy_username));
        LinearLayout replies = page.findViewById(R.id.girl_text);
        // Each reply is shown as replier@target:text.
        assertEquals("孔二@张一:我去", ((TextView) replies.getChildAt(0)).getText().toString());

        page.findViewById(R.id.photo_back).performClick();
        // With no reply chosen, the answer targets the post's writer, here the writer themself.
        replyWith("几点出发");
        await(() -> replies.getChildCount() == 2);
        // Clicking an existing reply makes its writer the target of the next answer, giving 张一@孔二.
        replies.getChildAt(0).performClick();
        replyWith("八点");
        await(() -> replies.getChildCount() == 3);
        assertEquals("张一@张一:几点出发 张一@孔二:八点", ((TextView) replies.getChildAt(1)).getText() + " " + ((TextView) replies.getChildAt(2)).getText());
        // storedReplies reads the replies back from the server as user>target:content, in the
        // order they were written.
        assertEquals(Arrays.asList(other + ">" + me + ":我去", me + ">" + me + ":几点出发", me + ">" + other + ":八点"), storedReplies(id));
    }

    @Test
    public void deletingAnOwnPostFromItsPageHidesIt() throws Exception {
        String me = newUser("曹四");
        registerUser(me, "曹四");
        String id = post(me, "不要了 " + me);
        My_aboutActivity page = Robolectric.buildActivity(My_aboutActivity.class,
                new Intent().putExtra("bbs_id", id)).setup().get();
        await(() -> ("不要了 " + me).equals(text(page, R.id.photo_contents)));
        page.findViewById(R.id.photo_more).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the deletion hides the post's cell, and the server then returns null data for
        // its id.
        await(() -> page.findViewById(R.id.linear_listcell).getVisibility() == View.GONE);
        assertEquals("{\"data\":null}", call(ApiEndpoints.getOneBbsUrl + "?bbs_id=" + id));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int width(Object drawable) {
        // A null drawable or one without a bitmap counts as width 0, so the awaits keep polling.
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap().getWidth() : 0;
    }
}
