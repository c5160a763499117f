/*
 * Holds one configuration entry: its id and first value string, both read-only here.
 */
package com.yc.advertisement.bean;

public class ConfigBean {
    private int id;
    private String config_val1;

    public int getId() {
        return id;
    }

    public String getConfig_val1() {
        return config_val1;
    }
}
