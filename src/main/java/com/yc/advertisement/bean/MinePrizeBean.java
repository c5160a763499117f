/*
 * Read-only record of an int id, a title and a creation time string, all with getters and no
 * setters.
 */
package com.yc.advertisement.bean;

public class MinePrizeBean {
    private int id;
    private String title;
    private String created_at;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCreated_at() {
        return created_at;
    }
}
