/*
 * A plain mutable holder of twelve string fields with one getter and one setter each. Nothing in
 * it derives, compares or links values, so any consistency between fields is up to the caller.
 */
package com.example.model;

/**
 * One teaching offer of a course as the course selection table lists it. Every value is kept as
 * the unparsed text of its cell, so times, hours and counts are not checked or converted. Every
 * field reads null until its setter runs.
 */
public final class ExamRecord {

    private String textbook;
    private String weeklyHours;
    private String classTime;
    /**
     * The overall count and the major count below are separate fields; setting one leaves the
     * other as it was.
     */
    private String totalSelectedCount;
    private String campus;
    private String location;
    private String college;
    /**
     * Comparing capacity with either count first needs a numeric parse, and Integer.parseInt
     * throws NumberFormatException on an empty or non-numeric string.
     */
    private String capacity;
    private String teacher;
    private String assessment;
    private String majorSelectedCount;
    /**
     * The class does not override equals or hashCode, so two records with the same code are still
     * distinct keys in a set or map.
     */
    private String courseCode;

    public final String getCourseCode() {
        return this.courseCode;
    }

    public final void setCourseCode(String courseCode) {
        this.courseCode = courseCode;
    }

    public final String getTeacher() {
        return this.teacher;
    }

    public final void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public final String getCollege() {
        return this.college;
    }

    public final void setCollege(String college) {
        this.college = college;
    }

    public final String getWeeklyHours() {
        return this.weeklyHours;
    }

    /**
     * Stored exactly as passed, including null, which clears a value set earlier.
     */
    public final void setWeeklyHours(String weeklyHours) {
        this.weeklyHours = weeklyHours;
    }

    public final String getAssessment() {
        return this.assessment;
    }

    public final void setAssessment(String assessment) {
        this.assessment = assessment;
    }

    public final String getClassTime() {
        return this.classTime;
    }

    public final void setClassTime(String classTime) {
        this.classTime = classTime;
    }

    public final String getLocation() {
        return this.location;
    }

    public final void setLocation(String location) {
        this.location = location;
    }

    public final String getCampus() {
        return this.campus;
    }

    public final void setCampus(String campus) {
        this.campus = campus;
    }

    public final String getCapacity() {
        return this.capacity;
    }

    public final void setCapacity(String capacity) {
        this.capacity = capacity;
    }

    public final String getTextbook() {
        return this.textbook;
    }

    public final void setTextbook(String textbook) {
        this.textbook = textbook;
    }

    public final String getMajorSelectedCount() {
        return this.majorSelectedCount;
    }

    public final void setMajorSelectedCount(String majorSelectedCount) {
        this.majorSelectedCount = majorSelectedCount;
    }

    public final String getTotalSelectedCount() {
        return this.totalSelectedCount;
    }

    public final void setTotalSelectedCount(String totalSelectedCount) {
        this.totalSelectedCount = totalSelectedCount;
    }
}
