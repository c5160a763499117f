/*
 * Hosts three fragment pages in a swipeable pager whose tab views come from createTabView, and
 * recolours the tab icons and labels whenever a page is selected. When opened through an
 * ACTION_VIEW link, initView reads the link's query parameters and routes: type 3 and 4 open their
 * own screens, type 5 opens an ad list for the named kind, and any other type asks HttpConnector
 * for one ad by id. That request answers in Response with way 2. Response reads share_ad_type,
 * which initView sets from the link, to pick the detail screen, so the field must be set before
 * the request is made.
 */
package com.yc.advertisement;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.yc.advertisement.activity.MyApplication;
import com.yc.advertisement.activity.douniwan.PlayMainActivity;
import com.yc.advertisement.activity.home.AdDetailActivity;
import com.yc.advertisement.activity.home.AdListActivity;
import com.yc.advertisement.activity.home.TouTiaoDetailActivity;
import com.yc.advertisement.activity.shuashua.ShuaMainActivity;
import com.yc.advertisement.bean.AdvertisementBean;
import com.yc.advertisement.bean.SilverKindBean;
import com.yc.advertisement.bean.UserBean;
import com.yc.advertisement.fragment.AdFragment;
import com.yc.advertisement.fragment.HomeFragment;
import com.yc.advertisement.fragment.MineFragment;
import com.yc.advertisement.http.HttpConnector;
import com.yc.advertisement.tools.activity.CheckPermissionsActivity;

import cz.msebera.android.httpclient.Header;

