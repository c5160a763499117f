/*
 * Shows the user's push messages with a description, an optional account change, a time and a
 * delete control. When Utlis.checkString accepts the change amount, the change text joins the
 * sign, the amount and the change type with no separators, for example "+" and "5" give "+5"
 * followed by the type; otherwise the text is empty. Deletion follows the prize list's pattern: a
 * confirmation dialog's comfirm callback sends deleteUserPush for that message's id with the
 * constructor's handler. Rows are not removed locally, so the handler's owner must update the
 * list.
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
import com.yc.advertisement.bean.UserPushBean;
import com.yc.advertisement.http.HttpConnector;
import com.yc.advertisement.tools.Utlis;
import com.yc.advertisement.tools.dialog.DialogComfirm;

import java.util.List;

/**
 * 用户消息的adapter，删除结果交给传入的handler
 */
public class UserMessage_Adapter extends BaseAdapter {
    List<UserPushBean> pushs;
    Context context;
    /**
     * One handler receives the replies to delete requests started from any row of this list.
     */
    AsyncHttpResponseHandler handler;
    ViewHolder holder;

    public UserMessage_Adapter(Context activity, List<UserPushBean> pushs, AsyncHttpResponseHandler handler) {
        this.context = activity;
        this.pushs = pushs;
        this.handler = handler;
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).
                    inflate(R.layout.list_item_user_message, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Final so that the listener deletes this binding's message; the listener is replaced each
        // time the row is rebound.
        final UserPushBean push = pushs.get(position);
        holder.description.setText(push.getDescription());
        // 没有账户变动的消息不显示变动
        holder.change.setText(Utlis.checkString(push.getAccount_change())
                ? push.getIncrease_or_decrease() + push.getAccount_change() + push.getAccount_change_type() : "");
        holder.time.setText(push.getCreated_at());
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DialogComfirm(context, "删除消息", "确认删除本条消息？", "取消", "确定", new DialogComfirm.ComfirmClick() {
                    @Override
                    public void comfirm() {
                        HttpConnector.instance().deleteUserPush(push.getId(), handler);
                    }
                });
            }
        });
        return convertView;
    }

    /**
     * Caches the four views of a message row.
     */
    static class ViewHolder {
        TextView description, change, time, delete;

        public ViewHolder(View view) {
            description = (TextView) view.findViewById(R.id.list_item_message_description);
            change = (TextView) view.findViewById(R.id.list_item_message_change);
            time = (TextView) view.findViewById(R.id.list_item_message_time);
            delete = (TextView) view.findViewById(R.id.list_item_message_delete);
        }
    }
}
