/*
 * Shows a pageable list of reported merchants with pull-to-refresh and load-more, plus an
 * agreement text rendered as HTML in a WebView. onCreate binds the views and sends two requests:
 * agreement type 5 and page 1 of reports. Each request gets a Response tagged with a way code: 1
 * replaces the list, 2 appends a page, 3 stores the agreement. Every success then starts a
 * PrepareTask, whose onPostExecute stops the loading indicator and either refreshes the adapter or
 * loads the HTML. The fields page and hasmore are shared by the pull callbacks and the handlers
 * and decide what load-more asks for next.
 */
package com.yc.advertisement.activity.ad;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;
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
import com.yc.advertisement.adapter.UnTrustAdapter;
import com.yc.advertisement.bean.AgreementBean;
import com.yc.advertisement.bean.UnTrustBean;
import com.yc.advertisement.http.HttpConnector;
import com.yc.advertisement.tools.activity.BaseActivity;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class UnTrustActivity extends BaseActivity implements OnPullListener{
    @BindView(R.id.refresh)
    AbsRefreshLayout loader;
    @BindView(R.id.navbar_title)
    TextView        nav_title;
    @BindView(R.id.listview)
    ListView        listview;
    @BindView(R.id.web)
    WebView         web;

    /**
     * page is the next page that load-more requests. hasmore stays false until a first-page
     * response succeeds, so a load-more pull before then only shows the toast.
     */
    int      page    = 1;
    boolean hasmore = false;
    /**
     * The adapter holds this same list instance, so the handlers change it in place with clear and
     * addAll instead of assigning a new list.
     */
    List<UnTrustBean> ads = new ArrayList<>();
    UnTrustAdapter adapter;

    AgreementBean agreementBean = new AgreementBean();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_untrust);
        ButterKnife.bind(this);
        initView();
        // The two requests are independent and may complete in either order; each way updates
        // separate state.
        HttpConnector.instance().getUserAgreement(5, new Response(3));
        HttpConnector.instance().getReports(page,new Response(1));
    }

    public void initView()
    {
        nav_title.setText("不诚信商家");
        loader.setPullLoadEnable(true);
        loader.setPullRefreshEnable(true);
        // Routes pull-down to onRefresh and pull-up to onLoading.
        loader.setOnLoadingListener(this);

        adapter=new UnTrustAdapter(this,ads);
        listview.setAdapter(adapter);
    }


    @Override
    public void onRefresh(AbsRefreshLayout listLoader) {
        // Restarts from the first page. The success handler for way 1 then moves page to 2 and
        // allows load-more again.
        page=1;
        hasmore = false;
        HttpConnector.instance().getReports(page,new Response(1));
    }

    @Override
    public void onLoading(AbsRefreshLayout listLoader) {
        // Example: after page 1 succeeds, page is 2 and hasmore is true, so the first load-more
        // asks for page 2. A non-empty reply moves page to 3. An empty reply clears hasmore, and
        // the next pull just shows the toast.
        if(hasmore)
        {
            HttpConnector.instance().getReports(page,new Response(2));
        }else {
            loader.onLoadFinished();
            showToastShort("没有更多");
        }
    }

    /**
     * One handler class for all three requests; way selects how a successful body is applied.
     */
    class Response extends AsyncHttpResponseHandler
    {
        int way;
        public Response(int way)
        {
            this.way=way;
        }
        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            Type listType;
            List<UnTrustBean> new_list;
            switch (way)
            {
                case 1:
                    // Set to 2 rather than incremented because page 1 was just loaded, whatever
                    // page held before the refresh.
                    page = 2;
                    hasmore = true;
                    listType = new TypeToken<ArrayList<UnTrustBean>>(){}.getType();
                    // The body is decoded with the platform default charset and parsed as a JSON
                    // array of UnTrustBean.
                    new_list = new Gson().fromJson(new String(bytes),listType);
                    ads.clear();
                    ads.addAll(new_list);
                    new PrepareTask(true,way).execute();
                    break;
                case 2:
                    listType = new TypeToken<ArrayList<UnTrustBean>>(){}.getType();
                    List<UnTrustBean> more_list = new Gson().fromJson(new String(bytes),listType);
                    // An empty page ends paging and leaves page unchanged.
                    if(more_list.size()>0)
                    {
                        page++;
                        ads.addAll(more_list);
                    }else {
                        hasmore = false;
                    }
                    // Runs even when nothing was added, so the load-more indicator still stops.
                    new PrepareTask(true,way).execute();
                    break;
                case 3:
                    agreementBean = new Gson().fromJson(new String(bytes),AgreementBean.class);
                    new PrepareTask(true,way).execute();
                    break;
            }
        }
        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            // Failure for any way stops the indicator but leaves page and hasmore untouched, so a
            // failed load-more retries the same page.
            loader.onLoadFinished();
            showToastShort("网络链接失败");
        }
    }

    /**
     * Defers the UI work to onPostExecute, which runs on the main thread after doInBackground.
     */
    class PrepareTask extends AsyncTask<Void,Void,Boolean>
    {
        Boolean flag;
        int way;

        public PrepareTask(Boolean flag,int way){
            this.flag = flag;
            this.way  = way;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            switch (way)
            {
                case 3:
                    break;
            }
            // Returns the flag it was built with, unchanged.
            return flag;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // Called for every way, including the agreement load, which also ends any refresh in
            // progress.
            loader.onLoadFinished();
            switch (way)
            {
                case 1:
                    adapter.notifyDataSetChanged();
                    break;
                case 2:
                    adapter.notifyDataSetChanged();
                    break;
                case 3:
                    // Renders the stored description as UTF-8 HTML with an empty base URL.
                    web.loadDataWithBaseURL("",agreementBean.getDescription(),"text/html","UTF-8","");
                    break;
            }
        }
    }

}
