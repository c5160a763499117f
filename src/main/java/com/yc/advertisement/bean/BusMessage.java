/*
 * Holds an info string and a tag string, both empty by default; each setter returns the same
 * object so calls can be chained.
 */
package com.yc.advertisement.bean;

public class BusMessage {

    String info = "";
    String tag = "";

    public String getInfo() {
        return info;
    }

    public BusMessage setInfo(String info) {
        this.info = info;
        return this;
    }

    public String getTag() {
        return tag;
    }

    public BusMessage setTag(String tag) {
        this.tag = tag;
        return this;
    }
}
