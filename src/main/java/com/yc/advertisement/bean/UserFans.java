/*
 * Read-only record of a username, a mobile and an avatar, all null until filled from outside the
 * class.
 */
package com.yc.advertisement.bean;

public class UserFans {
    private String username;
    private String mobile;
    private String avatar;

    public String getUsername() {
        return username;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAvatar() {
        return avatar;
    }
}
