/*
 * Lists system push messages page by page, with pull-to-refresh and pull-to-load-more, and opens a
 * tapped message in WebActivity. Each HttpConnector request gets a Response tagged by way: 1 loads
 * or reloads the first page, and 2 appends the next page. The handler updates the shared fields
 * pushs, page and hasmore. It then starts a PrepareTask whose onPostExecute, on the UI thread,
 * ends the loader and then rebinds the list, refreshes it or shows a network-failure toast.
 */
package com.yc.advertisement.activity.message;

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
import com.yc.advertisement.WebActivity;
import com.yc.advertisement.adapter.Message_Adapter;
import com.yc.advertisement.bean.SystemPushBean;
import com.yc.advertisement.http.HttpConnector;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SystemMessage extends Fragment implements OnPullListener {

    @BindView(R.id.fragment_message_listview)
    ListView listView;
    @BindView(R.id.refresh)
    AbsRefreshLayout loader;

    Message_Adapter adapter;
    List<SystemPushBean> pushs = new ArrayList<>();
    View view;

    /**
     * Next page for load-more: a first-page success sets it to 2, and each non-empty extra page
     * raises it by one.
     */
    int page = 1;

    /**
     * Gates onLoading; set true by refresh and by a first-page success, cleared when a load-more
     * returns an empty list.
     */
    boolean hasmore = false;

    /**
     * Set in onAttach, which runs before onCreateView, so initView can hand it to the adapter.
     */
    Context context;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_message, container, false);

        initView();

        HttpConnector.instance().getSystemPush(page, new Response(1));


        return view;
    }

    public void initView() {
        ButterKnife.bind(this, view);

        loader.setPullLoadEnable(true);
        loader.setPullRefreshEnable(true);
        loader.setOnLoadingListener(this);

        // Way 1 later assigns a new list to pushs, so PrepareTask builds a new adapter for it
        // instead of notifying this one.
        adapter = new Message_Adapter(context, pushs);

        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent web_intent = new Intent(context, WebActivity.class);
                web_intent.putExtra("title", pushs.get(i).getTitle());
                // Messages of type "链接" (link) open their url as a web page; any other type passes
                // its description as text.
                if (pushs.get(i).getMsn_type().equals("链接")) {
                    web_intent.putExtra("isWeb", true);
                    web_intent.putExtra("url", pushs.get(i).getUrl());
                } else {
                    web_intent.putExtra("isWeb", false);
                    web_intent.putExtra("text", pushs.get(i).getDescription());
                }

                startActivity(web_intent);
            }
        });
    }

    @Override
    public void onRefresh(AbsRefreshLayout listLoader) {
        // Re-enables load-more and asks for page 1; the way 1 success then resets page to 2 and
        // replaces the list.
        hasmore = true;
        HttpConnector.instance().getSystemPush(1, new Response(1));
    }

    @Override
    public void onLoading(AbsRefreshLayout listLoader) {
        if (hasmore) {
            HttpConnector.instance().getSystemPush(page, new Response(2));
        } else {
            // No request is made here, so no response will arrive to stop the loader; it is
            // stopped directly.
            loader.onLoadFinished();
            Toast.makeText(context, "没有更多", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Carries a request outcome onto the UI thread: flag is the success flag and way the request
     * kind; doInBackground hands flag back unchanged.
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
                case 1:

                    break;
                case 2:

                    break;
            }
            return flag;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // Runs for every outcome, so each pull gesture ends whether the request worked or not.
            loader.onLoadFinished();
            switch (way) {
                case 1:
                    if (flag) {
                        adapter = new Message_Adapter(context, pushs);
                        listView.setAdapter(adapter);
                    } else {
                        Toast.makeText(context, "网络链接失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2:
                    if (flag) {
                        adapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(context, "网络链接失败", Toast.LENGTH_SHORT).show();
                    }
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
            Type listType = new TypeToken<ArrayList<SystemPushBean>>() {
            }.getType();
            switch (way) {
                case 1:
                    //page
                    page = 2;
                    //hasmore
                    hasmore = true;
                    //data
                    pushs = new Gson().fromJson(new String(responseBody), listType);


                    new PrepareTask(true, way).execute();
                    break;
                case 2:
                    // Example: after the first load page is 2; a reply of 10 items appends them
                    // and sets page 3, while an empty reply sets hasmore false, so the next pull
                    // only shows the "没有更多" (no more) toast.
                    List<SystemPushBean> pushs_more = new Gson().fromJson(new String(responseBody), listType);
                    if (pushs_more.size() > 0) {
                        page++;
                        pushs.addAll(pushs_more);
                    } else {
                        hasmore = false;
                    }
                    new PrepareTask(true, way).execute();
                    break;
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // Failure goes through PrepareTask, which stops the loader and shows the
            // connection-failure toast; page, hasmore and pushs stay as they were.
            new PrepareTask(false, way).execute();
        }
    }
}
