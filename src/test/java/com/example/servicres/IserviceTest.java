/*
 * Tests Iservice's reminders. Timetable rows are written straight into the kebiao table and the
 * device clock is set to a chosen hour. Then the service, or a CourseReminderTask run by hand,
 * posts notification 1, whose text is compared. Other tests cover the book reminder driven by
 * stored credentials and the last reminder day, and an hour without classes while a book is
 * listed. The last test checks that destroying the service ends its Timer thread and starts the
 * service again. All helpers use the application context and its notification manager.
 */
package com.example.servicres;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.text.format.Time;

import com.example.AppTest;
import com.example.findkebiao.IndexActivity;
import com.example.findkebiao.KeBiaoDbHelper;
import com.example.findkebiao.MyBookActivity;
import com.example.model.MemberInfo;
import com.example.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;

public class IserviceTest extends AppTest {
    /** Today's weekday, Monday 1 to Sunday 7, as the timetable stores it. */
    private static final int TODAY = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;

    /** Sets the device clock, which the reminder reads its hour from, to half past the hour today. */
    private static void clockAt(int hour) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 30);
        // The assertion makes a refused clock change fail the test instead of running at the wrong
        // hour.
        assertTrue(SystemClock.setCurrentTimeMillis(c.getTimeInMillis()));
    }

    private static void course(String name, String room, int day, int position, int fromWeek, int toWeek) {
        // Inserts one row with teacher, type and stoposition fixed; day is 1 to 7, fromWeek to
        // toWeek the weeks it runs. try-with-resources closes the database.
        try (SQLiteDatabase db = new KeBiaoDbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase()) {
            db.execSQL("insert into kebiao(coursename,room,teacher,type,weeknumber,position,stoposition,startweek,stopweek)"
                    + " values(?,?,'王','必修',?,?,2,?,?)", new Object[] {name, room, day, position, fromWeek, toWeek});
        }
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The text of the reminder shown, or null. */
    private static String reminder() {
        // Reminders use id 1, and the shadow returns null when nothing with that id is posted.
        Notification n = Shadows.shadowOf(notifications()).getNotification(1);
        // String.valueOf turns a missing text into the string "null", so only a missing
        // notification gives null.
        return n == null ? null : String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    private static Intent opens(Notification n) {
        // The intent the notification's PendingIntent would start.
        return Shadows.shadowOf(n.contentIntent).getSavedIntent();
    }

    @Test
    public void theTimerAnnouncesThisWeeksAfternoonClassesAtNoon() {
        clockAt(12);
        // Only periods 5 and 7 are expected. Period 1 is morning, and the period-6 row runs in
        // weeks 3 to 9, which the expected text shows the current week is outside. The last row is
        // tomorrow's.
        course("操作系统", "A305", TODAY, 5, 1, 16);
        course("编译原理", "C301", TODAY, 7, 1, 16);
        course("数据结构", "A101", TODAY, 1, 1, 16);
        course("离散数学", "B203", TODAY, 6, 3, 9);
        course("高等数学", "B101", TODAY % 7 + 1, 5, 1, 16);
        // create alone is enough, because the service's timer posts the reminder; await polls for
        // it.
        Robolectric.buildService(Iservice.class).create();
        await(() -> reminder() != null);
        assertEquals("您下午有2节课\n操作系统  地点:A305\n编译原理  地点:C301\n", reminder());
        Notification n = Shadows.shadowOf(notifications()).getNotification(1);
        assertEquals("川理在线提醒", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(IndexActivity.class.getName(), opens(n).getComponent().getClassName());
    }

    /**
     * 7 h announces this morning, 12 h this afternoon, 17 h this evening and 22 h tomorrow morning, in the week the
     * reminder has rolled the stored week on to; other hours announce nothing.
     */
    @Test
    public void eachReminderHourAnnouncesItsOwnPartOfTheDay() throws Exception {
        Calendar c = Calendar.getInstance();
        // Weeks start on Monday and the first week must be full. memoryWeek is stored as last
        // week's number, so the service sees a new week and rolls "week" from 5 to 6.
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.setMinimalDaysInFirstWeek(7);
        prefs().edit().putString("week", "5").putInt("memoryWeek", c.get(Calendar.WEEK_OF_YEAR) - 1).commit();
        course("早课", "A1", TODAY, 2, 1, 20);
        course("第四节", "A4", TODAY, 4, 1, 20);
        course("午课", "B1", TODAY, 5, 1, 20);
        // This row runs only in week 6, so it appears only if the roll to week 6 happened.
        course("晚课", "C1", TODAY, 11, 6, 6);
        course("明早课", "D1", TODAY % 7 + 1, 1, 1, 20);
        clockAt(3);
        Iservice service = Robolectric.buildService(Iservice.class).create().get();
        await(() -> "6".equals(prefs().getString("week", null)));
        // Hour 3 is not a reminder hour; the pause gives the timer time to post anything, so the
        // null check below means something.
        Thread.sleep(300);
        assertNull(reminder());
        Object[][] hours = {{7, "您将上午有1节课\n早课  地点:A1\n"}, {8, null}, {12, "您下午有1节课\n午课  地点:B1\n"},
                {17, "您晚上有1节课\n晚课  地点:C1\n"}, {22, "您将上午有1节课\n明早课  地点:D1\n"}};
        for (Object[] hour : hours) {
            // Clearing first keeps the previous hour's notification from being read as this
            // hour's.
            notifications().cancelAll();
            clockAt((Integer) hour[0]);
            // The task runs directly on the test thread with the clock already set, so each hour
            // is checked without waiting for the timer.
            new CourseReminderTask(service, new Time()).run();
            assertEquals("at " + hour[0], hour[1], reminder());
        }
    }

    @Test
    public void booksDueWithinThreeDaysAreReminded() {
        clockAt(3);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        // The credentials are stored encoded with modes 1 and 0. rmbtime is two days back, so a
        // book reminder is due, and afterwards the service stores today.
        prefs().edit().putString("sj_username", StringUtil.encode("13101010115", 1))
                .putString("sj_password", StringUtil.encode("13101010115", 0))
                .putString("rmbtime", day.format(new Date(System.currentTimeMillis() - 2 * 86400000L))).commit();
        Robolectric.buildService(Iservice.class).create();
        await(() -> reminder() != null);
        assertEquals("你有1本图书(编译原理)将要到期，请及时续借或归还。", reminder());
        Intent books = opens(Shadows.shadowOf(notifications()).getNotification(1));
        assertEquals(MyBookActivity.class.getName(), books.getComponent().getClassName());
        // The three extras are joined into one string so a single assertion checks them all.
        assertEquals("周五|2|true", books.getStringExtra("user") + "|" + books.getStringExtra("booknum") + "|"
                + books.getBooleanExtra("isIservice", false));
        assertEquals(day.format(new Date()), prefs().getString("rmbtime", null));
    }

    /** A book the book check left in the service's list is not taken for a course at a reminder hour without classes. */
    @Test
    public void aReminderHourWithoutClassesPassesOverTheListedBooks() {
        clockAt(12);
        Iservice service = Robolectric.buildService(Iservice.class).create().get();
        // bookList is static, so a blank member added after creation is what the next run sees.
        Iservice.bookList.add(new MemberInfo());
        new CourseReminderTask(service, new Time()).run();
        assertNull(reminder());
    }

    /** Destroying the service ends its timer thread, so the service it restarts is the only one reminding. */
    @Test
    public void destroyingTheServiceStopsItsTimer() throws Exception {
        // The thread set is taken before create, so the Timer's thread is the new one named with
        // java.util.Timer's default prefix "Timer-".
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ServiceController<Iservice> service = Robolectric.buildService(Iservice.class).create();
        Thread timer = Thread.getAllStackTraces().keySet().stream()
                .filter(t -> !before.contains(t) && t.getName().startsWith("Timer-")).findFirst().get();
        service.destroy();
        // The join is bounded, so a timer that keeps running fails the check instead of hanging
        // the test.
        timer.join(5000);
        assertFalse(timer.isAlive());
        // Destroying the service starts Iservice again.
        Intent restart = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(Iservice.class.getName(), restart.getComponent().getClassName());
    }
}
