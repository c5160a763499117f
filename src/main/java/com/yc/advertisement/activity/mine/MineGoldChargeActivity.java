/*
 * Lets the user pick a quantity of gold beans, change it with minus and plus buttons, confirm the
 * purchase and place an order. The server's order reply opens ChooseVipPayWay with a summary title
 * and the raw reply. If that screen returns RESULT_OK, the activity shows a success toast, posts a
 * REFRESH_ACCOUNT message on the default EventBus and closes. Every HTTP reply goes through
 * Response, which passes a way code and a success flag to PrepareTask. PrepareTask then shows any
 * failure toast or success dialog from onPostExecute on the main thread.
 */
package com.yc.advertisement.activity.mine;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.yc.advertisement.R;
import com.yc.advertisement.activity.MyApplication;
import com.yc.advertisement.activity.vip.ChooseVipPayWay;
import com.yc.advertisement.bean.BusMessage;
import com.yc.advertisement.http.HttpConnector;
import com.yc.advertisement.tools.Utlis;
import com.yc.advertisement.tools.activity.BaseActivity;
import com.yc.advertisement.tools.dialog.DialogComfirm;
import com.yc.advertisement.tools.dialog.DialogInfo;

import cz.msebera.android.httpclient.Header;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的金豆充值界面
 */

