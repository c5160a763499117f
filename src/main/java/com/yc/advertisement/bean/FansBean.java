/*
 * Holds a profile with name, sex, age, job, contact handles, declaration, description, pictures
 * and click count. is_buy and click_count are the only fields with setters, so callers can update
 * those two values in place without reloading the whole profile.
 */
package com.yc.advertisement.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FansBean implements Serializable {
    private int id;
    private boolean is_buy;
    private int click_count;
    /**
     * Starts as an empty list rather than null.
     */
    private List<String> pictures = new ArrayList<>();
    private String name;
    /**
     * Kept as a raw int; this class defines no mapping for its values.
     */
    private int sex;
    private String job;
    private String wechat;
    private String qq;
    private int age;
    private String declaration;
    private String description;

    public int getId() {
        return id;
    }

    public boolean isIs_buy() {
        return is_buy;
    }

    public void setIs_buy(boolean is_buy) {
        this.is_buy = is_buy;
    }

    public int getClick_count() {
        return click_count;
    }

    public void setClick_count(int click_count) {
        this.click_count = click_count;
    }

    public List<String> getPictures() {
        return pictures;
    }

    public String getName() {
        return name;
    }

    public int getSex() {
        return sex;
    }

    public String getJob() {
        return job;
    }

    public String getWechat() {
        return wechat;
    }

    public String getQq() {
        return qq;
    }

    public int getAge() {
        return age;
    }

    public String getDeclaration() {
        return declaration;
    }

    public String getDescription() {
        return description;
    }
}
