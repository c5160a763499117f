/*
 * Mutable date slot made of year, month and day ints, a time string, and flags for chosen and
 * checkable. Each instance also holds a list of further TimeBean objects, so instances can nest
 * into a list of lists.
 */
package com.yc.advertisement.bean;

import java.util.ArrayList;
import java.util.List;

public class TimeBean {
    private int id;
    private int year;
    private int month;
    private int day;
    private String time;
    private boolean ischoosen;
    /**
     * Starts true, so a new slot can be chosen until setCheckable(false) is called.
     */
    private boolean checkable = true;
    /**
     * Starts as an empty list, so getTimes() on a new instance can be looped over at once.
     * setTimes swaps in the caller's list object itself and does not copy it, so later changes to
     * that list show here.
     */
    private List<TimeBean> times = new ArrayList<>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean ischoosen() {
        return ischoosen;
    }

    public void setIschoosen(boolean ischoosen) {
        this.ischoosen = ischoosen;
    }

    public boolean isCheckable() {
        return checkable;
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    public List<TimeBean> getTimes() {
        return times;
    }

    public void setTimes(List<TimeBean> times) {
        this.times = times;
    }
}
