/*
 * Read-only record of an int id and two float prices, price and bean_price, each 0 until filled
 * from outside.
 */
package com.yc.advertisement.bean;

public class ProductBean {
    private int id;
    private float price;
    private float bean_price;

    public int getId() {
        return id;
    }

    public float getPrice() {
        return price;
    }

    public float getBean_price() {
        return bean_price;
    }
}
