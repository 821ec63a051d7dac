/*
 * Robolectric tests of the academic-system queries. open() starts postkebiao with a flag that
 * picks the job (cjcx grades, jdcx grade points, xkcx course selection, yjpj evaluation) and waits
 * for the session's captcha. fill() then types the id, the password and the code that
 * StandIns.academic holds for the session in postkebiao.cookies. next() waits for the started
 * activity and builds it, so a test can follow the result screens. SjpostActivity with the
 * english46 flag covers the CET query the same way.
 */
package com.example.findkebiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.AppTest;
import com.example.standin.StandIns;
import com.example.util.StringUtil;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class AcademicJobsTest extends AppTest {
    /** Opens the academic-system login with the flag and waits for the session's captcha. */
    static postkebiao open(String flag) {
        prefs().edit().putBoolean("isAgreeProtocol", true).commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), postkebiao.class).putExtra("flag", flag);
        postkebiao login = Robolectric.buildActivity(postkebiao.class, intent).setup().get();
        // The captcha loads asynchronously and brings the session cookies that fill() needs.
        await(() -> login.captchaImage.getDrawable() != null);
        return login;
    }

    /** Types the id, the password and the code of the captcha on screen. */
    static void fill(postkebiao login, String id, String password) {
        login.studentIdInput.setText(id);
        login.passwordInput.setText(password);
        // The code is looked up by the current postkebiao.cookies. It must therefore be read after
        // that session's captcha has loaded, and read again after every new captcha.
        login.captchaInput.setText(StandIns.academic.captchaFor(postkebiao.cookies));
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        // peek waits without taking the intent, and getNext then takes it, so a later call sees
        // the following start.
        await(() -> Shadows.shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building the activity from the started intent keeps that intent's extras.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The label of the academic year before the one now running (academic years start in September). */
    static String lastYear() {
        LocalDate today = LocalDate.now();
        // In months 9-12 of year Y the running academic year begins in Y, and in other months it
        // begins in Y-1. The label names the year before it, so when the running year begins in Y
        // the label is (Y-1)-Y.
        int year = today.getMonthValue() >= 9 ? today.getYear() : today.getYear() - 1;
        return (year - 1) + "-" + year;
    }

    static void select(Spinner spinner, String label) {
        // Every matching item gets selected, and the last match wins. The assertion fails when no
        // item has the label.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equals(label)) {
                spinner.setSelection(i);
            }
        }
        assertEquals(label, spinner.getSelectedItem().toString());
    }

    /** The course name views of the grade rows. */
    static TextView course(LinearLayout rows, int i) {
        return (TextView) ((ViewGroup) rows.getChildAt(i).findViewById(R.id.bottomcontentvisible)).getChildAt(0);
    }

    @Test
    public void gradesOfAYearAndTermShowOneExpandableRowPerCourse() {
        postkebiao login = open("cjcx");
        // Term position 1 is the first term, as the title shows.
        select(login.yearSpinner, lastYear());
        login.termSpinner.setSelection(1);
        fill(login, "13101010101", "zs0101");
        login.queryButton.performClick();
        MycjActivity grades = next(login, MycjActivity.class);
        // A successful login saves the id encoded under username, and decode with 1 gives it back.
        assertEquals("13101010101", StringUtil.decode(prefs().getString("username", ""), 1));
        assertEquals(lastYear() + "学年第1学期成绩", text(grades, R.id.title_tv));
        LinearLayout rows = grades.findViewById(R.id.score_container);
        assertEquals(2, rows.getChildCount());
        assertEquals("大学英语", course(rows, 1).getText().toString());
        // bottomcon in a row holds the score.
        assertEquals("86", ((TextView) rows.getChildAt(0).findViewById(R.id.bottomcon)).getText().toString());
        TextView first = course(rows, 0);
        // One click expands the name into the course details, and a second click collapses it back
        // to the name.
        first.performClick();
        assertTrue(first.getText().toString().startsWith("\t课程名称:\tC语言程序设计\n\t学分:\t4.0\n\t绩点:\t3.6\n"));
        first.performClick();
        assertEquals("C语言程序设计", first.getText().toString());
    }

    @Test
    public void thePasswordStaysMaskedWhenTheFieldIsFocused() {
        postkebiao login = open("cjcx");
        login.passwordInput.requestFocus();
        assertTrue(login.passwordInput.hasFocus());
        assertTrue(login.passwordInput.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void loginFailuresShowTheSystemsMessageAndFetchANewCaptcha() {
        postkebiao login = open("cjcx");
        // Each attempt is {id, password, expected toast}. The first attempt overwrites the correct
        // captcha code with a wrong one.
        String[][] tries = {{"13101010101", "zs0101", "验证码不正确！！"}, {"13101010101", "wrong", "密码错误！！"},
                {"13109999999", "zs0101", "用户名不存在或未按照要求参加教学活动！！"}};
        for (String[] attempt : tries) {
            // The session is kept so the test can wait for a new one after each failure.
            String session = postkebiao.cookies;
            fill(login, attempt[0], attempt[1]);
            if (attempt == tries[0]) {
                login.captchaInput.setText("abcd");
            }
            login.queryButton.performClick();
            awaitToast(attempt[2]);
            // After each failure the app fetches a new captcha under new cookies, which the next
            // fill() reads.
            await(() -> !session.equals(postkebiao.cookies) && StandIns.academic.captchaFor(postkebiao.cookies) != null);
        }
        // No failed login stores the username.
        assertEquals("", prefs().getString("username", ""));
    }

    /** A grade query answered without the grade table (here the login page of a lapsed session). */
    @Test
    public void aGradeQueryWithoutAGradeTableSaysItFailed() {
        postkebiao login = open("cjcx");
        // studentId is set on the static field, because no login comes before the message here.
        postkebiao.studentId = "13101010101";
        login.handler.sendEmptyMessage(5);
        awaitToast("查询失败");
    }

    @Test
    public void formsRefuseIncompleteInputAndMissingYearOrTerm() {
        postkebiao grades = open("cjcx");
        grades.queryButton.performClick();
        // Empty fields are refused before any request is sent.
        assertEquals("未完善信息", ShadowToast.getTextOfLatestToast());
        fill(grades, "13101010101", "zs0101");
        grades.captchaInput.setText("123");
        grades.queryButton.performClick();
        // A three-character code is refused and the field is emptied.
        assertEquals("验证码输入错误", ShadowToast.getTextOfLatestToast());
        assertEquals("", grades.captchaInput.getText().toString());

        postkebiao points = open("jdcx");
        fill(points, "13101010101", "zs0101");
        // Year position 0 is refused for the gradeButton query, and term position 0 for the
        // rankButton query. Neither refusal disables the buttons.
        points.yearSpinner.setSelection(0);
        points.gradeButton.performClick();
        assertEquals("请选择需要查询的学年", ShadowToast.getTextOfLatestToast());
        points.yearSpinner.setSelection(1);
        points.termSpinner.setSelection(0);
        points.rankButton.performClick();
        assertEquals("请选择需要查询的学年或学期", ShadowToast.getTextOfLatestToast());
        assertTrue(points.gradeButton.isEnabled() && points.rankButton.isEnabled());
    }

    @Test
    public void gradePointsOfAYearListTheCoursesUnderTheYearsStatistics() {
        postkebiao login = open("jdcx");
        select(login.yearSpinner, lastYear());
        fill(login, "13101010101", "zs0101");
        login.gradeButton.performClick();
        MycjActivity points = next(login, MycjActivity.class);
        assertEquals(lastYear() + "学年绩点统计", text(points, R.id.title_tv));
        String[] stats = text(points, R.id.stat_tv).split("\n");
        assertEquals("所选学分10.0；获得学分10.0；未通过学分0.0。", stats[0]);
        assertEquals("学分绩点总和：30.90", stats[2]);
        // 30.90 over 10.0 selected credits gives 3.09. The second line of the statistics is not
        // checked.
        assertEquals("平均学分绩点：3.09", stats[3]);
        LinearLayout rows = points.findViewById(R.id.score_container);
        assertEquals(3, rows.getChildCount());
        assertEquals("离散数学", course(rows, 2).getText().toString());
        assertEquals("3.0", ((TextView) rows.getChildAt(2).findViewById(R.id.bottomcon)).getText().toString());
    }

    @Test
    public void termGradePointsAndTheStatisticsOfAllYears() {
        postkebiao login = open("jdcx");
        select(login.yearSpinner, lastYear());
        // Term position 2 is the second term.
        login.termSpinner.setSelection(2);
        fill(login, "13101010101", "zs0101");
        login.rankButton.performClick();
        MycjActivity term = next(login, MycjActivity.class);
        assertEquals(lastYear() + "学年第2学期绩点统计", text(term, R.id.title_tv));
        assertEquals(1, ((LinearLayout) term.findViewById(R.id.score_container)).getChildCount());

        postkebiao all = open("jdcx");
        // Positions 0 for year and term, which the other buttons refuse, are what creditButton
        // takes for statistics over all years.
        all.yearSpinner.setSelection(0);
        all.termSpinner.setSelection(0);
        fill(all, "13101010101", "zs0101");
        all.creditButton.performClick();
        JdtjActivity stats = next(all, JdtjActivity.class);
        assertEquals("所有课程成绩统计", text(stats, R.id.jdtj_xn));
        assertEquals("所选学分22.0；获得学分19.0；未通过学分3.0。", text(stats, R.id.jdtj_xfjd_textView));
        // 63.20 over the 22.0 selected credits is 2.8727, shown as 2.87; over the 19.0 credits
        // gained it would be 3.33.
        assertTrue(text(stats, R.id.jdtj_number).endsWith(",平均学分绩点：2.87,学分绩点总和：63.20"));
    }

    @Test
    public void queriesWithoutGradesOrBeforeTheEvaluationSaySo() {
        postkebiao none = open("cjcx");
        fill(none, "13101010104", "zl0104");
        none.queryButton.performClick();
        awaitToast("暂无当前学年成绩");

        postkebiao points = open("jdcx");
        select(points.yearSpinner, lastYear());
        fill(points, "13101010104", "zl0104");
        points.gradeButton.performClick();
        awaitToast("暂无当前学年或学期成绩");
        // gradeButton is enabled again once the reply has been handled.
        await(() -> points.gradeButton.isEnabled());

        postkebiao unevaluated = open("cjcx");
        fill(unevaluated, "13101010105", "qq0105");
        unevaluated.queryButton.performClick();
        awaitToast("查询失败!可能尚未评教或服务器忙");
    }

    @Test
    public void cetScoresOfAnExamNumberAndName() {
        SjpostActivity query = Robolectric.buildActivity(SjpostActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SjpostActivity.class).putExtra("flag", "english46")).setup().get();
        // accountInput takes the exam number and passwordInput takes the candidate's name.
        query.accountInput.setText("510010142100101");
        query.passwordInput.setText("张三");
        query.findViewById(R.id.sjpost_btnSubmit).performClick();
        English46Activity result = next(query, English46Activity.class);
        assertEquals("考生姓名:张三\n学校:四川理工学院\n考试类别:英语四级\n准考证号:510010142100101",
                text(result, R.id.zhushititle1));
        assertEquals("您的成绩总分:530\n听力:180\n阅读:200\n写作和翻译:150", text(result, R.id.zhushititle2));
        // A successful query finishes the query screen; the failed query below leaves it open.
        assertTrue(query.isFinishing());
    }

    @Test
    public void cetQueryRefusesMissingInputAndShowsTheServersAnswer() {
        SjpostActivity query = Robolectric.buildActivity(SjpostActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SjpostActivity.class).putExtra("flag", "english46")).setup().get();
        query.accountInput.setText("510010142100101");
        query.findViewById(R.id.sjpost_btnSubmit).performClick();
        assertEquals("未完善信息", ShadowToast.getTextOfLatestToast());
        query.passwordInput.setText("李四");
        query.findViewById(R.id.sjpost_btnSubmit).performClick();
        awaitToast("没有查询到该考生的成绩，请确认准考证号和姓名");
        assertFalse(query.isFinishing());
    }

    @Test
    public void courseSelectionChoosesAndDeletesATeachersSlot() {
        postkebiao login = open("xkcx");
        fill(login, "13101010104", "zl0104");
        login.queryButton.performClick();
        XKActivity courses = next(login, XKActivity.class);
        LinearLayout list = courses.findViewById(R.id.list);
        // Course rows open their teacher slots through ksh. The fourth row, tapped as a whole,
        // opens XKActivity3.
        assertEquals(4, list.getChildCount());
        View first = list.getChildAt(0);
        assertEquals("课程名称:人工智能导论\n课程性质:任选\n学分:2.0\n是否选定:未选",
                ((TextView) first.findViewById(R.id.textView_zhankai)).getText().toString());
        first.findViewById(R.id.ksh).performClick();
        XKActivity2 slot = next(courses, XKActivity2.class);
        assertTrue(text(slot, R.id.xk2_info).startsWith("教师:王建国\n开课学院:计算机学院\n周学时:2.0\n考核:考查\n"));
        slot.findViewById(R.id.xk2_btn_rightnow).performClick();
        assertEquals("选课成功", awaitDialog());

        list.getChildAt(3).performClick();
        XKActivity3 chosen = next(courses, XKActivity3.class);
        LinearLayout rows = chosen.findViewById(R.id.layout);
        assertEquals(1, rows.getChildCount());
        // The chosen list holds the course just chosen.
        assertTrue(((TextView) rows.getChildAt(0).findViewById(R.id.texttv)).getText().toString()
                .startsWith("课程名称:人工智能导论\n"));

        // The slot screen that is still open is used to delete the choice.
        slot.findViewById(R.id.xk2_btn_cfhc).performClick();
        assertEquals("删除成功", awaitDialog());
    }

    @Test
    public void courseSelectionOutsideTheSelectionTimeSaysSo() {
        postkebiao login = open("xkcx");
        fill(login, "13101010104", "zl0104");
        login.queryButton.performClick();
        XKActivity courses = next(login, XKActivity.class);
        ((LinearLayout) courses.findViewById(R.id.list)).getChildAt(1).findViewById(R.id.ksh).performClick();
        XKActivity2 slot = next(courses, XKActivity2.class);
        // openSelection changes StandIns.academic, which all tests share, so the finally block
        // reopens selection even when the assertion fails.
        StandIns.academic.openSelection(false);
        try {
            slot.findViewById(R.id.xk2_btn_rightnow).performClick();
            assertEquals("现在不是选课时间", awaitDialog());
        } finally {
            StandIns.academic.openSelection(true);
        }
    }

    /** The message of the next dialog to appear. */
    static String awaitDialog() {
        // The latest dialog before the wait is the baseline. A dialog shown before this call
        // counts as that baseline, so only one shown later, such as after a network reply, ends
        // the wait.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        return Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void oneClickEvaluationEvaluatesTheStudentsCourses() {
        postkebiao login = open("yjpj");
        fill(login, "13101010103", "ww0103");
        login.queryButton.performClick();
        // The progress message is set as soon as the button is clicked, before any reply.
        assertEquals("正在努力评教中请耐心等待...", login.dialogMessage.getText().toString());
        await(() -> "一键评教成功！".equals(login.dialogMessage.getText().toString()));
        await(() -> !login.progressDialog.isShowing());
    }

    @Test
    public void evaluationWithNothingLeftToEvaluateSaysSo() {
        postkebiao login = open("yjpj");
        fill(login, "13101010101", "zs0101");
        login.queryButton.performClick();
        // This account has nothing left to evaluate, so the failure comes back as a dialog.
        assertEquals("一键评教失败！您没有可以评教的课程", awaitDialog());
    }
}
