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
 * 首页今日推荐的adapter，图片和标题
 */
public class TouTiao_adapter extends BaseAdapter {
    List<AdvertisementBean> ads;
    Context context;
    ViewHolder holder;

    public TouTiao_adapter(Context activity, List<AdvertisementBean> ads) {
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
                    inflate(R.layout.list_item_toutiao, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (ads.get(position).getPictures().size() > 0) {
            GlideTool.withLikeBitMap(context, "http://www.adsite.example/" + ads.get(position).getPictures().get(0), holder.imageview);
        } else {
            GlideTool.withLikeBitMap(context, "http://www.adsite.example/" + MyApplication.default_img.getPicture().getPicture().getUrl(), holder.imageview);
        }
        holder.textview.setText(ads.get(position).getTitle());
        return convertView;
    }

    static class ViewHolder {
        ImageView imageview;
        TextView textview;

        public ViewHolder(View view) {
            imageview = (ImageView) view.findViewById(R.id.list_item_toutiao_img);
            textview = (TextView) view.findViewById(R.id.list_item_toutiao_title);
        }
    }
}
