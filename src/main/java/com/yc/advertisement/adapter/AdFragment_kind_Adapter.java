/*
 * Feeds a grid of SetAdBean items to an Android list view, where each cell shows a picture decoded
 * from a drawable resource, the item's name and a background color fixed at construction. getView
 * inflates list_item_silvergrid only when no recycled row is passed and keeps a ViewHolder in the
 * row's tag. It then rebinds all three views on every call, so a reused row never keeps another
 * item's content.
 */
package com.yc.advertisement.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.yc.advertisement.R;
import com.yc.advertisement.bean.SetAdBean;
import com.yc.advertisement.tools.customview.MyGridViewTextView;
import com.yc.advertisement.tools.customview.SquareLinearLayout;

import java.util.List;

/**
 * 银龄孔名的adapter,图片的bitmap，文字text
 */
public class AdFragment_kind_Adapter extends BaseAdapter {
    List<SetAdBean> kinds;
    Context context;
    ViewHolder holder;
    /**
     * Holds a color resource id, not a color value, and getView resolves it on each bind; the
     * two-argument constructor keeps this grey default.
     */
    int back_color = R.color.bg_grey_dark;

    public AdFragment_kind_Adapter(Context activity, List<SetAdBean> kinds) {
        this.context = activity;
        this.kinds = kinds;

    }

    public AdFragment_kind_Adapter(Context activity, List<SetAdBean> kinds, int back_color) {
        this.context = activity;
        this.kinds = kinds;
        this.back_color = back_color;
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
        // Ids are the position itself, so row 3 has id 3 whatever bean sits there.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every call shares this field, and it only ever points at the row being bound now.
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
        // getBitmap is passed as a drawable resource id and decoded synchronously from resources
        // on every bind, with no caching of the result.
        holder.imageview.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), kinds.get(position).getBitmap()));
        holder.textview.setText(kinds.get(position).getName());

        return convertView;
    }


    static class ViewHolder {
        @BindView(R.id.list_item_silvergrid_img)
        ImageView imageview;
        @BindView(R.id.list_item_silvergrid_name)
        MyGridViewTextView textview;
        @BindView(R.id.list_item_grid_lin)
        SquareLinearLayout list_item_grid_lin;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }


}
