/*
 * Shows the current user's fans as a paged list with pull-to-refresh and pull-to-load-more. Each
 * request goes through HttpConnector with a Response handler tagged 1 (replace the list) or 2
 * (append a page). The handler updates the shared fields fans, page and hasmore, then runs a
 * PrepareTask. In onPostExecute the task ends the loading indicator, shows a failure toast if
 * needed, and either installs a new adapter or notifies the existing one. The adapter is rebuilt
 * after a replace because onSuccess assigns fans a new list object, while the adapter was built
 * with the previous one.
 */
package com.yc.advertisement.activity.mine;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.appsdream.nestrefresh.base.AbsRefreshLayout;
import cn.appsdream.nestrefresh.base.OnPullListener;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.yc.advertisement.R;
import com.yc.advertisement.adapter.MineFans_Adapter;
import com.yc.advertisement.bean.UserFans;
import com.yc.advertisement.http.HttpConnector;
import com.yc.advertisement.tools.activity.BaseActivity;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MineFansActivity extends BaseActivity implements OnPullListener {
    @BindView(R.id.navbar_title)
    TextView nav_title;
    @BindView(R.id.mine_fans_listview)
    ListView listview;
    @BindView(R.id.refresh)
    AbsRefreshLayout loader;

    MineFans_Adapter adapter;
    List<UserFans> fans = new ArrayList<>();
    /**
     * This is the next page a load-more requests. It starts at 1 for the first request and is set
     * to 2 once page 1 arrives. After that it goes up only when a later page brings at least one
     * item.
     */
    int page = 1;
    /**
     * Gates onLoading. It is set true by onRefresh and by every successful full load, and false
     * once a load-more returns an empty list.
     */
    boolean hasmore = false;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_fans);
        ButterKnife.bind(this);
        nav_title.setText("我的粉丝");
        initView();
        // The first request uses mode 1 while page is still 1, so a success replaces the initially
        // empty list.
        HttpConnector.instance().getUserFans(page,new Response(1));
    }
    public void initView(){
        loader.setPullLoadEnable(true);
        loader.setPullRefreshEnable(true);
        loader.setOnLoadingListener(this);
        // Built here over the empty list so that a mode-2 completion, which only calls
        // notifyDataSetChanged, finds an adapter to notify.
        adapter = new MineFans_Adapter(this,fans);
        listview.setAdapter(adapter);
    }

    @Override
    public void onRefresh(AbsRefreshLayout listLoader) {
        // Refresh asks for page 1; page becomes 2 only once the response arrives.
        hasmore = true;
        HttpConnector.instance().getUserFans(1,new Response(1));
    }

    @Override
    public void onLoading(AbsRefreshLayout listLoader) {
        // With no more pages, the indicator is closed at once and a toast is shown, without any
        // network request.
        if (hasmore) {
            HttpConnector.instance().getUserFans(page,new Response(2));
        }else {
            loader.onLoadFinished();
            showToastShort("没有更多");
        }
    }
    /**
     * The flag passes through doInBackground unchanged. onPostExecute then does all view work on
     * the UI thread, branching on the same way value the Response carried.
     */
    class PrepareTask extends AsyncTask<Void, Void, Boolean> {
        Boolean flag;
        int way;

        public PrepareTask(Boolean bool, int way) {
            this.flag = bool;
            this.way = way;

        }

        @Override
        protected Boolean doInBackground(Void... arg0) {
            switch (way) {
                case 1:

                    break;
                case 2:

                    break;
            }
            return flag;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // Closed for success and failure alike, in both modes, so the pull indicator never
            // stays spinning after a response.
            loader.onLoadFinished();
            if (!flag) {
                showToastShort("网络链接失败，请稍后再试");
            }
            switch (way) {
                case 1:
                    if (flag) {
                        adapter = new MineFans_Adapter(MineFansActivity.this,fans);
                        listview.setAdapter(adapter);
                    }
                    break;
                case 2:
                    if (flag) {
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }

        }
    }


    class Response extends AsyncHttpResponseHandler{
        int way;
        public Response(int way){
            this.way = way;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

            // The anonymous TypeToken subclass keeps the generic type ArrayList<UserFans> so that
            // Gson builds UserFans objects instead of untyped maps.
            Type listType = new TypeToken<ArrayList<UserFans>>() {
            }.getType();
            switch (way){
                case 1:
                    // After a full reload, the next load-more asks for page 2. For example: the
                    // page-1 response sets page to 2, and a load-more returning 3 items appends
                    // them and sets page to 3.
                    page = 2;
                    hasmore = true;
                    fans = new Gson().fromJson(new String(responseBody),listType);
                    new MineFansActivity.PrepareTask(true, way).execute();
                    break;
                case 2:
                    List<UserFans> fans_more = new Gson().fromJson(new String(responseBody),listType);
                    // An empty page leaves page unchanged and turns hasmore off, so the next
                    // pull-to-load shows the no-more toast instead of requesting.
                    if (fans_more.size() > 0){
                        page++;
                        fans.addAll(fans_more);
                    }else {
                        hasmore = false;
                    }
                    new MineFansActivity.PrepareTask(true, way).execute();
                    break;

            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // A failure leaves fans, page and hasmore as they were; only the indicator closes and
            // a network-error toast appears.
            new MineFansActivity.PrepareTask(false, way).execute();
        }
    }
}
