/*
 * Builds the advertising home tab: a grid of ad categories under a header showing the logged-in
 * user's avatar, name and VIP level, plus a help link. Category and header taps are gated on
 * MyApplication.isLogin and on the user's workflow state, and then open the matching screen.
 * Network results come back through the inner Response class, which either refreshes the shared
 * MyApplication user or stores the help text. The header is refreshed again whenever a UserBean
 * event is posted on EventBus, and a back-key listener exits the process on a second press within
 * two seconds.
 */
package com.yc.advertisement.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.joooonho.SelectableRoundedImageView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.yc.advertisement.R;
import com.yc.advertisement.WebActivity;
import com.yc.advertisement.activity.MyApplication;
import com.yc.advertisement.activity.ad.ConvenientMain;
import com.yc.advertisement.activity.ad.PriceCompeteMain;
import com.yc.advertisement.activity.ad.PrizeExchange;
import com.yc.advertisement.activity.ad.SetAdTypeOne;
import com.yc.advertisement.activity.ad.SetAdTypeShua;
import com.yc.advertisement.activity.chat.MineChat;
import com.yc.advertisement.activity.company.CompanyInfoActivity;
import com.yc.advertisement.activity.login.LoginMain;
import com.yc.advertisement.activity.mine.MineMainActivity;
import com.yc.advertisement.activity.mine.UserCheckActivity;
import com.yc.advertisement.adapter.AdFragment_kind_Adapter;
import com.yc.advertisement.bean.AgreementBean;
import com.yc.advertisement.bean.SetAdBean;
import com.yc.advertisement.bean.UserBean;
import com.yc.advertisement.http.HttpConnector;
import com.yc.advertisement.tools.Utlis;
import com.yc.advertisement.tools.dialog.DialogInfo;
import com.yc.advertisement.tools.imageloader.GlideTool;

import cz.msebera.android.httpclient.Header;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment's context field is filled in onAttach, which runs before onCreateView, so initView
 * and the listeners can use it.
 */
public class AdFragment extends Fragment {
    View view;
    Context context;
    GridViewWithHeaderAndFooter gridView;
    /**
     * Backing list handed by reference to the adapter; getKinds refills this same instance instead
     * of replacing it, so the adapter sees the changes after notifyDataSetChanged.
     */
    List<SetAdBean> kinds = new ArrayList<>();
    AdFragment_kind_Adapter adapter;
    View header;
    boolean isCompany = false;
    LinearLayout fragment_ad_mine;
    TextView username;
    TextView vip_level;
    SelectableRoundedImageView user_imageview;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; it starts at 0, so
     * the first press always counts as more than two seconds later.
     */
    private long firstTime = 0;//记录退出点击时间
    LinearLayout help_lin;
    /**
     * Starts as an empty bean, so tapping help before the agreement request succeeds passes that
     * empty bean's description; onFailure leaves it unchanged.
     */
    AgreementBean help = new AgreementBean();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // gridView and help_lin must be looked up before initView, which attaches the header,
        // adapter and listeners to them.
        view = inflater.inflate(R.layout.fragment_ad, container, false);
        gridView = (GridViewWithHeaderAndFooter) view.findViewById(R.id.ad_gridview);
        help_lin = (LinearLayout) view.findViewById(R.id.help_lin);

