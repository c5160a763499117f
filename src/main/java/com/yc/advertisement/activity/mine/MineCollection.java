/*
 * Shows the user's favourite ads as a paged pull-to-refresh list, opens an ad on tap and removes a
 * favourite after a long-press confirmation. Every server call goes through HttpConnector with a
 * Response whose way selects the handling; on success Response updates the shared page, hasmore,
 * ads and favourite_ids, then hands the outcome to PrepareTask, whose onPostExecute stops the
 * loader and shows a toast. ads and favourite_ids are filled together by addFavourites, so index i
 * in both names the same entry. A successful removal reloads the first page.
 */
package com.yc.advertisement.activity.mine;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.yc.advertisement.activity.home.AdDetailActivity;
import com.yc.advertisement.adapter.AdList_Adapter;
import com.yc.advertisement.bean.AdvertisementBean;
import com.yc.advertisement.http.HttpConnector;
import com.yc.advertisement.tools.activity.BaseActivity;
import com.yc.advertisement.tools.dialog.DialogComfirm;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 我的收藏：分页列表，点击查看广告，长按取消收藏。
 * 每条收藏为一条广告，另带收藏id favourite_id
 */
public class MineCollection extends BaseActivity implements OnPullListener {
    @BindView(R.id.navbar_title)
    TextView nav_title;
    @BindView(R.id.adlist_listview)
    ListView listView;
    @BindView(R.id.refresh)
    AbsRefreshLayout loader;

    /**
     * adapter is given the ads list; onSuccess calls notifyDataSetChanged after each change to it.
     */
    AdList_Adapter adapter;
    List<AdvertisementBean> ads = new ArrayList<>();
    /**
     * Runs parallel to ads: the long-press handler picks the id to delete by row position.
     */
    List<Integer> favourite_ids = new ArrayList<>();
    /**
     * The next page to request: 1 only for the call from onCreate; a first-page success sets it to
     * 2 and each non-empty next page raises it by one.
     */
    int page = 1;
    /**
     * Starts false, so a pull-up before the first page arrives only shows "没有更多".
     */
    boolean hasmore = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_adlist);
        ButterKnife.bind(this);
        nav_title.setText("我的收藏");
        initView();
        // The first load uses way 1, so on success both lists are cleared and page becomes 2.
        HttpConnector.instance().getUserCollections(page, new Response(1));
    }

    public void initView() {
        // Both pull directions are enabled; setOnLoadingListener(this) routes them to onRefresh
        // and onLoading.
        loader.setPullLoadEnable(true);
        loader.setPullRefreshEnable(true);
        loader.setOnLoadingListener(this);
        adapter = new AdList_Adapter(this, ads);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MineCollection.this, AdDetailActivity.class);
                Bundle bundle = new Bundle();
                // The tapped AdvertisementBean goes to AdDetailActivity as the serializable extra
                // "ad".
                bundle.putSerializable("ad", ads.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                new DialogComfirm(MineCollection.this, "取消收藏", "确定取消收藏？", "取消", "确定", new DialogComfirm.ComfirmClick() {
                    @Override
                    public void comfirm() {
                        // Deletes by the favourite_ids entry at the long-pressed position; way 3
                        // makes the result toast and the reload happen in PrepareTask.
                        HttpConnector.instance().deleCollection(favourite_ids.get(position), new Response(3));
                    }
                });
                // Returning true consumes the long press, so the item click does not also open the
                // ad.
                return true;
            }
        });
    }

    /**
     * 把一页收藏加到列表，返回条数
     */
    public int addFavourites(String body) throws JSONException {
        // The body must be a JSON array; it is read twice, here for each element's favourite_id
        // and below by Gson into AdvertisementBean, so both lists grow in the same order. Example:
        // an array of 3 objects adds 3 ids and 3 ads and returns 3.
        JSONArray array = new JSONArray(body);
        for (int i = 0; i < array.length(); i++) {
            favourite_ids.add(array.getJSONObject(i).getInt("favourite_id"));
        }
        Type listType = new TypeToken<ArrayList<AdvertisementBean>>() {
        }.getType();
        List<AdvertisementBean> ads_new = new Gson().fromJson(body, listType);
        ads.addAll(ads_new);
        // The count drives paging in Response: 0 marks the end of the list.
        return ads_new.size();
    }

    @Override
    public void onRefresh(AbsRefreshLayout listLoader) {
        // Re-enables paging at once and asks for page 1 with way 1, which resets page to 2 on
        // success.
        hasmore = true;
        HttpConnector.instance().getUserCollections(1, new Response(1));
    }

    @Override
    public void onLoading(AbsRefreshLayout listLoader) {
        if (hasmore) {
            // page is already the next unread page, so load-more never requests page 1 again.
            HttpConnector.instance().getUserCollections(page, new Response(2));
        } else {
            loader.onLoadFinished();
            showToastShort("没有更多");
        }
    }

    /**
     * way 1 第一页，2 下一页，3 取消收藏
     */
    class Response extends AsyncHttpResponseHandler {
        int way;

        public Response(int way) {
            this.way = way;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // ok stays true unless parsing throws; way 3 matches no case, so any successful HTTP
            // reply to a removal is reported as success and its body is not read.
            boolean ok = true;
            try {
                switch (way) {
                    case 1:
                        // page becomes 2 because page 1 just arrived, and the lists are cleared so
                        // a refresh replaces entries instead of appending them.
                        page = 2;
                        hasmore = true;
                        ads.clear();
                        favourite_ids.clear();
                        addFavourites(new String(responseBody));
                        break;
                    case 2:
                        // Example: page 3 returning 10 favourites moves page to 4; an empty array
                        // leaves page at 3 and sets hasmore false, so the next pull-up shows
                        // "没有更多" without a request.
                        if (addFavourites(new String(responseBody)) > 0) {
                            page++;
                        } else {
                            hasmore = false;
                        }
                        break;
                }
            } catch (JSONException e) {
                ok = false;
            }
            // 列表在主线程上改动，随即通知
            adapter.notifyDataSetChanged();
            // PrepareTask ends the loader and picks the toast for every way, including way 3,
            // which changed nothing here.
            new PrepareTask(ok, way).execute();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // A failed request of any way is reported with flag false.
            new PrepareTask(false, way).execute();
        }
    }

    /**
     * Carries a result through an AsyncTask: doInBackground returns flag unchanged, and
     * onPostExecute runs on the main thread, reading the fields rather than the returned value.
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
            return flag;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // Called for every way, ending whichever refresh or load-more indicator is showing.
            loader.onLoadFinished();
            switch (way) {
                case 1:
                case 2:
                    if (!flag) {
                        showToastShort("获取收藏失败，请稍后再试");
                    }
                    break;
                case 3:
                    if (flag) {
                        showToastShort("取消收藏成功");
                        // Reloading with way 1 clears both lists, so the removed entry and its id
                        // leave together and positions line up again.
                        HttpConnector.instance().getUserCollections(1, new Response(1));
                    } else {
                        showToastShort("操作失败，请稍后再试");
                    }
                    break;
            }
        }
    }
}
