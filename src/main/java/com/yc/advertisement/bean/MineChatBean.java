/*
 * Holds the current user's own profile, with the same personal fields as FansBean plus
 * workflow_state and pictures that carry ids, but without is_buy. No field has a setter, so values
 * arrive only from outside by reflection or deserialization. Unlike the other profile and
 * advertisement beans with pictures, it is not Serializable.
 */
package com.yc.advertisement.bean;

import java.util.ArrayList;
import java.util.List;

public class MineChatBean {
    private int id;
    private String workflow_state;
    private List<PicturesBean> pictures = new ArrayList<>();
    private String name;
    private String job;
    private String wechat;
    private String qq;
    private String declaration;
    private String description;
    private int sex;
    private int click_count;
    private int age;

    public int getId() {
        return id;
    }

    public String getWorkflow_state() {
        return workflow_state;
    }

    public List<PicturesBean> getPictures() {
        return pictures;
    }

    public String getName() {
        return name;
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

    public String getDeclaration() {
        return declaration;
    }

    public String getDescription() {
        return description;
    }

    public int getSex() {
        return sex;
    }

    public int getClick_count() {
        return click_count;
    }

    public int getAge() {
        return age;
    }

    /**
     * Pairs a picture id with its URL; unlike the other PicturesBean types, it is not
     * Serializable.
     */
    public static class PicturesBean {
        private int id;
        private String url;

        public int getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }
    }
}
