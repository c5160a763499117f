/*
 * Adapts CityBean items to single-text rows showing each name.
 */
package com.yc.advertisement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yc.advertisement.R;
import com.yc.advertisement.bean.CityBean;

import java.util.List;

/**
 * 省份列表的adapter，显示省份名称
 */
public class ChooseLocation_Adapter extends BaseAdapter {
    List<CityBean> locations;
    Context context;

    /**
     * The list is held by reference, so changes made to it appear after notifyDataSetChanged.
     */
    public ChooseLocation_Adapter(Context activity, List<CityBean> locations) {
        this.context = activity;
        this.locations = locations;
    }

    @Override
    public int getCount() {
        return locations.size();
    }

    @Override
    public Object getItem(int position) {
        return locations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a null convertView inflates a new row. The layout's root must itself be a TextView,
        // because the row is cast directly without a holder and only its text changes.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).
                    inflate(R.layout.list_item_choose_location, null);
        }
        ((TextView) convertView).setText(locations.get(position).getName());
        return convertView;
    }
}
