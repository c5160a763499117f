/*
 * Renders removed advertisements exactly like Compete_Pushed_Adapter, inheriting all of its
 * binding; nothing is overridden.
 */
package com.yc.advertisement.adapter.pricecompete;

import android.content.Context;

import com.yc.advertisement.bean.AdvertisementUserBean;

import java.util.List;

/**
 * 已下架广告的adapter，行与已发布的相同
 */
public class Compete_Gone_Adapter extends Compete_Pushed_Adapter {

    public Compete_Gone_Adapter(Context activity, List<AdvertisementUserBean> ads) {
        super(activity, ads);
    }
}
