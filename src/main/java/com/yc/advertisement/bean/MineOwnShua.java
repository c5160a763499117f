/*
 * Read-only record of a code, a title and an order date; with no setters, the values can only come
 * from outside the class.
 */
package com.yc.advertisement.bean;

public class MineOwnShua {
    private String code;
    private String title;
    private String order_date;

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public String getOrder_date() {
        return order_date;
    }
}
