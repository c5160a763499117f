/*
 * Lists user push messages with the same paging scheme as the system list, and also deletes them.
 * Each request gets a Response tagged by way: 1 loads the first page, 2 appends the next, 3 is the
 * handler given to the adapter, and 4 is the delete-all request. Delete-all starts when a "clear"
 * BusMessage arrives on the default EventBus. On success, ways 3 and 4 show a delete toast and
 * fetch the first page again, while PrepareTask's onPostExecute makes the UI changes on the main
 * thread.
 */
package com.yc.advertisement.activity.message;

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
import com.yc.advertisement.adapter.UserMessage_Adapter;
import com.yc.advertisement.bean.BusMessage;
import com.yc.advertisement.bean.UserPushBean;
import com.yc.advertisement.http.HttpConnector;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserMessage extends Fragment implements OnPullListener {

    @BindView(R.id.fragment_message_listview)
    ListView listView;
    @BindView(R.id.refresh)
    AbsRefreshLayout loader;

    UserMessage_Adapter adapter;
    List<UserPushBean> pushs = new ArrayList<>();
    View view;

    int page = 1;

    boolean hasmore = false;

    Context context;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_message, container, false);

        initView();

        HttpConnector.instance().getUserPush(page, new Response(1));


        return view;
    }

    public void initView() {
        ButterKnife.bind(this, view);

        loader.setPullLoadEnable(true);
        loader.setPullRefreshEnable(true);
        loader.setOnLoadingListener(this);

        // The adapter gets its own way 3 handler, so any request it starts with it ends in the
        // same success path as delete-all.
        adapter = new UserMessage_Adapter(context, pushs, new Response(3));

        listView.setAdapter(adapter);
    }

    @Override
    public void onRefresh(AbsRefreshLayout listLoader) {
        // Re-enables load-more; the way 1 success then sets page back to 2 and replaces the list.
        hasmore = true;
        HttpConnector.instance().getUserPush(1, new Response(1));
    }

    @Override
    public void onLoading(AbsRefreshLayout listLoader) {
        if (hasmore) {
            HttpConnector.instance().getUserPush(page, new Response(2));
        } else {
            // No request is made here, so the loader is finished directly rather than by
            // PrepareTask.
            loader.onLoadFinished();
            Toast.makeText(context, "没有更多", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered from onCreate to onDestroy, so "clear" is received even while this tab is not
        // the visible one.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Pairs with the register in onCreate; without it the default bus would keep a reference
        // to this fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Delivered on the main thread; only the "clear" tag starts deletion, and other tags such as
     * "watched" are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessage message) {
        if (message.getTag().equals("clear")) {
            HttpConnector.instance().deleteAllPush(new Response(4));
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
            loader.onLoadFinished();
            switch (way) {
                case 1:
                    if (flag) {
                        // A new adapter is needed because way 1 assigned a new list to pushs; it
                        // also gets a fresh way 3 handler.
                        adapter = new UserMessage_Adapter(context, pushs, new Response(3));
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
                case 3:
                // Both delete paths show the same toasts; the loader was already finished above.
                case 4:
                    if (flag) {
                        Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(context, "网络连接失败，请稍后再试", Toast.LENGTH_SHORT).show();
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
            Type listType = new TypeToken<ArrayList<UserPushBean>>() {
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
                    List<UserPushBean> pushs_more = new Gson().fromJson(new String(responseBody), listType);
                    // An empty page ends paging; a non-empty one is appended and page moves on by
                    // one.
                    if (pushs_more.size() > 0) {
                        page++;
                        pushs.addAll(pushs_more);
                    } else {
                        hasmore = false;
                    }
                    new PrepareTask(true, way).execute();
                    break;
                case 3:
                case 4:
                    // Example: if delete-all succeeds with page at 4, the toast task starts, page
                    // becomes 1 and page 1 is requested; that way 1 success then sets page to 2,
                    // hasmore to true and replaces the list.
                    new PrepareTask(true, way).execute();
                    // reload the list from the first page after a delete
                    page = 1;
                    HttpConnector.instance().getUserPush(page, new Response(1));
                    break;
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // Any failed way reports through PrepareTask; a failed delete shows the retry toast
            // and skips the reload.
            new PrepareTask(false, way).execute();
        }
    }
}
