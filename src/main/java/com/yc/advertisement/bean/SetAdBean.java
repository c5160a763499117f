/*
 * Describes one advertising slot: a name, an id, a preview image, how many images it takes, and
 * flags that decide which inputs apply (description, dwell time, level, time range). setName
 * drives the object: it stores the name and, for each recognised slot name, fills in the id,
 * drawable and any flags that differ from the field defaults. Names that match no case leave every
 * other field unchanged. The class is Serializable, so an instance can be written out and read
 * back whole.
 */
package com.yc.advertisement.bean;

import com.yc.advertisement.R;

import java.io.Serializable;

public class SetAdBean implements Serializable {
    int id = 0;
    String name = "";
    String img = "";
    /**
     * Starts as the launcher icon until setName picks a slot-specific drawable.
     */
    int bitmap = R.mipmap.ic_launcher;
    Boolean isgoldAd = false;
    Boolean issliveAd = false;
    /**
     * Number of images the slot accepts; setName raises it to 3 only for ids 4 and 5.
     */
    int imgNumber = 1;
    String ad_type = "";
    //是否有详情
    boolean hasDescription = true;
    //是否有停留时间
    boolean hasStillTime = true;
    //是否有等级
    boolean hasKind = false;
    //是否有时间段
    boolean hasTimePicker = false;


    /**
     * Keys for the dwell-time variants. TYPE_NO_STILL_TIME's value differs from the constant's own
     * name, so compare against the constant rather than a literal.
     */
    public static final String TYPE_HAS_STILL_TIME = "TYPE_HAS_STILL_TIME";
    public static final String TYPE_NO_STILL_TIME = "TYPE_HAS_NO_TIME";
    public static final String TYPE_SELECT_TIME_RANGE = "TYPE_SELECT_TIME_RANGE";



    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        // A switch on a String throws NullPointerException for a null name. The cases only set
        // fields and never reset them, so a second call can keep flags from the first:
        // hasStillTime stays false after the 金豆广告 case.
        switch (name) {
            case "欢迎页广告": {
                this.setImgNumber(1);
                this.setId(1);
                this.setBitmap(R.mipmap.send_ad_welcome);
                break;
            }
            case "首页轮播大图": {
                this.setImgNumber(1);
                this.setId(2);
                this.setBitmap(R.mipmap.send_ad_bigbanner);
                break;
            }
            case "首页轮播小图": {
                this.setImgNumber(1);
                this.setId(3);
                this.setBitmap(R.mipmap.send_ad_littlebanner);
                break;
            }
            case "金豆广告": {
                this.setId(4);
                this.setImgNumber(3);
                this.setIsgoldAd(true);
                this.setBitmap(R.mipmap.send_ad_gold);
                this.setHasStillTime(false);
                break;
            }
            // The only case that turns on hasKind; issliveAd keeps whatever value it already had.
            case "银豆广告": {
                this.setHasKind(true);
                this.setImgNumber(3);
                this.setId(5);
                this.setBitmap(R.mipmap.send_ad_slive);
                break;
            }
            case "今日推荐": {
                this.setHasStillTime(false);
                this.setImgNumber(1);
                this.setIsgoldAd(true);
                this.setId(6);
                this.setBitmap(R.mipmap.send_ad_news);
                break;
            }
            // The only case that turns off the description input and turns on the time-range
            // picker.
            case "趣唰唰": {
                this.setHasDescription(false);
                this.setHasTimePicker(true);
                this.setBitmap(R.mipmap.send_ad_shua);
                this.setImgNumber(1);
                this.setId(7);
                break;
            }
            // This case and the next three set only id and drawable, so imgNumber keeps its
            // earlier value, which is 1 on a fresh object.
            case "趣豆聊": {
                this.setId(8);
                this.setBitmap(R.mipmap.send_ad_chat);
                break;
            }
            case "趣生活": {
                this.setId(9);
                this.setBitmap(R.mipmap.send_ad_quicklive);
                break;
            }
            case "我的广告与竞价": {
                this.setId(10);
                this.setBitmap(R.mipmap.send_ad_pai);
                break;
            }
            case "奖品兑换": {
                this.setId(11);
                this.setBitmap(R.mipmap.send_ad_exchange);
                break;
            }
            case "趣唰唰轮播": {
                this.setId(12);
                this.setImgNumber(1);
                this.setBitmap(R.mipmap.send_ad_shuabanner);
                break;
            }
            // Unknown names change nothing beyond the stored name, so a fresh object keeps id 0
            // and the launcher icon.
            default: {
                break;
            }
        }
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getBitmap() {
        return bitmap;
    }

    public void setBitmap(int bitmap) {
        this.bitmap = bitmap;
    }

    public String getAd_type() {
        return ad_type;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    /**
     * Returns the boxed Boolean. setIsgoldAd accepts null, and a caller that unboxes the result
     * would then get a NullPointerException.
     */
    public Boolean isGoldAd() {
        return isgoldAd;
    }

    public void setIsgoldAd(Boolean isgoldAd) {
        this.isgoldAd = isgoldAd;
    }

    public Boolean getIssliveAd() {
        return issliveAd;
    }

    public void setIssliveAd(Boolean issliveAd) {
        this.issliveAd = issliveAd;
    }

    public int getImgNumber() {
        return imgNumber;
    }

    public void setImgNumber(int imgNumber) {
        this.imgNumber = imgNumber;
    }

    public boolean isHasDescription() {
        return hasDescription;
    }

    public void setHasDescription(boolean hasDescription) {
        this.hasDescription = hasDescription;
    }

    public boolean isHasStillTime() {
        return hasStillTime;
    }

    public void setHasStillTime(boolean hasStillTime) {
        this.hasStillTime = hasStillTime;
    }

    public boolean isHasKind() {
        return hasKind;
    }

    public void setHasKind(boolean hasKind) {
        this.hasKind = hasKind;
    }

    public boolean isHasTimePicker() {
        return hasTimePicker;
    }

    public void setHasTimePicker(boolean hasTimePicker) {
        this.hasTimePicker = hasTimePicker;
    }
}
