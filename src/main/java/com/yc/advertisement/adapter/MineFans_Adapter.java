/*
 * Binds a list of UserFans to list rows that show an avatar, a username and a mobile number. The
 * ListView asks getCount for the size and then calls getView for each visible position. getView
 * inflates a row only when no recycled view is given, keeps the row's three child views in a
 * ViewHolder stored as the view's tag, and refills that holder when the row is reused. The list is
 * held by reference, so the owner must call notifyDataSetChanged after changing it.
 */
package com.yc.advertisement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yc.advertisement.R;
import com.yc.advertisement.bean.UserFans;
import com.yc.advertisement.tools.imageloader.GlideTool;

import java.util.List;

/**
 * 我的粉丝的adapter，头像、昵称和手机号
 */
public class MineFans_Adapter extends BaseAdapter {
    /**
     * Held by reference, not copied, so getCount and getView always read the caller's current
     * contents.
     */
    List<UserFans> fans;
    Context context;
    /**
     * getView overwrites this on every call, so it only points at the holder of the row bound most
     * recently.
     */
    ViewHolder holder;

    public MineFans_Adapter(Context activity, List<UserFans> fans) {
        this.context = activity;
        this.fans = fans;
    }

    @Override
    public int getCount() {
        return fans.size();
    }

    @Override
    public Object getItem(int position) {
        return fans.get(position);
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
                    inflate(R.layout.list_item_mine_fans, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The avatar is stored as a relative path, so it is appended to a fixed server prefix
        // before GlideTool loads it into the row's image view.
        GlideTool.withLikeBitMap(context, "http://www.appserver.example/" + fans.get(position).getAvatar(), holder.imageview);
        holder.name.setText(fans.get(position).getUsername());
        holder.mobile.setText(fans.get(position).getMobile());
        return convertView;
    }

    /**
     * Runs the three findViewById lookups once per inflated row, so a recycled row is refilled
     * without searching its view tree again.
     */
    static class ViewHolder {
        ImageView imageview;
        TextView name, mobile;

        public ViewHolder(View view) {
            imageview = (ImageView) view.findViewById(R.id.list_item_mine_fans_img);
            name = (TextView) view.findViewById(R.id.list_item_mine_fans_name);
            mobile = (TextView) view.findViewById(R.id.list_item_mine_fans_mobile);
        }
    }
}
