/*
 * Shows a pull-to-refresh, paged list of ads fetched with HttpConnector.getAdLIst using the fixed
 * argument 4, and opens AdDetailActivity for a tapped item. A Response with way 1 replaces
 * gold_list and restarts paging, while way 2 appends the next page. Both hand off to PrepareTask,
 * whose onPostExecute ends the loading indicator and updates the list on the main thread. The page
 * and hasmore fields are shared by the pull callbacks and the handler.
 */
package com.yc.advertisement.activity.home;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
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
import com.yc.advertisement.adapter.Imgs_Adapter;
import com.yc.advertisement.bean.AdvertisementBean;
import com.yc.advertisement.http.HttpConnector;
import com.yc.advertisement.tools.activity.BaseActivity;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GoldAdList extends BaseActivity implements OnPullListener {
    @BindView(R.id.navbar_title)
    TextView nav_title;
    @BindView(R.id.listview)
    ListView listView;
    @BindView(R.id.refresh)
    AbsRefreshLayout loader;

    Imgs_Adapter adapter;
    /**
     * Next page for load-more; a successful full load sets it to 2, and each non-empty append
     * increments it.
     */
    int page =1;
    /**
     * False until the first load succeeds, so an early pull-up only shows the no-more toast.
     */
    boolean hasmore=false;
    List<AdvertisementBean> gold_list=new ArrayList<>();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_gold);
        ButterKnife.bind(this);
        nav_title.setText("广告列表");
        initView();
    }

    public void initView() {
        loader.setPullLoadEnable(true);
        loader.setPullRefreshEnable(true);
        loader.setOnLoadingListener(this);
        adapter=new Imgs_Adapter(this,gold_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent=new Intent(GoldAdList.this,AdDetailActivity.class);
                Bundle b=new Bundle();
                // Reads gold_list at tap time, so after a full reload the position refers to the
                // new list.
                b.putSerializable("ad",gold_list.get(i));
                intent.putExtras(b);
                startActivity(intent);
            }
        });
        // First load of page 1 with way 1, which replaces the list and sets page to 2.
        HttpConnector.instance().getAdLIst(4,page,new Response(1));
    }
    @Override
    public void onRefresh(AbsRefreshLayout listLoader) {
        page=1;
        // Set before the reply arrives, so load-more stays allowed even if this refresh fails.
        hasmore=true;
        HttpConnector.instance().getAdLIst(4,page,new Response(1));
    }

    @Override
    public void onLoading(AbsRefreshLayout listLoader) {
        if (hasmore) {
            HttpConnector.instance().getAdLIst(4,page,new Response(2));
        } else {
            loader.onLoadFinished();
            showToastShort("没有更多");
        }
    }

    class Response extends AsyncHttpResponseHandler{
        int way;
        public Response(int way){
            this.way=way;
        }
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            Type listType=null;
            switch (way){
                case 1:
                    listType=new TypeToken<ArrayList<AdvertisementBean>>(){}.getType();
                    // Page 1 has just arrived, so the next load-more asks for page 2.
                    page=2;
                    hasmore=true;
                    gold_list=new Gson().fromJson(new String(responseBody),listType);
                    new PrepareTask(true,way).execute();
                    break;
                case 2:
                    listType=new TypeToken<ArrayList<AdvertisementBean>>(){}.getType();
                    List<AdvertisementBean> gold_new=new Gson().fromJson(new String(responseBody),listType);
                    // For example, page 3 returning 8 items appends them and moves page to 4; an
                    // empty reply leaves page alone and sets hasmore to false.
                    if(gold_new.size()>0){
                        page++;
                        gold_list.addAll(gold_new);
                    }else{
                        hasmore=false;
                    }
                    new PrepareTask(true,way).execute();
                    break;
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // Keeps the current data; the false flag only adds the failure toast.
            new PrepareTask(false,way).execute();
        }
    }
    class PrepareTask extends AsyncTask<Void,Void,Boolean>{
        Boolean flag;
        int way;
        public PrepareTask(Boolean flag,int way){
            this.flag=flag;
            this.way=way;
        }
        @Override
        protected Boolean doInBackground(Void... params) {
            switch (way) {

            }
            return flag;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // Runs on the main thread and ends whichever indicator, refresh or load-more, started
            // the request, on success and on failure.
            loader.onLoadFinished();
            if(!flag){
                showToastShort("网络链接失败");
            }
            switch (way){
                case 1:
                    // Runs on failure too, rebuilding the adapter over whatever gold_list
                    // currently holds.
                    adapter=new Imgs_Adapter(GoldAdList.this,gold_list);
                    listView.setAdapter(adapter);
                    break;
                case 2:
                    // The append mutated the same list object the adapter was built with, so
                    // notifying redraws the new rows.
                    adapter.notifyDataSetChanged();
                    break;
            }
        }

    }
}