public class MineGoldChargeActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.navbar_title)
    TextView nav_title;
    @BindView(R.id.mine_gold_charge_away)
    TextView away_bt;
    @BindView(R.id.mine_gold_charge_add)
    TextView add_bt;
    @BindView(R.id.mine_gold_charge_chargenumber)
    EditText mine_gold_charge_chargenumber;
    @BindView(R.id.gold_bean)
    TextView gold_bean;
    @BindView(R.id.submit)
    TextView submit;
    @BindView(R.id.bili)
    TextView bili;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_gold_charge);
        ButterKnife.bind(this);
        nav_title.setText("金豆充值");
        initView();
    }

    public void initView(){
        away_bt.setOnClickListener(this);
        add_bt.setOnClickListener(this);
        submit.setOnClickListener(this);
        // Shows the current bean balance and the exchange rate. For example, a gold_change_price
        // of 10 renders as "1元 = 10金豆".
        gold_bean.setText(MyApplication.user_gold.getGold_bean()+"");
        bili.setText("1元 = " + MyApplication.gold_change_price + "金豆");
    }

    /**
     * Called only from onClick's submit branch, which has already rejected text longer than nine
     * characters, so parseInt here stays within int range. Zero is refused here even though it
     * passes the length check. The order is sent only after the user confirms in the dialog.
     */
    public void charge_gold(){
        if (!Utlis.checkString(mine_gold_charge_chargenumber.getText().toString())) {
            showToastShort("请输入正确数量");
        } else if (Integer.parseInt(mine_gold_charge_chargenumber.getText().toString()) == 0) {
            showToastShort("请输入正确数量");
        } else {
            new DialogComfirm(MineGoldChargeActivity.this,
                    "确认兑换","是否支付订单",
                    "取消",
                    "确认", new DialogComfirm.ComfirmClick() {
                @Override
                public void comfirm() {
                    RequestParams params = new RequestParams();
                    params.put("order[product_id]", 2);
                    // The quantity is sent as the raw field text, read when the user taps confirm
                    // rather than when submit was pressed.
                    params.put("order[order_unit]", mine_gold_charge_chargenumber.getText().toString());
                    // Way code 2 sends the reply to the order-created branch of Response.
                    HttpConnector.instance().setOrder(params, new Response(2));
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        // The default of 1 is only a placeholder and is overwritten before any branch reads it.
        int choosen_number = 1;
        // Any invalid text blocks every button, not just submit, and resets the field to "1". The
        // nine-character limit keeps parseInt within int range: "999999999" parses, but
        // "1234567890" is rejected.
        if (!Utlis.checkString(mine_gold_charge_chargenumber.getText().toString()) || mine_gold_charge_chargenumber.getText().toString().length() > 9) {
            showToastShort("请输入正确数量");
            mine_gold_charge_chargenumber.setText("1");
        }else{
            choosen_number = Integer.parseInt(mine_gold_charge_chargenumber.getText().toString());
            switch (view.getId()) {
                case R.id.submit:
                    charge_gold();
                    break;
                case R.id.mine_gold_charge_away:
                    // Minus stops at 1. A value of 2 becomes 1, and at 1 only a toast appears.
                    if (choosen_number > 1) {
                        mine_gold_charge_chargenumber.setText(String.valueOf(Integer.parseInt(mine_gold_charge_chargenumber.getText().toString()) - 1));
                    } else {
                        // 数量小于等于1时提示用户
                        Toast.makeText(this, "数量不得小于1", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.mine_gold_charge_add:
                    // Plus has no upper bound here. "999999999" becomes "1000000000", and the next
                    // click on any button rejects that ten-character text and resets it to 1.
                    mine_gold_charge_chargenumber.setText(String.valueOf(Integer.parseInt(mine_gold_charge_chargenumber.getText().toString()) + 1));
                    break;
            }
        }


    }

    /**
     * The request code is not checked, so any child result of RESULT_OK counts as a completed
     * charge. In this activity only ChooseVipPayWay is started for a result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            showToastShort("充值成功");
            EventBus.getDefault().post(new BusMessage().setTag("REFRESH_ACCOUNT"));
            finish();
        }
    }

    /**
     * 下单请求回调类
     */
    class Response extends AsyncHttpResponseHandler {
        /**
         * Selects the branch in onSuccess and is passed on to PrepareTask: 2 for the
         * order-creation reply, 3 for a completed purchase.
         */
        int way;

        public Response(int way) {
            this.way = way;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            switch (way) {
                case 2:
                        boolean created = true;
                        try {
                            // The reply must contain order_unit and total_price. If parsing fails,
                            // the payment screen is not opened and PrepareTask below shows the
                            // failure.
                            JSONObject jsonObject = new JSONObject(new String(responseBody));
                            Intent intent = new Intent(MineGoldChargeActivity.this, ChooseVipPayWay.class);
                            // For example, a reply with order_unit "100" and total_price "10"
                            // gives the title "兑换100金豆，需支付10元".
                            intent.putExtra("title","兑换" + jsonObject.getString("order_unit")+"金豆，需支付"+jsonObject.getString("total_price")+"元");
                            intent.putExtra("info", new String(responseBody));
                            startActivityForResult(intent, 1);
                        } catch (JSONException e) {
                            created = false;
                            e.printStackTrace();
                        }
                    // With flag true, onPostExecute shows nothing for code 2.
                    new MineGoldChargeActivity.PrepareTask(created, way).execute();

                    break;
                case 3:
                    // A reply with way 3 is always treated as a success; its body is not read.
                    new MineGoldChargeActivity.PrepareTask(true, way).execute();
                    break;
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // Any HTTP failure, for either way code, leads to the "兑换失败" toast in PrepareTask.
            new MineGoldChargeActivity.PrepareTask(false, way).execute();
        }
    }

    /**
     * 数据准备类
     */
    class PrepareTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * Passed through doInBackground unchanged. onPostExecute reads this field, not its
         * argument, to choose between failure and success.
         */
        Boolean flag;
        int way;

        public PrepareTask(Boolean flag, int way) {
            this.flag = flag;
            this.way = way;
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
            // Runs on the main thread, where the toast and dialog have to be created.
            switch (way) {
                case 2:
                    if (flag) {
                    } else {
                        showToastShort("兑换失败，请稍后再试");
                    }
                    break;
                case 3:
                    if (!flag) {
                        showToastShort("兑换失败，请稍后再试");
                    } else {
                        // A way 3 success refreshes the account through EventBus but keeps this
                        // screen open, unlike the success path in onActivityResult.
                        new DialogInfo(MineGoldChargeActivity.this, "购买成功");
                        EventBus.getDefault().post(new BusMessage().setTag("REFRESH_ACCOUNT"));
                    }
                    break;

            }
        }
    }
}
