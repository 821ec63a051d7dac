/*
 * Mutable holder of eight profile strings, each with its own getter and setter and each null until
 * set. No value is parsed or checked, so the class accepts any text, including empty strings.
 */
package com.example.model;

public final class MemberInfo {
    /**
     * A String rather than a date type, so no calendar parsing or validation happens here.
     */
    private String birthday;
    private String hobby;
    private String nickname;
    private String website;
    private String signature;
    /**
     * Kept as plain text; nothing checks that it forms a usable address or file name.
     */
    private String avatar;
    /**
     * A free string, not a fixed set of choices, so any label is stored as given.
     */
    private String gender;
    private String region;

    public final String getNickname() {
        return this.nickname;
    }

    public final void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public final String getAvatar() {
        return this.avatar;
    }

    public final void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public final String getSignature() {
        return this.signature;
    }

    public final void setSignature(String signature) {
        this.signature = signature;
    }

    public final String getBirthday() {
        return this.birthday;
    }

    public final void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public final String getGender() {
        return this.gender;
    }

    public final void setGender(String gender) {
        this.gender = gender;
    }

    public final String getRegion() {
        return this.region;
    }

    public final void setRegion(String region) {
        this.region = region;
    }

    public final String getHobby() {
        return this.hobby;
    }

    public final void setHobby(String hobby) {
        this.hobby = hobby;
    }

    public final String getWebsite() {
        return this.website;
    }

    /**
     * Overwrites any earlier value, and passing null clears it.
     */
    public final void setWebsite(String website) {
        this.website = website;
    }
}
