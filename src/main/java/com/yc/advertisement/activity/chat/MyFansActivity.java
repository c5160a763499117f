/*
 * Lists the user's paid chat friends in a grid, with pull-to-refresh and pull-up loading of more
 * pages. Each request goes to HttpConnector.getPaidChatFriends with a Response whose way is 1
 * (reload from page 1) or 2 (append the next page). On success the JSON is parsed into FansBean
 * lists, which update the shared fans, page and hasmore fields. A PrepareTask then hides the
 * loading state, ends the pull animation and refreshes the grid on the main thread. Tapping an
 * item opens FansDetailActivity, but only for items whose isIs_buy is true.
 */
package com.yc.advertisement.activity.chat;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.appsdream.nestrefresh.base.AbsRefreshLayout;
import cn.appsdream.nestrefresh.base.OnPullListener;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.yc.advertisement.R;
import com.yc.advertisement.activity.login.LoginMain;
import com.yc.advertisement.adapter.ChatFans_Adapter;
import com.yc.advertisement.bean.FansBean;
import com.yc.advertisement.http.HttpConnector;
import com.yc.advertisement.tools.activity.BaseActivity;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MyFansActivity extends BaseActivity implements OnPullListener {

    @BindView(R.id.navbar_title)
    TextView nav_title;
    @BindView(R.id.refresh)
    AbsRefreshLayout loader;

    @BindView(R.id.can_content_view)
    GridView listView;
    ChatFans_Adapter adapter;

    /**
     * Replaced by a new list on each refresh and added to in place on each load-more.
     */
    List<FansBean> fans = new ArrayList<>();
    /**
     * The next page to request when loading more; page 1 always comes from a refresh or the first
     * load.
     */
    int page =1;
    /**
     * Set to false when a load-more returns an empty page, which stops further requests until a
     * refresh sets it back to true.
     */
    Boolean hasmore = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myfans);
        ButterKnife.bind(this);
        initView();
        // The first load uses way 1, the same path as a pull-to-refresh.
        HttpConnector.instance().getPaidChatFriends(1,new Response(1));

    }

    public void initView(){
        nav_title.setText("我的趣友");
        // Both pull directions are on, and this activity receives the onRefresh and onLoading
        // callbacks.
        loader.setPullLoadEnable(true);
        loader.setPullRefreshEnable(true);
        loader.setOnLoadingListener(this);

        // The adapter starts with the empty list; the first successful response replaces it.
        adapter = new ChatFans_Adapter(MyFansActivity.this,fans);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Taps on items that are not bought do nothing.
                if(fans.get(i).isIs_buy()){
                    Intent intent = new Intent(MyFansActivity.this,FansDetailActivity.class);
                    Bundle b = new Bundle();
                    b.putSerializable("fan",fans.get(i));
                    intent.putExtras(b);
                    startActivity(intent);
                }


            }
        });

    }


    @Override
    public void onRefresh(AbsRefreshLayout absRefreshLayout) {
        // A refresh's success sets page to 2 on its own; a failed one leaves page as it was.
        hasmore = true;
        HttpConnector.instance().getPaidChatFriends(1,new Response(1));
    }

    @Override
    public void onLoading(AbsRefreshLayout absRefreshLayout) {
        // Example: after a refresh page is 2, so this asks for page 2. If five items come back,
        // page becomes 3; if none come back, hasmore turns false and the next pull only shows the
        // "没有更多" toast.
        if(hasmore){
            HttpConnector.instance().getPaidChatFriends(page,new Response(2));
        }else{
            loader.onLoadFinished();
            showToastShort("没有更多");
        }
    }

    /**
     * doInBackground returns flag unchanged, so the outcome is decided before the task starts; the
     * task exists to apply the UI updates in onPostExecute on the main thread.
     */
    class PrepareTask extends AsyncTask<Void,Void,Boolean> {

        Boolean flag;
        int way;
        String response;

        public PrepareTask(Boolean flag,int way,String response){
            this.flag=flag;
            this.way=way;
            this.response=response;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            switch (way){
            }
            return flag;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // Every response, success or failure, ends here: it hides the loading state shown by
            // the Response constructor and stops the pull animation.
            dissmissLoading();
            loader.onLoadFinished();
            switch (way){
                case 1: //刷新
                    // A new adapter is needed because a refresh assigns fans a new list object,
                    // while the old adapter still holds the previous one.
                    if(flag){
                        adapter = new ChatFans_Adapter(MyFansActivity.this,fans);
                        listView.setAdapter(adapter);
                    }else{
                        showToastShort("获取列表失败，请稍后再试");
                    }
                    break;
                case 2: //上拉
                    // Load-more adds into the list the adapter already holds, so a change notice
                    // is enough; a failed load-more shows no message.
                    if(flag){
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    /**
     * Its constructor calls starLoading, so the loading state appears as soon as a request is
     * made.
     */
    class Response extends AsyncHttpResponseHandler{

        int way;

        public Response(int way){
            this.way = way;
            starLoading();
        }

        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            Type listType;
            switch (way){
                case 1: //刷新
                    listType = new TypeToken<ArrayList<FansBean>>(){}.getType();
                    // This response is page 1, so the next load-more asks for page 2.
                    page = 2;
                    fans =  new Gson().fromJson(new String(bytes),listType);
                    new PrepareTask(true,way,new String(bytes)).execute();
                    break;
                case 2: //上拉
                    listType = new TypeToken<ArrayList<FansBean>>(){}.getType();
                    List<FansBean> fans_more =  new Gson().fromJson(new String(bytes),listType);
                    // A non-empty page is appended and page moves forward; an empty page marks the
                    // end and leaves page unchanged.
                    if(fans_more.size()>0){
                        fans.addAll(fans_more);
                        page++;
                    }else{
                        hasmore = false;
                    }
                    new PrepareTask(true,way,"").execute();
                    break;
            }
        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            // A 401 status opens the login screen; after any failure, a PrepareTask with false
            // still runs to clear the loading state.
            switch (i) {
                case 401:
                    startActivity(new Intent(MyFansActivity.this, LoginMain.class));
                    break;
            }
            new PrepareTask(false,way,"").execute();
        }
    }
}
