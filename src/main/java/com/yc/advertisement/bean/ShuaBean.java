/*
 * Mutable record of one item with a title, count, shop name, address, order date, two prices,
 * phone, picture and an open flag. Most fields have a getter and a setter. order_time_num can only
 * be read through this class, and num can only be written.
 */
package com.yc.advertisement.bean;

public class ShuaBean {
    private int id;
    private String title;
    private int num;
    private String shop_name;
    private String address;
    private String order_date;
    /**
     * Both prices are kept as strings, so any number formatting or arithmetic is left to the
     * caller.
     */
    private String price;
    private String cost_price;
    private String phone;
    private String picture;
    /**
     * An int that defaults to 0. No method here changes it, so any other value has to be set from
     * outside the class's methods.
     */
    private int order_time_num;
    /**
     * False on a new instance; setOpen is the only way this class changes it.
     */
    private boolean open;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getOrder_date() {
        return order_date;
    }

    public void setOrder_date(String order_date) {
        this.order_date = order_date;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCost_price() {
        return cost_price;
    }

    public void setCost_price(String cost_price) {
        this.cost_price = cost_price;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public int getOrder_time_num() {
        return order_time_num;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
