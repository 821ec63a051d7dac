/*
 * Serves one form for both adding and editing a course. The flag extra picks the mode, and
 * onCreate hands every input field to CourseSaveClickListener, which acts on submit. Only the
 * value alter switches to editing; any other flag, or none, keeps the full add form.
 */
package com.example.findkebiao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AddcourseActivity extends Activity {
    String courseName;
    CheckBox checkBox;
    String flag;
    String weekNum;
    String position;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addcourse);
        this.intent = getIntent();
        this.flag = this.intent.getStringExtra("flag");
        ImageView closeImage = (ImageView) findViewById(R.id.course_detail_close);
        TextView submitBtn = (TextView) findViewById(R.id.course_submit);
        EditText name = (EditText) findViewById(R.id.course_name_detail);
        EditText type = (EditText) findViewById(R.id.course_type_detail);
        EditText teacher = (EditText) findViewById(R.id.course_teacher_detail);
        EditText startWeek = (EditText) findViewById(R.id.course_week_start);
        EditText stopWeek = (EditText) findViewById(R.id.course_week_end);
        EditText startPosition = (EditText) findViewById(R.id.course_position_start);
        EditText stopPosition = (EditText) findViewById(R.id.course_position_end);
        EditText courseNum = (EditText) findViewById(R.id.course_num);
        EditText classroom = (EditText) findViewById(R.id.course_classroom);
        RelativeLayout typeLayout = (RelativeLayout) findViewById(R.id.course_type_layout);
        RelativeLayout teacherLayout = (RelativeLayout) findViewById(R.id.course_teacher_layout);
        RelativeLayout positionLayout = (RelativeLayout) findViewById(R.id.course_position_layout);
        findViewById(R.id.course_weeknum_layout);
        TextView tvTitle = (TextView) findViewById(R.id.course_detail_title);
        // editing an existing course only allows changing part of its fields
        if ("alter".equals(this.flag)) {
            // checkBox is looked up only in edit mode, so it stays null for the add form.
            this.checkBox = (CheckBox) findViewById(R.id.course_add_checkbox);
            this.checkBox.setVisibility(View.VISIBLE);
            tvTitle.setText("修改课程");
            // The type, position and teacher rows are hidden, but their EditTexts are still passed
            // to the save listener below.
            typeLayout.setVisibility(View.GONE);
            positionLayout.setVisibility(View.GONE);
            teacherLayout.setVisibility(View.GONE);
            this.courseName = this.intent.getStringExtra("coursename");
            // Missing extras default to 0, so weekNum and position become the string "0" rather
            // than null.
            this.weekNum = String.valueOf(this.intent.getIntExtra("weeknum", 0));
            this.position = String.valueOf(this.intent.getIntExtra("position", 0));
            name.setText(this.courseName);
            // The name is shown but disabled, so the course being edited cannot be renamed from
            // this form.
            name.setEnabled(false);
        }
        // The listener gets the activity and all nine fields, including those hidden in edit mode;
        // nothing is saved until the button is pressed.
        submitBtn.setOnClickListener(new CourseSaveClickListener(this, name, type, teacher, startWeek, stopWeek, startPosition, stopPosition, courseNum, classroom));
        closeImage.setOnClickListener(new AddCourseCloseListener(this));
    }
}
