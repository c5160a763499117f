/*
 * Read-only record of an int id, a title and a picture string, exposed through getters only.
 */
package com.yc.advertisement.bean;

public class PlayBean {
    private int id;
    private String title;
    private String picture;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPicture() {
        return picture;
    }
}
