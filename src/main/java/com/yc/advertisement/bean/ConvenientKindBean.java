/*
 * Describes one category with its id, name, logo, type, link and an image count.
 */
package com.yc.advertisement.bean;

import java.io.Serializable;

public class ConvenientKindBean implements Serializable {
    private int id;
    private String name;
    private String ad_logo;
    private String cate_type;
    private String link;
    /**
     * The only mutable field, set through setImgNumber; nothing in this class derives it from the
     * other fields.
     */
    private int imgNumber;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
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

    public int getImgNumber() {
        return imgNumber;
    }

    public void setImgNumber(int imgNumber) {
        this.imgNumber = imgNumber;
    }
}
