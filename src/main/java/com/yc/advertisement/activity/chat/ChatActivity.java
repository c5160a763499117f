/*
 * Shows a grid of FansBean entries from a paged list endpoint, with a hot/new toggle,
 * pull-to-refresh and paid access to entries. The chat_lists template holds the filter and a page
 * slot, while page and hasmore track paging. Each request goes through Response, whose way picks
 * the step: 1 first page, 2 buy, 3 more. PrepareTask then hides the loading indicator, stops the
 * refresh layout and updates the grid on the main thread. A successful purchase marks the entry
 * bought and posts REFRESH_ACCOUNT, and a fans message loads the next page.
 */
package com.yc.advertisement.activity.chat;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.appsdream.nestrefresh.base.AbsRefreshLayout;
import cn.appsdream.nestrefresh.base.OnPullListener;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.yc.advertisement.R;
import com.yc.advertisement.activity.MyApplication;
import com.yc.advertisement.activity.login.LoginMain;
import com.yc.advertisement.adapter.ChatFans_Adapter;
import com.yc.advertisement.bean.BusMessage;
import com.yc.advertisement.bean.FansBean;
import com.yc.advertisement.http.HttpConnector;
import com.yc.advertisement.tools.activity.BaseActivity;
import com.yc.advertisement.tools.dialog.DialogComfirm;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatActivity extends BaseActivity implements OnPullListener {
    @BindView(R.id.can_content_view)
    GridView listView;
    @BindView(R.id.friends)
    LinearLayout friends;
    @BindView(R.id.refresh)
    AbsRefreshLayout loader;
    @BindView(R.id.hot_list)
    TextView hot_list;
    @BindView(R.id.new_list)
    TextView new_list;

    ChatFans_Adapter adapter;

    List<FansBean> fans = new ArrayList<>();

    /**
     * Grid position of the entry being bought; saved on confirm and read when the purchase
     * succeeds.
     */
    int try_buy_position = 0;

    /**
     * Next page for loading more. A first-page load sets it to 2, and each non-empty extra page
     * adds one.
     */
    int page = 1;

    /**
     * Cleared when a page comes back empty; onLoading then makes no request until a refresh or tab
     * switch sets it again.
     */
    Boolean hasmore = true;

    /**
     * Request path template; %s is filled with the page number, and toPage swaps hot=true for
     * new=true.
     */
    String chat_lists = "chat_beans.json?hot=true&page=%s&q[workflow_state_cont]=checked";

    /**
     * Views are bound before initView uses them; the EventBus registration is undone in onDestroy.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void initView() {
        loader.setPullLoadEnable(true);
        loader.setPullRefreshEnable(true);
        loader.setOnLoadingListener(this);
        adapter = new ChatFans_Adapter(this, fans);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                // Bought entries open the detail screen directly; others need a confirmed
                // purchase.
                if (fans.get(i).isIs_buy()) {
                    Intent intent = new Intent(ChatActivity.this, FansDetailActivity.class);
                    Bundle b = new Bundle();
                    b.putSerializable("fan", fans.get(i));
                    intent.putExtras(b);
                    startActivity(intent);
                } else {
                    // Purchase is only offered when a positive price is set; otherwise a failure
                    // toast is shown.
                    if (MyApplication.see_fans_price > 0) {
                        new DialogComfirm(ChatActivity.this, "关注趣友", "关注趣友需花费" + MyApplication.see_fans_price + "银豆", "取消",
                                "确定", new DialogComfirm.ComfirmClick() {
                            @Override
                            public void comfirm() {
                                // Saving i lets the way-2 step find the bought entry after the
                                // request returns.
                                try_buy_position = i;
                                HttpConnector.instance().buyFans(fans.get(i).getId(), new Response(2));
                            }
                        });
                    } else {
                        showToastShort("关注失败,请稍后再试");
                    }
                }
            }
        });
        HttpConnector.instance().getChatLists(chat_lists, 1, new Response(1));
    }

    /**
     * Pull-down reloads page one and re-enables loading more; page is reset when it succeeds.
     */
    @Override
    public void onRefresh(AbsRefreshLayout listLoader) {
        hasmore = true;
        HttpConnector.instance().getChatLists(chat_lists, 1, new Response(1));
    }

    @Override
    public void onLoading(AbsRefreshLayout listLoader) {
        // Once a page came back empty, pulling up only ends the indicator and shows a toast.
        if (hasmore) {
            HttpConnector.instance().getChatLists(chat_lists, page, new Response(3));
        } else {
            loader.onLoadFinished();
            showToastShort("没有更多");
        }
    }

    /**
     * Each instance starts the loading indicator as it is made, so a request and its spinner begin
     * together; PrepareTask hides it.
     */
    class Response extends AsyncHttpResponseHandler {

        int way;

        public Response(int way) {
            this.way = way;
            starLoading();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            Type listType = new TypeToken<ArrayList<FansBean>>() {
            }.getType();
            switch (way) {
                case 1:
                    // Page 1 is in hand, so the next load asks for page 2.
                    page = 2;
                    fans = new Gson().fromJson(new String(responseBody), listType);
                    new PrepareTask(true, way, new String(responseBody)).execute();
                    break;
                case 2:
                    // Only a 201 counts as a completed purchase; any other success code does
                    // nothing.
                    if (statusCode == 201) {
                        new PrepareTask(true, way, new String(responseBody)).execute();
                    }
                    break;
                case 3:
                    List<FansBean> fans_more = new Gson().fromJson(new String(responseBody), listType);
                    // page only advances when rows arrived: page 3 with 10 rows makes page 4,
                    // while 0 rows leaves it at 3 and clears hasmore.
                    if (fans_more.size() > 0) {
                        fans.addAll(fans_more);
                        page++;
                    } else {
                        hasmore = false;
                    }
                    new PrepareTask(true, way, "").execute();
                    break;
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // A 401 opens the login screen; every failure still ends through PrepareTask with flag
            // false.
            switch (statusCode) {
                case 401:
                    startActivity(new Intent(ChatActivity.this, LoginMain.class));
                    break;
                default:

                    break;
            }

            new PrepareTask(false, way, "").execute();
        }
    }

    /**
     * Each tab swaps the highlighted background and text colour, resets paging and reloads page
     * one with its template; friends opens MyFansActivity.
     */
    @OnClick({R.id.friends, R.id.hot_list, R.id.new_list})
    public void toPage(View view) {
        switch (view.getId()) {
            case R.id.hot_list:
                hot_list.setBackground(getResources().getDrawable(R.drawable.raduis_white_left_top_bottom));
                hot_list.setTextColor(getResources().getColor(R.color.app_color));

                new_list.setBackground(getResources().getDrawable(R.drawable.raduis_appcolor_right_top_bottom_05));
                new_list.setTextColor(getResources().getColor(R.color.text_white));
                page = 1;
                hasmore = true;
                chat_lists = "chat_beans.json?hot=true&page=%s&q[workflow_state_cont]=checked";
                HttpConnector.instance().getChatLists(chat_lists, 1, new Response(1));
                break;
            case R.id.new_list:
                hot_list.setBackground(getResources().getDrawable(R.drawable.raduis_appcolor_left_top_bottom_05));
                hot_list.setTextColor(getResources().getColor(R.color.text_white));

                new_list.setBackground(getResources().getDrawable(R.drawable.raduis_white_rignt_top_bottom_05));
                new_list.setTextColor(getResources().getColor(R.color.app_color));
                page = 1;
                hasmore = true;
                chat_lists = "chat_beans.json?new=true&page=%s&q[workflow_state_cont]=checked";
                HttpConnector.instance().getChatLists(chat_lists, 1, new Response(1));
                break;
            case R.id.friends:
                Intent friends_i = new Intent(this, MyFansActivity.class);
                startActivity(friends_i);
                break;
        }
    }

    /**
     * A fans message appends the current page with way 3, using the shared page counter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessage message) {
        if (message.getTag().equals("fans")) {
            HttpConnector.instance().getChatLists(chat_lists, page, new Response(3));
        }
    }

    /**
     * Background step only returns flag. onPostExecute always hides the spinner and stops the
     * refresh layout before the per-way update.
     */
    class PrepareTask extends AsyncTask<Void, Void, Boolean> {
        Boolean flag;
        int way;
        String response;

        public PrepareTask(Boolean flag, int way, String response) {
            this.flag = flag;
            this.way = way;
            this.response = response;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return flag;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            dissmissLoading();
            loader.onLoadFinished();
            switch (way) {
                case 1:
                    if (flag) {
                        // Way 1 replaced fans with a new list, so a new adapter is needed to show
                        // it.
                        adapter = new ChatFans_Adapter(ChatActivity.this, fans);
                        listView.setAdapter(adapter);
                    } else {
                        showToastShort("获取列表失败，请稍后再试");
                    }

                    break;
                case 2:
                    if (flag) {
                        // Opens the detail for the saved position, then marks it bought and counts
                        // the click locally so the grid updates without a reload.
                        Intent intent = new Intent(ChatActivity.this, FansDetailActivity.class);
                        Bundle b = new Bundle();
                        b.putSerializable("fan", fans.get(try_buy_position));
                        intent.putExtras(b);
                        startActivity(intent);
                        fans.get(try_buy_position).setIs_buy(true);
                        fans.get(try_buy_position).setClick_count(fans.get(try_buy_position).getClick_count() + 1);
                        adapter.notifyDataSetChanged();
                        EventBus.getDefault().post(new BusMessage().setTag("REFRESH_ACCOUNT"));
                    } else {
                        showToastShort("购买失败，请稍后再试");
                    }
                    break;
                case 3:
                    // Extra rows went onto the list the adapter holds, so a notify shows them.
                    if (flag) {
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }
}
