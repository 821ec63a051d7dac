/*
 * Robolectric tests of the user tab of IndexActivity, which openUserTab opens through mine_tab.
 * picture() writes a PNG into the device's picture folder, and pick() drives
 * MultiImageSelectorActivity to hand the newest picture back, so a test creates its picture before
 * picking it. The tests check the header's name, class, avatar URL and background, the pages its
 * rows open, the image paths stored after a change, the share toast and the user's own profile.
 */
package com.example.campus;

import static com.example.findkebiao.SearchFriendActivityTest.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import com.example.AppTest;
import com.example.diyview.CircleImageView;
import com.example.findkebiao.AboutActivity;
import com.example.findkebiao.FankuiActivity;
import com.example.findkebiao.IndexActivity;
import com.example.findkebiao.MySetActivity;
import com.example.findkebiao.R;
import com.example.findkebiao.SearchFriendActivityTest;
import com.example.findkebiao.UpInfoActivity;
import com.example.findkebiao.UserIndexActivity;
import com.example.model.ApiEndpoints;
import com.example.util.AppPaths;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.Calendar;

import javax.imageio.ImageIO;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

public class UserFragmentTest extends AppTest {
    @Test
    public void headerShowsNameAvatarAndBackground() throws Exception {
        registerUser("13103030301", "赵六");
        // A 64x32 picture is stored as the header background before the tab opens, so a width of
        // 64 shows the header was drawn from it.
        prefs().edit().putString("usertopIconPath", picture("top.png", 64, 32).getPath()).commit();
        IndexActivity index = openUserTab();
        assertEquals("赵六", text(index, R.id.navheader_user_id));
        assertEquals("计算机学院\n计科13-1", text(index, R.id.navheader_user_password));
        assertEquals(64, headerWidth(index));
        // The avatar URL is the prefix followed by the user id and .jpg.
        assertEquals(ApiEndpoints.avatarUrlPrefix + "13103030301.jpg", ((CircleImageView) index.findViewById(R.id.navheader_user_id_icon)).getImageURL());
        // Rows and the pages they open are paired by index.
        int[] rows = {R.id.myset_layout_course, R.id.myset_layout_upinfo, R.id.rellayout_feedback, R.id.rellayout_about};
        Class<?>[] pages = {MySetActivity.class, UpInfoActivity.class, FankuiActivity.class, AboutActivity.class};
        for (int i = 0; i < rows.length; i++) {
            index.findViewById(rows[i]).performClick();
            assertEquals(pages[i].getName(), nextActivity(index));
        }
    }

    @Test
    public void changeTheAvatarUploadsItAndTheTabShowsItAgain() throws Exception {
        registerUser("13103030302", "孙七");
        // The picture is written before the tab opens, so it is the newest one the picker offers.
        picture("me.png", 40, 40);
        pick(openUserTab(), R.id.navheader_user_id_icon);
        await(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the upload, both stored paths point into AppPaths.basePath: userIcon.jpg for the
        // avatar and userIcon_bg.jpg for the header.
        assertEquals(AppPaths.basePath + "userIcon.jpg " + AppPaths.basePath + "userIcon_bg.jpg",
                prefs().getString("userIconPath", "") + " " + prefs().getString("usertopIconPath", ""));

        // A fresh activity has to load the avatar again; the loaded bitmap is matched to the saved
        // file by its width.
        CircleImageView avatar = (CircleImageView) openUserTab().findViewById(R.id.navheader_user_id_icon);
        int uploaded = BitmapFactory.decodeFile(AppPaths.basePath + "userIcon.jpg").getWidth();
        // image loads post their result 100 ms later
        await(() -> {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return avatar.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == uploaded;
        });
    }

    @Test
    public void changeTheHeaderBackground() throws Exception {
        registerUser("13103030301", "赵六");
        picture("sky.png", 48, 20);
        IndexActivity index = openUserTab();
        // The picked 48-pixel-wide picture shows in the header at once. Its path is stored as
        // myset_bg.jpg, and a new activity shows it again.
        pick(index, R.id.relayout_innermyset_header_top_Myset_pager_right_icon);
        assertEquals(48, headerWidth(index));
        assertEquals(AppPaths.basePath + "myset_bg.jpg", prefs().getString("usertopIconPath", ""));
        assertEquals(48, headerWidth(openUserTab()));
    }

    @Test
    public void shareToQqReportsTheStandInsError() {
        registerUser("13103030301", "赵六");
        openUserTab().findViewById(R.id.rellayout_share).performClick();
        // The toast carries the share failure's code and message after a fixed prefix.
        assertEquals("分享失败-1--QQ is not available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openTheOwnProfile() {
        registerUser("13103030301", "赵六");
        IndexActivity index = openUserTab();
        index.findViewById(R.id.myset_layout_course_).performClick();
        UserIndexActivity profile = Robolectric.buildActivity(UserIndexActivity.class, Shadows.shadowOf(index).getNextStartedActivity()).setup().get();
        // The profile loads asynchronously, and the name appearing shows that it has arrived.
        await(() -> text(profile, R.id.txt_myname).equals("赵六"));
        // The expected age is worked out from the current year, so the assertion still holds in
        // later years.
        int age = Calendar.getInstance().get(Calendar.YEAR) - 1995;
        assertEquals("赵六 male " + age + "岁 天天向上 计算机学院 计科13-3 13800000301 300301 -", SearchFriendActivityTest.profile(profile));
    }

    static IndexActivity openUserTab() {
        // Each call builds a new activity, so the tab shows what the preferences hold at that
        // moment.
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        index.findViewById(R.id.mine_tab).performClick();
        await(() -> true);
        return index;
    }

    static int headerWidth(IndexActivity index) {
        // The header background is a BitmapDrawable, and its bitmap width tells which picture was
        // used.
        return ((BitmapDrawable) index.findViewById(R.id.rellayout_myset_layout_top).getBackground()).getBitmap().getWidth();
    }

    /** Taps the view, ticks the newest picture in the picker it opens, and hands the pick back. */
    public static void pick(Activity from, int view) {
        from.findViewById(view).performClick();
        // The tap started the picker. Its intent is taken here, so the picker is built with the
        // same extras.
        Intent open = Shadows.shadowOf(from).getNextStartedActivity();
        MultiImageSelectorActivity picker = Robolectric.buildActivity(MultiImageSelectorActivity.class, open).setup().get();
        // Under the content root, the picker's layout holds the picture list first and the confirm
        // control second.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ListView pictures = (ListView) root.getChildAt(0);
        pictures.performItemClick(pictures.getChildAt(0), 0, 0);
        root.getChildAt(1).performClick();
        // receiveResult hands the picker's result intent, as RESULT_OK, to the activity that
        // started the picker.
        Shadows.shadowOf(from).receiveResult(open, Activity.RESULT_OK, Shadows.shadowOf(picker).getResultIntent());
    }

    /** A PNG picture of that size in the device's picture folder, half of it white. */
    public static File picture(String name, int width, int height) throws Exception {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name);
        // mkdirs creates the picture folder, which may not exist in a fresh environment.
        file.getParentFile().mkdirs();
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        // Integer division picks the white half: a width of 48 fills columns 0-23. The rest keeps
        // the zero pixels of a new image, which are black in RGB.
        image.getGraphics().fillRect(0, 0, width / 2, height);
        ImageIO.write(image, "png", file);
        return file;
    }
}
