/*
 * Mutable holder of six strings for one course result line, each with a plain getter and setter.
 * No value is derived from another field.
 */
package com.example.model;

/**
 * Time and score are raw strings, and no format is enforced on them. Getters return null for any
 * field that was never set.
 */
public final class ProfileDetail {

    private String remark;
    private String courseName;
    private String time;
    /**
     * Kept as text, so a non-numeric mark is stored as given, and sorting or averaging needs a
     * parse first.
     */
    private String score;
    /**
     * Also text, so "2" and "2.0" count as different values in a string comparison.
     */
    private String credit;
    /**
     * Free text; nothing links it to courseName.
     */
    private String teacher;

    public final String getCourseName() {
        return courseName;
    }

    public final void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public final String getTeacher() {
        return teacher;
    }

    public final void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public final String getCredit() {
        return credit;
    }

    public final void setCredit(String credit) {
        this.credit = credit;
    }

    public final String getTime() {
        return time;
    }

    public final void setTime(String time) {
        this.time = time;
    }

    public final String getScore() {
        return score;
    }

    public final void setScore(String score) {
        this.score = score;
    }

    public final String getRemark() {
        return remark;
    }

    public final void setRemark(String remark) {
        this.remark = remark;
    }
}
