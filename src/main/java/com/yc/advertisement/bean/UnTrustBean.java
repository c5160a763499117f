/*
 * Read-only record of a name and a description, both null until filled from outside the class.
 */
package com.yc.advertisement.bean;

public class UnTrustBean {
    private String name;
    private String description;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
