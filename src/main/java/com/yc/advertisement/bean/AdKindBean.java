/*
 * Carries an ad category's id and name; nothing in this class assigns either field.
 */
package com.yc.advertisement.bean;

public class AdKindBean {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
