/*
 * Holds one usage record tied to an interest_brush_id and a user: its own id, an order date kept
 * both as text and as a number, and an optional city whose id defaults to 0 and name to an empty
 * string.
 */
package com.yc.advertisement.bean;

public class ShuaUsedBean {

    private int id;
    private String order_date;
    private int order_date_num;
    private int user_id;
    private int interest_brush_id;
    private int city_id=0;
    private String city_name="";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrder_date() {
        return order_date;
    }

    public void setOrder_date(String order_date) {
        this.order_date = order_date;
    }

    public int getOrder_date_num() {
        return order_date_num;
    }

    public void setOrder_date_num(int order_date_num) {
        this.order_date_num = order_date_num;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getInterest_brush_id() {
        return interest_brush_id;
    }

    public void setInterest_brush_id(int interest_brush_id) {
        this.interest_brush_id = interest_brush_id;
    }

    /**
     * The int comes back boxed as an Integer typed as Object, and getCity_name also returns
     * Object, so callers must cast before using either as int or String.
     */
    public Object getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public Object getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }
}
