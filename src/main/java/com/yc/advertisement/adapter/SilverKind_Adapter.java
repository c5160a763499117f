/*
 * Feeds a grid of SilverKindBean items to an Android list view through the shared
 * list_item_silvergrid cell. getView inflates a row only when nothing is recycled, stores a
 * ViewHolder in the row's tag, and on every call resets the background, requests the logo image
 * and sets the name. The name's text size is then chosen by its length.
 */
package com.yc.advertisement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.yc.advertisement.R;
import com.yc.advertisement.bean.SilverKindBean;
import com.yc.advertisement.tools.customview.SquareLinearLayout;
import com.yc.advertisement.tools.imageloader.GlideTool;

import java.util.List;

/**
 * 银龄孔名的adapter,图片的url，文字text
 */
public class SilverKind_Adapter extends BaseAdapter {
    List<SilverKindBean> kinds;
    Context context;
    ViewHolder holder;
    /**
     * A color resource id, looked up on each bind; nothing in this class changes it after
     * construction.
     */
    int back_color = R.color.bg_grey_dark;

    public SilverKind_Adapter(Context activity, List<SilverKindBean> kinds) {
        this.context = activity;
        this.kinds = kinds;

    }

    @Override
    public int getCount() {
        return kinds.size();
    }

    @Override
    public Object getItem(int position) {
        return kinds.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so row 4 has id 4 regardless of which bean it shows.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder field is shared by all calls and refers only to the row being bound now.
        holder = null;

        if (convertView == null) {

            convertView = LayoutInflater.from(context).
                    inflate(R.layout.list_item_silvergrid, null);

            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }
        holder.list_item_grid_lin.setBackgroundColor(context.getResources().getColor(back_color));

        // The logo is requested through GlideTool with the constant prefix joined to the bean's
        // ad_logo path.
        GlideTool.withLikeBitMap(context, "http://www.adsite.example/" + kinds.get(position).getAd_logo(), holder.imageview);
        holder.textview.setText(kinds.get(position).getName());
        // A name of six or more characters gets 9sp and one of five or fewer gets 14sp. Both sizes
        // are set explicitly because a recycled row would otherwise keep the previous size.
        if (kinds.get(position).getName().length()>5){
            holder.textview.setTextSize(9);

        }else {
            holder.textview.setTextSize(14);
        }

        return convertView;
    }


    static class ViewHolder {
        @BindView(R.id.list_item_silvergrid_img)
        ImageView imageview;
        @BindView(R.id.list_item_silvergrid_name)
        TextView textview;
        @BindView(R.id.list_item_grid_lin)
        SquareLinearLayout list_item_grid_lin;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }


}