public class MainActivity extends CheckPermissionsActivity implements SmartTabLayout.TabProvider {
    /**
     * Static, so other classes can reach the pager without a reference to this activity. It holds
     * the pager of whichever instance ran initView last.
     */
    public static ViewPager viewPager;
    SmartTabLayout viewPagerTab;
    private FragmentBackListener backListener;
    private long firstTime = 0;
    /**
     * Starts at 1 and is overwritten only by a numeric type parameter on the link. Response way 2
     * later reads it, so it must stay set until the ad request comes back.
     */
    int share_ad_type = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();


    }

    /**
     * Must run after setContentView, because every findViewById here looks up views in
     * activity_main.
     */
    public void initView() {
        // The order of these pages fixes the positions 0, 1 and 2 that createTabView and
        // onPageSelected switch on. The titles are empty because the custom tab views set their
        // own text.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(),
                FragmentPagerItems.with(this)
                        .add("", HomeFragment.class)
                        .add("", AdFragment.class)
                        .add("", MineFragment.class)
                        .create());

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);

        viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
        // The provider is registered before setViewPager builds the tabs, so every tab is inflated
        // by createTabView rather than by the default text tab.
        viewPagerTab.setCustomTabView(this);
        viewPagerTab.setViewPager(viewPager);
        // A limit of 3 is more than the two other pages, so no fragment is destroyed when
        // switching tabs.
        viewPager.setOffscreenPageLimit(3);
        viewPagerTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // First resets all three tabs to grey text and their unselected icons, then
                // highlights only the chosen one. For example, selecting position 2 turns tab 3 to
                // tab_mine_outline with app_color, while tabs 1 and 2 stay grey.
                Resources res = getResources();

                View tab1 = viewPagerTab.getTabAt(0);
                ImageView tab_imageview1 = (ImageView) tab1.findViewById(R.id.tab_imageview);
                TextView tab_textview1 = (TextView) tab1.findViewById(R.id.tab_textview);
                tab_textview1.setTextColor(res.getColor(R.color.text_grey_dark));
                tab_imageview1.setImageBitmap(BitmapFactory.decodeResource(res, R.mipmap.tab_home));

                View tab2 = viewPagerTab.getTabAt(1);
                ImageView tab_imageview2 = (ImageView) tab2.findViewById(R.id.tab_imageview);
                TextView tab_textview2 = (TextView) tab2.findViewById(R.id.tab_textview);
                tab_textview2.setTextColor(res.getColor(R.color.text_grey_dark));
                // The middle tab shows blank_img in both states, so only its text colour marks it
                // as selected.
                tab_imageview2.setImageBitmap(BitmapFactory.decodeResource(res, R.mipmap.blank_img));

                View tab3 = viewPagerTab.getTabAt(2);
                ImageView tab_imageview3 = (ImageView) tab3.findViewById(R.id.tab_imageview);
                TextView tab_textview3 = (TextView) tab3.findViewById(R.id.tab_textview);
                tab_textview3.setTextColor(res.getColor(R.color.text_grey_dark));
                tab_imageview3.setImageBitmap(BitmapFactory.decodeResource(res, R.mipmap.tab_mine));

                // No other position exists with three pages, so every selection highlights exactly
                // one tab.
                switch (position) {
                    case 0:
                        tab_imageview1.setImageBitmap(BitmapFactory.decodeResource(res, R.mipmap.tab_home_outline));
                        tab_textview1.setTextColor(res.getColor(R.color.app_color));
                        break;
                    case 1:
                        tab_imageview2.setImageBitmap(BitmapFactory.decodeResource(res, R.mipmap.blank_img));
                        tab_textview2.setTextColor(res.getColor(R.color.app_color));
                        break;
                    case 2:
                        tab_imageview3.setImageBitmap(BitmapFactory.decodeResource(res, R.mipmap.tab_mine_outline));
                        tab_textview3.setTextColor(res.getColor(R.color.app_color));
                        break;

                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        //分享跳转
        Intent share_intent = getIntent();
        // Only a view intent, such as a tapped link, triggers routing. A normal launch just shows
        // the tabs.
        String action = share_intent.getAction();
        if (Intent.ACTION_VIEW.equals(action)) {   //如果是通过其他应用跳转
            Uri uri = share_intent.getData();
            if (uri != null) {
                // The app's own share links carry the type under "type_id", or none for a single ad.
                String type = uri.getQueryParameter(uri.getQueryParameter("type") != null ? "type" : "type_id");
                // A link with neither parameter leaves share_ad_type at 1. For example, a link
                // carrying only id=7 reaches the default branch, fetches ad 7 and then opens
                // AdDetailActivity.
                if (type != null) share_ad_type = Integer.parseInt(type);
                switch (share_ad_type) {
                    case 3:  //刷一刷
                        startActivity(new Intent(this, ShuaMainActivity.class));
                        break;
                    case 4:  //逗你玩
                        startActivity(new Intent(this, PlayMainActivity.class));
                        break;
                    case 5: //特定类型广告(白银等)
                        // The kind is built only from the link's name and id parameters and passed
                        // on as a serializable extra under the key "kind".
                        SilverKindBean kind = new SilverKindBean();
                        kind.setName(uri.getQueryParameter("name"));
                        kind.setId(Integer.parseInt(uri.getQueryParameter("id")));
                        Intent intent = new Intent(this, AdListActivity.class);
                        Bundle b = new Bundle();
                        b.putSerializable("kind", kind);
                        intent.putExtras(b);
                        startActivity(intent);
                        break;
                    default:  //其他类型按单条广告获取
                        // Every other type, including 1 and 2, is fetched as a single ad by its
                        // id. The result arrives in Response way 2. A link without a numeric id
                        // only shows the tabs.
                        try {
                            HttpConnector.instance().getSingleAd(Integer.parseInt(uri.getQueryParameter("id")), new Response(2));
                        } catch (NumberFormatException e) {
                        }
                        break;
                }
            }

        }

    }

    @Override
    public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
        // Inflated without attaching, because the tab layout adds the returned view to its strip
        // itself.
        View tab = LayoutInflater.from(container.getContext()).inflate(R.layout.tab_view, container, false);
        Resources res = container.getContext().getResources();
        TextView tab_textview = (TextView) tab.findViewById(R.id.tab_textview);
        ImageView tab_imageview = (ImageView) tab.findViewById(R.id.tab_imageview);
        // Position 0 is drawn highlighted here, since the pager starts on page 0 and this matches
        // what onPageSelected shows for that page.
        switch (position) {
            case 0:
                tab_imageview.setImageBitmap(BitmapFactory.decodeResource(res, R.mipmap.tab_home_outline));
                tab_textview.setText("首页");
                tab_textview.setTextColor(res.getColor(R.color.app_color));
                break;
            case 1:
                tab_imageview.setImageBitmap(BitmapFactory.decodeResource(res, R.mipmap.blank_img));
                tab_textview.setText("发广告");
                break;
            case 2:
                tab_imageview.setImageBitmap(BitmapFactory.decodeResource(res, R.mipmap.tab_mine));
                tab_textview.setText("我的");
                break;
        }
        return tab;
    }

    public interface FragmentBackListener {
        void onbackForward();
    }

    /**
     * Each instance carries a way code that tells onSuccess how to read the body: 1 decodes a user
     * and stores it through MyApplication.updateUser, and 2 decodes a shared ad and opens its
     * detail screen.
     */
    class Response extends AsyncHttpResponseHandler {
        int way;

        public Response(int way) {
            this.way = way;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            switch (way) {
                case 1: //获取用户信息
                    // The body is turned into text with the platform default charset before Gson
                    // maps it onto the bean.
                    UserBean user = new Gson().fromJson(new String(responseBody), UserBean.class);
                    MyApplication.updateUser(MainActivity.this, user);
                    break;
                case 2: //获取分享的广告信息
                    AdvertisementBean ad = new Gson().fromJson(new String(responseBody), AdvertisementBean.class);
                    // Only type 1 opens AdDetailActivity. Any other value that reached the
                    // single-ad fetch, such as 2 or 6, opens TouTiaoDetailActivity with the same
                    // "ad" extra.
                    if (share_ad_type == 1) { //正常广告跳转详情
                        Intent i = new Intent(MainActivity.this, AdDetailActivity.class);
                        Bundle b = new Bundle();
                        b.putSerializable("ad", ad);
                        i.putExtras(b);
                        startActivity(i);
                    } else {
                        Intent intent = new Intent(MainActivity.this, TouTiaoDetailActivity.class);
                        Bundle b = new Bundle();
                        b.putSerializable("ad", ad);
                        intent.putExtras(b);
                        startActivity(intent);
                    }
                    break;
            }

        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // Every failure, whatever the way, only shows a short toast. Nothing is retried and no
            // screen is opened.
            Toast.makeText(MainActivity.this, "网络链接失败，请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }


}
