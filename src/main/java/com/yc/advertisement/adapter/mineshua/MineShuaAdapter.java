/*
 * Lists the user's redemption codes, showing the code, title and order date of each MineOwnShua.
 * getView inflates list_item_mine_shua once per new row and keeps its three text views in a
 * ViewHolder set as the row's tag. On reuse it takes the holder from the tag before filling the
 * texts. The adapter never edits the list; its owner changes the list and calls
 * notifyDataSetChanged.
 */
package com.yc.advertisement.adapter.mineshua;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yc.advertisement.R;
import com.yc.advertisement.bean.MineOwnShua;

import java.util.List;

/**
 * 我的趣唰唰兑换码的adapter，兑换码、标题和日期
 */
public class MineShuaAdapter extends BaseAdapter {
    List<MineOwnShua> shuas;
    Context context;
    /**
     * Reset and reassigned in every getView call, so it refers only to the row currently being
     * bound.
     */
    ViewHolder holder;

    public MineShuaAdapter(Context activity, List<MineOwnShua> shuas) {
        this.context = activity;
        this.shuas = shuas;
    }

    @Override
    public int getCount() {
        return shuas.size();
    }

    @Override
    public Object getItem(int position) {
        return shuas.get(position);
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
                    inflate(R.layout.list_item_mine_shua, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.code.setText(shuas.get(position).getCode());
        holder.title.setText(shuas.get(position).getTitle());
        holder.date.setText(shuas.get(position).getOrder_date());
        return convertView;
    }

    /**
     * Caches the code, title and date views of one row.
     */
    static class ViewHolder {
        TextView code, title, date;

        public ViewHolder(View view) {
            code = (TextView) view.findViewById(R.id.list_item_shua_code);
            title = (TextView) view.findViewById(R.id.list_item_shua_title);
            date = (TextView) view.findViewById(R.id.list_item_shua_date);
        }
    }
}
