/*
 * Robolectric tests of the timetable tab of IndexActivity, which the ScheduleFragment in
 * body_fragment draws. timetable() registers a user, stores the current week and inserts the
 * course rows into kebiao, and only then builds the activity, so the grid is drawn from those rows
 * and that week. The helpers read a day column's cells and a cell's fill colour, press dialog
 * buttons and move the main looper's clock. Each test follows a tap, a spinner change or a dialog
 * answer to what the grid shows, what the preferences hold and which activity starts next.
 */
package com.example.campus;

import static com.example.findkebiao.TimetableImportTest.dialogSaying;
import static com.example.findkebiao.TimetableImportTest.rows;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.AppTest;
import com.example.diyview.IndexedTextView;
import com.example.findkebiao.AddcourseActivity;
import com.example.findkebiao.BrowserActivity;
import com.example.findkebiao.IndexActivity;
import com.example.findkebiao.KeBiaoDbHelper;
import com.example.findkebiao.MySetActivity;
import com.example.findkebiao.R;
import com.example.findkebiao.postkebiao;
import com.example.model.ApiEndpoints;
import com.example.util.AppPaths;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

public class ScheduleFragmentTest extends AppTest {
    /**
     * GREY is the fill of a course whose week range leaves out the shown week. FIRST_COLOUR is the
     * fill expected on the first course running in it, and a second row with the same course name
     * gets it too.
     */
    private static final int GREY = 0xAACCCCCC, FIRST_COLOUR = 0xAAFF9900;

    /** Stores the rows (name, room, weekday, first period, span, first week, last week) and opens the tabs on the given week. */
    private static IndexActivity timetable(String week, Object[]... courses) {
        registerUser("13101010115", "周五");
        // This is written before the activity is built, since the spinner and the colours start
        // from the stored week.
        prefs().edit().putString("week", week).commit();
        // try-with-resources closes this connection before the activity opens its own. Each array
        // binds the seven placeholders in column order (coursename, room, weeknumber, position,
        // stoposition, startweek, stopweek), while teacher and type are the same for every row.
        try (SQLiteDatabase db = new KeBiaoDbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase()) {
            for (Object[] c : courses) {
                db.execSQL("insert into kebiao(coursename,room,teacher,type,weeknumber,position,stoposition,startweek,stopweek)"
                        + " values(?,?,'王','必修',?,?,?,?,?)", c);
            }
        }
        // setup() takes the activity through create, start and resume, so the fragment has laid
        // out the stored rows by the time it returns.
        return Robolectric.buildActivity(IndexActivity.class).setup().get();
    }

    private static ScheduleFragment schedule(IndexActivity index) {
        return (ScheduleFragment) index.getSupportFragmentManager().findFragmentById(R.id.body_fragment);
    }

    /**
     * Column ids are taken as consecutive from llayout_week1, with day 1 as Monday. i is the child
     * index within the column, and getChildAt gives null once the column has fewer children.
     */
    private static IndexedTextView cell(IndexActivity index, int day, int i) {
        return (IndexedTextView) ((LinearLayout) index.findViewById(R.id.llayout_week1 + day - 1)).getChildAt(i);
    }

    /**
     * The cell background is a GradientDrawable, and the default colour of its colour state list
     * is the fill the assertions compare.
     */
    private static int colour(View cell) {
        return ((GradientDrawable) cell.getBackground()).getColor().getDefaultColor();
    }

    private static void click(Dialog dialog, int button) {
        ((AlertDialog) dialog).getButton(button).performClick();
        // The await on a condition that already holds gives the click's follow-up work a turn
        // before the caller checks the result.
        await(() -> true);
    }

