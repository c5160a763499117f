/*
 * Models an advertisement owned by the current user, as shown by Compete_Pushed_Adapter and
 * Picture_Show_Adapter. Unlike AdvertisementBean, it carries rank, remaining days, region,
 * workflow state, a base gold-bean value and uploaded pictures with ids. Setters let callers
 * adjust the title, rank, days, region, state and type name after loading. A ConvenientUserBean
 * can also be attached through setConvenientBean.
 */
package com.yc.advertisement.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AdvertisementUserBean implements Serializable {
    private int id;
    private String title;
    private int ad_cate_id;
    private int left_days;
    /**
     * Compete_Pushed_Adapter reads zero as having no rank.
     */
    private int ad_index;
    private String user_name;
    private String phone;
    private String address;
    private String province_name;
    private String city_name;
    private String description;
    /**
     * Starts as an empty string, not null.
     */
    private String workflow_state = "";
    private double base_gold_bean;
    private List<PicturesBean> pictures = new ArrayList<>();
    /**
     * Empty by default. Compete_Pushed_Adapter shows this name only when Utlis.checkString accepts
     * it, and otherwise looks the type up by ad_cate_id.
     */
    private String ad_type_name = "";
    /**
     * Only setConvenientBean assigns this field, so it stays null until a caller sets it.
     */
    private ConvenientUserBean convenientBean;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getAd_cate_id() {
        return ad_cate_id;
    }

    public int getLeft_days() {
        return left_days;
    }

    public void setLeft_days(int left_days) {
        this.left_days = left_days;
    }

    public int getAd_index() {
        return ad_index;
    }

    public void setAd_index(int ad_index) {
        this.ad_index = ad_index;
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

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getDescription() {
        return description;
    }

    public String getWorkflow_state() {
        return workflow_state;
    }

    public void setWorkflow_state(String workflow_state) {
        this.workflow_state = workflow_state;
    }

    public double getBase_gold_bean() {
        return base_gold_bean;
    }

    public List<PicturesBean> getPictures() {
        return pictures;
    }

    public String getAd_type_name() {
        return ad_type_name;
    }

    public void setAd_type_name(String ad_type_name) {
        this.ad_type_name = ad_type_name;
    }

    public ConvenientUserBean getConvenientBean() {
        return convenientBean;
    }

    public void setConvenientBean(ConvenientUserBean convenientBean) {
        this.convenientBean = convenientBean;
    }

    /**
     * Pairs a picture's id with its URL path; Picture_Show_Adapter puts a server prefix in front
     * of the path before loading it.
     */
    public static class PicturesBean implements Serializable {
        private int id;
        private String url;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
