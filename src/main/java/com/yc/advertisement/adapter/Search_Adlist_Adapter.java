/*
 * Lists advertisements found by a search, using the parent AdList_Adapter's list, context, holder
 * field and ViewHolder, and colors the first match of the search word in each description. getView
 * picks the ad's first picture, or the app-wide default picture when it has none. It then either
 * builds a colored span over the match or sets the plain description.
 */
package com.yc.advertisement.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yc.advertisement.R;
import com.yc.advertisement.activity.MyApplication;
import com.yc.advertisement.bean.AdvertisementBean;
import com.yc.advertisement.tools.imageloader.GlideTool;

import java.util.List;

/**
 * 搜索结果广告列表的adapter，描述中的搜索词高亮显示
 */
public class Search_Adlist_Adapter extends AdList_Adapter {
    /**
     * Set by the constructor. An empty string matches at index 0 with length 0, so the span is
     * empty and no text gets colored.
     */
    String search = "";

    public Search_Adlist_Adapter(Context activity, List<AdvertisementBean> ads, String search) {
        super(activity, ads);
        this.search = search;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inherited holder field is reset and then refers only to the row being bound.
        holder = null;
        if (convertView == null) {

            convertView = LayoutInflater.from(context).
                    inflate(R.layout.list_item_ad, null);
            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        // An ad with an empty picture list falls back to the url nested in
        // MyApplication.default_img.
        if (ads.get(position).getPictures().size() > 0) {
            GlideTool.withLikeBitMap(context, "http://www.adsite.example/" + ads.get(position).getPictures().get(0), holder.imageview);
        } else {
            GlideTool.withLikeBitMap(context, "http://www.adsite.example/" + MyApplication.default_img.getPicture().getPicture().getUrl(), holder.imageview);
        }
        StringBuilder description = new StringBuilder(ads.get(position).getDescription());
        // indexOf returns the first match only, or -1 when the word is absent, which takes the
        // plain-text branch.
        int find_index = description.indexOf(search);
        if (find_index >= 0) {
            SpannableStringBuilder builder = new SpannableStringBuilder(ads.get(position).getDescription());
            ForegroundColorSpan redSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.app_color));
            // For description "abcab" and search "ab", find_index is 0 and the span covers 0 to 2,
            // leaving the second "ab" plain. EXCLUSIVE_EXCLUSIVE keeps the span from growing over
            // text inserted at its edges.
            builder.setSpan(redSpan, find_index, find_index + search.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.textview.setText(builder);

        } else {
            holder.textview.setText(ads.get(position).getDescription());
        }
        return convertView;
    }


}
