/*
 * Adapts ConvenientBean items to rows with the first picture, a title and an address, reusing rows
 * through a ViewHolder kept in the view's tag.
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
import com.yc.advertisement.bean.ConvenientBean;
import com.yc.advertisement.tools.imageloader.GlideTool;

import java.util.List;

/**
 * 便民列表的adapter，第一张图片、标题和地址
 */
public class Convenient_Adapter extends BaseAdapter {
    List<ConvenientBean> convenients;
    Context context;
    /**
     * Per-row scratch field, reassigned on every getView call.
     */
    ViewHolder holder;

    public Convenient_Adapter(Context activity, List<ConvenientBean> convenients) {
        this.context = activity;
        this.convenients = convenients;
    }

    @Override
    public int getCount() {
        return convenients.size();
    }

    @Override
    public Object getItem(int position) {
        return convenients.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        holder = null;
        // A new row is inflated without a parent and tagged with its holder; recycled rows read
        // the holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).
                    inflate(R.layout.list_item_convenient, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ConvenientBean convenient = convenients.get(position);
        // Both branches set the image, so a reused row never keeps a former item's picture; an
        // empty picture list leaves the image cleared.
        if (convenient.getPictures().size() > 0) {
            // The stored picture path is relative and gets the host prefix.
            GlideTool.withLikeBitMap(context, "http://www.images.example/" + convenient.getPictures().get(0), holder.imageview);
        } else {
            holder.imageview.setImageDrawable(null);
        }
        holder.title.setText(convenient.getTitle());
        holder.address.setText(convenient.getAddress());
        return convertView;
    }

    /**
     * Holds the three child views, found once per inflated row.
     */
    static class ViewHolder {
        ImageView imageview;
        TextView title, address;

        public ViewHolder(View view) {
            imageview = (ImageView) view.findViewById(R.id.list_item_convenient_img);
            title = (TextView) view.findViewById(R.id.list_item_convenient_title);
            address = (TextView) view.findViewById(R.id.list_item_convenient_address);
        }
    }
}
