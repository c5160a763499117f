/*
 * Models a user's own listing with title, remaining days, region, rank, workflow state, category
 * id, minimum price, introduction, pictures, contact fields and a base gold-bean value. No field
 * has a setter, so all values are filled from outside by reflection or deserialization.
 * AdvertisementUserBean can hold one of these through setConvenientBean.
 */
package com.yc.advertisement.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ConvenientUserBean implements Serializable {
    private int id;
    private String title;
    private int left_days;
    private String province_name;
    private String city_name;
    private int ad_index;
    /**
     * Starts as an empty string rather than null.
     */
    private String workflow_state = "";
    private int convenient_live_cate_id;
    /**
     * Kept as a String, so no numeric parsing or rounding happens in this class.
     */
    private String min_price;
    private String introduction;
    private List<PicturesBean> pictures = new ArrayList<>();
    private String user_name;
    private String phone;
    private String address;
    private double base_gold_bean;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getLeft_days() {
        return left_days;
    }

    public String getProvince_name() {
        return province_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public int getAd_index() {
        return ad_index;
    }

    public String getWorkflow_state() {
        return workflow_state;
    }

    public int getConvenient_live_cate_id() {
        return convenient_live_cate_id;
    }

    public String getMin_price() {
        return min_price;
    }

    public String getIntroduction() {
        return introduction;
    }

    public List<PicturesBean> getPictures() {
        return pictures;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public double getBase_gold_bean() {
        return base_gold_bean;
    }

    /**
     * Holds the same id and url pair as AdvertisementUserBean.PicturesBean, but is a separate type
     * without setters.
     */
    public static class PicturesBean implements Serializable {
        private int id;
        private String url;

        public int getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }
    }
}
