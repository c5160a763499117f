/*
 * Shows a list of ReportBean reasons, one per row. getView reuses a recycled row's cached
 * ViewHolder or inflates list_item_report, writes the reason text, and then styles the row from
 * the bean's isCheck flag. Because the flag is read on every bind, a changed flag appears the next
 * time that row is bound.
 */
package com.yc.advertisement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.yc.advertisement.R;
import com.yc.advertisement.bean.ReportBean;

import java.util.List;

/**
 * 举报的adapter
 */
public class Report_Adapter extends BaseAdapter {
    List<ReportBean> repotrs;
    Context context;
    ViewHolder holder;

    public Report_Adapter(Context activity, List<ReportBean> repotrs) {
        this.context = activity;
        this.repotrs = repotrs;

    }

    @Override
    public int getCount() {
        return repotrs.size();
    }

    @Override
    public Object getItem(int position) {
        return repotrs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they follow the row slot rather than the bean.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // This field is shared across calls and only holds the row currently being bound.
        holder = null;
        if (convertView == null) {

            convertView = LayoutInflater.from(context).
                    inflate(R.layout.list_item_report, null);

            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        ReportBean bean = repotrs.get(position);
        holder.textview.setText(bean.getReport_info());
        // Both branches set visibility and color, since a recycled row may carry the other state:
        // a checked bean shows the mark in checkColor, an unchecked one hides it with GONE, taking
        // no space, and uses uncheckColor.
        if (bean.isCheck()) {
            holder.imageview.setVisibility(View.VISIBLE);
            holder.textview.setTextColor(holder.checkColor);

        } else {
            holder.imageview.setVisibility(View.GONE);
            holder.textview.setTextColor(holder.uncheckColor);

        }

        return convertView;
    }


    static class ViewHolder {
        @BindView(R.id.report_check)
        ImageView imageview;
        @BindView(R.id.report_text)
        TextView textview;
        @BindView(R.id.report_lin)
        LinearLayout report;

        /**
         * These ints are filled by the generated binding from the row's theme.
         */
        @BindColor(R.color.text_black)
        int uncheckColor;
        @BindColor(R.color.app_color)
        int checkColor;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);

        }

    }
}
