package com.example.model;

/**
 * Date, start time and end time are separate unparsed strings, so nothing here combines them or
 * checks that the end follows the start. Seat, exam id and student id are also strings, which
 * keeps leading zeros. Every field reads null until its setter runs.
 */
public final class ExamRecord {

    private String classroom;
    private String seat;
    private String startTime;
    private String college;
    private String examId;
    private String endTime;
    private String location;
    private String studentId;
    private String subject;
    private String date;
    private String grade;
    private String note;

    public final String getCourseCode() {
        return this.note;
    }

    public final void setCourseCode(String note) {
        this.note = note;
    }

    public final String getSubject() {
        return this.subject;
    }

    public final void setCourseName(String subject) {
        this.subject = subject;
    }

    public final String getLocation() {
        return this.location;
    }

    public final void setCourseType(String location) {
        this.location = location;
    }

    public final String getSeat() {
        return this.seat;
    }

    public final void setCourseCategory(String seat) {
        this.seat = seat;
    }

    public final String getDate() {
        return this.date;
    }

    public final void setCourseCredit(String date) {
        this.date = date;
    }

    public final String getStartTime() {
        return this.startTime;
    }

    public final void setCourseExamType(String startTime) {
        this.startTime = startTime;
    }

    public final String getEndTime() {
        return this.endTime;
    }

    public final void setCourseExamInfo(String endTime) {
        this.endTime = endTime;
    }

    public final String getExamId() {
        return this.examId;
    }

    public final void setCourseApplyStartTime(String examId) {
        this.examId = examId;
    }

    public final String getStudentId() {
        return this.studentId;
    }

    public final void setCourseApplyEndTime(String studentId) {
        this.studentId = studentId;
    }

    public final String getClassroom() {
        return this.classroom;
    }

    public final void setCourseFreePass(String classroom) {
        this.classroom = classroom;
    }

    public final String getGrade() {
        return this.grade;
    }

    public final void setCourseSelectCount(String grade) {
        this.grade = grade;
    }

    public final String getCollege() {
        return this.college;
    }

    public final void setCourseSort(String college) {
        this.college = college;
    }
}
