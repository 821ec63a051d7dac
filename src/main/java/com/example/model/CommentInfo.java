/*
 * Mutable holder of five independent strings, each read and written through its own getter and
 * setter and null until set. No method checks, combines or links the values.
 */
package com.example.model;

public final class CommentInfo {

    private String type;
    private String name;
    private String extra;
    /**
     * key and value are separate fields, so setting one leaves the other unchanged.
     */
    private String key;
    private String value;

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getValue() {
        return this.value;
    }

    public final void setValue(String value) {
        this.value = value;
    }

    public final String getType() {
        return this.type;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final String getKey() {
        return this.key;
    }

    public final void setKey(String key) {
        this.key = key;
    }

    public final String getExtra() {
        return this.extra;
    }

    public final void setExtra(String extra) {
        this.extra = extra;
    }
}
