/*
 * Mutable holder of nine student profile strings, each with its own getter and setter and each
 * null until its setter runs. Nothing converts or checks a value, and no field depends on another.
 */
package com.example.model;

public final class StudentInfo {

    /**
     * Kept as text, so a value such as "2019" is not treated as a number here.
     */
    private String grade;
    private String college;
    private String dorm;
    private String name;
    /**
     * Held as a String, so leading zeros and a leading plus sign are kept.
     */
    private String phone;
    /**
     * Text as well, so a class number with a leading zero keeps it.
     */
    private String classNo;
    private String gender;
    /**
     * Only a string is stored; loading any image it refers to happens elsewhere.
     */
    private String photo;
    private String major;

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getGender() {
        return this.gender;
    }

    public final void setGender(String gender) {
        this.gender = gender;
    }

    public final String getGrade() {
        return this.grade;
    }

    public final void setGrade(String grade) {
        this.grade = grade;
    }

    public final String getMajor() {
        return this.major;
    }

    public final void setMajor(String major) {
        this.major = major;
    }

    public final String getClassNo() {
        return this.classNo;
    }

    public final void setClassNo(String classNo) {
        this.classNo = classNo;
    }

    public final String getCollege() {
        return this.college;
    }

    public final void setCollege(String college) {
        this.college = college;
    }

    public final String getDorm() {
        return this.dorm;
    }

    public final void setDorm(String dorm) {
        this.dorm = dorm;
    }

    public final String getPhone() {
        return this.phone;
    }

    public final void setPhone(String phone) {
        this.phone = phone;
    }

    public final String getPhoto() {
        return this.photo;
    }

    public final void setPhoto(String photo) {
        this.photo = photo;
    }
}
