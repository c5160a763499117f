/*
 * Adapts a list of image addresses to rows that each hold one image, loaded from the address
 * exactly as given.
 */
package com.yc.advertisement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.yc.advertisement.R;
import com.yc.advertisement.tools.imageloader.GlideTool;

import java.util.List;

/**
 * 便民详情的图片adapter，每行一张图片（完整地址）
 */
public class Convenient_Detail_Img_Adapter extends BaseAdapter {
    List<String> imgs;
    Context context;

    public Convenient_Detail_Img_Adapter(Context activity, List<String> imgs) {
        this.context = activity;
        this.imgs = imgs;
    }

    @Override
    public int getCount() {
        return imgs.size();
    }

    @Override
    public Object getItem(int position) {
        return imgs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row layout's root is used as the ImageView itself, so no holder is needed; a
        // recycled row just receives a new image.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).
                    inflate(R.layout.list_item_convenient_img, null);
        }
        // No host prefix is added here, so each string must already be a full address.
        GlideTool.with(context, imgs.get(position), (ImageView) convertView);
        return convertView;
    }
}
