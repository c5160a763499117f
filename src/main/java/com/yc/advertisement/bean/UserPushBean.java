/*
 * Represents one account-change entry for a user. It links to the records involved through several
 * int ids, describes the action in text, and records the amount and its type with created and
 * updated times. Every field is held as an int or a String with plain accessors and no checks. The
 * ints default to 0 and the strings to null until set.
 */
package com.yc.advertisement.bean;

public class UserPushBean {

    private int id;
    /**
     * The reference ids are ints, so an absent reference reads as 0 rather than null, and 0 cannot
     * be told apart from a real id of 0.
     */
    private int ad_list_id;
    private int convenient_live_id;
    private int user_id;
    private String ad_action;
    private String description;
    /**
     * The amount is held as a String, so callers must parse it before doing arithmetic, and it
     * stays null until set.
     */
    private String account_change;
    private String account_change_type;
    /**
     * Both timestamps are unparsed strings; any ordering or formatting is left to the caller.
     */
    private String created_at;
    private String updated_at;
    /**
     * A String rather than a boolean, so comparisons must match its exact text.
     */
    private String increase_or_decrease;
    private int chat_bean_id;
    private int interest_brush_id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAd_list_id() {
        return ad_list_id;
    }

    public void setAd_list_id(int ad_list_id) {
        this.ad_list_id = ad_list_id;
    }

    public int getConvenient_live_id() {
        return convenient_live_id;
    }

    public void setConvenient_live_id(int convenient_live_id) {
        this.convenient_live_id = convenient_live_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getAd_action() {
        return ad_action;
    }

    public void setAd_action(String ad_action) {
        this.ad_action = ad_action;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAccount_change() {
        return account_change;
    }

    public void setAccount_change(String account_change) {
        this.account_change = account_change;
    }

    public String getAccount_change_type() {
        return account_change_type;
    }

    public void setAccount_change_type(String account_change_type) {
        this.account_change_type = account_change_type;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getIncrease_or_decrease() {
        return increase_or_decrease;
    }

    public void setIncrease_or_decrease(String increase_or_decrease) {
        this.increase_or_decrease = increase_or_decrease;
    }

    public int getChat_bean_id() {
        return chat_bean_id;
    }

    public void setChat_bean_id(int chat_bean_id) {
        this.chat_bean_id = chat_bean_id;
    }

    public int getInterest_brush_id() {
        return interest_brush_id;
    }

    public void setInterest_brush_id(int interest_brush_id) {
        this.interest_brush_id = interest_brush_id;
    }
}
