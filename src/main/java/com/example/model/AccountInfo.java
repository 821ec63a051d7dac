/*
 * Holds one account's editable profile strings (names, email, phone, bio), each null until its
 * setter runs, plus a level that only the constructor assigns.
 */
package com.example.model;

public final class AccountInfo {
    private String firstName;
    private String lastName;
    private String email;
    private String phone;
    private String bio;
    /**
     * No setter touches level, so the number passed to the constructor stays for the object's
     * whole life.
     */
    private int level;

    public AccountInfo(int level) {
        this.level = level;
    }

    /**
     * Returns the constructor value unchanged; a caller cannot raise or lower it through this
     * class.
     */
    public final int getLevel() {
        return this.level;
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    public final String getEmail() {
        return this.email;
    }

    public final void setBio(String bio) {
        this.bio = bio;
    }

    public final String getBio() {
        return this.bio;
    }

    public final void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public final String getFirstName() {
        return this.firstName;
    }

    public final void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public final String getLastName() {
        return this.lastName;
    }

    public final void setPhone(String phone) {
        this.phone = phone;
    }

    public final String getPhone() {
        return this.phone;
    }
}
