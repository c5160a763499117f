/*
 * Read-only record of a pushed message, made of a title, a type, a url, a description and a
 * creation time.
 */
package com.yc.advertisement.bean;

public class SystemPushBean {
    private String title;
    /**
     * Starts as "" rather than null, so calling equals on getMsn_type() works on a new instance.
     */
    private String msn_type = "";
    private String url;
    private String description;
    private String created_at;

    public String getTitle() {
        return title;
    }

    public String getMsn_type() {
        return msn_type;
    }

    public String getUrl() {
        return url;
    }

    public String getDescription() {
        return description;
    }

    public String getCreated_at() {
        return created_at;
    }
}
