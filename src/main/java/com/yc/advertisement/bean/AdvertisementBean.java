/*
 * Holds one advertisement's details for the list adapters: title, description, contact fields,
 * click count, category id and picture paths. It is Serializable, and no field has a setter here,
 * so all values are filled from outside by reflection or deserialization.
 */
package com.yc.advertisement.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AdvertisementBean implements Serializable {
    private int id;
    private String title;
    private String description;
    private String user_name;
    private String address;
    private String phone;
    private int click_count;
    private int ad_cate_id;
    /**
     * Starts as an empty list rather than null.
     */
    private List<String> pictures = new ArrayList<>();

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public int getClick_count() {
        return click_count;
    }

    public int getAd_cate_id() {
        return ad_cate_id;
    }

    public List<String> getPictures() {
        return pictures;
    }
}
