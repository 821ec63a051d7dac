/*
 * Robolectric test of the hand-entry course form: it submits once with the classroom left blank
 * and once with every field filled. It reads the stored timetable through the shared rows helper
 * from TimetableImportTest, then checks the jump back to IndexActivity.
 */
package com.example.findkebiao;

import static com.example.findkebiao.TimetableImportTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.example.AppTest;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

public class AddcourseActivityTest extends AppTest {
    @Test
    public void aCourseAddedByHandIsStoredOnceEveryRequiredFieldIsFilled() {
        AddcourseActivity form = Robolectric.buildActivity(AddcourseActivity.class).setup().get();
        int[] fields = {R.id.course_name_detail, R.id.course_type_detail, R.id.course_teacher_detail, R.id.course_week_start,
                R.id.course_week_end, R.id.course_num, R.id.course_position_start, R.id.course_position_end, R.id.course_classroom};
        String[] values = {"编译原理", "选修", "钱七", "3", "12", "4", "5", "2", "C201"};
        // The bound is length - 1, so the loop fills every field except the last one, the
        // classroom, and the first submit runs with that field empty.
        for (int i = 0; i < fields.length - 1; i++) {
            ((EditText) form.findViewById(fields[i])).setText(values[i]);
        }
        form.findViewById(R.id.course_submit).performClick();
        assertEquals("未完善课程内容", ShadowToast.getTextOfLatestToast());
        // A refused submit must store nothing, not even a partial row.
        assertEquals(Collections.emptyList(), rows(form));

        ((EditText) form.findViewById(R.id.course_classroom)).setText("C201");
        form.findViewById(R.id.course_submit).performClick();
        // The stored row order differs from the form's: name, classroom, teacher, type, then
        // course_num, position start, position end, week start, week end.
        assertEquals(Arrays.asList("编译原理|C201|钱七|选修|4|5|2|3|12"), rows(form));
        Intent next = Shadows.shadowOf(form).getNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());
        // Only the CLEAR_TOP bit is masked out, so any other flags on the intent do not affect
        // this check.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        assertTrue(form.isFinishing());
    }
}
