/*
 * Mutable holder of eight contact strings, each with its own getter and setter and each null until
 * set. Nothing here validates a value or ties one field to another, so any string, including empty
 * or null, is stored as given.
 */
package com.example.model;

public final class ContactInfo {
    private String city;
    private String mobile;
    private String fax;
    /**
     * Kept as a String, so no numeric parsing or range check happens when it is set or read.
     */
    private String messageId;
    private String website;
    /**
     * Held as text, so leading zeros survive that an int would drop.
     */
    private String postcode;
    private String country;
    private String remark;

    public final String getPostcode() {
        return this.postcode;
    }

    public final void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public final String getMessageId() {
        return this.messageId;
    }

    public final void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public final String getCity() {
        return this.city;
    }

    public final void setCity(String city) {
        this.city = city;
    }

    public final String getCountry() {
        return this.country;
    }

    public final void setCountry(String country) {
        this.country = country;
    }

    public final String getMobile() {
        return this.mobile;
    }

    public final void setMobile(String mobile) {
        // Any string is accepted; no digit or length check is made here.
        this.mobile = mobile;
    }

    public final String getFax() {
        return this.fax;
    }

    public final void setFax(String fax) {
        this.fax = fax;
    }

    public final String getWebsite() {
        return this.website;
    }

    public final void setWebsite(String website) {
        this.website = website;
    }

    public final String getRemark() {
        return this.remark;
    }

    public final void setRemark(String remark) {
        this.remark = remark;
    }
}
