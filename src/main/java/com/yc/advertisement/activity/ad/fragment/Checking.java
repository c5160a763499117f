/*
 * Shows a pull-to-refresh, load-more list of AdvertisementUserBean rows from HttpConnector's
 * getAD_checking_User call, followed by convenient items from getAD_Convenient_checking_User that
 * are converted into the same row type. Each load is a two-step chain in Response. An ad request
 * (way 1 for page 1, way 2 for the next page) starts a convenient request (way 3 or 4) when it
 * succeeds, and that success runs PrepareTask to stop the indicator and update the list on the UI
 * thread. The ads list, the page counter and the adapter are shared by all steps.
 */
package com.yc.advertisement.activity.ad.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * The refresh layout calls onRefresh on pull-down and onLoading on pull-up, because initView sets
 * this fragment as its listener.
 */
public class Checking extends Fragment implements OnPullListener{

    View view;
    @BindView(R.id.can_content_view)
    ListView listView;

    @BindView(R.id.refresh)
    AbsRefreshLayout loader;

    /**
     * Rows shown by the list. A page-1 load replaces this object with the parsed list, so the
     * adapter keeps showing the old list until PrepareTask way 3 builds a new adapter; later loads
     * append to it in place.
     */
    List<AdvertisementUserBean>ads=new ArrayList<>();
    List<ConvenientUserBean>convenients=new ArrayList<>();
    Compete_Pushed_Adapter adapter;

    /**
     * Next ad page to request; only a successful ad response advances it. A refresh sets 1 and its
     * success makes it 2; onLoading then asks for page 2, and that success makes it 3.
     */
    int page=1;
    /**
     * Set in onAttach, which Android calls before onCreateView, so initView and the handlers get a
     * non-null Context.
     */
    Context context;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_price_compete_pushed, container, false);
        initView();
        return view;
    }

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

    public void initView(){

        // listView and loader stay null until this binding runs, so it must come before every use
        // of them below.
        ButterKnife.bind(this,view);
        loader.setPullLoadEnable(true);
        loader.setPullRefreshEnable(true);
        loader.setOnLoadingListener(this);


        adapter=new Compete_Pushed_Adapter(context,ads);
        listView.setAdapter(adapter);

        page=1;
        HttpConnector.instance().getAD_checking_User(1,new Response(1));
    }



    @Override
    public void onRefresh(AbsRefreshLayout listLoader) {
        page=1;
        HttpConnector.instance().getAD_checking_User(page,new Response(1));
    }

    @Override
    public void onLoading(AbsRefreshLayout listLoader) {

        // page is not changed here, so a failed load-more leaves it as it was and the next pull-up
        // asks for the same page again.
        HttpConnector.instance().getAD_checking_User(page,new Response(2));

    }

    // way: 1 = ads on refresh, 2 = more ads, 3/4 = convenient items appended after 1/2
    class Response extends AsyncHttpResponseHandler{

        int way;
        public Response(int way){
            this.way=way;
        }
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

            switch (way){
                case 1:
                    String data=new String(responseBody);
                    // Raised before parsing, so after page 1 succeeds the next load-more request
                    // is for page 2.
                    page++;

                    Type  listType = new TypeToken<ArrayList<AdvertisementUserBean>>(){}.getType();
                    ads=new Gson().fromJson(data , listType);

                    // The convenient request starts only now, so its rows are appended after this
                    // page's ad rows.
                    HttpConnector.instance().getAD_Convenient_checking_User(1,new Response(3));

                    break;
                case 2:

                    Type  listType_more = new TypeToken<ArrayList<AdvertisementUserBean>>(){}.getType();
                    List<AdvertisementUserBean> datas=new Gson().fromJson(new String(responseBody) , listType_more);
                    page++;
                    if(datas.size()>0)
                        ads.addAll(datas);
                    // The adapter holds this same list, so it learns of the new rows at once.
                    adapter.notifyDataSetChanged();

                    // page is already raised above: the convenient page is the ad page just loaded.
                    HttpConnector.instance().getAD_Convenient_checking_User(page-1,new Response(4));

                    break;
                case 3:

                    Type conventType_list = new TypeToken<ArrayList<ConvenientUserBean>>(){}.getType();
                    convenients=new ArrayList<>();
                    convenients=new Gson().fromJson(new String(responseBody) , conventType_list);
                    // Each convenient item becomes an AdvertisementUserBean tagged with the type
                    // name "趣生活", keeps the original bean inside it, and is added after the ad
                    // rows.
                    for(ConvenientUserBean con:convenients){
                        AdvertisementUserBean ad=new AdvertisementUserBean();
                        ad.setTitle(con.getTitle());
                        ad.setAd_type_name("趣生活");
                        ad.setLeft_days(con.getLeft_days());
                        ad.setProvince_name(con.getProvince_name());
                        ad.setCity_name(con.getCity_name());
                        ad.setConvenientBean(con);
                        ad.setAd_index(con.getAd_index());
                        ads.add(ad);
                    }
                    // The task's background step only returns the flag; its onPostExecute then
                    // updates the views on the UI thread.
                    new PrepareTask(true,way).execute();
                    break;
                case 4:

                    Type conventType_more = new TypeToken<ArrayList<ConvenientUserBean>>(){}.getType();
                    convenients=new ArrayList<>();
                    convenients=new Gson().fromJson(new String(responseBody) , conventType_more);
                    for(ConvenientUserBean con:convenients){
                        AdvertisementUserBean ad=new AdvertisementUserBean();
                        ad.setTitle(con.getTitle());
                        ad.setAd_type_name("趣生活");
                        ad.setLeft_days(con.getLeft_days());
                        ad.setProvince_name(con.getProvince_name());
                        ad.setCity_name(con.getCity_name());
                        ad.setConvenientBean(con);
                        ad.setAd_index(con.getAd_index());
                        ads.add(ad);
                    }
                    new PrepareTask(true,way).execute();
                    break;
            }



        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // A failed step ends the chain: the indicator stops as after its last step.
            loader.onLoadFinished();
            Toast.makeText(context,"网络链接失败",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Carries way from the last step of a chain to the UI thread; doInBackground does no work
     * besides returning flag.
     */
    class PrepareTask extends AsyncTask<Void,Void,Boolean> {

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

            // Runs for every way passed in, so the refresh or load-more indicator stops once the
            // whole chain ends.
            loader.onLoadFinished();
            switch (way){
                case 3:
                    // Way 3 follows a page-1 load that replaced ads, so the adapter must be
                    // rebuilt around the new list object.
                    adapter=new Compete_Pushed_Adapter(context,ads);
                    listView.setAdapter(adapter);
                    break;
                case 4:
                    adapter.notifyDataSetChanged();
                    break;
            }

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context=context;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessage message) {
        // An "ad_changed" message reloads from page 1, the same as a pull-down refresh.
        if(message.getTag().equals("ad_changed")){
            page=1;
            HttpConnector.instance().getAD_checking_User(1,new Response(1));
        }
    }
}