        initView();
        // Request type 3 is answered by a Response in mode 2, which replaces the help field when
        // the call succeeds.
        HttpConnector.instance().getUserAgreement(3, new Response(2));
        return view;
    }

    public void initView() {
        // The header is inflated with no parent and then attached to the grid; it is added before
        // setAdapter.
        header = LayoutInflater.from(context).inflate(R.layout.header_adfragment, null);
        fragment_ad_mine = (LinearLayout) header.findViewById(R.id.fragment_ad_mine);

        user_imageview = (SelectableRoundedImageView) header.findViewById(R.id.image);
        username = (TextView) header.findViewById(R.id.username);
        vip_level = (TextView) header.findViewById(R.id.vip_level);

        gridView.addHeaderView(header);
        adapter = new AdFragment_kind_Adapter(context, kinds);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Logged-out users are always sent to the login screen, whatever tile they tapped.
                if (MyApplication.isLogin) {
                    // The prize-exchange tile is matched by its name and opens before the
                    // verification check, so it is reachable in any workflow state.
                    if (kinds.get(i).getName().equals("奖品兑换")) {
                        startActivity(new Intent(context, PrizeExchange.class));
                        return;

                    }
                    // States other than new, checking and checked match no case, so the tap does
                    // nothing.
                    switch (MyApplication.user.getWorkflow_state()) {
                        case "new"://未认证  跳转
                            // Re-fetches the user in mode 1 so that MyApplication.user reflects
                            // any change in verification state on the next tap.
                            HttpConnector.instance().getUserinfo(new Response(1));
                            startActivity(new Intent(context, UserCheckActivity.class));

                            break;
                        case "checking"://认证中
                            HttpConnector.instance().getUserinfo(new Response(1));
                            new DialogInfo(context, "您的实名认证信息正在审核中");
                            break;
                        case "checked"://已认证  跳转
                            // Ids 7 to 10 open dedicated screens; any other id opens SetAdTypeOne
                            // with the tapped SetAdBean passed as the serializable "kind" extra.
                            // getKinds sets only names, so the id each tile carries is whatever
                            // SetAdBean holds by default.
                            switch (kinds.get(i).getId()) {
                                case 7:
                                    Intent intent_shua = new Intent(context, SetAdTypeShua.class);
                                    Bundle b_shua = new Bundle();
                                    b_shua.putSerializable("kind", kinds.get(i));
                                    intent_shua.putExtras(b_shua);
                                    startActivity(intent_shua);
                                    break;
                                case 8:
                                    startActivity(new Intent(context, MineChat.class));
                                    break;
                                case 9:
                                    startActivity(new Intent(context, ConvenientMain.class));
                                    break;
                                case 10:
                                    startActivity(new Intent(context, PriceCompeteMain.class));

                                    break;
                                default:
                                    Intent intent = new Intent(context, SetAdTypeOne.class);
                                    Bundle b = new Bundle();
                                    b.putSerializable("kind", kinds.get(i));
                                    intent.putExtras(b);
                                    startActivity(intent);
                                    break;
                            }
                            break;
                    }
                } else {
                    startActivity(new Intent(context, LoginMain.class));

                }
            }
        });

        help_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isWeb false together with the "text" extra hands the help description to
                // WebActivity as text rather than as a URL.
                Intent i = new Intent(context, WebActivity.class);
                i.putExtra("isWeb", false);
                i.putExtra("title", "帮助");
                i.putExtra("text", help.getDescription());
                startActivity(i);
            }
        });
        // The avatar value is appended to a fixed host prefix to form the image URL.
        GlideTool.withLikeBitMap(context, "http://www.adhost.example/" + MyApplication.user.getAvatar(), user_imageview);
        // The name falls back in two steps: the username if Utlis.checkString accepts it;
        // otherwise the not-set-nickname text when the id is positive; otherwise the not-logged-in
        // text.
        username.setText(Utlis.checkString(MyApplication.user.getUsername()) ? MyApplication.user.getUsername() : MyApplication.user.getId() > 0 ? "未设置昵称" : "未登录");
        // Role ids 1 to 4 set the label; any other value, including 0, leaves the layout's own
        // text in place.
        switch (MyApplication.user.getRole_id()) {
            case 1://未开通vip
                vip_level.setText("未开通vip");
                break;
            case 2://vip  1
                vip_level.setText("VIP等级" + "     VIP1");

                break;
            case 3://vip  2
                vip_level.setText("VIP等级" + "     VIP2");

                break;
            case 4://vip  3
                vip_level.setText("VIP等级" + "     VIP3");

                break;
        }
        // Filled after the adapter is set, so notifyDataSetChanged inside getKinds has an adapter
        // to refresh.
        getKinds();
        fragment_ad_mine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.i("ad", "getWorkflow_state:" + MyApplication.user.getWorkflow_state());
                Log.i("ad", "getUser_type:" + MyApplication.user.getUser_type());
                if (MyApplication.isLogin) {
                    // Same gate as the grid: an unverified user is sent to verification and a user
                    // under review sees a dialog. Every other state is treated as verified and
                    // routed by user type, with any type other than the individual string going to
                    // the company screen.
                    if (MyApplication.user.getWorkflow_state().equals("new")) {
                        HttpConnector.instance().getUserinfo(new Response(1));
                        startActivity(new Intent(context, UserCheckActivity.class));
                    } else if (MyApplication.user.getWorkflow_state().equals("checking")) {

                        HttpConnector.instance().getUserinfo(new Response(1));
                        new DialogInfo(context, "您的实名认证信息正在审核中");
                    } else {
                        if (!MyApplication.user.getUser_type().equals("个人")) {
                            //公司
                            startActivity(new Intent(context, CompanyInfoActivity.class));

                        } else {
                            startActivity(new Intent(context, MineMainActivity.class));

                        }
                    }
                } else {
                    startActivity(new Intent(context, LoginMain.class));

                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered once per fragment instance and unregistered in onDestroy, so onMessageEvent
        // receives posted UserBean events for the whole fragment lifetime.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        //点击退出操作
        getView().setFocusable(true);
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean flag = false;
                // Only the press-down of the back key is handled. All other keys, and the back
                // key's release, return false and pass on unhandled.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    long secondTime = System.currentTimeMillis();
                    // Example: with firstTime 0, a press at 10000 gives a gap over 2000, so the
                    // toast shows and firstTime becomes 10000. A press at 11500 (gap 1500) ends
                    // the process, while one at 12500 (gap 2500) shows the toast again and resets
                    // firstTime.
                    if (secondTime - firstTime > 2000) {
                        Toast.makeText(context, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                        firstTime = secondTime;
                        flag = true;
                    } else {
                        System.exit(0);
                    }

                }
                return flag;
            }
        });
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void getKinds() {
        // Clearing first keeps repeated calls from duplicating the nine tiles.
        kinds.clear();
        SetAdBean kind04 = new SetAdBean();
        kind04.setName("金豆广告");
        kinds.add(kind04);
        SetAdBean kind05 = new SetAdBean();
        kind05.setName("银豆广告");
        kinds.add(kind05);
        SetAdBean k06 = new SetAdBean();
        k06.setName("今日推荐");
        kinds.add(k06);
        SetAdBean k07 = new SetAdBean();
        k07.setName("趣唰唰");
        kinds.add(k07);
        SetAdBean k08 = new SetAdBean();
        k08.setName("趣豆聊");
        kinds.add(k08);
        SetAdBean k09 = new SetAdBean();
        k09.setName("趣生活");
        kinds.add(k09);
        SetAdBean k10 = new SetAdBean();
        k10.setName("我的广告与竞价");
        kinds.add(k10);
        SetAdBean k11 = new SetAdBean();
        k11.setName("奖品兑换");
        kinds.add(k11);
        SetAdBean k12 = new SetAdBean();
        k12.setName("趣唰唰轮播");
        kinds.add(k12);
        adapter.notifyDataSetChanged();
    }

    /**
     * The way field selects what a successful body is parsed into: 1 parses a UserBean into
     * MyApplication.updateUser, and 2 parses an AgreementBean into help. Other values are ignored.
     */
    class Response extends AsyncHttpResponseHandler {
        int way;

        public Response(int way) {
            this.way = way;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            switch (way) {
                case 1:
                    // The body bytes are turned into a string with the platform default charset
                    // before Gson parses them.
                    MyApplication.updateUser(context, new Gson().fromJson(new String(responseBody), UserBean.class));
                    break;
                case 2:
                    help = new Gson().fromJson(new String(responseBody), AgreementBean.class);
                    break;
            }
        }

        /**
         * Failures are ignored, so in mode 1 the user stays as it was and in mode 2 help keeps its
         * previous value.
         */
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Uses the hosting activity rather than the passed context; the two refer to the same
        // object when the fragment is attached to an activity.
        this.context = getActivity();
    }

    /**
     * Runs on the main thread, so it may touch the views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserBean user) {

        // Redraws from MyApplication.user rather than from the posted user argument, so it shows
        // whatever that shared user holds when the event is delivered.
        GlideTool.withLikeBitMap(context, "http://www.adhost.example/" + MyApplication.user.getAvatar(), user_imageview);
        username.setText(Utlis.checkString(MyApplication.user.getUsername()) ? MyApplication.user.getUsername() : MyApplication.user.getId() > 0 ? "未设置昵称" : "未登录");
        switch (MyApplication.user.getRole_id()) {
            // Unlike initView, role 0 here clears the label, so a logged-out user shows no VIP
            // text.
            case 0:

                vip_level.setText("");
                break;
            case 1://未开通vip

                vip_level.setText("未开通vip");
                break;
            case 2://vip  1

                vip_level.setText("VIP等级" + "     VIP1");

                break;
            case 3://vip  2

                vip_level.setText("VIP等级" + "     VIP2");

                break;
            case 4://vip  3

                vip_level.setText("VIP等级" + "     VIP3");

                break;
        }

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates to the superclass; no request code is handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
