/*
 * Checks the settings pages as a registered user: editing the profile, the timetable background
 * and clearing sessions, sending feedback, checking for and downloading an update, and opening the
 * agreement. Each test builds the page with Robolectric, acts through clicks and dialog buttons,
 * and checks toasts, preferences, files or the screens built afterwards. Results that need a
 * request are awaited and local refusals are read at once. Profile reading reuses
 * SearchFriendActivityTest.text and profile.
 */
package com.example.findkebiao;

import static com.example.findkebiao.SearchFriendActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.AppTest;
import com.example.campus.SessionsTest;
import com.example.campus.UserFragmentTest;
import com.example.util.AppPaths;
import com.example.util.ChatPeer;
import com.example.util.StringUtil;

import java.io.File;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingsPagesTest extends AppTest {
    @Test
    public void editTheProfile() {
        registerUser("13103030304", "吴九");
        UpInfoActivity page = Robolectric.buildActivity(UpInfoActivity.class).setup().get();
        assertEquals("吴九 计算机学院 计科13-1", text(page, R.id.et_name) + " " + text(page, R.id.et_college) + " " + text(page, R.id.et_class));
        page.findViewById(R.id.txt_dorm).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so 4 is May; the field then shows 1994-5-20 without
        // padding.
        date.updateDate(1994, 4, 20);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> text(page, R.id.txt_dorm).equals("1994-5-20"));
        ((EditText) page.findViewById(R.id.et_classno)).setText("13900000304");
        ((EditText) page.findViewById(R.id.et_grade)).setText("304304");
        ((EditText) page.findViewById(R.id.et_major)).setText("爱运动");
        ((RadioButton) ((RadioGroup) page.findViewById(R.id.male).getParent()).getChildAt(1)).setChecked(true);
        page.findViewById(R.id.btn_commit).performClick();
        await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));

        UserIndexActivity profile = Robolectric.buildActivity(UserIndexActivity.class,
                new Intent(page, UserIndexActivity.class).putExtra("flag", "index")).setup().get();
        await(() -> text(profile, R.id.txt_myname).equals("吴九"));
        int age = Calendar.getInstance().get(Calendar.YEAR) - 1994;
        // Opened with the index flag, the user's own profile hides the friend button, shown as
        // "-". The values typed into et_major, et_classno and et_grade appear as the fourth,
        // seventh and eighth fields.
        assertEquals("吴九 female " + age + "岁 爱运动 机械学院 机械13-1 13900000304 304304 -", SearchFriendActivityTest.profile(profile));
    }

    @Test
    public void settingsSetTheTimetableBackgroundAndClearTheSessions() throws Exception {
        ChatPeer.freshInstall();
        registerUser("13103030301", "赵六");
        // The picture is 30 by 60, so a height of 60 on the index background shows it was applied.
        UserFragmentTest.picture("bg.png", 30, 60);
        MySetActivity settings = Robolectric.buildActivity(MySetActivity.class).setup().get();
        UserFragmentTest.pick(settings, R.id.myset_reset_item);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals(AppPaths.basePath + "kebiao_bg.jpg", prefs().getString("bgpath", ""));
        // One stored session record makes the messages tab show exactly one session before
        // clearing.
        StringUtil.writeFile("[{\"name\":\"13103030302\",\"major\":\"孙七\",\"college\":\"在吗\"}]");
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        assertEquals(60, ((BitmapDrawable) index.findViewById(R.id.llayout_bg).getBackground()).getBitmap().getHeight());
        LinearLayout sessions = SessionsTest.openMessageTab(index);
        assertEquals(1, sessions.getChildCount());
        settings.findViewById(R.id.myset_reset_session).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("清空全部会话消息?", Shadows.shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> sessions.getChildCount() == 0);
        // Clearing empties the tab and deletes the session file under dataDir.
        assertFalse(new File(AppPaths.dataDir + "session").exists());
    }

    @Test
    public void feedbackIsSentToTheCampusServer() {
        registerUser("13103030301", "赵六");
        FankuiActivity page = Robolectric.buildActivity(FankuiActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.fankui_content_edit)).setText("太短了");
        page.findViewById(R.id.fankui_send_img).performClick();
        // Three characters are below the minimum of 10, so the send is refused at once without a
        // request.
        assertEquals("请输入最少10个字符", ShadowToast.getTextOfLatestToast());
        ((EditText) page.findViewById(R.id.fankui_content_edit)).setText("课表页面能不能加上周末的课程显示");
        page.findViewById(R.id.fankui_send_img).performClick();
        // The send button stays disabled while the request runs and is enabled again once it
        // succeeds.
        assertFalse(page.findViewById(R.id.fankui_send_img).isEnabled());
        await(() -> "反馈成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(page.findViewById(R.id.fankui_send_img).isEnabled());
    }

    @Test
    public void aboutChecksTheVersionAndDownloadsTheUpdate() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("V 1.0", text(about, R.id.tv_about_version));
        // The local version shows at once as V 1.0; the server's 2.0 arrives later in the sponsor
        // field.
        await(() -> text(about, R.id.tv_about_sponsor).equals("2.0"));
        about.findViewById(R.id.layout_check_update).performClick();
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("1. 新增一卡通月度统计\n2. 修复若干问题", Shadows.shadowOf(update).getMessage().toString());
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The download finishes before the install intent is started, so that intent is awaited by
        // peeking.
        await(() -> Shadows.shadowOf(about).peekNextStartedActivity() != null);
        Intent install = Shadows.shadowOf(about).getNextStartedActivity();
        File apk = new File(Environment.getExternalStorageDirectory(), "Kebiao/川理课表.apk");
        assertEquals(Intent.ACTION_VIEW + " application/vnd.android.package-archive " + apk.getPath(),
                install.getAction() + " " + install.getType() + " " + install.getData().getPath());
        assertEquals(new File("stubs/server/suseonline.apk").length(), apk.length());
        // The progress dialog's maximum equals the apk's size in bytes.
        assertEquals(apk.length(), about.progressDialog.getMax());
    }

    @Test
    public void theAgreementPageOpensFromTheAgreementDialog() {
        postkebiao start = Robolectric.buildActivity(postkebiao.class).setup().get();
        // postkebiao shows the agreement dialog on start, and its title opens XieyiActivity.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.agreement_title).performClick();
        Intent open = Shadows.shadowOf(start).getNextStartedActivity();
        XieyiActivity page = Robolectric.buildActivity(XieyiActivity.class, open).setup().get();
        // The page's root view scrolls, and its first child holds the agreement text.
        ViewGroup scroll = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(page.getString(R.string.userprotocol), ((TextView) scroll.getChildAt(0)).getText().toString());
    }
}
