/*
 * Adapts AdvertisementBean items to rows with the description and up to three pictures, recycling
 * rows through a ViewHolder stored in the view's tag.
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
 * 金豆广告列表的adapter，描述和最多三张图片
 */
public class Imgs_Adapter extends BaseAdapter {
    List<AdvertisementBean> ads;
    Context context;
    /**
     * Reused on each getView call to hold that row's holder.
     */
    ViewHolder holder;

    public Imgs_Adapter(Context activity, List<AdvertisementBean> ads) {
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
            convertView = LayoutInflater.from(context).
                    inflate(R.layout.list_item_imgs, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AdvertisementBean ad = ads.get(position);
        holder.textview.setText(ad.getDescription());
        // 没有图片时第一格显示默认图片，多余的格子隐藏
        for (int i = 0; i < holder.imgs.length; i++) {
            // Slot i takes picture i when it exists; otherwise slot 0 gets the default image and
            // later slots get null. Example: one picture fills slot 0 and hides slots 1 and 2; no
            // pictures puts the default in slot 0; five pictures show only the first three.
            String uri = i < ad.getPictures().size() ? ad.getPictures().get(i)
                    : i == 0 ? MyApplication.default_img.getPicture().getPicture().getUrl() : null;
            // Visibility is set both ways because rows are recycled. INVISIBLE keeps the slot's
            // space so the remaining images stay in place.
            holder.imgs[i].setVisibility(uri == null ? View.INVISIBLE : View.VISIBLE);
            if (uri != null) {
                GlideTool.withLikeBitMap(context, "http://www.adsite.example/" + uri, holder.imgs[i]);
            }
        }
        return convertView;
    }

    static class ViewHolder {
        TextView textview;
        /**
         * Three slots; the loop in getView follows this length.
         */
        ImageView[] imgs = new ImageView[3];

        public ViewHolder(View view) {
            textview = (TextView) view.findViewById(R.id.list_item_imgs_text);
            imgs[0] = (ImageView) view.findViewById(R.id.list_item_imgs_img1);
            imgs[1] = (ImageView) view.findViewById(R.id.list_item_imgs_img2);
            imgs[2] = (ImageView) view.findViewById(R.id.list_item_imgs_img3);
        }
    }
}
