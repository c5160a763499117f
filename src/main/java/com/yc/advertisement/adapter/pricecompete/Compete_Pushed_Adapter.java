/*
 * Binds the user's own advertisements to rows showing title, type, rank, remaining days and
 * region. getView builds a row or reuses one through a ViewHolder, then derives each text from the
 * AdvertisementUserBean. The type comes from the bean's own type name, or else from
 * MyApplication's lookup by category id. Region parts that Utlis.checkString rejects become empty.
 * Compete_Gone_Adapter inherits this binding unchanged.
 */
package com.yc.advertisement.adapter.pricecompete;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yc.advertisement.R;
import com.yc.advertisement.activity.MyApplication;
import com.yc.advertisement.bean.AdvertisementUserBean;
import com.yc.advertisement.tools.Utlis;

import java.util.List;

/**
 * 我的广告的adapter：标题、类型、排名、剩余天数、地区
 */
public class Compete_Pushed_Adapter extends BaseAdapter {
    List<AdvertisementUserBean> ads;
    Context context;
    ViewHolder holder;

    public Compete_Pushed_Adapter(Context activity, List<AdvertisementUserBean> ads) {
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
                    inflate(R.layout.list_item_compete, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AdvertisementUserBean ad = ads.get(position);
        holder.title.setText(ad.getTitle());
        // 趣生活的条目带有类型名，广告按分类id取名
        holder.type.setText(Utlis.checkString(ad.getAd_type_name()) ? ad.getAd_type_name() : MyApplication.getTypeName(ad.getAd_cate_id()));
        // A rank of zero means the ad has no position and shows 无; for example, ad_index 3 shows
        // 排名：3.
        holder.index.setText("排名：" + (ad.getAd_index() == 0 ? "无" : ad.getAd_index() + ""));
        // The day count is printed as is, so left_days 7 gives 剩余7天.
        holder.left_days.setText("剩余" + ad.getLeft_days() + "天");
        // Province and city are always joined by one space, even when either is missing; with no
        // province and city X the text is a space followed by X.
        holder.location.setText((Utlis.checkString(ad.getProvince_name()) ? ad.getProvince_name() : "")
                + " " + (Utlis.checkString(ad.getCity_name()) ? ad.getCity_name() : ""));
        return convertView;
    }

    static class ViewHolder {
        TextView title, type, index, left_days, location;

        public ViewHolder(View view) {
            title = (TextView) view.findViewById(R.id.list_item_compete_title);
            type = (TextView) view.findViewById(R.id.list_item_compete_type);
            index = (TextView) view.findViewById(R.id.list_item_compete_index);
            left_days = (TextView) view.findViewById(R.id.list_item_compete_left_days);
            location = (TextView) view.findViewById(R.id.list_item_compete_location);
        }
    }
}
