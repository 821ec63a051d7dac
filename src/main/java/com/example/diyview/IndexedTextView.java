package com.example.diyview;

import android.content.Context;
import android.widget.TextView;

/**
 * A TextView that carries text fields plus numbers: gap, startWeek, endSection, rowCount
 * and columnCount. The setters only store values and neither invalidate nor request layout, so a
 * change shows only at the next redraw. The int fields are 0 until set.
 */
public final class IndexedTextView extends TextView {
    private String author;
    private String date;
    private int gap;
    private int startWeek;
    private int endSection;
    private String subtitle;
    private String title;
    private int rowCount;
    private int columnCount;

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

    public final String getAuthor() {
        return this.author;
    }

    public final void setAuthor(String author) {
        this.author = author;
    }

    public final String getDate() {
        return this.date;
    }

    public final void setDate(String date) {
        this.date = date;
    }

    public final int getEndSection() {
        return this.endSection;
    }

    public final void setEndSection(int endSection) {
        this.endSection = endSection;
    }

    public final int getGap() {
        return this.gap;
    }

    public final void setGap(int gap) {
        this.gap = gap;
    }

    public final int getStartWeek() {
        return this.startWeek;
    }

    public final void setStartWeek(int startWeek) {
        this.startWeek = startWeek;
    }

    public final int getRowCount() {
        return this.rowCount;
    }

    public final void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public final int getColumnCount() {
        return this.columnCount;
    }

    public final void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }
}
