/*
 * Shows the message screen as two swipeable tabs, system messages and user messages, each with its
 * own fragment. On creation it binds the views and builds the pager and tabs. It then sets
 * has_new_push to false in the userinfo preferences and posts a "watched" BusMessage on the
 * default EventBus. The delete-all button, visible only on the user tab, posts a "clear"
 * BusMessage that UserMessage acts on.
 */
package com.yc.advertisement.activity.message;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.yc.advertisement.R;
import com.yc.advertisement.bean.BusMessage;
import com.yc.advertisement.tools.activity.BaseActivity;

import org.greenrobot.eventbus.EventBus;

public class MessageMainActivity extends BaseActivity {

    @BindView(R.id.viewpagertab)
    SmartTabLayout viewPagerTab;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.delete_all)
    TextView delete_all;

    float x;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_main);
        // Must follow setContentView so the bound ids exist in the inflated layout; initView uses
        // these fields.
        ButterKnife.bind(this);
        initView();

        SharedPreferences infos = getSharedPreferences("userinfo", MODE_PRIVATE);
        // commit() writes synchronously, so the flag is already false when the "watched" event
        // below is posted.
        infos.edit().putBoolean("has_new_push", false).commit();
        EventBus.getDefault().post(new BusMessage().setTag("watched"));
    }

    public void initView() {
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add("系统消息", SystemMessage.class)
                .add("用户消息", UserMessage.class)
                .create());
        viewPager.setAdapter(adapter);
        viewPagerTab.setViewPager(viewPager);
        // 3 is above the two pages added, so both tab pages stay created beside the current one.
        viewPager.setOffscreenPageLimit(3);
        viewPagerTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 is the system tab, added first above; only the user tab reacts to the
                // clear event.
                if (position == 0) {
                    delete_all.setVisibility(View.GONE);
                } else {
                    delete_all.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        delete_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new BusMessage().setTag("clear"));
            }
        });
    }

}
