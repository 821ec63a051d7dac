/*
 * Tests of the apps-tab grid. tap clicks an item, waits for the activity it starts and takes that
 * intent. start builds the expected activity from the intent, and loaded returns the address a
 * browser screen opens. The empty-classroom screen is reached the same way, driven through its
 * spinners with choose and label, then queried.
 */
package com.example.campus;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.AppTest;
import com.example.findkebiao.BrowserActivity;
import com.example.findkebiao.EmptyClassRoomActivity;
import com.example.findkebiao.IndexActivity;
import com.example.findkebiao.R;
import com.example.findkebiao.SjpostActivity;
import com.example.findkebiao.postkebiao;
import com.example.model.ApiEndpoints;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

public class MenuJobsTest extends AppTest {
    /** Opens the apps tab of the main screen. */
    static IndexActivity menu() {
        registerUser("13101010104", "赵六");
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        index.findViewById(R.id.App_tab).performClick();
        // Waits until the grid can be found before returning, so tap never looks up a missing
        // view.
        await(() -> index.findViewById(R.id.menu) != null);
        return index;
    }

    static Intent tap(IndexActivity index, int position) {
        GridView grid = index.findViewById(R.id.menu);
        // Passes the adapter's own view for that position as the clicked view, and the position as
        // the id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        // peek leaves the intent queued so the following get can take it, and waiting lets a start
        // posted later still count.
        await(() -> Shadows.shadowOf(index).peekNextStartedActivity() != null);
        return Shadows.shadowOf(index).getNextStartedActivity();
    }

    static <T extends Activity> T start(Intent intent, Class<T> type) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static String loaded(Intent intent) {
        BrowserActivity browser = start(intent, BrowserActivity.class);
        // The address is read from the web view's shadow, so only the last URL passed to load is
        // compared.
        return Shadows.shadowOf((WebView) browser.findViewById(R.id.cwv_webview)).getLastLoadedUrl();
    }

    /** The empty-classroom screen as the menu opens it, once its choices are filled in. */
    static EmptyClassRoomActivity rooms() {
        EmptyClassRoomActivity rooms = start(tap(menu(), 10), EmptyClassRoomActivity.class);
        // The campus spinner is filled after the screen is created, so this waits for at least one
        // entry.
        await(() -> ((Spinner) rooms.findViewById(R.id.campusSpinner)).getCount() > 0);
        return rooms;
    }

    static void choose(Activity activity, int spinner, String label) {
        Spinner choices = activity.findViewById(spinner);
        for (int i = 0; i < choices.getCount(); i++) {
            // Every item is compared, so with repeated labels the last match stays selected. A
            // missing label leaves the selection unchanged and fails the assertion below.
            if (choices.getItemAtPosition(i).toString().equals(label)) {
                choices.setSelection(i);
            }
        }
        await(() -> true);
        assertEquals(label, choices.getSelectedItem().toString());
    }

    static String label(Activity activity, int spinner, int position) {
        return ((Spinner) activity.findViewById(spinner)).getItemAtPosition(position).toString();
    }

    @Test
    public void menuItemsOpenTheAcademicScreensWithTheirFlags() {
        IndexActivity index = menu();
        // Parallel arrays: position 3, at index 2, opens SjpostActivity, and the other four open
        // postkebiao with their flags.
        int[] positions = {1, 2, 3, 6, 7};
        String[] flags = {"cjcx", "jdcx", "english46", "xkcx", "yjpj"};
        for (int i = 0; i < positions.length; i++) {
            Intent intent = tap(index, positions[i]);
            assertEquals((i == 2 ? SjpostActivity.class : postkebiao.class).getName(), intent.getComponent().getClassName());
            assertEquals(flags[i], intent.getStringExtra("flag"));
        }
    }

    @Test
    public void academicPasswordOpensItsPageInTheBrowserFromTheMenuAndTheLogin() {
        assertEquals(ApiEndpoints.changePasswordUrl, loaded(tap(menu(), 9)));
        // The protocol preference is set before building the login screen, so the screen opens
        // with the protocol already agreed.
        prefs().edit().putBoolean("isAgreeProtocol", true).commit();
        postkebiao login = Robolectric.buildActivity(postkebiao.class, new Intent().putExtra("flag", "cjcx")).setup().get();
        // Waits until ivTest has a drawable before pressing password.
        await(() -> ((ImageView) login.findViewById(R.id.ivTest)).getDrawable() != null);
        login.findViewById(R.id.password).performClick();
        assertEquals(ApiEndpoints.changePasswordUrl, loaded(Shadows.shadowOf(login).getNextStartedActivity()));
    }

