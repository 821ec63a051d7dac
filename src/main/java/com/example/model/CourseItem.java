/*
 * Mutable course cell with public fields; items and tags start null and index starts at zero.
 */
package com.example.model;

import java.util.List;

public final class CourseItem {
    public String code;
    public String location;
    public String name;
    public List items = null;
    public int index = 0;
    public String teacher;
    public String time;
    public String[] tags = null;
}
