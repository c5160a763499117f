/*
 * Shows the user's prizes as rows with a title and a creation time, each with a delete control.
 * getView binds a prize and attaches a click listener that opens a DialogComfirm. Only from the
 * dialog's comfirm callback does it ask HttpConnector to delete the prize by id, passing the
 * handler given to the constructor. The adapter never removes the row itself, so the handler's
 * owner must change the list and refresh it after the server answers.
 */
package com.yc.advertisement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.yc.advertisement.R;
import com.yc.advertisement.bean.MinePrizeBean;
import com.yc.advertisement.http.HttpConnector;
import com.yc.advertisement.tools.dialog.DialogComfirm;

import java.util.List;

/**
 * 我的奖品的adapter，删除结果交给传入的handler
 */
public class MinePrizeAdapter extends BaseAdapter {
    List<MinePrizeBean> prizes;
    Context context;
    /**
     * One handler receives the server's replies to delete requests started from every row of this
     * list.
     */
    AsyncHttpResponseHandler handler;
    ViewHolder holder;

    public MinePrizeAdapter(Context activity, List<MinePrizeBean> prizes, AsyncHttpResponseHandler handler) {
        this.context = activity;
        this.prizes = prizes;
        this.handler = handler;
    }

    @Override
    public int getCount() {
        return prizes.size();
    }

    @Override
    public Object getItem(int position) {
        return prizes.get(position);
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
                    inflate(R.layout.list_item_prize, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Final so that the listener deletes the prize of this binding; setOnClickListener
        // replaces the earlier listener each time a recycled row is rebound.
        final MinePrizeBean prize = prizes.get(position);
        holder.title.setText(prize.getTitle());
        holder.time.setText(prize.getCreated_at());
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The delete request is sent from the dialog's comfirm callback, not from the
                // click itself.
                new DialogComfirm(context, "删除奖品", "确认删除本条奖品？", "取消", "确定", new DialogComfirm.ComfirmClick() {
                    @Override
                    public void comfirm() {
                        HttpConnector.instance().deleteUserPrize(prize.getId(), handler);
                    }
                });
            }
        });
        return convertView;
    }

    /**
     * Caches the title, time and delete views, which are found once per inflated row.
     */
    static class ViewHolder {
        TextView title, time, delete;

        public ViewHolder(View view) {
            title = (TextView) view.findViewById(R.id.list_item_prize_title);
            time = (TextView) view.findViewById(R.id.list_item_prize_time);
            delete = (TextView) view.findViewById(R.id.list_item_prize_delete);
        }
    }
}