    @Test
    public void ncreQueryAndCampusWebLinkOpenTheirAddressesInTheBrowser() {
        IndexActivity index = menu();
        assertEquals(ApiEndpoints.ncreQueryUrl, loaded(tap(index, 11)));
        index.findViewById(R.id.browser).performClick();
        // The browser link on the menu opens baseUrl itself.
        assertEquals(ApiEndpoints.baseUrl, loaded(Shadows.shadowOf(index).getNextStartedActivity()));
    }

    @Test
    public void emptyClassroomsListTheFreeRoomsOfTheChosenCampusTypeDatesAndPeriods() {
        EmptyClassRoomActivity rooms = rooms();
        assertEquals("汇南校区", ((Spinner) rooms.findViewById(R.id.campusSpinner)).getSelectedItem());
        assertEquals("多媒体教室", ((Spinner) rooms.findViewById(R.id.roomTypeSpinner)).getSelectedItem());
        // The end is chosen by the start spinner's label at position 13, which relies on both
        // spinners sharing labels. The campus and room type stay at the defaults asserted above.
        choose(rooms, R.id.endWeekSpinner, label(rooms, R.id.startWeekSpinner, 13));
        choose(rooms, R.id.paritySpinner, "每周");
        choose(rooms, R.id.weekdaySpinner, "星期1");
        choose(rooms, R.id.sectionSpinner, "第3,4节");
        rooms.findViewById(R.id.queryButton).performClick();
        ListView list = rooms.findViewById(R.id.resultList);
        await(() -> list.getAdapter() != null);
        assertEquals(View.VISIBLE, rooms.findViewById(R.id.resultLayout).getVisibility());
        // Two result rows. Row 1 shows the room code, its capacity in classroom_credit and the
        // campus in classroom_teacher.
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("A203", ((TextView) row.findViewById(R.id.classroom_code)).getText().toString());
        assertEquals("60", ((TextView) row.findViewById(R.id.classroom_credit)).getText().toString());
        assertEquals("汇南校区", ((TextView) row.findViewById(R.id.classroom_teacher)).getText().toString());
    }

    @Test
    public void emptyClassroomQueryRefusesAnEndBeforeTheStartAndSaysWhenNoRoomIsFree() {
        EmptyClassRoomActivity rooms = rooms();
        // A start at label 7 lies after the default end, and the query refuses it with a toast.
        choose(rooms, R.id.startWeekSpinner, label(rooms, R.id.startWeekSpinner, 7));
        rooms.findViewById(R.id.queryButton).performClick();
        assertEquals("结束时间选择错误", ShadowToast.getTextOfLatestToast());

        // Back at label 0 the range is valid. This campus with ordinary rooms has none free, so
        // the result layout is hidden.
        choose(rooms, R.id.startWeekSpinner, label(rooms, R.id.startWeekSpinner, 0));
        choose(rooms, R.id.campusSpinner, "李白河校区");
        choose(rooms, R.id.roomTypeSpinner, "普通教室");
        rooms.findViewById(R.id.queryButton).performClick();
        await(() -> "没有查询到满足条件的空教室".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, rooms.findViewById(R.id.resultLayout).getVisibility());
    }

    /** Dates as a winter term lists them: a span across a month and a year, then an end on the start. */
    @Test
    public void emptyClassroomDaysAndParityFollowTheDatesAcrossMonthsAndYears() {
        EmptyClassRoomActivity rooms = rooms();
        // Both spinners get the same three labels, so choose can pick start and end by text.
        ArrayAdapter<String> dates = new ArrayAdapter<>(rooms, android.R.layout.simple_spinner_item,
                new String[] {"2025-12-15", "2025-12-30", "2026-01-02"});
        ((Spinner) rooms.findViewById(R.id.startWeekSpinner)).setAdapter(dates);
        ((Spinner) rooms.findViewById(R.id.endWeekSpinner)).setAdapter(dates);
        Spinner days = rooms.findViewById(R.id.weekdaySpinner), parity = rooms.findViewById(R.id.paritySpinner);
        choose(rooms, R.id.startWeekSpinner, "2025-12-30");
        choose(rooms, R.id.endWeekSpinner, "2026-01-02");
        // The second to the third label spans four calendar days across a month and a year. So
        // four weekday choices are offered, starting with the start's weekday.
        assertEquals("4 星期2", days.getCount() + " " + days.getItemAtPosition(0));
        choose(rooms, R.id.startWeekSpinner, "2025-12-15");
        // From the first to the third label the span is longer than a week, and parity offers
        // three choices.
        assertEquals(3, parity.getCount());
        choose(rooms, R.id.endWeekSpinner, "2025-12-15");
        // With the end on the start only one day remains, and it is the start's weekday.
        assertEquals("1 星期1", days.getCount() + " " + days.getItemAtPosition(0));
    }
}
