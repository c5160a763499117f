/*
 * Carries the text of a shop check submission as plain strings: shop details, the applicant's
 * identity data and a check_type. No field has an initializer, so each getter returns null until
 * its setter has run, and callers must allow for null before calling String methods on a result.
 */
package com.yc.advertisement.bean;

public class UserCheckBean {

    /**
     * The shop details run from here to address, and continue in shop_description, shop_aptitude,
     * shop_cate, shop_logo and shop_license.
     */
    private String shop_name;
    private String phone;
    private String address;
    private String shop_feature;
    /**
     * Identity data begins here and is stored exactly as given; nothing in this class masks or
     * checks the values.
     */
    private String real_name;
    private String user_id_card;
    /**
     * The two sides of the ID card are kept in separate fields, apart from the number held in
     * user_id_card.
     */
    private String user_id_card_right_side;
    private String user_id_card_other_side;
    private String shop_description;
    private String shop_aptitude;
    private String shop_cate;
    /**
     * job_num is a String, so its text is kept exactly as set, with no numeric conversion.
     */
    private String job_num;
    private String shop_logo;
    private String shop_license;
    /**
     * check_type is free text; this class places no limit on its values.
     */
    private String check_type;

    public String getShop_name() {
        return shop_name;
    }

    /**
     * Each setter stores its argument as given, null or empty strings included, with no trimming
     * or validation, so any checks belong to the caller.
     */
    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getShop_feature() {
        return shop_feature;
    }

    public void setShop_feature(String shop_feature) {
        this.shop_feature = shop_feature;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getUser_id_card() {
        return user_id_card;
    }

    public void setUser_id_card(String user_id_card) {
        this.user_id_card = user_id_card;
    }

    public String getUser_id_card_right_side() {
        return user_id_card_right_side;
    }

    public void setUser_id_card_right_side(String user_id_card_right_side) {
        this.user_id_card_right_side = user_id_card_right_side;
    }

    public String getUser_id_card_other_side() {
        return user_id_card_other_side;
    }

    public void setUser_id_card_other_side(String user_id_card_other_side) {
        this.user_id_card_other_side = user_id_card_other_side;
    }

    public String getShop_description() {
        return shop_description;
    }

    public void setShop_description(String shop_description) {
        this.shop_description = shop_description;
    }

    public String getShop_aptitude() {
        return shop_aptitude;
    }

    public void setShop_aptitude(String shop_aptitude) {
        this.shop_aptitude = shop_aptitude;
    }

    public String getShop_cate() {
        return shop_cate;
    }

    public void setShop_cate(String shop_cate) {
        this.shop_cate = shop_cate;
    }

    public String getJob_num() {
        return job_num;
    }

    public void setJob_num(String job_num) {
        this.job_num = job_num;
    }

    public String getShop_logo() {
        return shop_logo;
    }

    public void setShop_logo(String shop_logo) {
        this.shop_logo = shop_logo;
    }

    public String getShop_license() {
        return shop_license;
    }

    public void setShop_license(String shop_license) {
        this.shop_license = shop_license;
    }

    public String getCheck_type() {
        return check_type;
    }

    public void setCheck_type(String check_type) {
        this.check_type = check_type;
    }
}
