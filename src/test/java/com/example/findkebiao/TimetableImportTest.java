package com.example.findkebiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;

import com.example.AppTest;
import com.example.standin.StandIns;
import com.example.util.StringUtil;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class TimetableImportTest extends AppTest {
    /** The timetable of class 软件2013-2, all taught by 钱七, as the import stores it. */
    private static final List<String> TIMETABLE = Arrays.asList("编译原理|C301|钱七|必修|1|1|2|1|16",
            "软件工程|C302|钱七|必修|3|3|3|3|18", "计算机网络|B105|钱七|选修|5|5|2|1|8", "网络实验|S201|钱七|选修|5|5|2|9|16");

    /** The rows of the timetable table, oldest first, without their ids. */
    public static List<String> rows(Context context) {
        List<String> rows = new ArrayList<>();
        // Sorting by _id gives insertion order, and starting at column 1 leaves the id out.
        try (Cursor c = new KeBiaoDbHelper(context).getReadableDatabase().query("kebiao", null, null, null, null, null, "_id")) {
            while (c.moveToNext()) {
                StringBuilder row = new StringBuilder(c.getString(1));
                for (int i = 2; i < c.getColumnCount(); i++) {
                    row.append('|').append(c.getString(i));
                }
                rows.add(row.toString());
            }
        }
        return rows;
    }

    /** Opens the import screen, waits for its captcha and fills in the account, with the captcha shown or a wrong one. */
    private static postkebiao loginScreen(String id, String password, boolean rightCaptcha) {
        // With the agreement already accepted, its dialog does not cover the screen.
        prefs().edit().putBoolean("isAgreeProtocol", true).commit();
        postkebiao screen = Robolectric.buildActivity(postkebiao.class, new Intent().putExtra("flag", "kbcx")).setup().get();
        await(() -> screen.captchaImage.getDrawable() != null);
        // The code belongs to the current session, so it is read only after the captcha has
        // loaded.
        String code = StandIns.academic.captchaFor(postkebiao.cookies);
        ((EditText) screen.findViewById(R.id.usernameText)).setText(id);
        ((EditText) screen.findViewById(R.id.passwordText)).setText(password);
        ((EditText) screen.findViewById(R.id.yzmtext)).setText(rightCaptcha ? code : code.equals("0000") ? "1111" : "0000");
        return screen;
    }

    private static String awaitNext(postkebiao screen) {
        String[] next = new String[1];
        // A lambda cannot assign a local, so the one-element array keeps the activity name seen
        // when the wait succeeds.
        await(() -> (next[0] = nextActivity(screen)) != null);
        return next[0];
    }

    @Test
    public void studentLoginImportsTheTimetableRegistersAndOpensTheTabs() {
        postkebiao screen = loginScreen("13101010115", "zw0115", true);
        assertNotNull(screen.captchaBitmap);
        screen.findViewById(R.id.getbutton).performClick();
        assertEquals(IndexActivity.class.getName(), awaitNext(screen));
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        assertEquals(TIMETABLE, rows(screen));
        // The id is stored encoded, and StringUtil.decode with 1 turns it back.
        assertEquals("13101010115", StringUtil.decode(prefs().getString("username", ""), 1));
        assertEquals(Arrays.asList("周五", "计算机学院", "软件2013-2"),
                Arrays.asList(prefs().getString("sname", null), prefs().getString("scollege", null), prefs().getString("sclass", null)));
        JsonObject user = StandIns.campus.user("13101010115");
        assertEquals("周五|软件2013-2", user.get("user_name").getAsString() + "|" + user.get("user_class").getAsString());
    }

    @Test
    public void aFourCharacterIdImportsTheTeacherTimetable() {
        // A four-character id imports a teacher's timetable: no class is stored, and the name is
        // the teacher's.
        postkebiao screen = loginScreen("1015", "qq1015", true);
        screen.findViewById(R.id.getbutton).performClick();
        assertEquals(IndexActivity.class.getName(), awaitNext(screen));
        assertEquals(TIMETABLE, rows(screen));
        assertEquals("钱七", prefs().getString("sname", null));
        assertEquals("", prefs().getString("sclass", null));
        assertEquals("钱七", StandIns.campus.user("1015").get("user_name").getAsString());
    }

    @Test
    public void refusedLoginsShowTheReasonAndStoreNothing() {
        postkebiao screen = loginScreen("13101010115", "zw0115", false);
        EditText id = screen.findViewById(R.id.usernameText), captcha = screen.findViewById(R.id.yzmtext);
        String wrongCaptcha = captcha.getText().toString();
        // An empty id is refused locally with 未完善信息, so the toast can be read without waiting.
        id.setText("");
        screen.findViewById(R.id.getbutton).performClick();
        assertEquals("未完善信息", ShadowToast.getTextOfLatestToast());
        id.setText("13101010115");
        // A captcha of 3 characters is refused locally as well.
        captcha.setText("123");
        screen.findViewById(R.id.getbutton).performClick();
        assertEquals("验证码输入错误", ShadowToast.getTextOfLatestToast());
        captcha.setText(wrongCaptcha);
        // The old session is kept so the new login page that follows a refusal can be detected.
        String session = postkebiao.cookies;
        screen.findViewById(R.id.getbutton).performClick();
        await(() -> "验证码不正确！！".equals(ShadowToast.getTextOfLatestToast()));
        // The login page is loaded again, with a new captcha.
        await(() -> !session.equals(postkebiao.cookies) && StandIns.academic.captchaFor(postkebiao.cookies) != null);
        captcha.setText(StandIns.academic.captchaFor(postkebiao.cookies));
        ((EditText) screen.findViewById(R.id.passwordText)).setText("zw0116");
        screen.findViewById(R.id.getbutton).performClick();
        await(() -> "密码错误！！".equals(ShadowToast.getTextOfLatestToast()));
        // After every refusal the table is still empty and no account is stored.
        assertEquals(0, rows(screen).size());
        assertEquals("", prefs().getString("username", ""));
    }

    @Test
    public void aStudentWhoHasNotEvaluatedIsAskedToEvaluateFirst() {
        postkebiao screen = loginScreen("13101010116", "wl0116", true);
        screen.findViewById(R.id.getbutton).performClick();
        Dialog[] prompt = new Dialog[1];
        await(() -> (prompt[0] = dialogSaying("您还未进行教学质量评价")) != null);
        ((android.app.AlertDialog) prompt[0]).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> true);
        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        // The evaluation prompt's button opens the evaluation page with flag yjpj, and neither a
        // timetable nor a campus user is created.
        assertEquals("yjpj", next.getStringExtra("flag"));
        assertEquals(0, rows(screen).size());
        assertNull(StandIns.campus.user("13101010116"));
    }

    /** The shown alert dialog whose message contains the text, or null. */
    public static Dialog dialogSaying(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Shown dialogs stay listed after dismissal, so isShowing is checked; String.valueOf
            // turns a missing message into "null".
            if (d instanceof android.app.AlertDialog && d.isShowing()
                    && String.valueOf(Shadows.shadowOf((android.app.AlertDialog) d).getMessage()).contains(text)) {
                return d;
            }
        }
        return null;
    }

    /**
     * Each cell form of the timetable page: a lab (four parts), a span from the listed periods, a shared cell whose second
     * part only names a DBGrid key for the room, and a "n节/周" block merged with the block above it; labelled rows
     * (上午) carry the period in their second cell.
     */
    @Test
    public void theParserReadsEachCellForm() throws Exception {
        String blank = "<td>&nbsp;</td>";
        // Appearing in the period 5 and period 7 rows, this 2节/周 block becomes one row on weekday
        // 6 covering 4 periods from period 5.
        String design = "<td>课程设计<br>必修<br>{第1-16周|2节/周}<br>周<br>D201</td></tr>";
        // The lab's four parts give type 实验, weekday 1, periods 1 and 2 and weeks 2 to 9. 数据库 next
        // to it lands on weekday 2 with 3 periods.
        String html = HEAD + "<tr><td>上午</td><td>第1节</td><td>电路实验<br>周一第1,2节{第2-9周}<br>孙<br>实验楼101</td>"
                + "<td>数据库<br>必修<br>周二第1,2,3节{第1-16周}<br>钱<br>C101</td>" + blank + "</tr>"
                + "<tr><td>第3节</td>" + blank.repeat(3) + "<td>体育<br>必修<br>周四第3,4节{第1-16周}<br>李<br>&nbsp;<br><br>体育(K0001)</td></tr>"
                + "<tr><td>第5节</td>" + blank.repeat(5) + design + "<tr><td>第7节</td>" + blank.repeat(5) + design + "</table>"
                + "<table id='DBGrid'><tr><td>编号</td></tr><tr><td>K0001</td><td>体育</td><td>李</td><td>周四第3,4节/东操场</td></tr></table>";
        postkebiao screen = importPage(html);
        assertEquals(IndexActivity.class.getName(), awaitNext(screen));
        assertEquals(Arrays.asList("电路实验|实验楼101|孙|实验|1|1|2|2|9", "数据库|C101|钱|必修|2|1|3|1|16",
                "体育|东操场|李|必修|4|3|2|1|16", "课程设计|D201|周|必修|6|5|4|1|16"), rows(screen));
    }

    /** A timetable page up to its first period row. */
    private static final String HEAD = "<span id='Label6'>姓名：周五</span><span id='Label7'>学院：计算机学院</span>"
            + "<span id='Label9'>行政班：软件2013-2</span><table id='Table1'><tr><td>时间</td></tr><tr><td>早晨</td></tr>";

    /** Has a new import screen load the page, served once on 127.0.0.1, as the timetable of 13101010115. */
    private static postkebiao importPage(String html) throws Exception {
        // Port 0 picks a free port; the handler stops the server after its one answer.
        HttpServer page = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        page.createContext("/", ex -> {
            byte[] body = html.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
            page.stop(0);
        });
        page.start();
        postkebiao screen = Robolectric.buildActivity(postkebiao.class, new Intent().putExtra("flag", "kbcx")).setup().get();
        // Set before the message, so the page is imported as this student's timetable.
        postkebiao.studentId = "13101010115";
        // Message 2 with a URL makes the screen fetch and parse that page, as after a successful
        // login.
        screen.handler.obtainMessage(2, "http://127.0.0.1:" + page.getAddress().getPort() + "/xskbcx.aspx").sendToTarget();
        return screen;
    }

    @Test
    public void aPageThatFailsToParseKeepsTheStoredTimetable() throws Exception {
        // A stored row that a failed import must leave in place.
        new KeBiaoDbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().execSQL("insert into kebiao(coursename,room,"
                + "teacher,type,weeknumber,position,stoposition,startweek,stopweek) values('编译原理','C301','钱七','必修',1,1,2,1,16)");
        // The cell has no week range in braces, so parsing fails and the screen shows its error
        // toast.
        importPage(HEAD + "<tr><td>第1节</td><td>数据库<br>必修<br>周一第1,2节<br>钱<br>C101</td></tr></table>");
        await(() -> "请求课表失败!,可能还未进行本学期评教".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Arrays.asList(TIMETABLE.get(0)), rows(RuntimeEnvironment.getApplication()));
    }

    /** A shared cell whose course is not stored (a single period) leaves the room of the course before it alone. */
    @Test
    public void aRoomWhoseCourseIsNotStoredGoesNowhere() throws Exception {
        // 游泳 spans a single period, so it is not stored, and its DBGrid room must not replace 体育's
        // room.
        String html = HEAD + "<tr><td>第3节</td><td>体育<br>必修<br>周四第3,4节{第1-16周}<br>李<br>&nbsp;<br><br>体育(K0001)</td>"
                + "<td>游泳<br>必修<br>周五第3节{第1-16周}<br>李<br>&nbsp;<br><br>游泳(K0002)</td></tr></table><table id='DBGrid'>"
                + "<tr><td>编号</td></tr><tr><td>K0001</td><td>体育</td><td>李</td><td>周四第3,4节/东操场</td></tr>"
                + "<tr><td>K0002</td><td>游泳</td><td>李</td><td>周五第3节/游泳馆</td></tr></table>";
        postkebiao screen = importPage(html);
        assertEquals(IndexActivity.class.getName(), awaitNext(screen));
        assertEquals(Arrays.asList("体育|东操场|李|必修|1|3|2|1|16"), rows(screen));
    }
}
