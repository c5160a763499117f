/*
 * Shows a paged, pull-to-refresh list of ads for the category passed in the "kind" extra, opens
 * AdDetailActivity for a tapped ad, and offers search plus WeChat and QQ sharing of the category.
 * Every request goes through HttpConnector with a Response handler whose way code decides what the
 * reply means: 1 replaces the list, 2 loads the second-level categories, 3 appends a page. Each
 * reply then runs a PrepareTask so the UI update happens in onPostExecute on the main thread. The
 * page, hasmore, second_id and SILVER_AD_LIST fields are shared by the pull callbacks, the
 * handlers and the sub-category popup, which rewrites the URL template when a sub-category is
 * picked.
 */
package com.yc.advertisement.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.appsdream.nestrefresh.base.AbsRefreshLayout;
import cn.appsdream.nestrefresh.base.OnPullListener;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.yc.advertisement.R;
import com.yc.advertisement.activity.MyApplication;
import com.yc.advertisement.adapter.AdList_Adapter;
import com.yc.advertisement.adapter.Spinner_Adapter;
import com.yc.advertisement.bean.AdKindBean;
import com.yc.advertisement.bean.AdvertisementBean;
import com.yc.advertisement.bean.SilverKindBean;
import com.yc.advertisement.http.HttpConnector;
import com.yc.advertisement.tools.activity.BaseActivity;
import com.yc.advertisement.tools.popupwindow.Search_PopUpWindow;
import com.yc.advertisement.tools.popupwindow.Share_PopUpWindow;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AdListActivity extends BaseActivity implements OnPullListener{

    @BindView(R.id.search)
    ImageView search;
    @BindView(R.id.navbar_title)
    TextView navbar_title;
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.second_text)
    TextView second_text;
    @BindView(R.id.adlist_listview)
    ListView listView;
    @BindView(R.id.refresh)
    AbsRefreshLayout loader;

    /**
     * Backs the list adapter; a way 1 reply swaps in a new list object, while a way 3 reply
     * appends to the existing one.
     */
    List<AdvertisementBean> ads=new ArrayList<>();
    SilverKindBean kind=new SilverKindBean();
    AdList_Adapter adapter;

    //二级
    List<AdKindBean> second_kind=new ArrayList<>();
    ListView second_kind_list;
    Spinner_Adapter second_adapter;
    /**
     * Zero means no sub-category has been picked, so refresh and load-more fall back to the
     * two-placeholder request.
     */
    int second_id=0;
    /**
     * Next page that load-more will request; refresh sets it to 1, and a successful way 1 reply
     * moves it to 2.
     */
    int page =1;
    /**
     * Stays false until a full load succeeds, so pulling up before then only shows the no-more
     * toast and sends no request.
     */
    boolean hasmore=false;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adlist);
        ButterKnife.bind(this);
        // Without this extra initView never runs, so no adapter is set and nothing is fetched.
        if(getIntent().hasExtra("kind")){
            kind=(SilverKindBean) getIntent().getSerializableExtra("kind");
            navbar_title.setText(kind.getName());
            initView();
        }

    }

    public void initView() {
        loader.setPullLoadEnable(true);
        loader.setPullRefreshEnable(true);
        loader.setOnLoadingListener(this);
        // For category 11 the template is replaced by one without the second-hand filter, and the
        // sub-category list is requested with way 2 for the popup.
        if(kind.getId()==11){
            SILVER_AD_LIST="https://www.ad-portal.example/ad_lists.json?q[ad_cate_id_eq]=5&q[silver_bean_cate_id_eq]=%s&page=%s"+ad_switch;
            second_text.setVisibility(View.VISIBLE);
            HttpConnector.instance().getSecondKind(new Response(2));
        }
        adapter=new AdList_Adapter(this,ads);
        listView.setAdapter(adapter);
        listView.setEmptyView(findViewById(R.id.empty));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent=new Intent(AdListActivity.this,AdDetailActivity.class);
                Bundle bundle=new Bundle();
                bundle.putSerializable("ad",ads.get(i));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // Fills the template with the category id and page 1; the way 1 reply replaces ads and
        // sets page to 2.
        HttpConnector.instance().getSilverAd(String.format(SILVER_AD_LIST,kind.getId(),page),new Response(1));
    }

    /**
     * Declared above SILVER_AD_LIST because field initializers run in textual order, so the
     * template below sees this value; MyApplication.city is read once, when the activity is
     * constructed.
     */
    String ad_switch="&q[city_name_cont]="+MyApplication.city;

    /**
     * Two placeholders, category id then page: for kind 7 and page 1 it yields
     * ...silver_bean_cate_id_eq]=7&page=1&q[second_hand_cate_id_eq]=0 followed by the city filter.
     */
    public String SILVER_AD_LIST="https://www.ad-portal.example/ad_lists.json?q[ad_cate_id_eq]=5&q[silver_bean_cate_id_eq]=%s&page=%s&q[second_hand_cate_id_eq]=0"+ad_switch;
    @OnClick({R.id.search, R.id.share,R.id.second_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search:
                // The chosen query and the category id are handed to SearchAdList rather than
                // filtering this list.
                Search_PopUpWindow search=new Search_PopUpWindow(this, new Search_PopUpWindow.Search() {
                    @Override
                    public void search(String search_text) {
                        Intent i=new Intent(AdListActivity.this,SearchAdList.class);
                        i.putExtra("id",kind.getId());
                        i.putExtra("search",search_text);
                        startActivity(i);
                    }
                });
                search.showPopupWindow(findViewById(R.id.nav_bar));
                break;
            case R.id.share:
                Share_PopUpWindow share=new Share_PopUpWindow(this, new Share_PopUpWindow.ShareTo() {
                    @Override
                    public void share(String to) {
                        go_share(to);
                    }
                });
                share.showPopupWindow(findViewById(R.id.share));
                break;
            case R.id.second_text:
                // A new popup is built on each tap, so its adapter reads whatever second_kind
                // holds at that moment.
                SecondPopUp secondPopUp=new SecondPopUp(this);
                secondPopUp.showPopupWindow(second_text);
                break;

        }
    }

    public void go_share(String to) {
        switch (to){
            case "wx_session":
            case "wx_timeline":
                WXWebpageObject webpageObject=new WXWebpageObject();
                webpageObject.webpageUrl="http://www.ad-portal.example/share_app_link?id="+kind.getId()+"&type_id=5";

                WXMediaMessage msg=new WXMediaMessage(webpageObject);
                msg.title=kind.getName();
                msg.description="星河传媒--"+kind.getName();
                msg.setThumbImage(BitmapFactory.decodeResource(getResources(), R.mipmap.share_logo));

                SendMessageToWX.Req req=new SendMessageToWX.Req();
                req.transaction= MyApplication.buildTransaction("web");
                req.message=msg;
                // Any value other than "wx_session" that reaches here, that is "wx_timeline",
                // posts to the timeline scene.
                req.scene=to.equals("wx_session")?SendMessageToWX.Req.WXSceneSession:SendMessageToWX.Req.WXSceneTimeline;
                MyApplication.iwxapi.sendReq(req);
                break;
            case "qq":
                //分享类型
                Bundle params = new Bundle();
                params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
                params.putString(QQShare.SHARE_TO_QQ_TITLE, kind.getName()+"分类");
                params.putString(QQShare.SHARE_TO_QQ_SUMMARY, "星河传媒--"+kind.getName());
                params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, "http://www.ad-portal.example/share_app_link?id="+kind.getId()+"&type_id=5");
                params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, "http://www.ad-portal.example/uploads/default_pic/picture/1/1.png");
                params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "星河传媒");
                MyApplication.tencent.shareToQQ(this, params, new BaseUiListener());
                break;
        }
    }

    @Override
    public void onRefresh(AbsRefreshLayout listLoader) {
        // Resets paging before the request; the way 1 reply then sets page to 2.
        page=1;
        hasmore=true;
        if(kind.getId()==11){
            if(second_id!=0){
                // Four arguments, 5, the category id, second_id and page, matching the
                // four-placeholder template set when a sub-category was picked.
                HttpConnector.instance().getSilverSecondAd(String.format(SILVER_AD_LIST,5,kind.getId(),second_id,page),new Response(1));
            }else{
                HttpConnector.instance().getSilverAd(String.format(SILVER_AD_LIST,kind.getId(),page),new Response(1));
            }
        }else{
            HttpConnector.instance().getSilverAd(String.format(SILVER_AD_LIST,kind.getId(),page),new Response(1));
        }
    }

    @Override
    public void onLoading(AbsRefreshLayout listLoader) {
        // hasmore is cleared only by an empty way 3 reply, or it stays false if no full load has
        // succeeded yet.
        if (hasmore){
            if(kind.getId()==11){
                if(second_id!=0){
                    HttpConnector.instance().getSilverSecondAd(String.format(SILVER_AD_LIST,5,kind.getId(),second_id,page),new Response(3));
                }else{
                    HttpConnector.instance().getSilverAd(String.format(SILVER_AD_LIST,kind.getId(),page),new Response(3));
                }
            }else{
                HttpConnector.instance().getSilverAd(String.format(SILVER_AD_LIST,kind.getId(),page),new Response(3));
            }
        }else{
            loader.onLoadFinished();
            showToastShort("没有更多");
        }
    }

    /**
     * Parses the JSON body with Gson into a list whose element type depends on way, stores it in
     * the activity's fields, and then queues a PrepareTask.
     */
    class Response extends AsyncHttpResponseHandler{
        int way;
        public Response(int way){
            this.way=way;
        }
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            Type listType=null;
            switch (way){
                case 1:
                    // Page 1 has just arrived, so the next load-more asks for page 2.
                    hasmore=true;
                    page=2;
                    listType=new TypeToken<ArrayList<AdvertisementBean>>(){}.getType();
                    ads=new Gson().fromJson(new String(responseBody),listType);
                    new PrepareTask(true,way).execute();
                    break;
                case 2:
                    listType=new TypeToken<ArrayList<AdKindBean>>(){}.getType();
                    second_kind=new Gson().fromJson(new String(responseBody),listType);
                    new PrepareTask(true,way).execute();
                    break;
                case 3:
                    listType=new TypeToken<ArrayList<AdvertisementBean>>(){}.getType();
                    List<AdvertisementBean> ads_new=new Gson().fromJson(new String(responseBody),listType);
                    // For example, page 2 returning 10 ads appends them and moves page to 3; a
                    // later empty reply sets hasmore to false, so the next pull-up only shows the
                    // toast.
                    if(ads_new.size()>0){
                        page++;
                        ads.addAll(ads_new);
                    }else{
                        hasmore=false;
                    }
                    new PrepareTask(true,way).execute();
                    break;
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // Leaves the data as it was; the false flag makes onPostExecute show the
            // network-failure toast.
            new PrepareTask(false,way).execute();
        }
    }
    /**
     * doInBackground only returns the flag, so the task's effect is to run onPostExecute on the
     * main thread once the reply has been stored.
     */
    class PrepareTask extends AsyncTask<Void,Void,Boolean>{
        Boolean flag;
        int way;
        public PrepareTask(Boolean flag,int way){
            this.flag=flag;
            this.way=way;
        }
        @Override
        protected Boolean doInBackground(Void... params) {
            switch (way) {
                case 2:
                    break;
            }
            return flag;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // Stops the refresh and load-more indicator for every way, including way 2, on success
            // and on failure.
            loader.onLoadFinished();
            if(!flag){
                showToastShort("网络链接失败");
            }
            switch (way){
                case 1:
                    // Only a successful full load rebuilds; ads now refers to a new list object,
                    // so a new adapter is built around it instead of notifying the old one.
                    if(flag){
                        adapter=new AdList_Adapter(AdListActivity.this,ads);
                        listView.setAdapter(adapter);
                    }
                    break;
                case 2:

                    break;
                case 3:
                    // The append went into the same ads object the adapter was built with, so a
                    // notify is enough; this also runs after a failure, redrawing the unchanged
                    // data.
                    adapter.notifyDataSetChanged();
                    break;
            }
        }

    }

    /**
     * Dropdown listing second_kind; it dims the activity window while shown and restores full
     * opacity in its dismiss listener.
     */
    class SecondPopUp extends PopupWindow{
        View conentView;
        Activity context;
        public SecondPopUp(final Activity context){
            this.context=context;
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
            conentView = inflater.inflate(R.layout.popup_second_kind, null);
            setContentView(conentView);
            setWidth( ViewGroup.LayoutParams.WRAP_CONTENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // Focusable and outside-touchable together with the background set below, so a tap
            // outside closes it and the dismiss listener runs.
            setFocusable(true);
            setOutsideTouchable(true);
            this.update();
            ColorDrawable dw = new ColorDrawable(Color.parseColor("#00000000"));
            setBackgroundDrawable(dw);
            setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams lp = context.getWindow().getAttributes();
                    lp.alpha = 1f;
                    context.getWindow().setAttributes(lp);
                }
            });
            setView();
        }

        public void setView() {
            second_adapter=new Spinner_Adapter(AdListActivity.this,second_kind);
            second_kind_list=(ListView)conentView.findViewById(R.id.second_kind_list);
            second_kind_list.setAdapter(second_adapter);
            second_kind_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Picking an entry updates the label and second_id, switches to the
                    // four-placeholder template, reloads page 1 with way 1 so paging restarts, and
                    // closes the popup.
                    second_text.setText(second_kind.get(i).getName());
                    second_id=second_kind.get(i).getId();
                    SILVER_AD_LIST = "https://www.ad-portal.example/ad_lists.json?q[ad_cate_id_eq]=%s&q[silver_bean_cate_id_eq]=%s&q[second_hand_cate_id_eq]=%s&page=%s"+ad_switch;
                    HttpConnector.instance().getSilverSecondAd(String.format(SILVER_AD_LIST,5,kind.getId(),second_id,1),new Response(1));
                    dismiss();
                }
            });
        }
        public void showPopupWindow(View parent){
            // A second call on the same instance closes it instead of showing it again.
            if(!isShowing()){
                showAsDropDown(parent);
                // 设置背景颜色变暗
                WindowManager.LayoutParams lp = context.getWindow().getAttributes();
                lp.alpha = 0.5f;
                context.getWindow().setAttributes(lp);
            }else{
                dismiss();
            }
        }
    }


    /**
     * Every callback is empty, so a QQ share's outcome is not reported to the user.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object o) {

        }

        protected void doComplete(JSONObject values) {

        }

        @Override
        public void onError(UiError e) {

        }

        @Override
        public void onCancel() {

        }
    }
}
