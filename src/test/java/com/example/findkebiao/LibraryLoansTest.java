/*
 * Drives the library renewal flow through the app's screens and checks what the loans screen
 * shows. logIn opens menu item 4, fills and submits the login form, then waits for either a
 * finished login or a toast. A successful login starts MyBookActivity, which each test builds and
 * reads through book. renew clicks a book row and waits for the progress dialog to be replaced by
 * the result dialog, and message flattens that dialog to title:message. Expected dates are built
 * from LocalDate.now(), so the assertions hold on whatever day the tests run.
 */
package com.example.findkebiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.example.ServicesTest;
import com.example.util.StringUtil;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

public class LibraryLoansTest extends ServicesTest {
    /** Opens 图书续借 from the menu tab, logs in with the reader's number and password, and waits for the answer. */
    private static SjpostActivity logIn(String reader, String password, boolean remember) {
        SjpostActivity login = started(openMenuItem(4), SjpostActivity.class);
        assertEquals("图书续借", text(login.findViewById(android.R.id.content), R.id.sjpost_tvTitle));
        ((EditText) login.findViewById(R.id.sjpost_etAccount)).setText(reader);
        ((EditText) login.findViewById(R.id.sjpost_etPassword)).setText(password);
        ((CheckBox) login.findViewById(R.id.sjpost_cbRemember)).setChecked(remember);
        login.findViewById(R.id.sjpost_btnSubmit).performClick();
        // Success finishes the login screen and a refusal or an empty field shows a toast.
        // Returning before either happens would let callers read the screen before the answer
        // arrives.
        await(() -> login.isFinishing() || toast() != null);
        return login;
    }

    /** The book rows of the loans screen, each its name and its details. */
    private static String book(MyBookActivity loans, int i) {
        View row = ((LinearLayout) loans.findViewById(R.id.mybook_book_content)).getChildAt(i);
        // Name and details are joined with "|" so a whole row can be compared in one assertEquals.
        return text(row, R.id.book_name) + "|" + text(row, R.id.book_get_time);
    }

    private static AlertDialog renew(MyBookActivity loans, int i) {
        View row = ((LinearLayout) loans.findViewById(R.id.mybook_book_content)).getChildAt(i);
        row.findViewById(R.id.view_id_holder).performClick();
        // A ProgressDialog is the latest dialog while the renewal request runs. Waiting until it
        // is no longer the latest one makes the returned dialog the result dialog.
        await(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String message(AlertDialog dialog) {
        return Shadows.shadowOf(dialog).getTitle() + ":" + Shadows.shadowOf(dialog).getMessage();
    }

    @Test
    public void aReaderLogsInSeesTheLoansWithTheirDueDatesAndRenewsOne() {
        LocalDate today = LocalDate.now();
        MyBookActivity loans = started(logIn("13101010102", "13101010102", false), MyBookActivity.class);
        assertEquals("姓名:李四\n欠罚款:0.50\n欠赔款:0.00\n借书数:1", text(loans.findViewById(android.R.id.content), R.id.mybook_summary));
        assertEquals("红楼梦|条形码:A0034567\n借书时间:" + today.minusDays(10) + "\n应还时间:" + today.plusDays(20)
                + "\n续借次数:0\n索书号:I242.4/C123\n馆藏地点:社会科学书库", book(loans, 0));
        // The loan began 10 days ago and fell due in 20 days; the renewed due date expected is
        // today plus 30, ten days later than before.
        assertEquals("续借结果:续借成功，应还日期：" + today.plusDays(30), message(renew(loans, 0)));
        // A successful renewal records today's date under rmbtime in the preferences.
        assertEquals(today.toString(), prefs().getString("rmbtime", ""));
    }

    @Test
    public void aRememberedReaderIsFilledInAndABookRenewedBeforeIsRefused() {
        LocalDate today = LocalDate.now();
        MyBookActivity loans = started(logIn("13101010101", "13101010101", true), MyBookActivity.class);
        assertTrue(book(loans, 0).startsWith("数据结构|条形码:A0012345\n借书时间:" + today.minusDays(28) + "\n应还时间:" + today.plusDays(2)));
        assertTrue(book(loans, 1).startsWith("高等数学|条形码:A0023456\n借书时间:" + today.minusDays(40) + "\n应还时间:" + today.plusDays(20) + "\n续借次数:1"));
        // The second book already shows 续借次数:1, and the renewal is refused with the server's
        // reason as the message.
        assertEquals("续借失败:该书已续借过一次，不能再续借", message(renew(loans, 1)));

        // Because the first login passed remember=true, reopening the screen must prefill both
        // fields and keep the box checked.
        SjpostActivity again = started(openMenuItem(4), SjpostActivity.class);
        assertEquals("13101010101", ((EditText) again.findViewById(R.id.sjpost_etAccount)).getText().toString());
        assertEquals("13101010101", ((EditText) again.findViewById(R.id.sjpost_etPassword)).getText().toString());
        assertTrue(((CheckBox) again.findViewById(R.id.sjpost_cbRemember)).isChecked());
    }

    @Test
    public void aPasswordWithFormCharactersLogsIn() {
        // Passes only if MyBookActivity is started, so the + & = characters in the password must
        // reach the server without splitting the form fields.
        started(logIn("13101010103", "ww+01&03=", false), MyBookActivity.class);
    }

    @Test
    public void aWrongPasswordIsRefusedAndForgottenAndAnEmptyOneIsNotSent() {
        SjpostActivity login = logIn("13101010101", "wrong", true);
        assertEquals("请确认账号密码是否正确", toast());
        assertFalse(login.isFinishing());
        // A refused login drops the saved password but keeps the account, stored in a form that
        // StringUtil.decode with 1 turns back into the reader number.
        assertFalse(prefs().contains("sj_password"));
        assertEquals("13101010101", StringUtil.decode(prefs().getString("sj_username", ""), 1));

        ((EditText) login.findViewById(R.id.sjpost_etPassword)).setText("");
        // An empty password is rejected before any request, so the toast is there at once without
        // an await.
        login.findViewById(R.id.sjpost_btnSubmit).performClick();
        assertEquals("未完善信息", toast());
    }
}
