/*
 * Carries a listing's title, address, phone and picture paths; it is Serializable and read-only.
 * The picture list starts empty, so an entry without pictures gives an empty list rather than
 * null.
 */
package com.yc.advertisement.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ConvenientBean implements Serializable {
    private String title;
    private String address;
    private String phone;
    private List<String> pictures = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public List<String> getPictures() {
        return pictures;
    }
}
