/*
 * Robolectric tests of the campus card (一卡通) flow. It logs in through SjpostActivity, opened as
 * menu item 8, and continues to YktActivity, which shows the holder, card status, balance and
 * transaction tables. The card server behind ServicesTest dates its records relative to today, so
 * the expected strings are built from LocalDate.now(). The logIn, row and text helpers turn the
 * screens into plain strings for the assertions.
 */
package com.example.findkebiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.ServicesTest;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class CampusCardTest extends ServicesTest {
    /** Opens 一卡通 from the menu tab and logs in with the card number and password. */
    private static SjpostActivity logIn(String card, String password) {
        SjpostActivity login = started(openMenuItem(8), SjpostActivity.class);
        ((EditText) login.findViewById(R.id.sjpost_etAccount)).setText(card);
        ((EditText) login.findViewById(R.id.sjpost_etPassword)).setText(password);
        login.findViewById(R.id.sjpost_btnSubmit).performClick();
        // The wait ends on success (the login screen finishes) or on failure (a toast), so callers
        // decide which outcome they got.
        await(() -> login.isFinishing() || toast() != null);
        return login;
    }

    /** Row i of a table, its cells joined by spaces. */
    private static String row(YktActivity card, int table, int i) {
        ViewGroup row = (ViewGroup) ((ViewGroup) card.findViewById(table)).getChildAt(i);
        StringBuilder cells = new StringBuilder();
        for (int j = 0; j < row.getChildCount(); j++) {
            cells.append(j == 0 ? "" : " ").append(((TextView) row.getChildAt(j)).getText());
        }
        return cells.toString();
    }

    private static String text(YktActivity card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void aCardHolderLogsInAndSeesTheCardAndTodaysRecords() {
        YktActivity card = started(logIn("100001", "010101"), YktActivity.class);
        assertEquals("张三 正常卡 156.50", text(card, R.id.ykt_name) + " " + text(card, R.id.ykt_cardstatus) + " " + text(card, R.id.ykt_balance));
        String today = LocalDate.now().toString();
        int rows = ((ViewGroup) card.findViewById(R.id.ykt_tablelayout)).getChildCount();
        // The rows are read from the end of the table, newest first: 156.50 + 9.00 gives the
        // 165.50 balance shown after the earlier 4.50 purchase.
        assertEquals("第二食堂 " + today + " 11:58:42 消费 9.00 156.50", row(card, R.id.ykt_tablelayout, rows - 2));
        assertEquals("第一食堂 " + today + " 07:32:10 消费 4.50 165.50", row(card, R.id.ykt_tablelayout, rows - 1));
    }

    @Test
    public void theChosenMonthsRecordsAndTheirTotalReplaceTheLastQuery() {
        YktActivity card = started(logIn("100001", "010101"), YktActivity.class);
        // The record days are 35 and 40 days back, which may fall in the same month or in two
        // different months.
        LocalDate today = LocalDate.now(), day = today.minusDays(35), before = today.minusDays(40);
        Spinner year = card.findViewById(R.id.ykt_year), month = card.findViewById(R.id.ykt_month);
        assertEquals(String.valueOf(today.getYear()), year.getSelectedItem());
        assertEquals(String.valueOf(today.getMonthValue()), month.getSelectedItem());

        // Spinner index is the year offset from today, so index 0 is the current year. The month
        // index is the month number minus one.
        year.setSelection(today.getYear() - day.getYear());
        month.setSelection(day.getMonthValue() - 1);
        card.findViewById(R.id.ykt_query).performClick();
        await(() -> text(card, R.id.ykt_lastmonthrecord).contains("交易总额"));
        // If the day 40 back shares the month, its record is counted too: 8.00 + 3.00 = 11.00 over
        // two rows. Otherwise it is 8.00 over one row.
        boolean both = before.getMonthValue() == day.getMonthValue();
        assertEquals("月交易记录（交易总额:" + (both ? "11.00" : "8.00") + "）", text(card, R.id.ykt_lastmonthrecord));
        ViewGroup table = card.findViewById(R.id.ykt_table_lastmonthrecord);
        assertEquals(both ? 2 : 1, table.getChildCount());
        assertEquals("第一食堂 " + day + " 12:10:00 消费 8.00 82.30", row(card, R.id.ykt_table_lastmonthrecord, 0));

        // Index 2 is two years back, a year with no records. The empty result must clear the
        // earlier rows, so the table ends with 0 children, not the old ones.
        year.setSelection(2);
        card.findViewById(R.id.ykt_query).performClick();
        await(() -> text(card, R.id.ykt_lastmonthrecord).equals("月交易记录（交易总额:0.00）"));
        assertEquals(0, table.getChildCount());
    }

    @Test
    public void reportingTheCardLostShowsItsNewState() {
        YktActivity card = started(logIn("100002", "020202"), YktActivity.class);
        assertEquals("正常卡", text(card, R.id.ykt_cardstatus));
        card.findViewById(R.id.ykt_suspend).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("友情提示", Shadows.shadowOf(confirm).getTitle());
        // Confirming the 友情提示 dialog sends the request; the status text then turns to 挂失卡 and a
        // second dialog reports success.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> text(card, R.id.ykt_cardstatus).equals("挂失卡"));
        assertEquals("挂失成功!", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void theNoticeIsAgreedOnceAndAWrongPasswordIsRefused() {
        SjpostActivity login = started(openMenuItem(8), SjpostActivity.class);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals(login.getString(R.string.ykt_ts), ((TextView) notice.findViewById(R.id.postil)).getText().toString());
        ((CheckBox) notice.findViewById(R.id.myagree)).setChecked(true);
        notice.findViewById(R.id.lg_btn).performClick();
        // Ticking the box and pressing lg_btn saves ykt_ts as true, so the notice is agreed once.
        assertTrue(prefs().getBoolean("ykt_ts", false));

        // logIn opens a new SjpostActivity, and a wrong password leaves it open with a toast.
        login = logIn("100001", "000000");
        assertEquals("请确认卡号密码是否正确", toast());
        assertFalse(login.isFinishing());
    }
}
