/*
 * Lists the ConvenientBean entries of one category, passed as the "kind" extra, with
 * pull-to-refresh and pull-to-load-more paging, and opens ConvenientDetail for a tapped entry.
 * Requests tagged way 1 load from page 1 and replace the list, while way 2 appends the next page.
 * Each Response hands its result to a PrepareTask. Its onPostExecute ends the indicator, shows a
 * toast on failure and updates the adapter. page holds the next page number to fetch, and hasmore
 * stops further load requests once a page comes back empty.
 */
package com.yc.advertisement.activity.convenient;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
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
import com.yc.advertisement.adapter.Convenient_Adapter;
import com.yc.advertisement.bean.ConvenientBean;
import com.yc.advertisement.bean.SilverKindBean;
import com.yc.advertisement.http.HttpConnector;
import com.yc.advertisement.tools.activity.BaseActivity;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ConvenientListActivity extends BaseActivity implements OnPullListener {


    List<ConvenientBean> convenients=new ArrayList<>();
    Convenient_Adapter adapter;

    @BindView(R.id.convenient_listview)
    ListView listView;
    @BindView(R.id.refresh)
    AbsRefreshLayout loader;
    @BindView(R.id.navbar_title)
    TextView nav_title;

    SilverKindBean kind;
    /**
     * Next page to request. Example: the first load asks for page 1 and then sets page to 2; a
     * load-more that returns 10 items moves it to 3; an empty page leaves it unchanged and sets
     * hasmore to false.
     */
    int page=1;
    boolean hasmore=true;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_convenient_list);
        ButterKnife.bind(this);
        // Without this extra nothing is set up: no adapter, no listeners and no request.
        if(getIntent().hasExtra("kind")){
            initView();
        }
    }

    public void initView(){
         loader.setPullLoadEnable(true);
         loader.setPullRefreshEnable(true);
         loader.setOnLoadingListener(this);
         // kind has to be read before the first request, which uses kind.getId().
         kind=(SilverKindBean) getIntent().getSerializableExtra("kind");
         nav_title.setText(kind.getName());
         adapter=new Convenient_Adapter(this,convenients);
         listView.setAdapter(adapter);
         HttpConnector.instance().getConvientAdLists(kind.getId(),page,new Response(1));
         listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
             @Override
             public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                 Intent intent=new Intent(ConvenientListActivity.this,ConvenientDetail.class);
                 Bundle bundle=new Bundle();
                 // Positions map straight onto convenients because this list has no header view.
                 bundle.putSerializable("convenient",convenients.get(position));
                 intent.putExtras(bundle);
                 startActivity(intent);

             }
         });
    }
    class Response extends AsyncHttpResponseHandler{
        int way;

        public Response(int way) {
            this.way = way;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            Type listType=new TypeToken<ArrayList<ConvenientBean>>(){}.getType();
            switch (way){
                case 1:
                    Log.i("ad",new String(responseBody));
                    // Replaces the list object, so PrepareTask rebuilds the adapter for it.
                    convenients=new Gson().fromJson(new String(responseBody),listType);
                    new PrepareTask(true,way).execute();
                    break;
                case 2:
                    List<ConvenientBean> convenients_new=new Gson().fromJson(new String(responseBody),listType);
                    // An empty page leaves page as it is and sets hasmore to false, so later pulls
                    // skip the request until a refresh resets it.
                    if(convenients_new.size()>0){
                        convenients.addAll(convenients_new);
                        page++;
                        hasmore=true;
                    }else {
                        hasmore=false;
                    }
                    new PrepareTask(true,way).execute();
                    break;
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // A failure for either way goes through the same task with flag false, so the
            // indicator still stops and a toast appears, while the list stays as it was.
            new PrepareTask(false,way).execute();
        }
    }

    @Override
    public void onRefresh(AbsRefreshLayout listLoader) {
        // After the page-1 request succeeds, PrepareTask moves page on to 2.
        page=1;
        hasmore=true;
        HttpConnector.instance().getConvientAdLists(kind.getId(),page,new Response(1));
    }

    @Override
    public void onLoading(AbsRefreshLayout listLoader) {
        // When hasmore is false no request is sent, so the loader is finished here because no
        // response will arrive to finish it.
        if(hasmore){
            HttpConnector.instance().getConvientAdLists(kind.getId(),page,new Response(2));
        }else {
            loader.onLoadFinished();
            showToastShort("没有更多");
        }
    }

    class PrepareTask extends AsyncTask<Void,Void,Boolean>{
        Boolean flag;
        int way;

        public PrepareTask(Boolean flag, int way) {
            this.flag = flag;
            this.way = way;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            switch (way){

            }
            return flag;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // Ends the refresh or loading indicator for both request kinds, on success and on failure.
            loader.onLoadFinished();
            if(!flag){
                showToastShort("网络链接失败");
            }
            switch (way){
                case 1:
                      if(flag){
                          // Page 1 is now loaded, so the next load-more asks for page 2.
                          page=2;
                          hasmore=true;
                          adapter=new Convenient_Adapter(ConvenientListActivity.this,convenients);
                          listView.setAdapter(adapter);
                      }
                      break;
                case 2:
                    if(flag){
                        // Load-more appended to convenients in place, so notifying the adapter is
                        // enough and no new adapter is needed.
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }
}
