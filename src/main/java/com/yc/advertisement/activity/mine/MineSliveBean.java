/*
 * Shows the user's silver-bean totals from MyApplication.user_silver and keeps them current.
 * onCreate binds the views, registers with the default EventBus and fills the texts through
 * initView. Later, a BusMessage tagged ACCOUNT_UPDATED reruns initView on the main thread. The
 * exchange text opens MineSilveChargeActivity, and onDestroy unregisters so the bus stops calling
 * into a finished screen.
 */
package com.yc.advertisement.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.yc.advertisement.R;
import com.yc.advertisement.activity.MyApplication;
import com.yc.advertisement.bean.BusMessage;
import com.yc.advertisement.tools.activity.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineSliveBean extends BaseActivity {

    @BindView(R.id.navbar_title)
    TextView nav_title;
    @BindView(R.id.mine_slivebean_exchange)
    TextView mine_slivebean_exchange;
    @BindView(R.id.silver_bean_count)
    TextView silver_bean_count;
    @BindView(R.id.from_rob)
    TextView from_rob;
    @BindView(R.id.from_zhuan)
    TextView from_zhuan;
    @BindView(R.id.to_spend)
    TextView to_spend;
    @BindView(R.id.from_fans)
    TextView from_fans;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_slivebean);
        // Binding must come before initView, which writes to every bound field.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy drops the default bus's reference to this activity;
        // without it the bus would keep the activity alive and keep calling onMessageEvent.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Each call rereads the five values and overwrites the texts. It also replaces the click
     * listener rather than adding a second one, so reruns from onMessageEvent leave exactly one
     * listener.
     */
    public void initView() {
        nav_title.setText("我的银豆");
        silver_bean_count.setText(cutFolatLikeInt(MyApplication.user_silver.getBean()));
        from_rob.setText(cutFolatLikeInt(MyApplication.user_silver.getRob()));
        from_zhuan.setText(cutFolatLikeInt(MyApplication.user_silver.getWin()));
        to_spend.setText(cutFolatLikeInt(MyApplication.user_silver.getPay()));
        from_fans.setText(cutFolatLikeInt(MyApplication.user_silver.getReferee()));
        mine_slivebean_exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MineSliveBean.this,MineSilveChargeActivity.class));
            }
        });
    }

    @Override
    public void Back(View v) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessage msg) {   //用户信息有更新时手动拉起刷新
        // Tags other than ACCOUNT_UPDATED are ignored; the string switch needs a non-null tag.
        switch (msg.getTag()) {
            case "ACCOUNT_UPDATED":
                initView();
                break;
        }
    }

}
