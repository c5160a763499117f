/*
 * Runs the home screen. When the view is created it binds the views, sets the sign-in button and
 * mail icon from shared state and saved preferences, and sends three requests for the current
 * city: large banner, small banner and headline grid. Each reply goes to a Response tagged with a
 * way number; that handler parses the list and starts a PrepareTask, which builds image URL lists
 * off the main thread, then feeds the banners or the grid and stops the refresh spinner.
 * Pull-to-refresh, a city picked in AreaActivity, a "location" bus message or a UserBean event
 * send the same three requests again.
 */
package com.yc.advertisement.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.appsdream.nestrefresh.base.AbsRefreshLayout;
import cn.appsdream.nestrefresh.base.OnPullListener;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.yc.advertisement.MainActivity;
import com.yc.advertisement.R;
import com.yc.advertisement.activity.MyApplication;
import com.yc.advertisement.activity.ad.UnTrustActivity;
import com.yc.advertisement.activity.chat.ChatActivity;
import com.yc.advertisement.activity.convenient.ConvenientLifeKindActivity;
import com.yc.advertisement.activity.douniwan.PlayMainActivity;
import com.yc.advertisement.activity.home.AdDetailActivity;
import com.yc.advertisement.activity.home.GoldAdList;
import com.yc.advertisement.activity.home.SilverkindActivity;
import com.yc.advertisement.activity.location.AreaActivity;
import com.yc.advertisement.activity.login.LoginMain;
import com.yc.advertisement.activity.message.MessageMainActivity;
import com.yc.advertisement.activity.shuashua.ShuaMainActivity;
import com.yc.advertisement.activity.vip.VipMainActivity;
import com.yc.advertisement.adapter.TouTiao_adapter;
import com.yc.advertisement.bean.AdvertisementBean;
import com.yc.advertisement.bean.BusMessage;
import com.yc.advertisement.bean.UserBean;
import com.yc.advertisement.http.HttpConnector;
import com.yc.advertisement.tools.Utlis;
import com.yc.advertisement.tools.customview.CustomGridView;
import com.yc.advertisement.tools.customview.GradationScrollView;
import com.yc.advertisement.tools.dialog.DialogInfo;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerClickListener;
import com.youth.banner.loader.ImageLoader;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both refresh interfaces, the nestrefresh pull listener and SwipeRefreshLayout's listener, lead
 * to the same three requests. The scroll listener drives the title bar fade.
 */
