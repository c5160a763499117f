/*
 * Shows the details of one convenient-life ad, passed as an AdvertisementUserBean "ad" extra, and
 * offers actions based on its workflow state. initView picks labels and optional rows from the
 * category id, shows one of two button rows from the state, and copies the pictures into the type
 * the picture adapter takes. Compete and edit open CompeteConvient and EditConvient with the inner
 * ConvenientUserBean, and this screen finishes when either returns RESULT_OK. Close and open ask
 * for confirmation and then call the server; Response posts an "ad_changed" event on success, and
 * PrepareTask hides the loading view, toasts, and finishes on success.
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
import com.yc.advertisement.adapter.Picture_Show_Adapter;
import com.yc.advertisement.bean.AdvertisementUserBean;
import com.yc.advertisement.bean.BusMessage;
import com.yc.advertisement.bean.ConvenientUserBean;
import com.yc.advertisement.http.HttpConnector;
import com.yc.advertisement.tools.Utlis;
import com.yc.advertisement.tools.activity.BaseActivity;
import com.yc.advertisement.tools.customview.CustomGridView;
import com.yc.advertisement.tools.dialog.DialogComfirm;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 便捷生活 详细信息页面
 */
public class ConvenientInfo extends BaseActivity {
    /**
     * The ad's convenient part; it is passed to the compete and edit screens and supplies the id
     * for close and open requests.
     */
    ConvenientUserBean convenient;
    Picture_Show_Adapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_convient_info);
        ButterKnife.bind(this);
        initView();
    }

    @BindView(R.id.navbar_title)
    TextView navbar_title;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.low_price)
    TextView low_price;
    @BindView(R.id.car_number)
    TextView car_number;
    @BindView(R.id.carnumber_lin)
    LinearLayout carnumber_lin;
    @BindView(R.id.car_name)
    TextView car_name;
    @BindView(R.id.carname_lin)
    LinearLayout carname_lin;
    @BindView(R.id.picture_grid)
    CustomGridView picture_grid;
    @BindView(R.id.seq)
    TextView seq;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.left_days)
    TextView left_days;
    @BindView(R.id.username)
    TextView username;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.compete)
    TextView compete;
    @BindView(R.id.edit)
    TextView edit;
    @BindView(R.id.checked_bt_lin)
    LinearLayout checked_bt_lin;
    @BindView(R.id.close)
    TextView close;
    @BindView(R.id.open)
    TextView open;
    @BindView(R.id.close_bt_lin)
    LinearLayout close_bt_lin;
    @BindView(R.id.setad_convenient_hotel_price)
    LinearLayout setad_convenient_hotel_price;


    public void initView() {
        navbar_title.setText("广告详情");
        if (getIntent().hasExtra("ad")) {
            AdvertisementUserBean ad = (AdvertisementUserBean) getIntent().getSerializableExtra("ad");
            convenient = ad.getConvenientBean();
            // The category id picks the name label. Id 1 also shows the minimum price row, 4 puts
            // the introduction in the car number row, and 5 puts it in the car name row. Other ids
            // leave the layout defaults.
            switch (convenient.getConvenient_live_cate_id()) {
                case 1://酒店
                    this.name.setText("酒店名称");
                    this.low_price.setText(convenient.getMin_price() + "");
                    setad_convenient_hotel_price.setVisibility(View.VISIBLE);
                    break;
                case 2://商家
                    this.name.setText("商家名称");
                    break;
                case 3:
                    this.name.setText("名称");
                    break;
                case 4://车辆
                    this.name.setText("车辆名称");
                    car_number.setText(convenient.getIntroduction());
                    carnumber_lin.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    this.name.setText("公司名称");
                    car_name.setText(convenient.getIntroduction());
                    carname_lin.setVisibility(View.VISIBLE);
                    break;
                case 6://家政
                    this.name.setText("家政名称");
                    break;
            }
            // Only "checked" and "closed" show a button row; any other state shows neither.
            switch (convenient.getWorkflow_state()) {
                case "checked":
                    checked_bt_lin.setVisibility(View.VISIBLE);
                    break;
                case "closed":
                    close_bt_lin.setVisibility(View.VISIBLE);
                    break;
            }
            //设置图片
            if (convenient.getPictures().size() > 0) {
                // The adapter takes AdvertisementUserBean.PicturesBean, so each picture's id and
                // url are copied into that type; with no pictures no adapter is set.
                List<AdvertisementUserBean.PicturesBean> pictures = new ArrayList<>();
                for (ConvenientUserBean.PicturesBean img : convenient.getPictures()) {
                    AdvertisementUserBean.PicturesBean pic = new AdvertisementUserBean.PicturesBean();
                    pic.setId(img.getId());
                    pic.setUrl(img.getUrl());
                    pictures.add(pic);
                }
                adapter = new Picture_Show_Adapter(this, pictures);
                picture_grid.setAdapter(adapter);
            }

            // Uses the outer ad's rank, not the convenient part's; 0 is shown as "无".
            this.seq.setText(ad.getAd_index() == 0 ? "无" : ad.getAd_index() + "");
            this.title.setText(Utlis.checkString(convenient.getTitle()) ? convenient.getTitle() : "无");
            this.left_days.setText(convenient.getLeft_days() + "");
            this.username.setText(Utlis.checkString(convenient.getUser_name()) ? convenient.getUser_name() : "无");
            this.phone.setText(Utlis.checkString(convenient.getPhone()) ? convenient.getPhone() : "无");
            this.address.setText(Utlis.checkString(convenient.getAddress()) ? convenient.getAddress() : "无");

        }
    }

    @OnClick({R.id.compete, R.id.edit, R.id.close, R.id.open})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.compete:
                Intent intent = new Intent(this, CompeteConvient.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("ad", convenient);
                intent.putExtras(bundle);
                // Request codes 1 (compete) and 2 (edit) are handled alike in onActivityResult.
                startActivityForResult(intent, 1);
                break;
            case R.id.edit:
                Intent intent_edit = new Intent(this, EditConvient.class);
                Bundle b_edit = new Bundle();
                b_edit.putSerializable("ad", convenient);
                intent_edit.putExtras(b_edit);
                startActivityForResult(intent_edit, 2);
                break;
            case R.id.close:
                new DialogComfirm(this, "下架广告", "确定下架本条广告？", "取消", "确定", new DialogComfirm.ComfirmClick() {
                    @Override
                    public void comfirm() {
                        // Response(1) marks a close; its constructor starts the loading view at
                        // once.
                        HttpConnector.instance().closeConvient_AD(convenient.getId(), new Response(1));
                    }
                });

                break;
            case R.id.open:
                new DialogComfirm(this, "上架广告", "确定上架本条广告？", "取消", "确定", new DialogComfirm.ComfirmClick() {
                    @Override
                    public void comfirm() {
                        HttpConnector.instance().openConvient_AD(convenient.getId(), new Response(2));
                    }
                });

                break;
        }

    }

    class Response extends AsyncHttpResponseHandler {
        int way;

        public Response(int way) {
            this.way = way;
            starLoading();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // Any HTTP success counts as done, and the body is not read. The event is posted right
            // after the task starts, so listeners can hear of it before the toast appears.
            switch (way) {
                case 1:
                    new PrepareTask(true,way).execute();
                    EventBus.getDefault().post(new BusMessage().setInfo("close_ad").setTag("ad_changed"));
                    break;
                case 2:
                    new PrepareTask(true,way).execute();
                    EventBus.getDefault().post(new BusMessage().setInfo("open_ad").setTag("ad_changed"));
                    break;

            }


        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // A failed request keeps the screen open and toasts the failure text for close or
            // open.
            new PrepareTask(false,way).execute();
        }
    }

    /**
     * Moves the result to the UI thread; doInBackground does no work and returns the flag it was
     * given.
     */
    class PrepareTask extends AsyncTask<Void, Void, Boolean> {
        Boolean flag = false;
        int way;

        public PrepareTask(Boolean flag, int way) {
            this.flag = flag;
            this.way = way;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            switch (way) {
            }
            return flag;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            dissmissLoading();
            switch (way) {
                case 1:
                    if (flag) {
                        showToastShort("下架成功");
                        finish();
                    } else {
                        showToastShort("下架失败，请稍后再试");
                    }
                    break;
                case 2:
                    if (flag) {
                        // A successful open reports the ad as submitted for review rather than
                        // live.
                        showToastShort("已提交审核");
                        finish();
                    } else {
                        showToastShort("上架失败，请稍后再试");
                    }
                    break;
            }
        }
    }

    /**
     * Only RESULT_OK from either child closes this screen; backing out of them keeps it open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                case 2:
                    finish();
                    break;
            }
        }
    }
}
