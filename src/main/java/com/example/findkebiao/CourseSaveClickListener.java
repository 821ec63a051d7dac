/*
 * Save button handler for AddcourseActivity. It reads nine trimmed text fields and writes them to
 * the kebiao table through KeBiaoDbHelper. In "alter" mode it updates only the columns the user
 * filled, targeting either every row of the course or one slot; otherwise it inserts a complete
 * row. After a successful write it returns to IndexActivity and finishes the activity, while
 * rejected input or a failed update only shows a Toast.
 */
package com.example.findkebiao;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

/**
 * 课表添加页面保存按钮点击监听器
 * 根据 flag 决定是新增还是修改课程
 */
final class CourseSaveClickListener implements View.OnClickListener {

    /**
     * Supplies flag, checkBox, courseName, weekNum and position, which choose the mode and the
     * rows to update. It also serves as the Context for the database and the Toasts.
     */
    private AddcourseActivity activity;
    private final EditText courseNameInput;
    private final EditText typeInput;
    private final EditText teacherInput;
    private final EditText startWeekInput;
    private final EditText stopWeekInput;
    private final EditText positionInput;
    private final EditText stopPositionInput;
    private final EditText weekNumberInput;
    private final EditText roomInput;

    CourseSaveClickListener(AddcourseActivity activity,
            EditText courseNameInput,
            EditText typeInput,
            EditText teacherInput,
            EditText startWeekInput,
            EditText stopWeekInput,
            EditText positionInput,
            EditText stopPositionInput,
            EditText weekNumberInput,
            EditText roomInput) {
        this.activity = activity;
        this.courseNameInput = courseNameInput;
        this.typeInput = typeInput;
        this.teacherInput = teacherInput;
        this.startWeekInput = startWeekInput;
        this.stopWeekInput = stopWeekInput;
        this.positionInput = positionInput;
        this.stopPositionInput = stopPositionInput;
        this.weekNumberInput = weekNumberInput;
        this.roomInput = roomInput;
    }

    @Override
    public final void onClick(View v) {
        // Because of trim(), input made only of spaces counts as empty in every check below.
        String courseName = courseNameInput.getText().toString().trim();
        String courseType = typeInput.getText().toString().trim();
        String teacherName = teacherInput.getText().toString().trim();
        String startWeek = startWeekInput.getText().toString().trim();
        String stopWeek = stopWeekInput.getText().toString().trim();
        String position = positionInput.getText().toString().trim();
        String stopPosition = stopPositionInput.getText().toString().trim();
        String weekNumber = weekNumberInput.getText().toString().trim();
        String room = roomInput.getText().toString().trim();

        // Any flag other than "alter", including null, falls through to the insert branch.
        if ("alter".equals(activity.flag)) {
            // 修改模式
            if ("".equals(startWeek) && "".equals(stopWeek) && "".equals(stopPosition)
                    && "".equals(room) && "".equals(weekNumber)) {
                Toast.makeText(activity, "请至少填入一项需要修改的课程信息", Toast.LENGTH_SHORT).show();
            } else {
                KeBiaoDbHelper dbHelper = new KeBiaoDbHelper(activity);
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                ContentValues values = new ContentValues();
                // Only filled fields go into values, so blank inputs leave their stored columns
                // untouched. Example: startWeek "3" with the other four blank updates only
                // startweek to "3".
                if (!TextUtils.isEmpty(startWeek)) {
                    values.put("startweek", startWeek);
                }
                if (!TextUtils.isEmpty(stopWeek)) {
                    values.put("stopweek", stopWeek);
                }
                if (!TextUtils.isEmpty(stopPosition)) {
                    values.put("stoposition", stopPosition);
                }
                if (!TextUtils.isEmpty(room)) {
                    values.put("room", room);
                }
                if (!TextUtils.isEmpty(weekNumber)) {
                    values.put("weeknumber", weekNumber);
                }
                // When checked, every row whose coursename matches is updated. When unchecked,
                // only the row matching the activity's courseName, weekNum and position changes.
                // update returns the number of rows changed.
                int result = activity.checkBox.isChecked()
                        ? db.update("kebiao", values, "coursename=?",
                                new String[] { activity.courseName })
                        : db.update("kebiao", values,
                                "coursename=? and weeknumber=? and position=?",
                                new String[] { activity.courseName, activity.weekNum, activity.position });
                // Zero matched rows counts as failure. FLAG_ACTIVITY_CLEAR_TOP returns to an
                // existing IndexActivity instead of stacking a new one.
                if (result > 0) {
                    Toast.makeText(activity.getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(activity, IndexActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    Toast.makeText(activity.getApplicationContext(), "修改失败", Toast.LENGTH_SHORT).show();
                }
                db.close();
            }
        } else if (!"".equals(courseName) && !"".equals(startWeek) && !"".equals(stopWeek)
                && !"".equals(weekNumber) && !"".equals(position)
                && !"".equals(stopPosition) && !"".equals(room)) {
            KeBiaoDbHelper dbHelper = new KeBiaoDbHelper(activity);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // The bind array order must match the column list, with room second and startweek and
            // stopweek last.
            db.execSQL(
                    "insert into kebiao(coursename,room,teacher,type,weeknumber,position,stoposition,startweek,stopweek) values(?,?,?,?,?,?,?,?,?)",
                    new Object[] { courseName, room, teacherName, courseType, weekNumber,
                            position, stopPosition, startWeek, stopWeek });
            db.close();
            Intent intent = new Intent(activity, IndexActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            activity.finish();
        } else {
            Toast.makeText(activity, "未完善课程内容", Toast.LENGTH_SHORT).show();
        }
    }
}
