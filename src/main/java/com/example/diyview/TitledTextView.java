package com.example.diyview;

import android.content.Context;
import android.widget.TextView;

/**
 * A TextView that carries a grade row: course name (title), teacher (subtitle), credit (author),
 * time (date), score (url) and remark (tagName). The setters only store the values: they never
 * call setText, invalidate or requestLayout, so nothing on screen changes when they are called.
 */
public final class TitledTextView extends TextView {
    private String author;
    private String date;
    private String subtitle;
    private String tagName;
    private String title;
    private String url;

    public TitledTextView(Context context) {
        super(context);
    }

    public final String getCourseName() {
        return this.title;
    }

    public final void setCourseName(String title) {
        this.title = title;
    }

    public final String getCourseTeacher() {
        return this.subtitle;
    }

    public final void setTeacher(String subtitle) {
        this.subtitle = subtitle;
    }

    public final String getCourseCredit() {
        return this.author;
    }

    public final void setCredit(String author) {
        this.author = author;
    }

    public final String getCourseTime() {
        return this.date;
    }

    public final void setTime(String date) {
        this.date = date;
    }

    public final String getCourseScore() {
        return this.url;
    }

    public final void setScore(String url) {
        this.url = url;
    }

    public final String getCourseRemark() {
        return this.tagName;
    }

    public final void setRemark(String tagName) {
        this.tagName = tagName;
    }
}
