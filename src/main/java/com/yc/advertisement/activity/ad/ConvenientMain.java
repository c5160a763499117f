/*
 * Lists convenient-life categories in a grid and routes taps on them. initView requests the
 * categories and binds an adapter over an empty list. On success Response replaces kinds with the
 * parsed JSON array, and PrepareTask builds a new adapter on the UI thread. Tapping an item whose
 * cate_type is "分类" opens SetAdTypeConvenient with that item; any other item opens WebActivity
 * with its name and link.
 */
package com.yc.advertisement.activity.ad;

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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.yc.advertisement.R;
import com.yc.advertisement.WebActivity;
import com.yc.advertisement.adapter.ConvenientKind_Adapter;
import com.yc.advertisement.bean.ConvenientKindBean;
import com.yc.advertisement.http.HttpConnector;
import com.yc.advertisement.tools.activity.BaseActivity;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 便捷生活分类列表
 */
public class ConvenientMain extends BaseActivity{

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_convenient_kind_main);
        ButterKnife.bind(this);
        initView();
    }
    @BindView(R.id.navbar_title)
    TextView nav_title;
    @BindView(R.id.ad_gridview)
    GridView gridview;
    ConvenientKind_Adapter adapter;
    /**
     * The response replaces this list rather than filling it, so the first adapter keeps the old
     * empty list and a new adapter is needed after loading.
     */
    List<ConvenientKindBean> kinds=new ArrayList<>();
    public void initView(){
        nav_title.setText("趣生活");
        // This Response does not start a loading view, and PrepareTask does not dismiss one.
        HttpConnector.instance().getConvenientKind(new Response(1));
        adapter=new ConvenientKind_Adapter(this,kinds);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Clicks index into kinds, which is the same list the current adapter shows, so
                // positions match.
                if(kinds.get(position).getCate_type().equals("分类")) {
                    Intent convenient_intent = new Intent(ConvenientMain.this, SetAdTypeConvenient.class);
                    Bundle b = new Bundle();
                    b.putSerializable("convenient", kinds.get(position));
                    convenient_intent.putExtras(b);
                    startActivity(convenient_intent);
                }else{
                    Intent web_intent=new Intent(ConvenientMain.this, WebActivity.class);
                    web_intent.putExtra("isWeb",true);
                    web_intent.putExtra("title",kinds.get(position).getName());
                    web_intent.putExtra("url",kinds.get(position).getLink());
                    startActivity(web_intent);
                }
            }
        });
    }
    class Response extends AsyncHttpResponseHandler{
        int way;
        public Response(int way){
            this.way=way;
        }
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            Type listType=null;
            Gson gson=new Gson();
            // TypeToken keeps the generic element type, so Gson builds ConvenientKindBean elements
            // and not plain maps.
            listType=new TypeToken<ArrayList<ConvenientKindBean>>() {}.getType();
            switch (way){
                case 1:
                    kinds=gson.fromJson(new String(responseBody),listType);
                    new PrepareTask(true,way).execute();
                    break;
            }
        }

        /**
         * On failure the grid stays empty, and a failure toast is shown.
         */
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            showToastShort("获取列表失败，请稍后再试");
        }
    }
    /**
     * Used only to reach the UI thread; doInBackground does nothing and returns the flag.
     */
    class PrepareTask extends AsyncTask<Void,Void,Boolean>{
        Boolean flag=false;
        int way;

        public PrepareTask(Boolean flag,int way){
            this.flag=flag;
            this.way=way;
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
            switch (way){
                case 1:
                    // Rebinds with the list from the reply, because the first adapter still holds
                    // the empty list.
                    adapter=new ConvenientKind_Adapter(ConvenientMain.this,kinds);
                    gridview.setAdapter(adapter);
                    break;
            }
        }
    }
}
