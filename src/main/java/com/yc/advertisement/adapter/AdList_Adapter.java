/*
 * Adapts a list of AdvertisementBean to rows showing one image and the description, reusing rows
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
import com.yc.advertisement.activity.MyApplication;
import com.yc.advertisement.bean.AdvertisementBean;
import com.yc.advertisement.tools.imageloader.GlideTool;

import java.util.List;

/**
 * 广告列表的adapter，第一张图片和描述
 */
public class AdList_Adapter extends BaseAdapter {
    List<AdvertisementBean> ads;
    Context context;
    /**
     * Reassigned for each row in getView; it only carries the current row's holder between
     * statements.
     */
    ViewHolder holder;
    int layout = R.layout.list_item_ad;

    public AdList_Adapter(Context activity, List<AdvertisementBean> ads) {
        this.context = activity;
        this.ads = ads;
    }

    @Override
    public int getCount() {
        return ads.size();
    }

    @Override
    public Object getItem(int position) {
        return ads.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        holder = null;
        if (convertView == null) {
            // Inflated without a parent; the holder is then attached as the tag so that a recycled
            // row skips the findViewById calls.
            convertView = LayoutInflater.from(context).
                    inflate(layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 没有图片的广告显示默认图片
        if (ads.get(position).getPictures().size() > 0) {
            // Picture paths are relative and get the site prefix; only the first picture is shown.
            GlideTool.withLikeBitMap(context, "http://www.adsite.example/" + ads.get(position).getPictures().get(0), holder.imageview);
        } else {
            // With no pictures, the row falls back to the application-wide default image, which
            // uses the same prefix.
            GlideTool.withLikeBitMap(context, "http://www.adsite.example/" + MyApplication.default_img.getPicture().getPicture().getUrl(), holder.imageview);
        }
        holder.textview.setText(ads.get(position).getDescription());
        return convertView;
    }

    /**
     * Caches the two child views of a row so the lookups happen once per inflated view.
     */
    static class ViewHolder {
        ImageView imageview;
        TextView textview;

        public ViewHolder(View view) {
            imageview = (ImageView) view.findViewById(R.id.list_item_ad_img);
            textview = (TextView) view.findViewById(R.id.list_item_ad_text);
        }
    }
}
