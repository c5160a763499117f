/*
 * Supplies AdKindBean category names to a spinner or a list, one TextView per item. getView
 * inflates list_item_spinner only when no recycled view is given and sets the category name as its
 * text. getDropDownView is not overridden, so BaseAdapter's default also builds the dropdown rows
 * through getView.
 */
package com.yc.advertisement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yc.advertisement.R;
import com.yc.advertisement.bean.AdKindBean;

import java.util.List;

/**
 * 分类的adapter，下拉框和列表共用，显示分类名称
 */
public class Spinner_Adapter extends BaseAdapter {
    List<AdKindBean> kinds;
    Context context;

    public Spinner_Adapter(Context activity, List<AdKindBean> kinds) {
        this.context = activity;
        this.kinds = kinds;
    }

    @Override
    public int getCount() {
        return kinds.size();
    }

    @Override
    public Object getItem(int position) {
        return kinds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).
                    inflate(R.layout.list_item_spinner, null);
        }
        ((TextView) convertView).setText(kinds.get(position).getName());
        return convertView;
    }
}
