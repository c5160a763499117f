/*
 * Shows one of the user's ads, passed in as the serializable "ad" extra, and fills each text field
 * with the value or "无" when it is empty. The workflow state decides which button group appears.
 * Closing or reopening asks for confirmation, then sends a request whose Response starts the
 * loading indicator, posts an "ad_changed" EventBus message on success and runs PrepareTask to
 * dismiss loading, show the result and finish. Bidding and editing open Compete and EditAd for a
 * result, and an OK result from either one closes this screen too.
 */
package com.yc.advertisement.activity.ad;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.yc.advertisement.R;
import com.yc.advertisement.activity.MyApplication;
import com.yc.advertisement.adapter.Picture_Show_Adapter;
import com.yc.advertisement.bean.AdvertisementUserBean;
import com.yc.advertisement.bean.BusMessage;
import com.yc.advertisement.http.HttpConnector;
import com.yc.advertisement.tools.Utlis;
import com.yc.advertisement.tools.activity.BaseActivity;
import com.yc.advertisement.tools.customview.CustomGridView;
import com.yc.advertisement.tools.dialog.DialogComfirm;

import cz.msebera.android.httpclient.Header;

import org.greenrobot.eventbus.EventBus;

public class AdInfo extends BaseActivity{

    @BindView(R.id.navbar_title)
    TextView nav_title;
    @BindView(R.id.close)
    TextView close;
    @BindView(R.id.open)
    TextView open;
    @BindView(R.id.compete)
    TextView compete;
    @BindView(R.id.edit)
    TextView edit;
    @BindView(R.id.type_name)
    TextView type_name;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.seq)
    TextView seq;
    @BindView(R.id.left_days)
    TextView left_days;
    @BindView(R.id.username)
    TextView username;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.proviences)
    TextView proviences;
    @BindView(R.id.cities)
    TextView cities;
    @BindView(R.id.description)
    TextView description;
    @BindView(R.id.picture_grid)
    CustomGridView picture_grid;
    @BindView(R.id.close_bt_lin)
    LinearLayout close_bt_lin;
    @BindView(R.id.checked_bt_lin)
    LinearLayout checked_bt_lin;
    /**
     * Stays null when the intent has no "ad" extra; the close and open handlers read its id.
     */
    AdvertisementUserBean ad;
    Picture_Show_Adapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_info);
        ButterKnife.bind(this);
        initView();

    }

    public void initView(){
        nav_title.setText("广告详情");
        // Every field is filled only when the extra is present; otherwise only the title bar text
        // is set.
        if(getIntent().hasExtra("ad")){
            ad = (AdvertisementUserBean) getIntent().getSerializableExtra("ad");

            // The picture grid gets an adapter only when the ad has at least one picture, so an
            // empty list leaves the grid unbound.
            if(ad.getPictures()!=null &&ad.getPictures().size()>0){
                adapter = new Picture_Show_Adapter(this,ad.getPictures());
                picture_grid.setAdapter(adapter);
            }
            // Each text field shows its value when Utlis.checkString accepts it, and "无"
            // otherwise.
            title.setText(Utlis.checkString(ad.getTitle())?ad.getTitle():"无");
            type_name.setText(Utlis.checkString(MyApplication.getTypeName(ad.getAd_cate_id()))?MyApplication.getTypeName(ad.getAd_cate_id()):"无");
            left_days.setText(""+ad.getLeft_days());
            // An index of 0 shows "无" instead of a number.
            seq.setText(ad.getAd_index()==0?"无":""+ad.getAd_index());
            username.setText(Utlis.checkString(ad.getUser_name())?ad.getUser_name():"无");
            phone.setText(Utlis.checkString(ad.getPhone())?ad.getPhone():"无");
            address.setText(Utlis.checkString(ad.getAddress())?ad.getAddress():"无");
            proviences.setText(Utlis.checkString(ad.getProvince_name())?ad.getProvince_name():"无");
            cities.setText(Utlis.checkString(ad.getCity_name())?ad.getCity_name():"无");
            description.setText(Utlis.checkString(ad.getDescription())?ad.getDescription():"无");
            // "closed" shows the close group and "checked" shows the checked group; any other
            // state shows neither.
            switch (ad.getWorkflow_state()){
                case "closed":
                    close_bt_lin.setVisibility(View.VISIBLE);
                    break;
                case "checked":
                    checked_bt_lin.setVisibility(View.VISIBLE);
                    break;
            }
            // Categories 2 and 3 cannot be bid on here, so the compete button is hidden for them.
            if(ad.getAd_cate_id()==2
                    || ad.getAd_cate_id()==3){
                compete.setVisibility(View.GONE);
            }
        }
    }

    @OnClick(value = {
            R.id.close
            ,R.id.compete
            ,R.id.edit
            ,R.id.open
    })
    public void OnClick(View view){
        switch (view.getId()){
            case R.id.close:
                // The close request is sent only from the confirm callback, so cancelling the
                // dialog sends nothing.
                new DialogComfirm(this, "下架广告", "确定下架本条广告？", "取消", "确定", new DialogComfirm.ComfirmClick() {
                    @Override
                    public void comfirm() {
                        HttpConnector.instance().closeAD(ad.getId(),new Response(1));
                    }
                });
                break;
            case R.id.compete:
                //竞价
                Intent intent = new Intent(this,Compete.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("ad",ad);
                intent.putExtras(bundle);
                startActivityForResult(intent,1);
                break;
            case R.id.edit:
                //编辑
                Intent intent_edit = new Intent(this,EditAd.class);
                Bundle b_edit = new Bundle();
                b_edit.putSerializable("ad",ad);
                intent_edit.putExtras(b_edit);
                startActivityForResult(intent_edit,2);
                break;
            case R.id.open:
                //上架
                new DialogComfirm(this, "上架广告", "确定上架本条广告？", "取消", "确定", new DialogComfirm.ComfirmClick() {
                    @Override
                    public void comfirm() {
                        HttpConnector.instance().openAD(ad.getId(),new Response(2));
                    }
                });

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 1 and 2 both close this screen on RESULT_OK, because the shown ad data is then out
        // of date. Any other result keeps it open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2:
                case 1:
                    finish();
                    break;
            }
        }
    }
    /**
     * way 1 means close and way 2 means open; it selects the EventBus message and the toast text.
     */
    class Response extends AsyncHttpResponseHandler {
        int way;

        public Response(int way) {
            this.way = way;
            // Loading starts when the handler is built, which is just before the request is sent.
            // PrepareTask.onPostExecute dismisses it on both success and failure.
            starLoading();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            switch (way) {
                //下架
                case 1:
                    new PrepareTask(true, way).execute();
                    // The event is posted right away, before the PrepareTask result reaches the UI
                    // thread.
                    EventBus.getDefault().post(new BusMessage().setInfo("close_ad").setTag("ad_changed"));
                    break;
                //上架
                case 2:
                    new PrepareTask(true,way).execute();
                    EventBus.getDefault().post(new BusMessage().setInfo("open_ad").setTag("ad_changed"));
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // A failure keeps the same way, so the failure toast matches the action that was
            // attempted.
            new PrepareTask(false,way).execute();
        }
    }
    class PrepareTask extends AsyncTask<Void, Void, Boolean> {
        int way;
        Boolean flag;



        public PrepareTask(Boolean flag,int way) {
            this.flag = flag;
            this.way = way;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            switch (way) {
                default:
                    break;
            }
            // No background work is done; the flag set by Response is passed through.
            return flag;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            dissmissLoading();
            switch (way) {
                // On success the screen shows a toast and finishes. On failure it stays open so
                // the user can retry.
                case 1:
                    if(flag){
                        showToastShort("下架成功");
                        finish();
                    }else{
                        showToastShort("下架失败，请稍后再试");
                    }
                    break;
                case 2:
                    if(flag){
                        // Reopening is reported as submitted for review, not as live.
                        showToastShort("已提交审核");
                        finish();
                    }else{
                        showToastShort("上架失败，请稍后再试");
                    }


                    break;
            }
        }
    }
}
