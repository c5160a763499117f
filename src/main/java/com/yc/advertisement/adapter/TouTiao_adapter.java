/*
 * Reuses AdList_Adapter's row binding with the list_item_toutiao layout and adds the
 * advertisement's title.
 */
package com.yc.advertisement.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.yc.advertisement.R;
import com.yc.advertisement.bean.AdvertisementBean;

import java.util.List;

/**
 * 首页今日推荐的adapter，图片和标题
 */
public class TouTiao_adapter extends AdList_Adapter {

    public TouTiao_adapter(Context activity, List<AdvertisementBean> ads) {
        super(activity, ads);
        // Assigned after the super constructor returns and before any getView call runs.
        layout = R.layout.list_item_toutiao;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The title is set only after super.getView returns, so the holder field must already
        // point at this row.
        convertView = super.getView(position, convertView, parent);
        holder.textview.setText(ads.get(position).getTitle());
        return convertView;
    }
}
