/*
 * Mutable holder of five course strings (code, name, credit, teacher, location), each null until
 * its setter runs.
 */
package com.example.model;

public final class CourseDetail {
    private String location;

    public final String getCode() {
        return this.code;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getCredit() {
        return this.credit;
    }

    /**
     * Credit is stored as text, so a value such as "3.5" is kept as given and must be parsed
     * before any sum.
     */
    public final void setCredit(String credit) {
        this.credit = credit;
    }

    public final String getTeacher() {
        return this.teacher;
    }

    public final void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public final String getLocation() {
        return this.location;
    }

    public final void setLocation(String location) {
        this.location = location;
    }

    /**
     * These fields sit after the methods but behave like the one above: plain strings defaulting
     * to null.
     */
    private String credit;
    private String code;
    private String teacher;
    private String name;
}
