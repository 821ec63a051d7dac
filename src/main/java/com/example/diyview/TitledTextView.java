package com.example.diyview;

import android.content.Context;
import android.widget.TextView;

/**
 * A TextView that carries a grade row: course name, teacher, credit, time, score and remark.
 * The setters only store the values: they never call setText, invalidate or requestLayout, so
 * nothing on screen changes when they are called.
 */
public final class TitledTextView extends TextView {
    private String credit;
    private String time;
    private String teacher;
    private String remark;
    private String courseName;
    private String score;

    public TitledTextView(Context context) {
        super(context);
    }

    public final String getCourseName() {
        return this.courseName;
    }

    public final void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public final String getCourseTeacher() {
        return this.teacher;
    }

    public final void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public final String getCourseCredit() {
        return this.credit;
    }

    public final void setCredit(String credit) {
        this.credit = credit;
    }

    public final String getCourseTime() {
        return this.time;
    }

    public final void setTime(String time) {
        this.time = time;
    }

    public final String getCourseScore() {
        return this.score;
    }

    public final void setScore(String score) {
        this.score = score;
    }

    public final String getCourseRemark() {
        return this.remark;
    }

    public final void setRemark(String remark) {
        this.remark = remark;
    }
}
