/*
 * Holds a picture URL string plus a nested picture object, whose own picture carries a full URL
 * and a thumbnail URL.
 */
package com.yc.advertisement.bean;

public class PlayImageBean {
    private String picture_url;
    /**
     * Every nested level starts non-null with empty URLs, so on a new instance
     * getPicture().getPicture().getThumb().getUrl() returns "" rather than throwing.
     */
    private PictureBean picture = new PictureBean();

    public String getPicture_url() {
        return picture_url;
    }

    public PictureBean getPicture() {
        return picture;
    }

    public static class PictureBean {
        private Picture picture = new Picture();

        public Picture getPicture() {
            return picture;
        }
    }

    public static class Picture {
        private String url = "";
        private Thumb thumb = new Thumb();

        public String getUrl() {
            return url;
        }

        public Thumb getThumb() {
            return thumb;
        }
    }

    public static class Thumb {
        private String url = "";

        public String getUrl() {
            return url;
        }
    }
}
