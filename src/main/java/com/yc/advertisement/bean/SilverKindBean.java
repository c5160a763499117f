/*
 * Record of an id, a name, a logo string, a category type and a link; only id and name have
 * setters.
 */
package com.yc.advertisement.bean;

import java.io.Serializable;

/**
 * Serializable, so a whole instance can be put into an Intent extra or a Bundle and read back on
 * the other side.
 */
public class SilverKindBean implements Serializable {
    private int id;
    private String name;
    private String ad_logo;
    private String cate_type;
    private String link;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAd_logo() {
        return ad_logo;
    }

    public String getCate_type() {
        return cate_type;
    }

    public String getLink() {
        return link;
    }
}
