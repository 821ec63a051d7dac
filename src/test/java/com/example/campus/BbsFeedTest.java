/*
 * Robolectric tests of the campus feed, driven through its real list. Posts and replies are
 * created with post and call against the endpoints, then the feed is opened and rows are found by
 * their post text. Paging is tested with synthetic drags that either scroll to the end or pull
 * down. Failures are forced by pointing a static endpoint at a missing path, which is restored in
 * a finally block so later tests see the real one. The sharing client is swapped through
 * reflection to capture what a share hands over.
 */
package com.example.campus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.example.FeedAppTest;
import com.example.findkebiao.MyApplication;
import com.example.findkebiao.R;
import com.example.findkebiao.postkebiao;
import com.example.model.ApiEndpoints;
import com.example.model.CourseItem;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class BbsFeedTest extends FeedAppTest {
    @Test
    public void feedShowsPostsWithImagesRepliesAndAuthorsAndReloadsOnUpdate() throws Exception {
        String me = newUser("赵六"), other = newUser("钱七");
        registerUser(me, "赵六");
        File dir = Environment.getExternalStorageDirectory();
        // The other user's post carries two images, 64x48 and 30x60. The second one's width of 30
        // is what the image check below waits for.
        String id = post(other, "春游 " + other, jpeg(new File(dir, "a.jpg"), 64, 48), jpeg(new File(dir, "b.jpg"), 30, 60));
        // A reply by the registered user to the other user, so that row should show one reply line
        // in the form writer@target:text.
        call(ApiEndpoints.replayBbsUrl, "bbs_id", id, "user_id", me, "repaly_object_user_id", other,
                "user_name", "赵六", "repaly_object_user_name", "钱七", "repaly_content", "真好看");
        post(me, "我的 " + me);

        ListView list = openFeed();
        View theirs = row(list, "春游 " + other), mine = row(list, "我的 " + me);
        assertEquals("钱七", ((TextView) theirs.findViewById(R.id.title)).getText().toString());
        // The body line of a row holds a timestamp in year-month-day hour:minute form, not the
        // post text.
        assertTrue(((TextView) theirs.findViewById(R.id.body)).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        assertEquals(Arrays.asList("赵六@钱七:真好看"), lines(theirs));
        // The thumb control is hidden on another user's post and visible on one's own; the
        // deletion test clicks it to delete.
        assertEquals(View.GONE, theirs.findViewById(R.id.thumb).getVisibility());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.thumb).getVisibility());
        // A post without images hides scrollA. With two images, the third slot sC is invisible
        // rather than gone.
        assertEquals(View.GONE, mine.findViewById(R.id.scrollA).getVisibility());
        assertEquals(View.INVISIBLE, theirs.findViewById(R.id.sC).getVisibility());
        NetworkImageView second = theirs.findViewById(R.id.sB);
        // Waits on the clock until the second image view holds a bitmap 30 pixels wide, which
        // shows it loaded the matching file.
        awaitClock(() -> second.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) second.getDrawable()).getBitmap().getWidth() == 30);

        post(other, "新的 " + other);
        // The new post shows up only after this update broadcast makes the feed reload.
        list.getContext().sendBroadcast(new Intent("Intent.BBS_Update"));
        row(list, "新的 " + other);
    }

    @Test
    public void feedLoadsTheNextPageAtTheEndAndStartsAgainOnPullDown() throws Exception {
        String me = newUser("孙八");
        ListView list = feedOfElevenPosts(me, "孙八");
        // The adapter holds two entries besides the ten posts of the first page. Position 0 is not
        // a post, so the newest post sits at 1 and the oldest one shown, 第1条, at 10.
        assertEquals(10, list.getAdapter().getCount() - 2);
        assertEquals("第1条 " + me, ((CourseItem) list.getAdapter().getItem(10)).time);
        // Swiping from 380 up to 20 scrolls toward the end until a toast appears. The next page
        // then adds the eleventh post at position 11, along with the end-of-data toast.
        dragUntil(list, 380, 20, () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("没有数据了呦", ShadowToast.getTextOfLatestToast());
        assertEquals("第0条 " + me, ((CourseItem) list.getAdapter().getItem(11)).time);

        // Pulling down from 20 to 380 starts the feed again. The count drops from 13 back to 12,
        // and the newest post returns to position 1.
        int shown = list.getAdapter().getCount();
        dragUntil(list, 20, 380, () -> list.getAdapter().getCount() != shown);
        await(() -> list.getAdapter().getCount() == 12);
        assertEquals("第10条 " + me, ((CourseItem) list.getAdapter().getItem(1)).time);
    }

    @Test
    public void aNextPageThatFailsLoadsOnTheNextTry() throws Exception {
        String me = newUser("郑九");
        ListView list = feedOfElevenPosts(me, "郑九");
        String url = ApiEndpoints.getBbsUrl;
        // getBbsUrl is a static field the feed reads when it loads a page. The start parameter is
        // kept in the replacement, so only the path is missing.
        ApiEndpoints.getBbsUrl = ApiEndpoints.baseUrl + "/none?start=";
        try {
            dragUntil(list, 380, 20, () -> ShadowToast.getTextOfLatestToast() != null);
        } finally {
            // Restored in finally so that a failed drag cannot leave the broken address in place
            // for the remaining tests.
            ApiEndpoints.getBbsUrl = url;
        }
        // A failed page shows the same toast as an empty one.
        assertEquals("没有数据了呦", ShadowToast.getTextOfLatestToast());
        // With the address restored, the next swipe loads the missed page and takes the count from
        // 12 to 13.
        dragUntil(list, 380, 20, () -> list.getAdapter().getCount() != 12);
        assertEquals("第0条 " + me, ((CourseItem) list.getAdapter().getItem(11)).time);
    }

    @Test
    public void commentOnAPostShowsItUnderThePostAndStoresIt() throws Exception {
        String me = newUser("周九"), other = newUser("吴十");
        registerUser(me, "周九");
        String id = post(other, "求组队 " + other);
        ListView list = openFeed();
        View row = row(list, "求组队 " + other);
        // selectclass opens the reply dialog for the post itself, and that reply goes to the
        // post's writer.
        row.findViewById(R.id.selectclass).performClick();
        replyWith("算我一个");
        await(() -> lines(row).contains("周九@吴十:算我一个"));
        // Replies are stored as writer>target:text and are read back through storedReplies.
        assertEquals(Arrays.asList(me + ">" + other + ":算我一个"), storedReplies(id));
    }

    @Test
    public void replyToACommentGoesToItsWriter() throws Exception {
        String me = newUser("冯一"), other = newUser("陈二"), writer = newUser("褚三");
        registerUser(me, "冯一");
        String id = post(other, "图书馆几点关门 " + other);
        call(ApiEndpoints.replayBbsUrl, "bbs_id", id, "user_id", writer, "repaly_object_user_id", other,
                "user_name", "褚三", "repaly_object_user_name", "陈二", "repaly_content", "十点");
        ListView list = openFeed();
        View row = row(list, "图书馆几点关门 " + other);
        ((LinearLayout) row.findViewById(R.id.layout_reply)).getChildAt(0).performClick();
        // The click above, on the first reply line, targets that line's writer rather than the
        // post's writer. So the stored reply at index 1 names the third user.
        replyWith("周末呢");
        await(() -> lines(row).contains("冯一@褚三:周末呢"));
        assertEquals(me + ">" + writer + ":周末呢", storedReplies(id).get(1));

        // a reply to the line just added goes to the same post, to its writer
        ((LinearLayout) row.findViewById(R.id.layout_reply)).getChildAt(1).performClick();
        replyWith("我自己补充");
        await(() -> lines(row).contains("冯一@冯一:我自己补充"));
        // Index 2, because the stored list now holds the first reply, the reply to its writer, and
        // this one.
        assertEquals(me + ">" + me + ":我自己补充", storedReplies(id).get(2));
    }

    @Test
    public void deletingAnOwnPostFromTheFeedRemovesIt() throws Exception {
        String me = newUser("卫四");
        registerUser(me, "卫四");
        String id = post(me, "删掉我 " + me);
        ListView list = openFeed();
        // The thumb of one's own post asks for confirmation in an alert dialog, and the positive
        // button deletes the post.
        row(list, "删掉我 " + me).findViewById(R.id.thumb).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for a reloaded list that has more than the two extra entries and no row with this
        // text.
        await(() -> list.getAdapter().getCount() > 2 && shown(list, "删掉我 " + me) == null);
        // The server answers with a null data object for the deleted post's id.
        assertEquals("{\"data\":null}", call(ApiEndpoints.getOneBbsUrl + "?bbs_id=" + id));
    }

    @Test
    public void sharingAPostHandsItsTextAndFullImagesToQzone() throws Exception {
        String me = newUser("蒋五");
        registerUser(me, "蒋五");
        File dir = Environment.getExternalStorageDirectory();
        String id = post(me, "分享 " + me, jpeg(new File(dir, "a.jpg"), 20, 20), jpeg(new File(dir, "b.jpg"), 20, 20));
        Bundle[] shared = new Bundle[1];
        // tencent is a static field of MyApplication, so set takes null as the receiver.
        Field tencent = MyApplication.class.getDeclaredField("tencent");
        tencent.setAccessible(true);
        // The subclass records the Bundle passed to b before handing it on, so the test sees
        // exactly what the share sends.
        tencent.set(null, new Tencent() {
            @Override
            public void b(Activity activity, Bundle params, IUiListener listener) {
                shared[0] = params;
                super.b(activity, params, listener);
            }
        });
        ListView list = openFeed();
        row(list, "分享 " + me).findViewById(R.id.sendmsg).performClick();
        assertEquals(3, shared[0].getInt("req_type"));
        assertEquals("分享 " + me, shared[0].getString("summary"));
        // Shared images use the full-size address prefix, followed by the post id and the image
        // index 0 or 1.
        assertEquals(Arrays.asList(ApiEndpoints.originalUrlPrefix + id + "_0.jpg", ApiEndpoints.originalUrlPrefix + id + "_1.jpg"),
                shared[0].getStringArrayList("imageUrl"));
    }

    @Test
    public void writingOrCommentingWithoutRegisteringOpensTheImport() throws Exception {
        // Unlike the other tests, no user is registered before the feed opens.
        String other = newUser("沈六");
        post(other, "无名 " + other);
        ListView list = openFeed();
        Activity index = (Activity) list.getContext();
        index.findViewById(R.id.Write).performClick();
        assertEquals("请再导入一次课表进行注册", ShadowToast.getTextOfLatestToast());
        Intent next = Shadows.shadowOf(index).getNextStartedActivity();
        // Writing leads to the import screen with flag kbcx; the class name and the extra are
        // checked together.
        assertEquals(postkebiao.class.getName() + " kbcx", next.getComponent().getClassName() + " " + next.getStringExtra("flag"));
        row(list, "无名 " + other).findViewById(R.id.selectclass).performClick();
        assertEquals("请先登录教务管理系统进行注册", ShadowToast.getTextOfLatestToast());
        assertEquals(postkebiao.class.getName(), nextActivity(index));
    }

    @Test
    public void anEmptyCommentIsRefusedAndOneOnADeletedPostFails() throws Exception {
        String me = newUser("韩七"), other = newUser("杨八");
        registerUser(me, "韩七");
        String id = post(other, "快删了 " + other);
        ListView list = openFeed();
        View row = row(list, "快删了 " + other);
        row.findViewById(R.id.selectclass).performClick();
        // A comment of only spaces counts as empty. It shows a toast, and the dialog stays open
        // for another try.
        replyWith("   ");
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Deleting the post on the server leaves its row on screen, so the next reply goes to a
        // post that no longer exists.
        call(ApiEndpoints.deleteBbsUrl, "bbs_id", id);
        replyWith("还在吗");
        await(() -> "评论失败".equals(ShadowToast.getTextOfLatestToast()));
        // A failed comment adds no line under the row.
        assertEquals(Arrays.asList(), lines(row));
    }

    @Test
    public void aFeedViewMadeAgainListensForUpdatesOnce() {
        ListView list = openFeed();
        FragmentManager fragments = ((FragmentActivity) list.getContext()).getSupportFragmentManager();
        // rebuildView makes the fragment's view again. Afterwards exactly one receiver for the
        // update action must remain, not one per view.
        SessionsTest.rebuildView(fragments, fragments.findFragmentById(R.id.body_fragment));
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, Shadows.shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("Intent.BBS_Update")).size());
    }

    /** The reply lines shown under a feed row. */
    private static List<String> lines(View row) {
        List<String> lines = new ArrayList<>();
        LinearLayout layout = row.findViewById(R.id.layout_reply);
        for (int i = 0; i < layout.getChildCount(); i++) {
            // Every child of layout_reply is cast to TextView, so a child that is not a text view
            // would make this helper throw.
            lines.add(((TextView) layout.getChildAt(i)).getText().toString());
        }
        return lines;
    }

    /** Registers a new user of that name with eleven posts, 第0条 to 第10条, and opens the feed on its first page. */
    private static ListView feedOfElevenPosts(String me, String name) throws Exception {
        registerUser(me, name);
        for (int i = 0; i < 11; i++) {
            // Posts are created oldest first, so 第10条 is the newest one.
            post(me, "第" + i + "条 " + me);
        }
        ListView list = openFeed();
        row(list, "第10条 " + me);
        return list;
    }

    /** Drags over the list from y to y, as {@link #drag}, until the condition holds, at most 200 times. */
    private static void dragUntil(ListView list, int fromY, int toY, BooleanSupplier done) {
        // The condition is checked before the first drag, and the loop stops as soon as it holds.
        // It does not fail by itself after 200 tries; the caller's assertions do that.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            drag(list, fromY, toY);
            await(() -> true);
        }
    }

    /** Drags a finger slowly down the view from y to y, as a user scrolls a list. */
    private static void drag(View view, int fromY, int toY) {
        // All events of the gesture share one down time. Each move is stamped 1000 ms after the
        // last, so the list sees a slow drag rather than a fling.
        long start = SystemClock.uptimeMillis(), time = start;
        view.dispatchTouchEvent(MotionEvent.obtain(start, time, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            time += 1000;
            // Each step covers a tenth of the distance in integer math. For example, from 380 to
            // 20 the first move lands at 344 and the tenth at 20.
            view.dispatchTouchEvent(MotionEvent.obtain(start, time, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
        }
        // The up event reuses the last move's time and sits at the target y.
        view.dispatchTouchEvent(MotionEvent.obtain(start, time, MotionEvent.ACTION_UP, 100, toY, 0));
    }
}
