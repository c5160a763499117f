/*
 * Shows a paged list of the user's items fetched with the "new" filter, with pull-to-refresh and
 * pull-to-load-more, and copies an item's code to the clipboard on long press. Each request
 * carries a Response whose way says whether its JSON replaces the list (1) or extends it (2). The
 * handler updates shuas, page and hasmore, then a PrepareTask ends the spinner and refreshes the
 * ListView on the main thread.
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
import com.yc.advertisement.bean.MineOwnShua;
import com.yc.advertisement.http.HttpConnector;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ShuaMyPrize extends Fragment implements OnPullListener {

    View view;
    Context context;
    @BindView(R.id.shua_listview)
    ListView listView;
    @BindView(R.id.refresh)
    AbsRefreshLayout loader;
    MineShuaAdapter adapter;
    /**
     * Next page for load-more to request. Each successful full load resets it to 2, since that
     * load fetched page 1.
     */
    int page = 1;
    /**
     * False until the first successful load, so a load-more pull before then only stops the
     * spinner; also set false when a load-more returns an empty page.
     */
    boolean hasmore = false;

    /**
     * The adapter holds this list reference. A full load replaces the list with a new one, which
     * is why PrepareTask then builds a new adapter instead of notifying the old one.
     */
    List<MineOwnShua> shuas = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_shua_prize,container,false);
        initView();
        return view;
    }

    public void initView() {
        // Binding must precede the loader and listView calls below. context is already set,
        // because onAttach runs before onCreateView.
        ButterKnife.bind(this,view);
        loader.setPullLoadEnable(true);
        loader.setPullRefreshEnable(true);
        loader.setOnLoadingListener(this);
        adapter = new MineShuaAdapter(context,shuas);
        listView.setAdapter(adapter);
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE); //获取剪贴板管理器

                // i is the row position and is used directly as the index into shuas.
                cm.setText(shuas.get(i).getCode());
                Toast.makeText(context, "兑换码已复制到剪贴板", Toast.LENGTH_SHORT).show();
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
        // page is still 1 here, so the first request fetches page 1 as a full load.
        HttpConnector.instance().getUserShua(page,"new",new Response(1));
    }

    class Response extends AsyncHttpResponseHandler{
        int way ;
        public Response(int way){
            this.way = way ;
        }
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            Type listType = new TypeToken<ArrayList<MineOwnShua>>() {}.getType();
            switch (way){
                case 1:
                    // Example: after this, page is 2. A load-more that returns 10 items makes it
                    // 3; one that returns none leaves it at 3 and sets hasmore false.
                    page = 2;
                    hasmore = true;
                    // The parsed list replaces shuas outright, even when it is empty, and hasmore
                    // is set true either way.
                    shuas = new Gson().fromJson(new String(responseBody),listType);
                    new PrepareTask(true, way).execute();
                    break;
                case 2:
                    List<MineOwnShua> shuas_more = new Gson().fromJson(new String(responseBody),listType);
                    // An empty page is taken as the end of the data, and page is not advanced.
                    if(shuas_more.size()>0){
                        page++;
                        shuas.addAll(shuas_more);
                    }else{
                        hasmore = false;
                    }
                    new PrepareTask(true, way).execute();
                    break;
            }

        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // The task still runs on failure so the spinner stops; for a full load it rebuilds the
            // adapter over the unchanged list.
            new PrepareTask(false, way).execute();
            Toast.makeText(context, "网络链接失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * onPostExecute runs on the main thread, stops the spinner and updates the list. flag is
     * false after a failed request, which leaves page and the list as they were.
     */
    class PrepareTask extends AsyncTask<Void,Void,Boolean> {
        Boolean flag;
        int way;
        public PrepareTask(Boolean flag, int way){
            this.flag = flag;
            this.way = way;
        }
        @Override
        protected Boolean doInBackground(Void... params) {
            // Nothing is computed here; the result is just flag.
            return flag;
        }
        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            loader.onLoadFinished();
            switch (way){
                case 1:
                    adapter = new MineShuaAdapter(context, shuas);
                    listView.setAdapter(adapter);
                    break;
                case 2:
                    if(flag){
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    @Override
    public void onRefresh(AbsRefreshLayout listLoader) {
        // Re-enables load-more in case an empty page had stopped it. The request asks for page 1
        // regardless of page.
        hasmore = true; //还可再拉

        HttpConnector.instance().getUserShua(1,"new",new Response(1));
    }

    @Override
    public void onLoading(AbsRefreshLayout listLoader) {
        // When no more data is expected, the pull is ended at once so the spinner does not hang.
        if(hasmore){
            HttpConnector.instance().getUserShua(page,"new",new Response(2));
        }else {
            loader.onLoadFinished();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }
}
