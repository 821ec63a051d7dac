/*
 * Holds one notice entry: a numeric id with name, avatar and time strings, all null until set.
 */
package com.example.model;

public final class NoticeInfo {
    private String avatarUrl;
    /**
     * A boxed Long, so getId returns null before setId runs, and unboxing that into a long throws
     * NullPointerException.
     */
    private Long id;
    private String name;
    private String time;

    public final Long getId() {
        return this.id;
    }

    public final void setId(Long id) {
        this.id = id;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getName() {
        return this.name;
    }

    public final void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public final String getAvatarUrl() {
        return this.avatarUrl;
    }

    public final void setTime(String time) {
        this.time = time;
    }

    public final String getTime() {
        return this.time;
    }
}
