/*
 * Searches for students by id or by name and opens a result's profile. search types the text,
 * presses the button, waits for rows and joins each row's name and info lines. profile flattens a
 * profile page into one string: sex is recovered from the resource id the sex icon was created
 * from, and a hidden friend button is shown as "-". Both helpers, and text, are reused by
 * SettingsPagesTest.
 */
package com.example.findkebiao;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.AppTest;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

public class SearchFriendActivityTest extends AppTest {
    @Test
    public void findAStudentByIdOrNameAndOpenTheProfile() {
        registerUser("13103030301", "赵六");
        SearchFriendActivity search = Robolectric.buildActivity(SearchFriendActivity.class).setup().get();
        LinearLayout rows = (LinearLayout) search.findViewById(R.id.search_studentLayout);
        // The info line is the signature and reads null for a student who has none.
        assertEquals("机械13-1   周八 null", search(search, "13103030303"));
        assertEquals("计科13-3   孙七 多读书", search(search, "孙七"));

        // Row 0 is the match of the last search, and it opens the profile with the search flag.
        rows.getChildAt(0).performClick();
        Intent open = Shadows.shadowOf(search).getNextStartedActivity();
        assertEquals("search", open.getStringExtra("flag"));
        UserIndexActivity profile = Robolectric.buildActivity(UserIndexActivity.class, open).setup().get();
        // The button is filled in after loading; 发消息 means the searcher and the student are
        // already friends.
        await(() -> ((Button) profile.findViewById(R.id.btn_friend)).getText().toString().equals("发消息"));
        // The expected age is the current year minus 1996, so the assertion keeps holding as years
        // pass.
        int age = Calendar.getInstance().get(Calendar.YEAR) - 1996;
        assertEquals("孙七 female " + age + "岁 多读书 计算机学院 计科13-3 null  发消息", profile(profile));
    }

    /** Searches for the text; the rows shown, as name line and info line. */
    static String search(SearchFriendActivity search, String text) {
        LinearLayout rows = (LinearLayout) search.findViewById(R.id.search_studentLayout);
        ((EditText) search.findViewById(R.id.search_etSearch)).setText(text);
        search.findViewById(R.id.search_btnSearch).performClick();
        // A search that finds nobody would never satisfy this wait, so search only suits texts
        // that match.
        await(() -> rows.getChildCount() > 0);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            shown.append(((TextView) rows.getChildAt(i).findViewById(R.id.peopleItem_tvName)).getText()).append(' ')
                    .append(((TextView) rows.getChildAt(i).findViewById(R.id.peopleItem_tvInfo)).getText());
        }
        return shown.toString();
    }

    /** What a profile page shows: name, sex icon, age, signature, college, class, phone, QQ, and the friend button. */
    public static String profile(Activity page) {
        ImageView sex = (ImageView) page.findViewById(R.id.tv_sex);
        // getCreatedFromResId tells which drawable resource the icon came from; no drawable gives
        // 0 and so "-".
        int icon = sex.getDrawable() == null ? 0 : Shadows.shadowOf(sex.getDrawable()).getCreatedFromResId();
        View button = page.findViewById(R.id.btn_friend);
        return text(page, R.id.txt_myname) + " " + (icon == R.drawable.ic_sex_male ? "male" : icon == R.drawable.ic_sex_female ? "female" : "-")
                + " " + text(page, R.id.txt_age) + " " + text(page, R.id.txt_college_name) + " " + text(page, R.id.txt_autograph)
                + " " + text(page, R.id.txt_class_name) + " " + text(page, R.id.txt_phone_num) + " " + text(page, R.id.txt_qq_num)
                + " " + (button.getVisibility() == View.VISIBLE ? ((Button) button).getText() : "-");
    }

    public static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
