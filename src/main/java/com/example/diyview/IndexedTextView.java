/*
 * Holds schedule data on a text view without changing what it displays. Each field is reached only
 * through its own getter and setter, and no method here reads one field to compute another, so the
 * stored values and the visible text stay independent.
 */
package com.example.diyview;

import android.content.Context;
import android.widget.TextView;

/**
 * A TextView that carries text fields plus numbers: startSection, weekday, endWeek, rowCount
 * and startWeek. The setters only store values and neither invalidate nor request layout, so a
 * change shows only at the next redraw. The int fields are 0 until set.
 */
public final class IndexedTextView extends TextView {
    /**
     * The String fields start as null, so reading title, subtitle, teacher or courseType before
     * its setter runs returns null, not an empty string.
     */
    private String teacher;
    private String courseType;
    private int startSection;
    private int weekday;
    private int endWeek;
    private String subtitle;
    private String title;
    private int rowCount;
    /**
     * The setters accept any int, so startWeek may exceed endWeek or be negative; nothing here
     * checks the week or section ranges.
     */
    private int startWeek;

    /**
     * Only this one-argument constructor exists, so the view must be built in code; LayoutInflater
     * needs a (Context, AttributeSet) constructor to inflate it from XML.
     */
    public IndexedTextView(Context context) {
        super(context);
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public final String getTeacher() {
        return this.teacher;
    }

    public final void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public final String getCourseType() {
        return this.courseType;
    }

    public final void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public final int getEndWeek() {
        return this.endWeek;
    }

    public final void setEndWeek(int endWeek) {
        this.endWeek = endWeek;
    }

    public final int getStartSection() {
        return this.startSection;
    }

    public final void setStartSection(int startSection) {
        this.startSection = startSection;
    }

    public final int getWeekday() {
        return this.weekday;
    }

    public final void setWeekday(int weekday) {
        this.weekday = weekday;
    }

    public final int getRowCount() {
        return this.rowCount;
    }

    public final void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public final int getStartWeek() {
        return this.startWeek;
    }

    public final void setStartWeek(int startWeek) {
        this.startWeek = startWeek;
    }
}
