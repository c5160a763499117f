/*
 * Handles JPush broadcasts. A received notification posts a BusMessage tagged "push" on the
 * default EventBus. An opened notification starts MessageMainActivity.
 */
package com.yc.advertisement.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.yc.advertisement.activity.message.MessageMainActivity;
import com.yc.advertisement.bean.BusMessage;

import org.greenrobot.eventbus.EventBus;

public class JPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())){//接受通知
            EventBus.getDefault().post(new BusMessage().setTag("push"));
        }
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())){//通知被点开
            Intent message_intent = new Intent(context, MessageMainActivity.class);
            // A receiver's Context is not an Activity, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            message_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(message_intent);
        }
    }
}