public class HomeFragment extends Fragment implements GradationScrollView.ScrollViewListener, OnPullListener, MainActivity.FragmentBackListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Root of the inflated layout. ButterKnife binds against it in initView, and PrepareTask looks
     * the large banner up again through it.
     */
    View view;

    /**
     * Set in onAttach to the hosting activity, which runs before onCreateView, so initView, the
     * click handlers and the response handlers can use it.
     */
    Context context;
    @BindView(R.id.home_fragment_titlebar)
    RelativeLayout titlebar;
    @BindView(R.id.home_fragment_location)
    TextView home_fragment_location;
    @BindView(R.id.home_fragment_scrollview)
    GradationScrollView scrollView;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.banner_second)
    Banner banner_second;
    @BindView(R.id.gridview)
    CustomGridView gridview;
    @BindView(R.id.home_fragment_tosilver)
    LinearLayout home_fragment_tosilver;
    @BindView(R.id.home_fragment_gold_ad)
    LinearLayout home_fragment_gold_ad;
    @BindView(R.id.home_fragment_play)
    LinearLayout home_fragment_play;
    @BindView(R.id.home_fragment_shua)
    LinearLayout home_fragment_shua;
    @BindView(R.id.home_fragment_convenient)
    LinearLayout home_fragment_convenient;
    @BindView(R.id.home_fragment_joinvip)
    LinearLayout home_fragment_joinvip;
    @BindView(R.id.fragment_home_chat)
    LinearLayout fragment_home_chat;
    @BindView(R.id.push_logo)
    ImageView push_logo;
    @BindView(R.id.id_swipe_ly)
    SwipeRefreshLayout id_swipe_ly;
    @BindView(R.id.fragment_home_location)
    LinearLayout fragment_home_location;
    @BindView(R.id.fragment_home_message)
    LinearLayout fragment_home_message;
    @BindView(R.id.sign)
    LinearLayout sign;

    //头条广告
    TouTiao_adapter adapter;
    /**
     * Headline ads. A way-3 reply replaces this list rather than filling it, and the grid click
     * listener reads the field at click time, so clicks index the newest list.
     */
    List<AdvertisementBean> toutiao_img = new ArrayList<>();
    //大banner图片
    List<AdvertisementBean> big_img = new ArrayList<>();
    /**
     * Small banner ads. Their banner shows one extra fixed image first, so ad index = banner
     * position - 2.
     */
    List<AdvertisementBean> small_img = new ArrayList<>();
    /**
     * Image URL lists built by PrepareTask in the same order as big_img and small_img, so a banner
     * position maps back to its ad.
     */
    List<String> big_img_uri = new ArrayList<>();
    List<String> small_img_uri = new ArrayList<>();
    //标题栏渐变的高度
    int titleHeight;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself. The
        // view must be assigned before initView binds against it.
        view = inflater.inflate(R.layout.fragment_home, container, false);
        initView();
        return view;
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so both @Subscribe handlers get events from
        // creation until destruction.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void initView() {
        // Binding comes first because every view field used below is null until ButterKnife fills
        // it.
        ButterKnife.bind(this, view);
        MyApplication.checkUpdateAPK(context,banner);
        // The preference defaults to true, so the new-mail icon shows when nothing has been saved
        // yet. The "push" event sets it and nothing here clears it.
        if (context.getSharedPreferences("userinfo", Context.MODE_PRIVATE).getBoolean("has_new_push", true)) {
            push_logo.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.mail_new));
        } else {
            push_logo.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.mail));
        }
        // The sign-in button shows only while sign_num is above 0. A successful sign-in sets it to
        // 0 and hides the button.
        sign.setVisibility(MyApplication.user.getSign_num() > 0 ? View.VISIBLE : View.GONE);
        // Starts on the empty list. The way-3 reply swaps in a new adapter.
        adapter = new TouTiao_adapter(context, toutiao_img);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(context, AdDetailActivity.class);
                Bundle b = new Bundle();
                b.putSerializable("ad", toutiao_img.get(i));
                intent.putExtras(b);
                startActivity(intent);
            }
        });
        gridview.setFocusable(false);
        // Uses the shared city when Utlis.checkString accepts it, otherwise a fixed default city
        // name.
        home_fragment_location.setText(Utlis.checkString(MyApplication.city) ? MyApplication.city : "昌吉市");
        initListeners();
        banner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                // Positions start at 1 here, so position 1 opens big_img index 0. The size check
                // ignores clicks before the first reply arrives.
                if (big_img.size() > 0) {
                    Intent i = new Intent(context, AdDetailActivity.class);
                    Bundle b = new Bundle();
                    b.putSerializable("ad", big_img.get(position - 1));
                    i.putExtras(b);
                    startActivity(i);
                }
            }
        });
        // Height = screen width / 1.78. A 1080 px wide screen gives (int)(1080 / 1.78) = 606 px.
        banner.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getScreenH(context, 1.78f)));
        banner_second.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                // Position 1 is the fixed image that PrepareTask puts at the front of the small
                // banner, so it opens UnTrustActivity. Position 2 maps to small_img index 0.
                if (position == 1) {
                    startActivity(new Intent(context, UnTrustActivity.class));
                } else if (small_img.size() > 0) {
                    Intent i = new Intent(context, AdDetailActivity.class);
                    Bundle b = new Bundle();
                    b.putSerializable("ad", small_img.get(position - 2));
                    i.putExtras(b);
                    startActivity(i);
                }
            }
        });
        // Height = screen width / 3.75, so a 1080 px wide screen gives 288 px.
        banner_second.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getScreenH(context, 3.75f)));
        id_swipe_ly.setOnRefreshListener(this);
        id_swipe_ly.setColorSchemeResources(R.color.app_color, R.color.border_job, R.color.border_male);
        // The number given to Response picks which list and view the reply updates: 1 large
        // banner, 2 small banner, 3 headline grid, and 4 is the sign-in below.
        HttpConnector.instance().getBannerAd(2, MyApplication.city, new Response(1));
        HttpConnector.instance().getBannerAd(3, MyApplication.city, new Response(2));
        HttpConnector.instance().getAdLIst(6, 1, new Response(3));

    }

    /**
     * Left empty. The back key is handled by the key listener set in onResume.
     */
    @Override
    public void onbackForward() {

    }

    /**
     * Single handler for every button. Membership, game, shua, messages and sign-in need
     * MyApplication.isLogin and open LoginMain otherwise.
     */
    @OnClick({R.id.home_fragment_tosilver, R.id.home_fragment_joinvip, R.id.home_fragment_gold_ad, R.id.fragment_home_chat, R.id.home_fragment_play, R.id.home_fragment_shua, R.id.home_fragment_convenient,R.id.fragment_home_location,R.id.fragment_home_message,R.id.sign})
    public void toPage(View view) {
        switch (view.getId()) {
            case R.id.home_fragment_tosilver://转换白银店
                Intent slive_i = new Intent(context, SilverkindActivity.class);
                startActivity(slive_i);
                break;
            case R.id.home_fragment_joinvip://入会
                if (MyApplication.isLogin) {
                    Intent vip_i = new Intent(context, VipMainActivity.class);
                    startActivity(vip_i);
                } else {
                    startActivity(new Intent(context, LoginMain.class));
                }
                break;
            case R.id.home_fragment_gold_ad://黄金广告
                Intent gold_i = new Intent(context, GoldAdList.class);
                startActivity(gold_i);
                break;
            case R.id.fragment_home_chat:
                Intent chat_i = new Intent(context, ChatActivity.class);
                startActivity(chat_i);
                break;
            case R.id.home_fragment_play:
                if (MyApplication.isLogin) {
                    Intent play_i = new Intent(context, PlayMainActivity.class);
                    startActivity(play_i);
                } else {
                    startActivity(new Intent(context, LoginMain.class));
                }
                break;
            case R.id.home_fragment_shua:
                if (MyApplication.isLogin) {
                    Intent shua_i = new Intent(context, ShuaMainActivity.class);
                    startActivity(shua_i);
                } else {
                    startActivity(new Intent(context, LoginMain.class));
                }
                break;
            case R.id.home_fragment_convenient:
                Intent convenient_i = new Intent(context, ConvenientLifeKindActivity.class);
                startActivity(convenient_i);
                break;
            case R.id.fragment_home_location://城市选择页面
                // Request code 1 is the one onActivityResult checks for the picked city.
                startActivityForResult(new Intent(context, AreaActivity.class), 1);
                break;
            case R.id.fragment_home_message://消息页面
                if (MyApplication.isLogin) {
                    Intent message_i = new Intent(context, MessageMainActivity.class);
                    startActivity(message_i);
                } else {
                    startActivity(new Intent(context, LoginMain.class));
                }
                break;
            case R.id.sign://签到
                if (MyApplication.isLogin) {
                    // Way 4: Response shows the server message, and PrepareTask then clears the
                    // sign count or reports failure.
                    HttpConnector.instance().sign(new Response(4));
                } else {
                    startActivity(new Intent(context, LoginMain.class));
                }
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The city changes only on RESULT_OK, request code 1 and a "city" extra.
        // MyApplication.city is updated before the requests so they use the new city.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                if (data.hasExtra("city")) {
                    home_fragment_location.setText(data.getStringExtra("city"));
                    MyApplication.city = data.getStringExtra("city");
                    HttpConnector.instance().getBannerAd(2, MyApplication.city, new Response(1));
                    HttpConnector.instance().getBannerAd(3, MyApplication.city, new Response(2));
                    HttpConnector.instance().getAdLIst(6, 1, new Response(3));
                }
            }
        }
    }

    /**
     * 双击回退退出程序
     */
    private long firstTime = 0;

    @Override
    public void onResume() {
        super.onResume();
        // The root view has to be focusable and hold focus, or its key listener never receives the
        // back key.
        getView().setFocusable(true);
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && i == KeyEvent.KEYCODE_BACK) {
                    long secondTime = System.currentTimeMillis();
                    // A back press more than 2000 ms after the last recorded one shows a toast,
                    // saves its time and consumes the key. A second press within 2000 ms ends the
                    // process. Example: press at t shows the toast; press at t+1500 exits; press
                    // at t+2500 would show the toast again. firstTime starts at 0, so the first
                    // press always shows the toast.
                    if (secondTime - firstTime > 2000) {
                        Toast.makeText(context, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                        firstTime = secondTime;
                        return true;
                    } else {
                        System.exit(0);
                    }
                }
                // Key-up events and all other keys pass through unconsumed.
                return false;
            }
        });
    }

    //滚动条标题变色监听
    private void initListeners() {
        // Banner height is 0 until layout, so it is read in a one-time layout callback. The scroll
        // listener is attached only after titleHeight is set.
        ViewTreeObserver vto = titlebar.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                banner.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                titleHeight = banner.getHeight();
                scrollView.setScrollViewListener(HomeFragment.this);
            }
        });
    }

    @Override
    public void onScrollChanged(GradationScrollView scrollView, int x, int y, int oldx, int oldy) {
        // Only the alpha changes; the color is fixed. Example: titleHeight 606 and y 303 give
        // scale 0.5 and alpha 127.5, cast to 127. At y 606 or more the bar is fully opaque.
        if (y <= 0) {
            titlebar.setBackgroundColor(Color.argb(0, 191, 27, 98));
        } else if (y > 0 && y <= titleHeight) {
            float scale = (float) y / titleHeight;
            float alpha = (255 * scale);
            titlebar.setBackgroundColor(Color.argb((int) alpha, 191, 27, 98));
        } else {
            titlebar.setBackgroundColor(Color.argb(255, 191, 27, 98));
        }
    }

    @Override
    public void onRefresh(AbsRefreshLayout listLoader) {
        HttpConnector.instance().getBannerAd(2, MyApplication.city, new Response(1));
        HttpConnector.instance().getBannerAd(3, MyApplication.city, new Response(2));
        HttpConnector.instance().getAdLIst(6, 1, new Response(3));
    }

    @Override
    public void onLoading(AbsRefreshLayout listLoader) {

    }

    @Override
    public void onRefresh() {
        HttpConnector.instance().getBannerAd(2, MyApplication.city, new Response(1));
        HttpConnector.instance().getBannerAd(3, MyApplication.city, new Response(2));
        HttpConnector.instance().getAdLIst(6, 1, new Response(3));
    }

    /**
     * One handler per request. way picks which list the body fills and is passed on to
     * PrepareTask.
     */
    class Response extends AsyncHttpResponseHandler {

        int way;

        public Response(int way) {
            this.way = way;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // A TypeToken is needed because Gson cannot see the element type of a generic list at
            // runtime.
            Type listType = new TypeToken<ArrayList<AdvertisementBean>>() {
            }.getType();
            switch (way) {
                case 1:
                    // The fetched list replaces big_img; PrepareTask builds a new URI list from
                    // it, so two reloads that overlap never share a list that is being filled.
                    big_img = new Gson().fromJson(new String(responseBody), listType);
                    new PrepareTask(true,way).execute();
                    break;
                case 2:
                    small_img = new Gson().fromJson(new String(responseBody), listType);
                    new PrepareTask(true,way).execute();
                    break;
                case 3:
                    toutiao_img = new Gson().fromJson(new String(responseBody), listType);
                    new PrepareTask(true,way).execute();
                    break;
                case 4:
                    try {
                        JSONObject jsonObject = new JSONObject(new String(responseBody));
                        // Shows the server's "response" text whatever its content. The sign-in
                        // state itself is only changed in onPostExecute; a body that does not
                        // parse counts as a failed sign-in.
                        new DialogInfo(context, jsonObject.getString("response"));
                        new PrepareTask(true,way).execute();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        new PrepareTask(false,way).execute();
                    }
                    break;
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // Any failure passes false. For ways 1 and 2, PrepareTask rebuilds from the lists
            // already held, so the banners show the previous ads and the spinner still stops. The
            // flag is read only for way 4.
            new PrepareTask(false,way).execute();
        }
    }

    //设置大小图轮播
    class PrepareTask extends AsyncTask<Void, Void, Boolean> {

        /**
         * Whether the request and parse succeeded. doInBackground returns it unchanged; only the
         * sign-in case reads it.
         */
        Boolean flag;
        int way;

        public PrepareTask(Boolean flag,int way) {
            this.flag = flag;
            this.way = way;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Runs on a background thread. Ways 3 and 4 need no preparation and go straight to
            // onPostExecute.
            switch (way){
                case 1:
                    List<String> big_uri = new ArrayList<>();
                    for (AdvertisementBean ad : big_img) {
                        // An ad without pictures gets the shared default picture URL. This keeps
                        // the URL list the same length and order as big_img, which the click
                        // mapping relies on.
                        if (ad.getPictures().size() > 0) {
                            big_uri.add("http://www.adserver.example/" + ad.getPictures().get(0));
                        } else {
                            big_uri.add("http://www.adserver.example/" + MyApplication.default_img.getPicture().getPicture().getUrl());
                        }
                    }
                    // Assigned once the list is complete, so onPostExecute never sees a half-built
                    // list.
                    big_img_uri = big_uri;
                    break;
                case 2:
                    List<String> small_uri = new ArrayList<>();
                    // The fixed image from MyApplication.untrust_img goes first, which is why
                    // small banner clicks subtract 2.
                    small_uri.add("http://www.adserver.example/" + MyApplication.untrust_img.getPicture().getPicture().getThumb().getUrl());
                    for (AdvertisementBean ad : small_img) {
                        if (ad.getPictures().size() > 0) {
                            small_uri.add("http://www.adserver.example/" + ad.getPictures().get(0));
                        } else {
                            small_uri.add("http://www.adserver.example/" + MyApplication.default_img.getPicture().getPicture().getUrl());
                        }
                    }
                    small_img_uri = small_uri;
                    break;
                case 3:
                    break;
                case 4:
                    break;
            }

            return flag;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // The spinner is stopped for every way, including sign-in and failed requests.
            id_swipe_ly.setRefreshing(false);
            switch (way){
                case 1:
                    // The large banner is looked up again from the root view before it gets its
                    // images, loader, 4000 ms delay and animation.
                    banner = (Banner) view.findViewById(R.id.banner);
                    banner.setImages(big_img_uri);
                    banner.setImageLoader(new HomeFragment.GlideImageLoader());
                    banner.setDelayTime(4000);
                    banner.setBannerAnimation(Transformer.DepthPage);
                    banner.isAutoPlay(true);
                    banner.start();
                    break;
                case 2:
                    banner_second.setImages(small_img_uri);
                    banner_second.setImageLoader(new HomeFragment.GlideImageLoader());
                    banner_second.setDelayTime(4000);
                    banner_second.setBannerAnimation(Transformer.FlipVertical);
                    banner_second.isAutoPlay(true);
                    banner_second.start();
                    break;
                case 3:
                    //刷新头条广告列表
                    adapter = new TouTiao_adapter(context, toutiao_img);
                    gridview.setAdapter(adapter);
                    break;
                case 4:
                    // On success the sign count is cleared and "sign" is posted. This fragment's
                    // own onMessageEvent also gets that event and recomputes visibility from the
                    // now zero count. "REFRESH_ACCOUNT" is posted for other subscribers.
                    if (flag) {
                        MyApplication.user.setSign_num(0);
                        EventBus.getDefault().post(new BusMessage().setTag("sign"));
                        EventBus.getDefault().post(new BusMessage().setTag("REFRESH_ACCOUNT"));
                        sign.setVisibility(View.GONE);
                    } else {
                        new DialogInfo(context, "签到失败，请稍后重试");
                    }
                    break;
            }
        }
    }

    /**
     * The banner library calls displayImage with each URL from the list. Glide gets the
     * application context, so requests follow the application's lifetime, not the activity's.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context.getApplicationContext())
                    .load(path)
                    .crossFade()
                    .into(imageView);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stores getActivity() rather than the parameter. All later uses of context need the
        // activity set here.
        this.context = getActivity();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessage message) {
        // Tags are checked one by one. "location" shows the message's info text, then onRefresh
        // sends requests using MyApplication.city, not that text.
        if (message.getTag().equals("sign")) {
            sign.setVisibility(MyApplication.user.getSign_num() > 0 ? View.VISIBLE : View.GONE);
        }
        if (message.getTag().equals("push")) {
            // commit writes the flag at once, so initView shows the new-mail icon on the next view
            // creation.
            context.getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit().putBoolean("has_new_push", true).commit();
            push_logo.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.mail_new));
        }
        if (message.getTag().equals("watched")) {
            // "watched" only swaps the icon; the saved has_new_push flag is left as it is.
            push_logo.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.mail));
        }
        if (message.getTag().equals("location")) {
            home_fragment_location.setText(message.getInfo());
            onRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserBean userBean) {
        // The UserBean payload is not read. Visibility, the city label and the requests all come
        // from the shared MyApplication state.
        sign.setVisibility(MyApplication.user.getSign_num() > 0 ? View.VISIBLE : View.GONE);
        home_fragment_location.setText(Utlis.checkString(MyApplication.city) ? MyApplication.city : "昌吉市");
        HttpConnector.instance().getBannerAd(2, MyApplication.city, new Response(1));
        HttpConnector.instance().getBannerAd(3, MyApplication.city, new Response(2));
        HttpConnector.instance().getAdLIst(6, 1, new Response(3));
    }

    /**
     * Returns screen width / scale, which initView uses as a banner height to keep a fixed aspect
     * ratio.
     */
    public int getScreenH(Context aty, float scale) {
        DisplayMetrics dm = aty.getResources().getDisplayMetrics();
        return (int) (dm.widthPixels / scale);
    }
}
