/*
 * Shows the signed-in user's profile page: avatar, name, VIP level and remaining days, silver and
 * gold bean counts, and a sign-in entry, all read from the shared user state in MyApplication.
 * Pull-to-refresh requests fresh user data, and EventBus messages handled on the main thread
 * redraw the page when account data changes. Taps open other activities, most only after login,
 * and a dial dialog uses a customer service number fetched from the server. Every HTTP reply goes
 * through Response, whose way code picks the handling, and PrepareTask runs the sign-in follow-up
 * on the main thread. A double back press within two seconds ends the process.
 */
package com.yc.advertisement.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.google.gson.Gson;
import com.joooonho.SelectableRoundedImageView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.yc.advertisement.R;
import com.yc.advertisement.activity.AboutUsActivity;
import com.yc.advertisement.activity.MyApplication;
import com.yc.advertisement.activity.login.LoginMain;
import com.yc.advertisement.activity.mine.MIneWorkNumActivity;
import com.yc.advertisement.activity.mine.MineCollection;
import com.yc.advertisement.activity.mine.MineFansActivity;
import com.yc.advertisement.activity.mine.MineGoldBean;
import com.yc.advertisement.activity.mine.MineGoldChargeActivity;
import com.yc.advertisement.activity.mine.MineMainActivity;
import com.yc.advertisement.activity.mine.MinePrize;
import com.yc.advertisement.activity.mine.MineRecommendActivity;
import com.yc.advertisement.activity.mine.MineSettingActivity;
import com.yc.advertisement.activity.mine.MineShuaActivity;
import com.yc.advertisement.activity.mine.MineSilveChargeActivity;
import com.yc.advertisement.activity.mine.MineSliveBean;
import com.yc.advertisement.bean.AgreementBean;
import com.yc.advertisement.bean.BusMessage;
import com.yc.advertisement.bean.UserBean;
import com.yc.advertisement.http.HttpConnector;
import com.yc.advertisement.tools.Utlis;
import com.yc.advertisement.tools.dialog.DialogComfirm;
import com.yc.advertisement.tools.dialog.DialogInfo;
import com.yc.advertisement.tools.imageloader.GlideTool;

