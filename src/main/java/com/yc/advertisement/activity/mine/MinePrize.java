/*
 * Shows the user's prize list with pull-to-refresh, paged loading and deletion. Each network call
 * gets a Response tagged with a way code: 1 for the first page, 2 for the next page, 3 handed to
 * the adapter, and 4 for clearing all. The response updates the shared prizes, page and hasmore
 * fields. A PrepareTask then hands the same code to the main thread, which stops the refresh
 * spinner and either updates the list or shows a toast.
 */
package com.yc.advertisement.activity.mine;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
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
import com.yc.advertisement.adapter.MinePrizeAdapter;
import com.yc.advertisement.bean.MinePrizeBean;
import com.yc.advertisement.http.HttpConnector;
import com.yc.advertisement.tools.activity.BaseActivity;
import com.yc.advertisement.tools.dialog.DialogComfirm;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MinePrize extends BaseActivity implements OnPullListener {

  @BindView(R.id.listview)
  ListView listView;

  MinePrizeAdapter adapter;

  @BindView(R.id.refresh)
  AbsRefreshLayout loader;

  @BindView(R.id.delete_all)
  TextView delete_all;

  /**
   * The next page to request when loading more. It is set to 2 after the first page arrives and
   * bumped after each non-empty later page: page 1 loaded gives 2, and a non-empty page 2 gives 3.
   */
  int page = 1;
  /**
   * Starts false, so pulling to load more before any page has arrived only shows the no-more
   * toast.
   */
  boolean hasmore = false;
  List<MinePrizeBean> prizes = new ArrayList<>();

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_mine_prize);
    ButterKnife.bind(this);
    initView();
    HttpConnector.instance().getMinePrize(page, new Response(1));
  }

  public void initView(){
    loader.setPullLoadEnable(true);
    loader.setPullRefreshEnable(true);
    loader.setOnLoadingListener(this);
    // Way 3 is handed to the adapter, so its results report back through the same delete handling
    // as clearing all.
    adapter = new MinePrizeAdapter(this, prizes, new Response(3));
    listView.setAdapter(adapter);
    delete_all.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        new DialogComfirm(MinePrize.this, "清空奖品", "是否清空奖品列表", "取消", "确定", new DialogComfirm.ComfirmClick() {
          @Override
          public void comfirm() {
            // The server call to clear everything runs only after the user confirms in the dialog.
            HttpConnector.instance().deleteAllPrize(new Response(4));
          }
        });
      }
    });
  }

  @Override
  public void onRefresh(AbsRefreshLayout listLoader) {
    // Refresh re-arms paging and asks for page 1 regardless of the current page.
    hasmore = true;
    HttpConnector.instance().getMinePrize(1, new Response(1));
  }

  @Override
  public void onLoading(AbsRefreshLayout listLoader) {
    // Without more pages the spinner is stopped here, since no request will reach PrepareTask to
    // stop it.
    if (hasmore)
      HttpConnector.instance().getMinePrize(page, new Response(2));
    else {
      loader.onLoadFinished();
      showToastShort("没有更多");
    }
  }

  class Response extends AsyncHttpResponseHandler {

    int way;

    public Response(int way) {
      this.way = way;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
      Type list_type = new TypeToken<ArrayList<MinePrizeBean>>() {
      }.getType();
      List<MinePrizeBean> prizes_more;
      // Parsing happens in this callback before PrepareTask is created, so prizes, page and
      // hasmore are already updated when onPostExecute reads them.
      switch (way){
        case 1:
          page = 2;
          hasmore = true;
          // Replaces the list rather than appending to it, which is why way 1 later builds a new
          // adapter around it.
          prizes = new Gson().fromJson(new String(responseBody), list_type);
          new PrepareTask(true, way).execute();
          break;
        case 2:
          prizes_more = new Gson().fromJson(new String(responseBody), list_type);
          // An empty page ends paging: page stays put and hasmore turns false.
          if (prizes_more.size() > 0){
            page += 1;
            prizes.addAll(prizes_more);
          }else{
            hasmore = false;
          }
          new PrepareTask(true, way).execute();
          break;
        case 3:
        case 4:
          new PrepareTask(true, way).execute();
          break;
      }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
      // Failure reaches onPostExecute with flag false. Ways 1 and 2 just stop the spinner, while
      // ways 3 and 4 show the failure toast.
      new PrepareTask(false, way).execute();
    }
  }
  class PrepareTask extends AsyncTask<Void, Void, Boolean>{

    Boolean flag;
    int way;

    public PrepareTask(Boolean flag, int way) {
      this.flag = flag;
      this.way = way;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
      // Nothing happens off the main thread; the task only defers the flag to onPostExecute.
      switch (way){
      }
      return flag;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
      super.onPostExecute(aBoolean);
      loader.onLoadFinished();
      switch (way){
        case 1:
          if (flag){
            adapter = new MinePrizeAdapter(MinePrize.this, prizes, new Response(3));
            listView.setAdapter(adapter);
          }
          break;
        case 2:
          if (flag){
            adapter.notifyDataSetChanged();
          }
          break;
        case 3:
        case 4:
          // After a successful delete the first page is fetched again, which resets page and
          // hasmore.
          if (flag){
            showToastShort("删除成功");
            HttpConnector.instance().getMinePrize(1, new Response(1));
          }else{
            showToastShort("删除失败，请稍后再试");
          }
          break;
      }
    }
  }
}
