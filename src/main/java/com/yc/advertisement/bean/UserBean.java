/*
 * Mutable profile of one user: id, username, mobile, token, avatar, referee mobile, workflow
 * state, VIP days left, user type, role, brithday, sex, device id, sign count, service number,
 * city and province. Every field has a plain getter and setter, and the class has no other logic.
 */
package com.yc.advertisement.bean;

public class UserBean {
    private int id;
    /**
     * Every String field starts as "", so the getters on a new instance return empty strings
     * rather than null. A setter can still store null, and then the getter returns null.
     */
    private String username = "";
    private String mobile = "";
    /**
     * Kept as a plain string and returned unchanged by its getter; the class never clears it on
     * its own.
     */
    private String authentication_token = "";
    private String avatar = "";
    private String referee_mobile = "";
    private String workflow_state = "";
    /**
     * The int fields default to 0 and no range is enforced, so a negative or zero value passed to
     * a setter is stored as given.
     */
    private int vip_left_days;
    private String user_type = "";
    private int role_id;
    private String brithday = "";
    /**
     * The only boolean field, false on a new instance; this class does not map its two values to
     * anything.
     */
    private boolean sex;
    private String dev_id = "";
    private int sign_num;
    private String service_num = "";
    private String city_name = "";
    private String province_name = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAuthentication_token() {
        return authentication_token;
    }

    public void setAuthentication_token(String authentication_token) {
        this.authentication_token = authentication_token;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getReferee_mobile() {
        return referee_mobile;
    }

    public void setReferee_mobile(String referee_mobile) {
        this.referee_mobile = referee_mobile;
    }

    public String getWorkflow_state() {
        return workflow_state;
    }

    public void setWorkflow_state(String workflow_state) {
        this.workflow_state = workflow_state;
    }

    public int getVip_left_days() {
        return vip_left_days;
    }

    public void setVip_left_days(int vip_left_days) {
        this.vip_left_days = vip_left_days;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public int getRole_id() {
        return role_id;
    }

    public void setRole_id(int role_id) {
        this.role_id = role_id;
    }

    public String getBrithday() {
        return brithday;
    }

    public void setBrithday(String brithday) {
        this.brithday = brithday;
    }

    public boolean isSex() {
        return sex;
    }

    public void setSex(boolean sex) {
        this.sex = sex;
    }

    public String getDev_id() {
        return dev_id;
    }

    public void setDev_id(String dev_id) {
        this.dev_id = dev_id;
    }

    public int getSign_num() {
        return sign_num;
    }

    public void setSign_num(int sign_num) {
        this.sign_num = sign_num;
    }

    public String getService_num() {
        return service_num;
    }

    public void setService_num(String service_num) {
        this.service_num = service_num;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }
}
