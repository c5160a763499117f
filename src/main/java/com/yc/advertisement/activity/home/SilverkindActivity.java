/*
 * Shows a grid of ad categories fetched from the server. Tapping one opens AdListActivity with the
 * chosen SilverKindBean under the "kind" extra. initView attaches an adapter on the empty kinds
 * list, then requests the categories with a Response tagged way 1. On success Response parses the
 * body into a new kinds list and runs a PrepareTask. That task rebuilds the adapter on the UI
 * thread from the new list.
 */
package com.yc.advertisement.activity.home;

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
import com.yc.advertisement.adapter.SilverKind_Adapter;
import com.yc.advertisement.bean.SilverKindBean;
import com.yc.advertisement.http.HttpConnector;
import com.yc.advertisement.tools.activity.BaseActivity;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SilverkindActivity extends BaseActivity {
    @BindView(R.id.silver_gridview)
    GridView gridview;
    SilverKind_Adapter adapter;
    /**
     * Replaced wholesale by the parsed server list in Response.onSuccess, not filled in place.
     */
    List<SilverKindBean> kinds = new ArrayList<>();
    @BindView(R.id.navbar_title)
    TextView nav_title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_silverkind);
        ButterKnife.bind(this);
        nav_title.setText("选择分类");
        // Sends the category request, so the grid fills only after the response arrives.
        initView();
    }

    public void initView() {
        adapter = new SilverKind_Adapter(this, kinds);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SilverkindActivity.this, AdListActivity.class);
                Bundle b = new Bundle();
                // Reads kinds, which is the list the current adapter was built on once PrepareTask
                // has run.
                b.putSerializable("kind", kinds.get(position));
                intent.putExtras(b);
                startActivity(intent);
            }
        });
        // Way 1 is the only case that both handlers act on.
        HttpConnector.instance().getSilverKind(new Response(1));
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
            switch (way) {
                case 1:
                    // kinds now points at the parsed list rather than the one passed at setup, so
                    // a new adapter is built on it.
                    adapter = new SilverKind_Adapter(SilverkindActivity.this, kinds);
                    gridview.setAdapter(adapter);
                    break;
                default:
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
            // The TypeToken keeps the generic type, so Gson builds SilverKindBean items instead of
            // plain maps.
            Type listType = new TypeToken<ArrayList<SilverKindBean>>() {
            }.getType();
            switch (way) {
                case 1:
                    // Parsing happens here in the callback. PrepareTask only carries the UI update
                    // onto the main thread.
                    kinds = new Gson().fromJson(new String(responseBody), listType);
                    new PrepareTask(true, way).execute();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

        }
    }
}
