package com.example.diyview;

import android.content.Context;
import android.widget.TextView;

/**
 * A TextView that carries title, subtitle, author, date, url and tag name. The setters only store
 * the values: they never call setText, invalidate or requestLayout, so nothing on screen changes
 * when they are called.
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

    public final String getUrl() {
        return this.url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final String getTagName() {
        return this.tagName;
    }

    public final void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
