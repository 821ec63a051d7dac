/*
 * Mutable holder of seven strings for one course result, naming school, college, teacher, course
 * and term plus score and remark, each null until set. No method validates or cross-checks them.
 */
package com.example.model;

public final class SchoolRecord {

    private String remark;
    private String schoolName;
    private String college;
    private String teacherName;
    private String courseName;
    /**
     * Stored as given, so two spellings of the same term compare unequal as strings.
     */
    private String termName;
    /**
     * A String, so a grade word and a number are both accepted; any numeric use needs parsing,
     * which throws NumberFormatException on non-digits.
     */
    private String score;

    public final String getRemark() {
        return remark;
    }

    public final void setRemark(String remark) {
        this.remark = remark;
    }

    public final String getSchoolName() {
        return this.schoolName;
    }

    /**
     * Overwrites any earlier value; passing null clears it.
     */
    public final void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public final String getCollege() {
        return this.college;
    }

    public final void setCollege(String college) {
        this.college = college;
    }

    public final String getTeacherName() {
        return this.teacherName;
    }

    public final void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public final String getCourseName() {
        return this.courseName;
    }

    public final void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public final String getTermName() {
        return this.termName;
    }

    public final void setTermName(String termName) {
        this.termName = termName;
    }

    public final String getScore() {
        return this.score;
    }

    public final void setScore(String score) {
        this.score = score;
    }
}