import cz.msebera.android.httpclient.Header;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MineFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Root inflated in onCreateView; initView binds the annotated fields against it.
     */
    View view;
    /**
     * Set in onAttach to the host activity and used for intents, toasts and dialogs; it is null
     * before the fragment is attached.
     */
    Context context;
    @BindView(R.id.id_swipe_ly)
    SwipeRefreshLayout id_swipe_ly;
    @BindView(R.id.left_tx)
    TextView left_tx;
    @BindView(R.id.vip_level)
    TextView vip_level;
    @BindView(R.id.vip_progress)
    RoundCornerProgressBar vip_progress;
    /**
     * Reassigned from MyApplication.user by each call to setUserInfo.
     */
    public UserBean user;
    @BindView(R.id.username)
    TextView username;
    @BindView(R.id.silver_bean)
    TextView silver_bean;
    @BindView(R.id.gold_bean)
    TextView gold_bean;
    @BindView(R.id.image)
    SelectableRoundedImageView user_imageview;
    @BindView(R.id.sign)
    LinearLayout sign;
    @BindView(R.id.vip_left_lin)
    LinearLayout vip_left_lin;
    @BindView(R.id.fragment_mine_about)
    LinearLayout fragment_mine_about;
    @BindView(R.id.fragment_mine_call)
    LinearLayout fragment_mine_call;
    @BindView(R.id.fragment_mine_mine)
    LinearLayout fragment_mine_mine;
    @BindView(R.id.fragment_mine_sliver)
    LinearLayout fragment_mine_sliver;
    @BindView(R.id.fragment_mine_gold)
    LinearLayout fragment_mine_gold;
    @BindView(R.id.fragment_mine_recommend)
    LinearLayout fragment_mine_recommend;
    @BindView(R.id.fragment_mine_charge_gold)
    LinearLayout fragment_mine_charge_gold;
    @BindView(R.id.fragment_mine_work_num)
    LinearLayout fragment_mine_work_num;
    @BindView(R.id.fragment_mine_collection)
    LinearLayout fragment_mine_collection;
    @BindView(R.id.fragment_mine_shua)
    LinearLayout fragment_mine_shua;
    @BindView(R.id.fragment_mine_fans)
    LinearLayout fragment_mine_fans;
    @BindView(R.id.fragment_mine_setting)
    LinearLayout fragment_mine_setting;
    @BindView(R.id.fragment_mine_prize)
    LinearLayout fragment_mine_prize;
    @BindView(R.id.chang_sliver_to_gold)
    LinearLayout chang_sliver_to_gold;//兑换金豆
    /**
     * Time in milliseconds of the back press that last showed the toast; starting at 0 makes the
     * first press always exceed the two-second window.
     */
    private long firstTime = 0;//退出程序判断标志
    /**
     * Shown in the dial dialog until the way 2 reply replaces it with the server's value.
     */
    String phone_num = "0000-000000";

    /**
     * The layout is inflated without attaching to the container, since the fragment manager adds
     * the returned view itself; initView needs the inflated root, so it runs after inflation.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_mine, container, false);
        initView();
        return view;
    }

    public void initView() {
        // Must come first: until this bind every annotated view field is null and the click
        // methods below are not wired.
        ButterKnife.bind(this, view);
        //刷新函数
        id_swipe_ly.setOnRefreshListener(this);
        id_swipe_ly.setColorSchemeResources(R.color.app_color, R.color.border_job, R.color.border_male);
        //获取银豆，金豆， 用户头像，用户名，用户vip等级
        setUserInfo();
        //获取个人中心客服电话
        HttpConnector.instance().getUserAgreement(6, new Response(2));
    }

    @Override
    public void onResume() {
        super.onResume();
        //退出程序设置
        getView().setFocusable(true);
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Only the down event of a back press is counted, so the up event of the same
                // press does not count as a second press.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && i == KeyEvent.KEYCODE_BACK) {
                    long secondTime = System.currentTimeMillis();
                    // Worked case: a press at time t shows the toast and sets firstTime to t; a
                    // second press at t+1500 gives 1500, not above 2000, so the process exits,
                    // while one at t+2500 shows the toast again and restarts the window.
                    if (secondTime - firstTime > 2000) {
                        Toast.makeText(context, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                        firstTime = secondTime;
                        return true;
                    } else {
                        System.exit(0);
                    }
                }
                // Other keys and non-down events return false so they continue through normal
                // handling.
                return false;
            }
        });

    }

    //获取银豆，金豆， 用户头像，用户名，用户vip等级
    public void setUserInfo() {
        // Called from initView and from both event handlers; it redraws everything from
        // MyApplication.user, user_silver and user_gold.
        user = MyApplication.user;
        GlideTool.with(context, "http://www.appserver.example/" + user.getAvatar(), user_imageview);
        // Shows the username when checkString accepts it; otherwise an id above 0 gives the
        // no-nickname text and any other id the not-logged-in text.
        username.setText(Utlis.checkString(MyApplication.user.getUsername()) ? MyApplication.user.getUsername() : MyApplication.user.getId() > 0 ? "未设置昵称" : "未登录");
        // The sign-in entry stays visible only while sign_num is above 0.
        sign.setVisibility(MyApplication.user.getSign_num() > 0 ? View.VISIBLE : View.GONE);
        // Role 0 hides both the level label and the remaining-days row, role 1 shows the label
        // without the row, roles 2 to 4 show VIP1 to VIP3 with the row; any other value leaves
        // both views as they were.
        switch (user.getRole_id()) {
            case 0:
                vip_level.setText("未登录");
                vip_left_lin.setVisibility(View.GONE);
                vip_level.setVisibility(View.GONE);
                break;
            case 1:
                vip_level.setText("未开通VIP");
                vip_level.setVisibility(View.VISIBLE);
                vip_left_lin.setVisibility(View.GONE);
                break;
            case 2:
                vip_level.setText("VIP1");
                vip_level.setVisibility(View.VISIBLE);
                vip_left_lin.setVisibility(View.VISIBLE);
                break;
            case 3:
                vip_level.setText("VIP2");
                vip_level.setVisibility(View.VISIBLE);
                vip_left_lin.setVisibility(View.VISIBLE);
                break;
            case 4:
                vip_level.setText("VIP3");
                vip_level.setVisibility(View.VISIBLE);
                vip_left_lin.setVisibility(View.VISIBLE);
                break;
        }
        // The day count goes through its string form to a float, for example 15 becomes "15" and
        // then 15.0f.
        vip_progress.setProgress(Float.parseFloat(String.valueOf(user.getVip_left_days())));
        left_tx.setText("vip剩余" + user.getVip_left_days() + "天");
        String silver = String.valueOf(MyApplication.user_silver.getBean());
        // Keeps the text before the first '.', dropping the fraction: a value of 12.5 becomes
        // "12.5" and is shown as "12".
        silver_bean.setText(silver.substring(0, silver.indexOf(".")));
        String gold = String.valueOf(MyApplication.user_gold.getGold_bean());
        gold_bean.setText(gold.substring(0, gold.indexOf(".")));
    }

    //刷新函数，刷新银豆，金豆以及用户信息
    @Override
    public void onRefresh() {
        // Other subscribers get REFRESH_ACCOUNT while this page requests user info with way 1; the
        // spinner stops at once instead of waiting for the reply.
        EventBus.getDefault().post(new BusMessage().setTag("REFRESH_ACCOUNT"));
        HttpConnector.instance().getUserinfo(new Response(1));
        id_swipe_ly.setRefreshing(false);
    }

    //按钮点击事件
    @OnClick({R.id.fragment_mine_mine, R.id.fragment_mine_sliver, R.id.fragment_mine_gold, R.id.fragment_mine_work_num, R.id.fragment_mine_recommend, R.id.fragment_mine_charge_gold, R.id.chang_sliver_to_gold, R.id.fragment_mine_shua, R.id.fragment_mine_collection, R.id.fragment_mine_fans, R.id.fragment_mine_setting, R.id.sign, R.id.fragment_mine_prize})
    public void toPage(View view) {
        if (MyApplication.isLogin) {
            switch (view.getId()) {
                case R.id.fragment_mine_collection:
                    Intent collection_intent = new Intent(context, MineCollection.class);
                    startActivity(collection_intent);
                    break;
                case R.id.fragment_mine_about:
                    Intent about_intent = new Intent(context, AboutUsActivity.class);
                    startActivity(about_intent);
                    break;
                case R.id.sign:
                    if (MyApplication.isLogin) {
                        HttpConnector.instance().sign(new Response(4));
                    } else {
                        startActivity(new Intent(context, LoginMain.class));
                    }
                    break;
                case R.id.fragment_mine_setting:
                    Intent setting_intent = new Intent(context, MineSettingActivity.class);
                    startActivity(setting_intent);
                    break;
                case R.id.fragment_mine_mine:
                    Intent mine_intent = new Intent(context, MineMainActivity.class);
                    startActivity(mine_intent);
                    break;
                case R.id.fragment_mine_sliver:
                    Intent silver_intent = new Intent(context, MineSliveBean.class);
                    startActivity(silver_intent);
                    break;
                case R.id.fragment_mine_gold:
                    Intent gold_intent = new Intent(context, MineGoldBean.class);
                    startActivity(gold_intent);
                    break;
                case R.id.fragment_mine_work_num:
                    startActivity(new Intent(context, MIneWorkNumActivity.class));
                    break;
                case R.id.fragment_mine_recommend:
                    Intent recommend_intent = new Intent(context, MineRecommendActivity.class);
                    startActivity(recommend_intent);
                    break;
                case R.id.fragment_mine_charge_gold:
                    startActivity(new Intent(context, MineGoldChargeActivity.class));
                    break;
                case R.id.chang_sliver_to_gold:
                    startActivity(new Intent(context, MineSilveChargeActivity.class));
                    break;
                case R.id.fragment_mine_shua:
                    Intent shua_intent = new Intent(context, MineShuaActivity.class);
                    startActivity(shua_intent);
                    break;
                case R.id.fragment_mine_fans:
                    Intent fans_intent = new Intent(context, MineFansActivity.class);
                    startActivity(fans_intent);
                    break;
                case R.id.fragment_mine_prize:
                    Intent prize_intent = new Intent(context, MinePrize.class);
                    startActivity(prize_intent);
                    break;
                case R.id.fragment_mine_call:
                    // The confirm callback reads phone_num when the button is tapped, so it dials
                    // whatever number the way 2 reply last stored; ACTION_CALL places the call
                    // directly and needs the call-phone permission.
                    new DialogComfirm(context, "是否拨打电话", phone_num, "取消", "拨打", new DialogComfirm.ComfirmClick() {
                        @Override
                        public void comfirm() {
                            Uri uri = Uri.parse("tel:" + phone_num);
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_CALL);
                            intent.setData(uri);
                            context.startActivity(intent);
                        }
                    });
                    break;
            }
        } else {
            startActivity(new Intent(context, LoginMain.class));
        }
    }

    //按钮点击事件
    @OnClick({R.id.fragment_mine_about, R.id.fragment_mine_call})
    public void toPage_notLogin(View view) {
        switch (view.getId()) {
            case R.id.fragment_mine_about:
                Intent about_intent = new Intent(context, AboutUsActivity.class);
                startActivity(about_intent);
                break;
            case R.id.fragment_mine_call:
                new DialogComfirm(context, "是否拨打电话", phone_num, "取消", "拨打", new DialogComfirm.ComfirmClick() {
                    @Override
                    public void comfirm() {
                        Uri uri = Uri.parse("tel:" + phone_num);
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_CALL);
                        intent.setData(uri);
                        context.startActivity(intent);
                    }
                });
                break;
        }
    }

    /**
     * The way code tells which request a reply belongs to: 1 is user info, 2 the service phone
     * number, 4 sign-in.
     */
    class Response extends AsyncHttpResponseHandler {
        int way;

        public Response(int way) {
            this.way = way;
        }

        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            switch (way) {
                case 1:
                    // The parsed user is handed to updateUser; this page redraws only when an
                    // event later reaches one of its subscribers below.
                    MyApplication.updateUser(context, new Gson().fromJson(new String(bytes), UserBean.class));
                    break;
                case 4:
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(new String(bytes));
                        // A JSON error only skips this dialog; the task below still runs with
                        // true, so the sign-in is treated as successful.
                        new DialogInfo(context, jsonObject.getString("response"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    new PrepareTask(true, way).execute();
                    break;
                case 2:
                    AgreementBean phone = new Gson().fromJson(new String(bytes), AgreementBean.class);
                    // The agreement's title field carries the phone number used by both dial
                    // dialogs.
                    phone_num = phone.getTitle();
                    break;
            }

        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            // Every failure goes to PrepareTask, but only way 4 has a branch there, so failed
            // user-info or phone requests show nothing.
            new PrepareTask(false, way).execute();
        }
    }

    /**
     * Carries a result flag through AsyncTask so that the way 4 follow-up runs in onPostExecute on
     * the main thread; doInBackground just returns the flag.
     */
    class PrepareTask extends AsyncTask<Void, Void, Boolean> {
        Boolean flag;
        int way;

        public PrepareTask(Boolean flag, int way) {
            this.flag = flag;
            this.way = way;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return flag;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            switch (way) {
                case 4:
                    // Success clears sign_num so the entry stays hidden on later redraws, tells
                    // other subscribers through "sign" and "REFRESH_ACCOUNT", and hides the entry
                    // here; failure shows a retry dialog.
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

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stores the host activity from getActivity rather than the passed context.
        this.context = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so the subscriber methods below
        // receive events for the fragment's whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserBean user) {
        this.user = user;
        setUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessage bm) {
        switch (bm.getTag()) {
            case "ACCOUNT_UPDATED":
                setUserInfo();
                break;
            case "sign":
                sign.setVisibility(MyApplication.user.getSign_num() > 0 ? View.VISIBLE : View.GONE);
                break;
        }
    }
}