    private static void idle(int millis) {
        // Moves the paused main looper's clock forward and runs whatever was posted to run within
        // that span.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Monday holds a course of weeks 2-17 and a course of weeks 1-16, and Thursday repeats the
     * second name. Friday holds two courses in the same periods 5-6, with the week ranges 1-8 and
     * 9-16. The grid opens on week 1.
     */
    @Test
    public void theWeekShowsTheStoredCoursesColouredByWhetherTheyRunThisWeek() {
        IndexActivity index = timetable("1", new Object[] {"操作系统", "A305", 1, 1, 2, 2, 17},
                new Object[] {"数据结构", "A101", 1, 5, 3, 1, 16}, new Object[] {"数据结构", "A101", 4, 3, 2, 1, 16},
                new Object[] {"计算机网络", "B105", 5, 5, 2, 1, 8}, new Object[] {"网络实验", "S201", 5, 5, 2, 9, 16});
        int height = index.getResources().getDimensionPixelSize(R.dimen.cell_height);
        int gap = index.getResources().getDimensionPixelSize(R.dimen.cell_gap);
        IndexedTextView os = cell(index, 1, 0), ds = cell(index, 1, 1);
        assertEquals("操作系统\nA305\n", os.getText().toString());
        // Weeks 2-17 leave out week 1, so this course is grey.
        assertEquals(GREY, colour(os));
        assertEquals("数据结构\nA101\n", ds.getText().toString());
        assertEquals(FIRST_COLOUR, colour(ds));
        // The second Monday course starts at period 5, below one that ends at period 2. The empty
        // periods 3 and 4 give 2 * (height + gap), and one more gap separates it from the cell
        // above.
        assertEquals(2 * (height + gap) + gap, ((LinearLayout.LayoutParams) ds.getLayoutParams()).topMargin);
        // A span of 3 periods covers three heights and the two gaps between them.
        assertEquals(3 * height + 2 * gap, ds.getLayoutParams().height);
        assertEquals(FIRST_COLOUR, colour(cell(index, 4, 0)));
        // Both Friday courses sit in periods 5-6. Only the one whose weeks include week 1 is
        // visible; the other stays in the column as INVISIBLE.
        assertEquals(View.VISIBLE, cell(index, 5, 0).getVisibility());
        assertEquals(View.INVISIBLE, cell(index, 5, 1).getVisibility());
        // The headers show the two-digit day of the month for each day from this week's Monday,
        // and the month label shows that Monday's month.
        LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
        assertEquals(String.format("%02d\n周一", monday.getDayOfMonth()), ((TextView) index.findViewById(R.id.text_week1)).getText().toString());
        assertEquals(String.format("%02d月", monday.getMonthValue()), ((TextView) index.findViewById(R.id.text_month)).getText().toString());
    }

    /**
     * With no stored rows the tab asks whether to import. The positive button starts postkebiao
     * with the flag kbcx.
     */
    @Test
    public void anEmptyTableOffersTheImport() {
        IndexActivity index = timetable("1");
        click(dialogSaying("检测到您还未导入课表,是否导入?"), DialogInterface.BUTTON_POSITIVE);
        Intent next = Shadows.shadowOf(index).getNextStartedActivity();
        assertEquals(postkebiao.class.getName(), next.getComponent().getClassName());
        assertEquals("kbcx", next.getStringExtra("flag"));
    }

    @Test
    public void browsingAnotherWeekRecoloursItAndCanBeSetAsTheCurrentWeek() {
        IndexActivity index = timetable("1", new Object[] {"操作系统", "A305", 1, 1, 2, 2, 17});
        TextView setCurrent = index.findViewById(R.id.text_import);
        assertEquals(View.GONE, setCurrent.getVisibility());
        ((Spinner) index.findViewById(R.id.spinner_weeknum)).setSelection(1);
        // The spinner was moved to position 1, which is week 2.
        await(() -> true);
        // Weeks 2-17 include week 2, so the course that was grey in week 1 now gets the running
        // colour.
        assertEquals(FIRST_COLOUR, colour(cell(index, 1, 0)));
        // text_import shows while the browsed week differs from the stored one, and hides again
        // once that week is stored.
        assertEquals(View.VISIBLE, setCurrent.getVisibility());
        LocalDate nextMonday = LocalDate.now().with(DayOfWeek.MONDAY).plusWeeks(1);
        assertEquals(String.format("%02d\n周一", nextMonday.getDayOfMonth()), ((TextView) index.findViewById(R.id.text_week1)).getText().toString());
        setCurrent.performClick();
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, setCurrent.getVisibility());
        // Setting the current week stores the browsed week as text and memoryWeek as the current
        // week of the year, the reference point that the roll-on starts from.
        assertEquals("2", prefs().getString("week", null));
        assertEquals(ScheduleFragment.getWeekOfYear(), prefs().getInt("memoryWeek", 0));
    }

