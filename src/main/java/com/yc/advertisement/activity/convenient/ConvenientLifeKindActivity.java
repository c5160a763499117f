/*
 * Shows a grid of SilverKindBean categories fetched from the server and sends a tap either to
 * ConvenientListActivity or to WebActivity. initView puts an adapter over the empty kinds list,
 * attaches the click listener and requests the kinds. Response parses the JSON into a new kinds
 * list and starts a PrepareTask, whose onPostExecute puts a fresh adapter over that list. The way
 * number, which is always 1 here, links each request to its branch in both inner classes.
 */
package com.yc.advertisement.activity.convenient;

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
import com.yc.advertisement.adapter.SilverKind_Adapter;
import com.yc.advertisement.bean.SilverKindBean;
import com.yc.advertisement.http.HttpConnector;
import com.yc.advertisement.tools.activity.BaseActivity;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ConvenientLifeKindActivity extends BaseActivity {


    SilverKind_Adapter adapter;
    /**
     * Starts empty so the grid has an adapter before the response arrives; on success it is
     * replaced by a new list object.
     */
    List<SilverKindBean> kinds = new ArrayList<>();
    @BindView(R.id.convenient_gridview)
    GridView gridview;
    @BindView(R.id.navbar_title)
    TextView nav_title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_convenient_kind);
        ButterKnife.bind(this);
        nav_title.setText("选择分类");
        initView();
    }

    public void initView() {
        adapter = new SilverKind_Adapter(this, kinds);
        gridview.setAdapter(adapter);
        setGridviewOnClick();
        HttpConnector.instance().getConvenientKind(new Response(1));
    }

    public void setGridviewOnClick() {
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Items whose cate_type is exactly "分类" send their whole bean to the list screen
                // under the "kind" extra; every other type opens its link in WebActivity with its
                // name as the title.
                if (kinds.get(position).getCate_type().equals("分类")) {
                    Intent intent = new Intent(ConvenientLifeKindActivity.this, ConvenientListActivity.class);
                    Bundle b = new Bundle();
                    b.putSerializable("kind",kinds.get(position));
                    intent.putExtras(b);
                    startActivity(intent);
                } else {
                    Intent web_intent = new Intent(ConvenientLifeKindActivity.this, WebActivity.class);
                    // On this path the bean itself is not sent; only isWeb, title and url go as
                    // plain extras.
                    web_intent.putExtra("isWeb", true);
                    web_intent.putExtra("title", kinds.get(position).getName());
                    web_intent.putExtra("url", kinds.get(position).getLink());
                    startActivity(web_intent);
                }

            }

        });
    }

    /**
     * way selects the branch that handles a response; only way 1 has a branch, so other values do
     * nothing on success.
     */
    class Response extends AsyncHttpResponseHandler {
        int way;

        public Response(int way) {

            this.way = way;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            Type listType = new TypeToken<ArrayList<SilverKindBean>>() {
            }.getType();
            switch (way) {
                case 1:
                    // Gson builds a new ArrayList, so kinds now refers to a different object from
                    // the one the current adapter was built with.
                    kinds = new Gson().fromJson(new String(responseBody), listType);
                    // The task does no background work; it carries way and the success flag into
                    // onPostExecute, which runs on the UI thread.
                    new PrepareTask(true, way).execute();
                    break;
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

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
        protected Boolean doInBackground(Void... voids) {
            switch (way) {

            }
            return flag;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            switch (way) {
                case 1:
                    // A new adapter is built because kinds was reassigned rather than filled in
                    // place.
                    adapter = new SilverKind_Adapter(ConvenientLifeKindActivity.this, kinds);
                    gridview.setAdapter(adapter);
                    break;
            }
        }
    }

}
