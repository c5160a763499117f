/*
 * Lets the user choose a payment channel and pays an order through Ping++. initView picks one of
 * two paths from the launching intent: without a "vip" extra the order arrives as JSON in "info"
 * and submit pays it directly; with it, a VIP order is first created on the server, and once its
 * reply is shown, submit pays that order. Each request goes through a Response whose way code
 * selects the follow-up, and PrepareTask brings results back to the UI thread and hides the
 * loading indicator. The Ping++ result returns in onActivityResult, where success refreshes the
 * stored user and finishes with RESULT_OK.
 */
package com.yc.advertisement.activity.vip;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pingplusplus.android.Pingpp;
import com.yc.advertisement.R;
import com.yc.advertisement.activity.MyApplication;
import com.yc.advertisement.bean.UserBean;
import com.yc.advertisement.http.HttpConnector;
import com.yc.advertisement.tools.activity.BaseActivity;
import com.yc.advertisement.tools.dialog.DialogInfo;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class ChooseVipPayWay extends BaseActivity {

    @BindView(R.id.navbar_title)
    TextView nav_title;
    @BindView(R.id.radio_alipay)
    RadioButton radio_alipay;
    @BindView(R.id.radio_wechat)
    RadioButton radio_wechat;
    @BindView(R.id.radio_union)
    RadioButton radio_union;
    @BindView(R.id.submit)
    TextView submit;
    /**
     * Order JSON taken from the "info" extra in the non-VIP path; its "id" is read only when
     * submit is tapped.
     */
    JSONObject order;
    @BindView(R.id.info)
    TextView info;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_pay_way);
        initView();
        nav_title.setText("支付");
    }

    /**
     * Must run after setContentView, since ButterKnife.bind resolves the annotated fields from the
     * inflated layout and every later step here uses them.
     */
    public void initView() {
        ButterKnife.bind(this);
        setDrawSize();
        setRadioextColor();
        if (!getIntent().hasExtra("vip")) {
            try {
                order = new JSONObject(getIntent().getStringExtra("info"));
                info.setText(getIntent().getStringExtra("title"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The pay channel is read at tap time, so the last checked radio button
                        // decides it; Response(1) hands the server's reply to Ping++ as the
                        // charge.
                        HttpConnector.instance().PayOrder(order.getInt("id"), getPayWay(), new Response(1));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        // VIP path: the product id is the level extra plus two, e.g. level 1 gives product 3, and
        // a missing level defaults to 3, giving 5. One unit is ordered and the reply is handled by
        // Response(2).
        if (getIntent().hasExtra("vip")) {
            info.setText(getIntent().getStringExtra("title"));
            RequestParams params = new RequestParams();
            params.put("order[product_id]", getIntent().getIntExtra("level", 3) + 2);
            params.put("order[order_unit]", 1);
            HttpConnector.instance().setOrder(params, new Response(2));
        }
    }

    /**
     * 获取支付方式
     *
     * @return 支付方式标识
     */
    public String getPayWay() {
        // Returns "wx" only when the WeChat button is checked; every other state, including union
        // or nothing checked, yields "alipay".
        return radio_alipay.isChecked() ? "alipay" : radio_wechat.isChecked() ? "wx" : radio_union.isChecked() ? "alipay" : "alipay";
    }

    /**
     * 设置radio选中和未选中的字体颜色
     */
    public void setRadioextColor() {
        // One shared listener recolours whichever button changed: white text when checked and the
        // app colour when unchecked, so the three buttons follow the same rule without separate
        // code.
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    compoundButton.setTextColor(getResources().getColor(R.color.text_white));
                } else {
                    compoundButton.setTextColor(getResources().getColor(R.color.app_color));
                }
            }
        };
        radio_alipay.setOnCheckedChangeListener(onCheckedChangeListener);
        radio_wechat.setOnCheckedChangeListener(onCheckedChangeListener);
        radio_union.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    /**
     * 设置Radio标识的图标大小
     */
    public void setDrawSize() {
        BitmapDrawable alipayDrawable = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.mipmap.alipay));
        BitmapDrawable wechatDrawable = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.mipmap.wechat));
        BitmapDrawable unionDrawable = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.mipmap.union));
        // setCompoundDrawables draws with each drawable's own bounds, so every icon gets a 60 by
        // 60 pixel box before it is attached on the left.
        alipayDrawable.setBounds(0, 0, 60, 60);
        wechatDrawable.setBounds(0, 0, 60, 60);
        unionDrawable.setBounds(0, 0, 60, 60);
        radio_alipay.setCompoundDrawables(alipayDrawable, null, null, null);
        radio_wechat.setCompoundDrawables(wechatDrawable, null, null, null);
        radio_union.setCompoundDrawables(unionDrawable, null, null, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the Ping++ payment result with RESULT_OK is handled. Its pay_result decides the
        // outcome, and any value other than the four listed is ignored.
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                String extraMsg = data.getExtras().getString("extra_msg"); // 额外信息
                Log.i("ad", "result" + result);
                Log.i("ad", "errorMsg" + errorMsg);
                Log.i("ad", "extraMsg" + extraMsg);
                switch (result) {
                    case "success":
                        // On success the user info is fetched after a one-second pause on a worker
                        // thread. The request is posted through handler, so the Response, whose
                        // constructor starts the loading indicator, is created there rather than
                        // on the worker thread. Way 5 then stores the user and closes the screen.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(1000);
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            HttpConnector.instance().getUserinfo(new Response(5));
                                        }
                                    });
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                        break;
                    case "fail":
                        showToastShort("支付失败");
                        break;
                    case "cancel":
                        showToastShort("取消支付");
                        break;
                    case "invalid":
                        showToastShort("未安装应用");
                        break;
                }
            }
        }
    }

    /**
     * Handles every request on this screen. way selects the follow-up: 1 pays a created charge, 2
     * shows a newly created VIP order, and 5 stores refreshed user data. Constructing one starts
     * the loading indicator, and each path ends in dissmissLoading, either directly or through
     * PrepareTask.
     */
    class Response extends AsyncHttpResponseHandler {

        int way;

        public Response(int way) {
            starLoading();
            this.way = way;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            switch (way) {
                case 1:
                    // The reply body is passed to Ping++ as the charge, which reports back later
                    // through onActivityResult. The PrepareTask here only hides the loading
                    // indicator.
                    Pingpp.createPayment(ChooseVipPayWay.this, new String(responseBody));
                    new PrepareTask(true, way, "").execute();
                    break;
                case 2:
                    new PrepareTask(true, way, new String(responseBody)).execute();
                    break;
                case 5:
                    dissmissLoading();
                    showToastShort("充值成功");
                    // The body is parsed as a UserBean and saved through MyApplication before
                    // RESULT_OK is returned to the caller.
                    UserBean bean = new Gson().fromJson(new String(responseBody),UserBean.class);
                    MyApplication.updateUser(ChooseVipPayWay.this,bean);
                    ChooseVipPayWay.this.setResult(RESULT_OK);
                    ChooseVipPayWay.this.finish();
                    break;
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // A failure still runs PrepareTask, whatever its way, so the loading indicator is
            // dismissed.
            new PrepareTask(false, way, "").execute();
        }
    }

    /**
     * Carries a response onto the UI thread. doInBackground does no work and only returns flag.
     * onPostExecute runs on the UI thread, hides the loading indicator and, for way 2, shows the
     * order.
     */
    class PrepareTask extends AsyncTask<Void, Void, Boolean> {

        Boolean flag;
        int way;
        String response;

        public PrepareTask(Boolean flag, int way, String response) {
            this.flag = flag;
            this.way = way;
            this.response = response;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            switch (way) {
                case 2:
                    if (flag) {
                    }
                break;

            }
            return flag;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            dissmissLoading();
            switch (way) {
                case 2:
                    try {
                        final JSONObject jsonObject = new JSONObject(response);
                        // Appends the server's order_price to the title, e.g. title "VIP" with
                        // price "30" shows "VIP 支付30元". It then binds submit to pay this order's
                        // id; the VIP path set no earlier handler.
                        info.setText(info.getText() + " 支付" + jsonObject.getString("order_price") + "元");
                    submit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                HttpConnector.instance().PayOrder(jsonObject.getInt("id"), getPayWay(), new Response(1));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    } catch (JSONException e) {
                        // If the reply is not the expected order JSON, its raw text goes into a
                        // DialogInfo, and the activity finishes once that dialog is dismissed.
                        DialogInfo dialog = new DialogInfo(ChooseVipPayWay.this,response);
                        dialog.setDissMissLintener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                ChooseVipPayWay.this.finish();
                            }
                        });
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }
}
