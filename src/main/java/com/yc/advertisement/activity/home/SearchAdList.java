/*
 * Lists ads matching search text in one category, taken from the "id" and "search" intent extras,
 * with pull-to-refresh and load-more paging. onCreate builds a URL template whose two %s take the
 * category id and the page, followed by a city filter. Each request carries a Response tagged with
 * a way. Way 1 is a first load or refresh and replaces ads. Way 3 is load-more, which appends and
 * advances page or clears hasmore. Response then runs a PrepareTask so the loader and adapter are
 * updated on the UI thread. page, hasmore and ads are shared by the pull callbacks and the
 * handlers.
 */
package com.yc.advertisement.activity.home;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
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
import com.loopj.android.http.RequestParams;
import com.yc.advertisement.R;
import com.yc.advertisement.activity.MyApplication;
import com.yc.advertisement.adapter.Search_Adlist_Adapter;
import com.yc.advertisement.bean.AdvertisementBean;
import com.yc.advertisement.http.HttpConnector;
import com.yc.advertisement.tools.activity.BaseActivity;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SearchAdList extends BaseActivity implements OnPullListener {
    @BindView(R.id.navbar_title)
    TextView navbar_title;
    @BindView(R.id.refresh)
    AbsRefreshLayout loader;
    @BindView(R.id.adlist_listview)
    ListView listView;
    Search_Adlist_Adapter adapter;
    int id = 0;
    int page = 1;
    /**
     * False until a first load or refresh succeeds, so a load-more pulled before that only shows
     * the no-more toast.
     */
    boolean hasmore = false;
    List<AdvertisementBean> ads = new ArrayList<>();
    RequestParams search = new RequestParams();
    /**
     * Built once when the activity is created, from MyApplication.city at that moment. A later
     * city change does not reach this screen.
     */
    String ad_switch = "&q[city_name_cont]=" + MyApplication.city;
    String SILVER_AD_LIST = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_adlist);
        ButterKnife.bind(this);
        navbar_title.setText("搜索");
        // Without both extras, initView never runs. No adapter, listener or request is set up, and
        // the lists stay empty.
        if (getIntent().hasExtra("id") && getIntent().hasExtra("search")) {
            id = getIntent().getIntExtra("id", 0);
            // The text goes as a request parameter, which the HTTP client encodes as a query value
            search.put("q[description_cont]", getIntent().getStringExtra("search"));
            // '%' in the appended text is escaped so it survives String.format
            if (id == 11) {
                // Category 11 drops the extra q[second_hand_cate_id_eq]=0 filter that the else
                // branch adds.
                SILVER_AD_LIST = "https://www.adserver.example/ad_lists.json?q[ad_cate_id_eq]=5&q[silver_bean_cate_id_eq]=%s&page=%s" + ad_switch.replace("%", "%%");
            } else
                SILVER_AD_LIST = "https://www.adserver.example/ad_lists.json?q[ad_cate_id_eq]=5&q[silver_bean_cate_id_eq]=%s&page=%s&q[second_hand_cate_id_eq]=0" + ad_switch.replace("%", "%%");
            initView();
        }
    }

    public void initView() {
        loader.setPullLoadEnable(true);
        loader.setPullRefreshEnable(true);
        loader.setOnLoadingListener(this);
        adapter = new Search_Adlist_Adapter(this, ads, getIntent().getStringExtra("search"));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SearchAdList.this, AdDetailActivity.class);
                Bundle bundle = new Bundle();
                // The tapped position indexes ads, which holds what the adapter was last built on
                // or notified about.
                bundle.putSerializable("ad", ads.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // The two %s take id and page. For example, id 3 and page 1 give
        // "silver_bean_cate_id_eq=3&page=1".
        HttpConnector.instance().getSilverAd(String.format(SILVER_AD_LIST, id, page), search, new Response(1));
    }


    @Override
    public void onRefresh(AbsRefreshLayout listLoader) {
        // Refresh restarts at page 1. Way-1 success then sets page to 2, so the next load-more
        // asks for the second page.
        page = 1;
        hasmore = true;
        HttpConnector.instance().getSilverAd(String.format(SILVER_AD_LIST, id, page), search, new Response(1));
    }

    @Override
    public void onLoading(AbsRefreshLayout listLoader) {
        // Example: after a refresh page is 2. A load returning 10 ads makes page 3, while an empty
        // result clears hasmore. The next pull then skips the request and shows the no-more toast.
        if (hasmore)
            HttpConnector.instance().getSilverAd(String.format(SILVER_AD_LIST, id, page), search, new Response(3));
        else {
            loader.onLoadFinished();
            showToastShort("没有更多");
        }

    }

    class PrepareTask extends AsyncTask<Void, Void, Boolean> {
        Boolean flag;
        int way;

        public PrepareTask(Boolean flag, int way) {
            this.flag = flag;
            this.way = way;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            switch (way) {
                default:
                    break;
            }
            return flag;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // Ends the refresh or load spinner for both ways, on success and on failure.
            loader.onLoadFinished();
            if (!flag) {
                showToastShort("网络链接失败");
            }
            switch (way) {
                case 1:
                    if (flag) {
                        // Way 1 replaced the ads field with a new list from Gson, so a fresh
                        // adapter is built on it rather than notifying the old one.
                        adapter = new Search_Adlist_Adapter(SearchAdList.this, ads, getIntent().getStringExtra("search"));
                        listView.setAdapter(adapter);
                    }
                    break;
                case 3:
                    // Way 3 appends into the existing ads list, so notifying the current adapter
                    // is enough. This also runs after a failure, with the list unchanged.
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    class Response extends AsyncHttpResponseHandler {
        int way;

        public Response(int way) {
            this.way = way;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // A TypeToken keeps the generic element type, which Gson needs to build
            // AdvertisementBean items instead of plain maps.
            Type listType = new TypeToken<ArrayList<AdvertisementBean>>() {
            }.getType();
            switch (way) {
                case 1:
                    // Success of way 1 re-enables load-more and sets the next page to 2, whatever
                    // the result count.
                    hasmore = true;
                    page = 2;
                    ads = new Gson().fromJson(new String(responseBody), listType);
                    new PrepareTask(true, way).execute();
                    break;
                case 3:
                    listType = new TypeToken<ArrayList<AdvertisementBean>>() {
                    }.getType();
                    List<AdvertisementBean> ads_new = new Gson().fromJson(new String(responseBody), listType);
                    // An empty page stops further loads. A non-empty page is appended and moves
                    // page forward by one.
                    if (ads_new.size() > 0) {
                        page++;
                        ads.addAll(ads_new);
                    } else hasmore = false;
                    new PrepareTask(true, way).execute();
                    break;
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            new PrepareTask(false, way).execute();
        }
    }
}
