/*
 * Lists the user's expired redemption codes with pull-to-refresh, pull-up paging and a long press
 * that copies a code to the clipboard. Each request goes through HttpConnector with a Response
 * whose way value picks the branch: 1 loads page one, 2 appends the next page, 3 deletes all
 * codes. On success, Response updates the shared shuas, page and hasmore fields. A PrepareTask
 * then stops the loader and updates the list in onPostExecute. A clear_shua EventBus message
 * starts the delete, and a successful delete reloads page one.
 */
package com.yc.advertisement.activity.mine.fragment;

import android.content.ClipboardManager;
import android.content.Context;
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
import com.yc.advertisement.adapter.mineshua.MineShuaAdapter;
import com.yc.advertisement.bean.BusMessage;
import com.yc.advertisement.bean.MineOwnShua;
import com.yc.advertisement.http.HttpConnector;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 已过期的兑换码，可下拉刷新、上拉加载，长按复制；MineShuaActivity 的 "clear_shua" 清空列表
 */
public class ShuaOverDay extends Fragment implements OnPullListener {

    View view;
    /**
     * Set in onAttach, which the Fragment lifecycle runs before onCreateView, so initView and the
     * adapters can use it.
     */
    Context context;
    @BindView(R.id.shua_listview)
    ListView listView;
    @BindView(R.id.refresh)
    AbsRefreshLayout loader;
    MineShuaAdapter adapter;
    /**
     * Next page to request. A first-page success sets it to 2, and each non-empty next page adds
     * one.
     */
    int page = 1;
    /**
     * Stays false until a refresh or a first-page success, so a pull-up before that only ends the
     * loading state.
     */
    boolean hasmore = false;

    List<MineOwnShua> shuas = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy lets onMessageEvent receive messages for
        // the fragment's whole life.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_shua_prize, container, false);
        initView();
        return view;
    }

    public void initView() {
        ButterKnife.bind(this, view);
        loader.setPullLoadEnable(true);
        loader.setPullRefreshEnable(true);
        loader.setOnLoadingListener(this);
        adapter = new MineShuaAdapter(context, shuas);
        listView.setAdapter(adapter);
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE); //获取剪贴板管理器
                // Position i indexes shuas directly. The rows match because each adapter here is
                // built on the current shuas list.
                cm.setText(shuas.get(i).getCode());
                Toast.makeText(context, "兑换码已复制到剪贴板", Toast.LENGTH_SHORT).show();
                return false;
            }
        });
        HttpConnector.instance().getUserShua(page, "expired", new Response(1));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessage message) {
        // Runs on the main thread and ignores every other tag; the outcome of the delete is
        // reported by the way 3 branch of PrepareTask.
        if (message.getTag().equals("clear_shua")) {
            HttpConnector.instance().deleteAllShua(new Response(3));
        }
    }

    /**
     * way 1 第一页，2 下一页，3 清空
     */
    class Response extends AsyncHttpResponseHandler {
        int way;

        public Response(int way) {
            this.way = way;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            Type listType = new TypeToken<ArrayList<MineOwnShua>>() {}.getType();
            switch (way) {
                case 1:
                    page = 2;
                    hasmore = true;
                    // This is a new list object, so the old adapter no longer sees the data until
                    // PrepareTask builds a new adapter on it.
                    shuas = new Gson().fromJson(new String(responseBody), listType);
                    break;
                case 2:
                    List<MineOwnShua> shua_new = new Gson().fromJson(new String(responseBody), listType);
                    // An empty page marks the end: page stays put and hasmore turns false.
                    // Example: page 2 returns ten items, so page becomes 3; page 3 returns none,
                    // hasmore becomes false, and later pull-ups only finish loading.
                    if (shua_new.size() > 0) {
                        page++;
                        shuas.addAll(shua_new);
                    } else {
                        hasmore = false;
                    }
                    break;
            }
            new PrepareTask(true, way).execute();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // Failure still runs PrepareTask so that the loader stops; for way 3 it also shows the
            // delete-failed toast.
            new PrepareTask(false, way).execute();
            Toast.makeText(context, "网络链接失败", Toast.LENGTH_SHORT).show();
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
            // No background work is done; the flag passes straight through so that onPostExecute
            // can act on the main thread.
            return flag;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            loader.onLoadFinished();
            switch (way) {
                case 1:
                    if (flag) {
                        adapter = new MineShuaAdapter(context, shuas);
                        listView.setAdapter(adapter);
                    }
                    break;
                case 2:
                    if (flag) {
                        // The new items were added to the same list the adapter already holds, so
                        // refreshing the rows is enough.
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case 3:
                    if (flag) {
                        Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                        // After a successful delete, the list is fetched again from page 1 with
                        // way 1, which resets page to 2 and rebuilds the adapter.
                        HttpConnector.instance().getUserShua(1, "expired", new Response(1));
                    } else {
                        Toast.makeText(context, "删除失败，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }

    @Override
    public void onRefresh(AbsRefreshLayout listLoader) {
        // Refresh turns paging back on and requests page 1 whatever the page field holds; a
        // success then resets page to 2.
        hasmore = true;
        HttpConnector.instance().getUserShua(1, "expired", new Response(1));
    }

    @Override
    public void onLoading(AbsRefreshLayout listLoader) {
        if (hasmore) {
            HttpConnector.instance().getUserShua(page, "expired", new Response(2));
        } else {
            // There is nothing more to load, so the pull-up spinner is ended at once.
            loader.onLoadFinished();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }
}
