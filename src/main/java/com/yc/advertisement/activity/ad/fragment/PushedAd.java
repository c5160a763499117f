/*
 * Lists the user's ads and convenience posts in one pull-to-refresh list, fetched page by page
 * through HttpConnector. Each load runs as a chain. An ad request (way 1 or 2) succeeds and fires
 * a convenience request for the same page (way 3 or 4). That request wraps each post as an
 * AdvertisementUserBean and appends it to ads, then PrepareTask stops the indicator and updates
 * the list on the main thread. Both chains share the ads list and the page counter. An EventBus
 * message restarts from page one.
 */
package com.yc.advertisement.activity.ad.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.appsdream.nestrefresh.base.AbsRefreshLayout;
import cn.appsdream.nestrefresh.base.OnPullListener;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.yc.advertisement.R;
import com.yc.advertisement.activity.ad.AdInfo;
import com.yc.advertisement.activity.ad.ConvenientInfo;
import com.yc.advertisement.adapter.pricecompete.Compete_Pushed_Adapter;
import com.yc.advertisement.bean.AdvertisementUserBean;
import com.yc.advertisement.bean.BusMessage;
import com.yc.advertisement.bean.ConvenientUserBean;
import com.yc.advertisement.http.HttpConnector;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PushedAd extends Fragment implements OnPullListener {
    @BindView(R.id.can_content_view)
    ListView listView;
    @BindView(R.id.refresh)
    AbsRefreshLayout loader;
    Context context;

    Compete_Pushed_Adapter adapter;

    View view;

    /**
     * Rows on screen: server ads followed by wrapped convenience posts. Step 1 swaps in a new
     * list, and step 3 rebinds the adapter to it.
     */
    List<AdvertisementUserBean> ads = new ArrayList<>();

    /**
     * Last parsed page of convenience posts; each is copied into ads, so only ads is shown.
     */
    List<ConvenientUserBean> convenients = new ArrayList<>();

    /**
     * Next ad page to request. It is set back to 1 before a fresh load, and each ad step adds one,
     * so after page 1 arrives onLoading asks for page 2.
     */
    int page = 1;

    /**
     * Inflates the layout and wires it before returning it, so the first page is requested as soon
     * as the view exists.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_price_compete_pushed, container, false);
        initView();
        return view;
    }

    /**
     * Registration lasts the fragment's whole life and is undone in onDestroy; without it
     * onMessageEvent never runs.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Binds the views, enables both pull directions with this fragment as listener, puts an
     * adapter over ads and starts the first load. context comes from onAttach, which runs before
     * onCreateView, so it is set here.
     */
    public void initView() {
        ButterKnife.bind(this, view);
        loader.setPullLoadEnable(true);
        loader.setPullRefreshEnable(true);
        loader.setOnLoadingListener(this);
        adapter = new Compete_Pushed_Adapter(context, ads);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Items built from convenience posts carry this type name and open ConvenientInfo;
                // all others open AdInfo. Both screens get the bean under the "ad" key. The row is
                // read from the adapter, which shows it even while step 1 holds a newer list.
                AdvertisementUserBean ad = (AdvertisementUserBean) adapterView.getItemAtPosition(i);
                if (!ad.getAd_type_name().equals("趣生活")) {
                    Intent intent = new Intent(context, AdInfo.class);
                    Bundle b = new Bundle();
                    b.putSerializable("ad", ad);
                    intent.putExtras(b);
                    startActivityForResult(intent, 1);
                } else {
                    Intent intent = new Intent(context, ConvenientInfo.class);
                    Bundle b = new Bundle();
                    b.putSerializable("ad", ad);
                    intent.putExtras(b);
                    startActivityForResult(intent, 1);
                }
            }
        });
        // Restarts the way-1 chain from the first page; its success moves page to 2.
        page = 1;
        HttpConnector.instance().getAD_checked_User(1, new Response(1));
    }


    /**
     * One step of a load chain, chosen by way: 1 first ad page, 2 next ad page, 3 convenience
     * posts after 1, 4 convenience posts after 2.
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
                    // Counted before parsing, so page is 2 once page 1 arrives.
                    page++;
                    Type listType = new TypeToken<ArrayList<AdvertisementUserBean>>() {
                    }.getType();
                    // A new list replaces ads; the adapter keeps the old one until step 3 builds a
                    // new adapter.
                    ads = new Gson().fromJson(new String(responseBody), listType);
                    // Convenience posts of the first page follow, so both kinds appear together.
                    HttpConnector.instance().getAD_Convenient_checked_User(1, new Response(3));
                    break;
                case 2:
                    Type listType_more = new TypeToken<ArrayList<AdvertisementUserBean>>() {
                    }.getType();
                    List<AdvertisementUserBean> datas = new Gson().fromJson(new String(responseBody), listType_more);
                    page++;
                    if (datas.size() > 0) {
                        ads.addAll(datas);
                    }
                    // The adapter holds this same list, so it learns of the new rows at once.
                    adapter.notifyDataSetChanged();
                    // page was just raised, so page - 1 is the page the ads came from: requesting
                    // page 2 makes page 3, and posts of page 2 are fetched.
                    HttpConnector.instance().getAD_Convenient_checked_User(page - 1, new Response(4));
                    break;
                case 3:

                    Type conventType_list = new TypeToken<ArrayList<ConvenientUserBean>>() {
                    }.getType();
                    convenients = new ArrayList<>();
                    convenients = new Gson().fromJson(new String(responseBody), conventType_list);
                    // Each post becomes an AdvertisementUserBean that carries the original post
                    // and the fixed type name the click handler tests, appended after the ads.
                    for (ConvenientUserBean con :
                            convenients) {
                        AdvertisementUserBean ad = new AdvertisementUserBean();
                        ad.setTitle(con.getTitle());
                        ad.setAd_type_name("趣生活");
                        ad.setLeft_days(con.getLeft_days());
                        ad.setProvince_name(con.getProvince_name());
                        ad.setCity_name(con.getCity_name());
                        ad.setConvenientBean(con);
                        ad.setAd_index(con.getAd_index());
                        ad.setWorkflow_state(con.getWorkflow_state());
                        ads.add(ad);
                    }
                    // PrepareTask applies the result on the main thread once its empty background
                    // step returns.
                    new PrepareTask(true, way).execute();
                    break;
                case 4:
                    Type conventType_more = new TypeToken<ArrayList<ConvenientUserBean>>() {
                    }.getType();
                    convenients = new ArrayList<>();
                    convenients = new Gson().fromJson(new String(responseBody), conventType_more);
                    // Same wrapping as step 3, but rows go onto the list the adapter already
                    // holds, so step 4 only needs a notify.
                    for (ConvenientUserBean con :
                            convenients) {
                        AdvertisementUserBean ad = new AdvertisementUserBean();
                        ad.setTitle(con.getTitle());
                        ad.setAd_type_name("趣生活");
                        ad.setLeft_days(con.getLeft_days());
                        ad.setProvince_name(con.getProvince_name());
                        ad.setCity_name(con.getCity_name());
                        ad.setConvenientBean(con);
                        ad.setAd_index(con.getAd_index());
                        ad.setWorkflow_state(con.getWorkflow_state());
                        ads.add(ad);
                    }
                    new PrepareTask(true, way).execute();
                    break;
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // A failed step ends the chain: the indicator stops as after its last step.
            loader.onLoadFinished();
            Toast.makeText(context, "网络链接失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Pull-down restarts from page one with the full way-1 chain.
     */
    @Override
    public void onRefresh(AbsRefreshLayout listLoader) {
        page = 1;
        HttpConnector.instance().getAD_checked_User(page, new Response(1));
    }

    /**
     * Pull-up asks for the current page with way 2, appending to the list.
     */
    @Override
    public void onLoading(AbsRefreshLayout listLoader) {
        HttpConnector.instance().getAD_checked_User(page, new Response(2));
    }

    /**
     * Does no background work; onPostExecute applies the step's result on the main thread, and
     * flag is passed back unchanged.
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
            switch (way) {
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
            switch (way) {
                // After a first load ads is a new list, so a new adapter is set over it; notifying
                // the old adapter would keep stale rows.
                case 3:
                    loader.onLoadFinished();
                    adapter = new Compete_Pushed_Adapter(context, ads);
                    listView.setAdapter(adapter);
                    break;
                case 4:
                    // After loading more, the adapter already holds ads, so a notify is enough.
                    loader.onLoadFinished();
                    adapter.notifyDataSetChanged();
                    break;
            }

        }
    }

    /**
     * Keeps the host context for the adapter, intents and toasts.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Runs on the main thread; the ad_changed tag reloads from page one, and any other tag is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessage message) {
        if (message.getTag().equals("ad_changed")) {
            page = 1;
            HttpConnector.instance().getAD_checked_User(1, new Response(1));
        }
    }

}
