/*
 * Plain holder for a book entry's five public strings, null until assigned.
 */
package com.example.model;

public final class BookRecord {

    public String title;
    public String url;
    public String author;
    public String summary;
    public String date;
}
