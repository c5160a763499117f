/*
 * Holds an agreement's title and body text, both starting as empty strings rather than null.
 */
package com.yc.advertisement.bean;

public class AgreementBean {
    private String title = "";
    private String description = "";

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
