/*
 * Lists dishonest merchants, one row per UnTrustBean showing its name and its reason as the
 * description. getView inflates list_item_untrust only when no recycled view arrives and stores a
 * ViewHolder in the row's tag. On reuse it reads the holder back from the tag, then fills both
 * text views. The list is read live by reference.
 */
package com.yc.advertisement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yc.advertisement.R;
import com.yc.advertisement.bean.UnTrustBean;

import java.util.List;

/**
 * 不诚信商家的adapter，商家名称和原因
 */
public class UnTrustAdapter extends BaseAdapter {
    List<UnTrustBean> untrusts;
    Context context;
    /**
     * getView overwrites this on every call, so it only points at the holder of the row just
     * bound.
     */
    ViewHolder holder;

    public UnTrustAdapter(Context activity, List<UnTrustBean> untrusts) {
        this.context = activity;
        this.untrusts = untrusts;
    }

    @Override
    public int getCount() {
        return untrusts.size();
    }

    @Override
    public Object getItem(int position) {
        return untrusts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).
                    inflate(R.layout.list_item_untrust, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(untrusts.get(position).getName());
        holder.description.setText(untrusts.get(position).getDescription());
        return convertView;
    }

    /**
     * Looks up the two text views once per inflated row.
     */
    static class ViewHolder {
        TextView name, description;

        public ViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.list_item_untrust_name);
            description = (TextView) view.findViewById(R.id.list_item_untrust_description);
        }
    }
}
