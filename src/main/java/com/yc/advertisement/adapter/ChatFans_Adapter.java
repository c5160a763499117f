/*
 * Adapts FansBean items to rows with a first picture, a name and a click count, recycling rows
 * through a ViewHolder stored in the view's tag.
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
import com.yc.advertisement.bean.FansBean;
import com.yc.advertisement.tools.imageloader.GlideTool;

import java.util.List;

/**
 * 趣友的adapter，第一张图片、名字和喜欢数
 */
public class ChatFans_Adapter extends BaseAdapter {
    List<FansBean> fans;
    Context context;
    /**
     * Set on each getView call and used only within that call.
     */
    ViewHolder holder;

    public ChatFans_Adapter(Context activity, List<FansBean> fans) {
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
                    inflate(R.layout.list_item_chat_fans, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FansBean fan = fans.get(position);
        // Rows are reused, so the image is set in both branches; without the clear, a fan with no
        // picture would show the previous row's image.
        if (fan.getPictures().size() > 0) {
            // Only the first picture is loaded, with a host prefix added to its relative path.
            GlideTool.withLikeBitMap(context, "http://www.server.example/" + fan.getPictures().get(0), holder.imageview);
        } else {
            holder.imageview.setImageDrawable(null);
        }
        holder.name.setText(fan.getName());
        // Appending an empty string turns the count into text; passing an int to setText would be
        // read as a string resource id.
        holder.like.setText(fan.getClick_count() + "");
        return convertView;
    }

    static class ViewHolder {
        ImageView imageview;
        TextView name, like;

        public ViewHolder(View view) {
            imageview = (ImageView) view.findViewById(R.id.list_item_fans_img);
            name = (TextView) view.findViewById(R.id.list_item_fans_name);
            like = (TextView) view.findViewById(R.id.list_item_fans_like);
        }
    }
}
