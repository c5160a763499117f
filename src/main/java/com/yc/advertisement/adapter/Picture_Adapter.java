/*
 * Shows locally chosen images in rows, each with a delete button that edits the shared list in
 * place. getView loads each ImgBean's URI into the row image through GlideTool. It also binds a
 * click listener that removes that position from the list and calls notifyDataSetChanged, so the
 * list view redraws with the remaining items. The list is shared by reference, so the caller sees
 * each removal without any callback.
 */
package com.yc.advertisement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.yc.advertisement.R;
import com.yc.advertisement.bean.ImgBean;
import com.yc.advertisement.tools.imageloader.GlideTool;

import java.util.List;

/**
 * 本地选择图片的adapter，可删除（与MineChat已上传图片共用行布局）
 */
public class Picture_Adapter extends BaseAdapter {
    /**
     * The same list object the caller passed in; the delete listener in getView changes it
     * directly.
     */
    List<ImgBean> pictures;
    Context context;
    ViewHolder holder;

    public Picture_Adapter(Context activity, List<ImgBean> pictures) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).
                    inflate(R.layout.list_item_picture, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GlideTool.with(context, pictures.get(position).getImguri(), holder.picture);
        // 从共用的列表中移除，调用方按剩余数量继续选图
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured at bind time. The following notifyDataSetChanged
                // rebinds every visible row, so each listener gets its new position: after index 1
                // of 3 is removed, the former index 2 is rebound as 1.
                pictures.remove(position);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    static class ViewHolder {
        ImageView picture;
        ImageView delete;

        public ViewHolder(View view) {
            picture = (ImageView) view.findViewById(R.id.picture);
            delete = (ImageView) view.findViewById(R.id.delete);
        }
    }
}
