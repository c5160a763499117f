/*
 * Displays the user's gold-bean balance and three related totals, read from
 * MyApplication.user_gold, and links to the recharge screen. onCreate binds the views, registers
 * with the default EventBus, and fills the labels through initView. A BusMessage tagged
 * "ACCOUNT_UPDATED" reruns initView on the main thread to refresh the figures. onDestroy
 * unregisters from the bus.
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

public class MineGoldBean extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.navbar_title)
    TextView nav_title;

    @BindView(R.id.mine_gold_charge)
    TextView mine_gold_charge;

    @BindView(R.id.user_gold_bean)
    TextView user_gold_bean;
    @BindView(R.id.from_charge)
    TextView from_charge;
    @BindView(R.id.from_rob)
    TextView from_rob;
    @BindView(R.id.to_spend)
    TextView to_spend;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_goldbean);
        ButterKnife.bind(this);
        // Registration is paired with the unregister in onDestroy; without that, the bus would
        // keep this activity and keep delivering events to it after it is destroyed.
        EventBus.getDefault().register(this);
        initView();
    }
    /**
     * Reads MyApplication.user_gold afresh on every call, so rerunning it after an account update
     * shows the current values.
     */
    public void initView() {
        nav_title.setText("我的金豆");
        // Because initView can run again, this listener is set again each time, which simply
        // replaces the previous one.
        mine_gold_charge.setOnClickListener(this);
        user_gold_bean.setText(cutFolatLikeInt(MyApplication.user_gold.getGold_bean()));
        from_charge.setText(cutFolatLikeInt(MyApplication.user_gold.getChange_gold()));
        from_rob.setText(cutFolatLikeInt(MyApplication.user_gold.getRob()));
        to_spend.setText(cutFolatLikeInt(MyApplication.user_gold.getPay()));
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.mine_gold_charge:
                startActivity(new Intent(this,MineGoldChargeActivity.class));
                break;
        }
    }
    /**
     * ThreadMode.MAIN delivers the event on the UI thread, so initView can touch the views even
     * when the message is posted from a background thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessage event) {

        // Only the "ACCOUNT_UPDATED" tag triggers a refresh; every other tag is ignored.
        switch (event.getTag()) {
            case "ACCOUNT_UPDATED":
                initView();
                break;
        }
    }
}