    /** The week across the coming 1 January shows each day's own date. */
    @Test
    public void theWeekAcrossNewYearShowsEachDaysDate() {
        IndexActivity index = timetable("1");
        // with(DayOfWeek.MONDAY) takes the Monday of the week that holds the coming 1 January.
        // That Monday falls in December unless 1 January is itself a Monday, so the seven days can
        // span two years.
        LocalDate shown = LocalDate.now().plusYears(1).withDayOfYear(1).with(DayOfWeek.MONDAY);
        // updateWeekDates receives the number of days from this week's Monday to that Monday,
        // which is a multiple of seven.
        schedule(index).updateWeekDates((int) ChronoUnit.DAYS.between(LocalDate.now().with(DayOfWeek.MONDAY), shown));
        for (int i = 0; i < 7; i++) {
            String header = ((TextView) index.findViewById(R.id.text_week1 + i)).getText().toString();
            // Only the two-digit day before the line break is compared.
            assertEquals(String.format("%02d", shown.plusDays(i).getDayOfMonth()), header.substring(0, 2));
        }
    }

    /** The stored week moves on by the weeks of the year passed since it was stored, while it stays within 1..20. */
    @Test
    public void openingTheTimetableRollsTheStoredWeekOn() {
        int now = ScheduleFragment.getWeekOfYear();
        // Each case is {stored week, stored memoryWeek, expected week, expected memoryWeek}. Week
        // 5, stored two weeks ago, rolls to 7 and memoryWeek becomes now. Week 19, stored three
        // weeks ago, would reach 22, past 20, so both values stay. A memoryWeek ahead of now
        // leaves both values unchanged.
        int[][] cases = {{5, now - 2, 7, now}, {19, now - 3, 19, now - 3}, {5, now + 1, 5, now + 1}};
        for (int[] c : cases) {
            // memoryWeek is written before timetable() builds the activity, because the roll-on
            // happens as the tab opens.
            prefs().edit().putInt("memoryWeek", c[1]).commit();
            IndexActivity index = timetable(String.valueOf(c[0]), new Object[] {"操作系统", "A305", 1, 1, 2, 2, 17});
            // Spinner positions are the week minus one, so week 7 is position 6.
            assertEquals(c[2] - 1, ((Spinner) index.findViewById(R.id.spinner_weeknum)).getSelectedItemPosition());
            assertEquals(String.valueOf(c[2]), prefs().getString("week", null));
            assertEquals(c[3], prefs().getInt("memoryWeek", 0));
        }
    }

    /** The two tables of lesson times: the stored campus picks one at start, the campus switch the other. */
    @Test
    public void theCampusSwitchShowsTheOtherLessonTimes() {
        // These are the expected labels of lessons 1 to 14 for each table. Two entries in the
        // first table are words, not times.
        String[] yibin = {"8:50", "9:45", "10:45", "11:45", "午餐", "午休", "13:30", "14:25", "15:25", "16:20", "18:30", "19:25", "20:20", "21:15"};
        String[] huinan = {"8:15", "9:10", "10:20", "11:15", "12:50", "13:35", "14:30", "15:25", "16:20", "17:15", "19:00", "19:55", "20:50", "21:45"};
        IndexActivity index = timetable("1");
        index.findViewById(R.id.btn_campus).performClick();
        click(dialogSaying("您确定要改为宜宾校区上课时间么？"), DialogInterface.BUTTON_POSITIVE);
        // The default of false means only a stored true passes; the later check uses true as the
        // default for the same reason.
        assertTrue(prefs().getBoolean("isyibin", false));
        assertArrayEquals(yibin, lessonTimes(index));

        // A newly built activity shows the first table again, so the lesson times at start follow
        // the stored isyibin flag.
        IndexActivity reopened = Robolectric.buildActivity(IndexActivity.class).setup().get();
        assertArrayEquals(yibin, lessonTimes(reopened));
        reopened.findViewById(R.id.btn_campus).performClick();
        click(dialogSaying("您确定要改为汇南校区上课时间么？"), DialogInterface.BUTTON_POSITIVE);
        assertFalse(prefs().getBoolean("isyibin", true));
        assertArrayEquals(huinan, lessonTimes(reopened));
    }

