package com.example.model;

/**
 * Holds one timetable block: title, subtitle, room and teacher strings plus five int positions.
 * The ints read zero until set and the strings null.
 */
public final class TimetableSettings {
    private String title;
    private String subtitle;
    private String room;
    /**
     * Any int is stored as given; this class does not limit it to a range of days.
     */
    private int weekday;
    private String teacher;
    /**
     * Start and end are set separately and not compared, so code relying on start not exceeding
     * end has to keep that itself; for weeks 3 to 16, call setStartWeek(3) and setEndWeek(16).
     */
    private int startWeek;
    private int endWeek;
    /**
     * Sections follow the same rule as weeks: two unchecked ints, zero until set.
     */
    private int startSection;
    private int endSection;

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    /**
     * Accepts zero and negatives as well as positive values.
     */
    public final void setStartWeek(int startWeek) {
        this.startWeek = startWeek;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public final void setEndWeek(int endWeek) {
        this.endWeek = endWeek;
    }

    public final String getRoom() {
        return this.room;
    }

    public final void setRoom(String room) {
        this.room = room;
    }

    public final void setWeekday(int weekday) {
        this.weekday = weekday;
    }

    public final String getTeacher() {
        return this.teacher;
    }

    public final void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public final void setStartSection(int startSection) {
        this.startSection = startSection;
    }

    public final int getStartWeek() {
        return this.startWeek;
    }

    public final void setEndSection(int endSection) {
        this.endSection = endSection;
    }

    public final int getEndWeek() {
        return this.endWeek;
    }

    public final int getWeekday() {
        return this.weekday;
    }

    public final int getStartSection() {
        return this.startSection;
    }

    public final int getEndSection() {
        return this.endSection;
    }
}
