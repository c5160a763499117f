/*
 * Adapts SystemPushBean items to rows showing a title and a creation time, reusing rows through a
 * ViewHolder stored in the view's tag.
 */
package com.yc.advertisement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yc.advertisement.R;
import com.yc.advertisement.bean.SystemPushBean;

import java.util.List;

/**
 * 系统消息的adapter，标题和时间
 */
public class Message_Adapter extends BaseAdapter {
    List<SystemPushBean> pushs;
    Context context;
    /**
     * Assigned anew on each getView call.
     */
    ViewHolder holder;

    public Message_Adapter(Context activity, List<SystemPushBean> pushs) {
        this.context = activity;
        this.pushs = pushs;
    }

    @Override
    public int getCount() {
        return pushs.size();
    }

    @Override
    public Object getItem(int position) {
        return pushs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        holder = null;
        // Only new rows are inflated and given a holder; recycled rows reuse the tagged one, so
        // both texts are reset each time.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).
                    inflate(R.layout.list_item_system_message, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.title.setText(pushs.get(position).getTitle());
        // The creation time is shown exactly as the bean returns it, with no formatting here.
        holder.time.setText(pushs.get(position).getCreated_at());
        return convertView;
    }

    /**
     * Caches the title and time views, found once per row.
     */
    static class ViewHolder {
        TextView title, time;

        public ViewHolder(View view) {
            title = (TextView) view.findViewById(R.id.list_item_message_title);
            time = (TextView) view.findViewById(R.id.list_item_message_time);
        }
    }
}