    private static String[] lessonTimes(IndexActivity index) {
        String[] times = new String[14];
        for (int i = 0; i < 14; i++) {
            String label = ((TextView) index.findViewById(R.id.text_lesson1 + i)).getText().toString();
            // Each label reads as the time, a space and the lesson number, so "8:50 1" yields
            // "8:50". The whole label is the assertion message if the check fails.
            assertTrue(label, label.endsWith(" " + (i + 1)));
            times[i] = label.substring(0, label.indexOf(' '));
        }
        return times;
    }

    @Test
    public void theQuickLinkPopupOpensTheBrowserOnTheTabChosen() {
        IndexActivity index = timetable("1");
        ScheduleFragment schedule = schedule(index);
        String[] urls = {ApiEndpoints.youdaoUrl, ApiEndpoints.openCourseUrl};
        // The popup is opened again each round, because choosing a tab closes it. Tab i is
        // expected to start BrowserActivity on urls[i].
        for (int tab = 0; tab < 2; tab++) {
            index.findViewById(R.id.btn_button).performClick();
            // A second of looper time runs before the popup's state is read, both after opening it
            // and after choosing a tab.
            idle(1000);
            assertTrue(schedule.modePopup.isShowing());
            assertEquals(2, schedule.tabContainer.getChildCount());
            assertEquals("有道翻译", ((TextView) schedule.tabContainer.getChildAt(0)).getText().toString());
            assertEquals("公开课", ((TextView) schedule.tabContainer.getChildAt(1)).getText().toString());
            schedule.tabContainer.getChildAt(tab).performClick();
            idle(1000);
            assertFalse(schedule.modePopup.isShowing());
            Intent browser = Shadows.shadowOf(index).getNextStartedActivity();
            assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
            assertEquals(urls[tab], browser.getStringExtra("url"));
        }
    }

    @Test
    public void theMenuPopupOpensTheImportTheBackgroundAndTheNewCourse() {
        IndexActivity index = timetable("1");
        ScheduleFragment schedule = schedule(index);
        // Items and the activities they start are paired by index. Only the first item passes a
        // flag: kbcx, the same flag the empty-table import uses.
        int[] items = {R.id.btn_recentSearch, R.id.btn_quickSave, R.id.btn_settings};
        String[] opened = {postkebiao.class.getName(), MySetActivity.class.getName(), AddcourseActivity.class.getName()};
        for (int i = 0; i < items.length; i++) {
            // The menu closes after every item, so each round opens it again.
            index.findViewById(R.id.btn_bg).performClick();
            assertTrue(schedule.menuPopup.isShowing());
            schedule.menuPopup.getContentView().findViewById(items[i]).performClick();
            assertFalse(schedule.menuPopup.isShowing());
            Intent next = Shadows.shadowOf(index).getNextStartedActivity();
            assertEquals(opened[i], next.getComponent().getClassName());
            assertEquals(i == 0 ? "kbcx" : null, next.getStringExtra("flag"));
        }
    }

