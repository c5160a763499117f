/*
 * Wraps one image URI string, which Picture_Adapter hands to GlideTool.
 */
package com.yc.advertisement.bean;

public class ImgBean {
    private String imguri;

    public String getImguri() {
        return imguri;
    }

    public void setImguri(String imguri) {
        this.imguri = imguri;
    }
}
