/*
 * Displays already uploaded pictures read-only, one image per row, with no view holder. getView
 * inflates list_item_show_picture against the parent without attaching it. It then treats the
 * whole row as the ImageView and loads into it, through GlideTool, a fixed server prefix followed
 * by the picture's stored URL path.
 */
package com.yc.advertisement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.yc.advertisement.R;
import com.yc.advertisement.bean.AdvertisementUserBean;
import com.yc.advertisement.tools.imageloader.GlideTool;

import java.util.List;

/**
 * 已上传图片的adapter，只显示
 */
public class Picture_Show_Adapter extends BaseAdapter {
    List<AdvertisementUserBean.PicturesBean> pictures;
    Context context;

    public Picture_Show_Adapter(Context activity, List<AdvertisementUserBean.PicturesBean> pictures) {
        this.context = activity;
        this.pictures = pictures;
    }

    @Override
    public int getCount() {
        return pictures.size();
    }

    @Override
    public Object getItem(int position) {
        return pictures.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).
                    inflate(R.layout.list_item_show_picture, parent, false);
        }
        // The cast requires the layout's root view to be an ImageView itself; any other root type
        // throws ClassCastException here.
        GlideTool.with(context, "http://www.adsite.example/" + pictures.get(position).getUrl(), (ImageView) convertView);
        return convertView;
    }
}