    @Test
    public void tappingACourseShowsItsDetailsAndEditsOrDeletesIt() {
        // One course meets on Monday from period 1 and on Wednesday from period 3, both in weeks
        // 1-16.
        IndexActivity index = timetable("1", new Object[] {"数据结构", "A101", 1, 1, 2, 1, 16},
                new Object[] {"数据结构", "A101", 3, 3, 2, 1, 16});
        cell(index, 1, 0).performClick();
        Dialog details = dialogSaying("教室:A101\n教师:王\n类型:必修\n周次:第1-16周\n时间:周一 第1节起,共2节");
        click(details, DialogInterface.BUTTON_POSITIVE);
        Intent alter = Shadows.shadowOf(index).getNextStartedActivity();
        // The edit intent carries the course name and the weekday and first period of the tapped
        // row, which single out that one row for AddcourseActivity.
        assertEquals("alter|数据结构|1|1", alter.getStringExtra("flag") + "|" + alter.getStringExtra("coursename") + "|"
                + alter.getIntExtra("weeknum", 0) + "|" + alter.getIntExtra("position", 0));

        AddcourseActivity edit = Robolectric.buildActivity(AddcourseActivity.class, alter).setup().get();
        edit.findViewById(R.id.course_submit).performClick();
        // Submitting with no field changed is refused with a toast.
        assertEquals("请至少填入一项需要修改的课程信息", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.course_classroom)).setText("B202");
        edit.findViewById(R.id.course_submit).performClick();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(IndexActivity.class.getName(), nextActivity(edit));
        // rows() lists name|room|teacher|type|weekday|position|span|first week|last week. Only the
        // tapped Monday row gets the new room.
        assertEquals(Arrays.asList("数据结构|B202|王|必修|1|1|2|1|16", "数据结构|A101|王|必修|3|3|2|1|16"), rows(index));

        AddcourseActivity editAll = Robolectric.buildActivity(AddcourseActivity.class, alter).setup().get();
        // With course_add_checkbox ticked, the change reaches every row with this course name.
        // Both rows now end in week 12, and each keeps its own room.
        editAll.<android.widget.CheckBox>findViewById(R.id.course_add_checkbox).setChecked(true);
        ((EditText) editAll.findViewById(R.id.course_week_end)).setText("12");
        editAll.findViewById(R.id.course_submit).performClick();
        assertEquals(Arrays.asList("数据结构|B202|王|必修|1|1|2|1|12", "数据结构|A101|王|必修|3|3|2|1|12"), rows(index));

        cell(index, 1, 0).performClick();
        // The negative button deletes only the tapped Monday row. Monday's column is then empty,
        // so cell() gives null, while Wednesday still shows the course.
        click(dialogSaying("时间:周一 第1节起"), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Arrays.asList("数据结构|A101|王|必修|3|3|2|1|12"), rows(index));
        assertNull(cell(index, 1, 0));
        assertEquals("数据结构\nA101\n", cell(index, 3, 0).getText().toString());
    }

    @Test
    public void aNewerVersionIsOfferedAndItsApkDownloadedWithProgress() throws Exception {
        IndexActivity index = timetable("1");
        ScheduleFragment schedule = schedule(index);
        // A one-element array lets the lambda store the dialog it finds, since a lambda can
        // capture only effectively final locals.
        Dialog[] offer = new Dialog[1];
        // The offer comes after an asynchronous version check, so the test waits until a dialog
        // with this text exists.
        await(() -> (offer[0] = dialogSaying("新增一卡通月度统计")) != null);
        click(offer[0], DialogInterface.BUTTON_POSITIVE);
        // The download is taken as over once the progress dialog exists, has closed and a toast
        // has appeared.
        await(() -> schedule.progressDialog != null && !schedule.progressDialog.isShowing() && ShadowToast.getLatestToast() != null);
        byte[] apk = Files.readAllBytes(Paths.get("stubs/server/suseonline.apk"));
        // The progress maximum equals the size of the served APK, and the saved copy matches it
        // byte for byte.
        assertEquals(apk.length, schedule.progressDialog.getMax());
        assertArrayEquals(apk, Files.readAllBytes(Paths.get(AppPaths.basePath + "suseonline.apk")));
        // The stand-in's APK carries no signature, so it is not the installed app's and is not installed.
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(index).getNextStartedActivity());
    }
}
