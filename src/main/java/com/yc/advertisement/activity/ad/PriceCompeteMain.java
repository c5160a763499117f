/*
 * Shows the user's ads and bids in a tabbed pager of three fragment pages: published, taken down
 * and under review. onCreate sets the layout and binds the views before initView, which needs the
 * bound pager and tab strip.
 */
package com.yc.advertisement.activity.ad;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.yc.advertisement.R;
import com.yc.advertisement.activity.ad.fragment.Checking;
import com.yc.advertisement.activity.ad.fragment.GoneAd;
import com.yc.advertisement.activity.ad.fragment.PushedAd;
import com.yc.advertisement.tools.activity.BaseActivity;

public class PriceCompeteMain extends BaseActivity {
    @BindView(R.id.navbar_title)
    TextView nav_title;
    @BindView(R.id.viewpagertab)
    SmartTabLayout viewPagerTab;
    @BindView(R.id.viewpager)
    ViewPager viewPager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price_conpete_main);
        // Binding must follow setContentView, since the annotated fields are found in the content
        // just set.
        ButterKnife.bind(this);
        nav_title.setText("我的广告与竞价");
        initView();
    }

    public void initView() {
        // Tabs appear in add order, PushedAd, GoneAd, Checking, each labelled by the string before
        // it.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(),
                FragmentPagerItems.with(this).add("已发布", PushedAd.class).add
                        ("已下架", GoneAd.class).add("审核中", Checking.class).create());
        viewPager.setAdapter(adapter);
        // The tab strip reads its pages and titles from the pager, so the adapter has to be set
        // first.
        viewPagerTab.setViewPager(viewPager);
        // Three pages leave at most two off screen, so a limit of 3 keeps every created fragment
        // alive while switching tabs.
        viewPager.setOffscreenPageLimit(3);
    }
}
