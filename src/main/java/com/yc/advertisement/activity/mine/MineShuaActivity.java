/*
 * Shows the user's prize lists as three swipeable tabs, with a clear-all button that appears only
 * on the third tab. onCreate inflates the layout and binds the annotated views, then initView
 * builds the pager and tab strip. Confirming the clear dialog publishes a "clear_shua" message on
 * the default EventBus for subscribers of that tag to act on.
 */
package com.yc.advertisement.activity.mine;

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
import com.yc.advertisement.activity.mine.fragment.ShuaMyPrize;
import com.yc.advertisement.activity.mine.fragment.ShuaOverDay;
import com.yc.advertisement.activity.mine.fragment.ShuaUsed;
import com.yc.advertisement.bean.BusMessage;
import com.yc.advertisement.tools.activity.BaseActivity;
import com.yc.advertisement.tools.dialog.DialogComfirm;

import org.greenrobot.eventbus.EventBus;

public class MineShuaActivity extends BaseActivity {
    @BindView(R.id.viewpagertab)
    SmartTabLayout viewPagerTab;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.delete_all)
    TextView delete_all;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_shua_main);
        ButterKnife.bind(this);
        initView();
    }

    public void initView() {
        // Pages are created from their classes in the order added (ShuaMyPrize, ShuaUsed,
        // ShuaOverDay), which fixes the positions 0, 1 and 2 tested below.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add("我的奖品", ShuaMyPrize.class)
                .add("已使用", ShuaUsed.class)
                .add("已过期", ShuaOverDay.class)
                .create());
        viewPager.setAdapter(adapter);
        viewPagerTab.setViewPager(viewPager);
        // With three pages, a limit of 3 keeps every page in memory, so switching tabs does not
        // recreate their fragments.
        viewPager.setOffscreenPageLimit(3);
        // The listener is set on the tab layout rather than on the pager; only page selection is
        // acted on.
        viewPagerTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 2 is ShuaOverDay. The button's state before the first page change comes
                // from the layout, because this code runs only when a page is selected.
                if (position == 2) {
                    delete_all.setVisibility(View.VISIBLE);
                } else {
                    delete_all.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        delete_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DialogComfirm(MineShuaActivity.this, "删除列表", "是否清空列表", "取消", "确认", new DialogComfirm.ComfirmClick() {
                    @Override
                    public void comfirm() {
                        // The message carries only a tag; this screen removes no items itself.
                        EventBus.getDefault().post(new BusMessage().setTag("clear_shua"));
                    }
                });
            }
        });
    }
}
