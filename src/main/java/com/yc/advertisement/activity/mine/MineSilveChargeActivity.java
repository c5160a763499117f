/*
 * Lets the user buy silver beans with gold beans. onCreate binds the views, wires the
 * preset-amount radio group and its colors, and then requests the product list. The silver
 * product's bean_price (silver beans per gold bean) blocks any exchange until it arrives. The
 * exchange button validates the typed count and prices it in gold; on confirmation, Response
 * chains two requests: create an order, then pay it with the returned id. PrepareTask brings each
 * outcome back to the UI thread, where a failure shows a toast and a payment reply opens a dialog
 * and posts REFRESH_ACCOUNT on EventBus.
 */
package com.yc.advertisement.activity.mine;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.yc.advertisement.R;
import com.yc.advertisement.activity.MyApplication;
import com.yc.advertisement.bean.BusMessage;
import com.yc.advertisement.bean.ProductBean;
import com.yc.advertisement.http.HttpConnector;
import com.yc.advertisement.tools.Utlis;
import com.yc.advertisement.tools.activity.BaseActivity;
import com.yc.advertisement.tools.dialog.DialogComfirm;
import com.yc.advertisement.tools.dialog.DialogInfo;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 银豆兑换界面
 */
public class MineSilveChargeActivity extends BaseActivity {
    /**
     * Six preset amounts, bound in this order; setRadioBack gives each of them the same color
     * listener.
     */
    @BindViews({R.id.radio_100, R.id.radio_500, R.id.radio_1000, R.id.radio_3000, R.id.radio_5000, R.id.radio_10000})
    List<RadioButton> radioButtons;
    @BindView(R.id.navbar_title)
    TextView nav_title;
    @BindView(R.id.mine_gold_charge_away)
    TextView away_bt;
    @BindView(R.id.mine_gold_charge_add)
    TextView add_bt;
    @BindView(R.id.mine_gold_charge_chargenumber)
    EditText mine_gold_charge_chargenumber;
    @BindView(R.id.rediogroup)
    RadioGroup radioGroup;
    @BindView(R.id.change)
    TextView change;
    @BindView(R.id.silver_bean)
    TextView silver_bean;
    @BindView(R.id.bili)
    TextView bili;
    @BindView(R.id.charge_gold)
    TextView charge_gold;
    DialogComfirm change_dialog;//兑换确认对话框//


    /**
     * Starts as an empty bean and is replaced by the product with id 1 when the list arrives; it
     * stays empty if no product has that id.
     */
    ProductBean silver_product = new ProductBean();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_slive_charge);
        ButterKnife.bind(this);
        nav_title.setText("银豆兑换");
        initView();
        // The product request is sent last in onCreate. Until its reply sets bean_price, change()
        // refuses with the rate-failure toast.
        setRadioBack();
        /**
         * 获取商品信息
         * 1：银豆//
         */
        HttpConnector.instance().getProduct(1, new Response(1));
    }


    public void initView() {
        // Read once from MyApplication.user_silver when the screen opens.
        silver_bean.setText("" + MyApplication.user_silver.getBean());

        // 选中的数量同步到输入框
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The checked id is looked up among the activity's views; getCheckedRadioButtonId
                // already reflects the new selection.
                RadioButton radioButton = (RadioButton) findViewById(radioGroup.getCheckedRadioButtonId());
                String number = radioButton.getText().toString();
                StringBuilder builder = new StringBuilder(number);
                // Cuts the label from its first "银" onward and keeps what comes before it, so a
                // label "500银豆" puts "500" into the input field.
                builder.delete(builder.indexOf("银"), builder.length());
                mine_gold_charge_chargenumber.setText(builder.toString());
            }
        });
        // The ratio label uses MyApplication.silver_change_price, while change() prices with the
        // bean_price taken from the product reply.
        bili.setText("1金豆 = " + MyApplication.silver_change_price + "银豆");
    }

    /**
     * 设置金额样式
     */
    public void setRadioBack() {
        // One shared listener turns a checked button white and returns an unchecked one to the app
        // color, so the colors follow the group's single selection.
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
        for (RadioButton radioButton : radioButtons) {
            radioButton.setOnCheckedChangeListener(onCheckedChangeListener);
        }
    }

    public void change() {
        // Checks run in this order: the text check through Utlis.checkString, then the length,
        // then the minimum of one gold bean's worth.
        if (!Utlis.checkString(mine_gold_charge_chargenumber.getText().toString())) {
            showToastShort("输入数量不合法");
        } else {
            // More than 9 characters is refused before parsing, so 999999999 is the largest
            // all-digit value that gets through.
            if (mine_gold_charge_chargenumber.getText().toString().length() > 9) {
                showToastShort("输入数字过大");
            } else {
                float count = Float.parseFloat(mine_gold_charge_chargenumber.getText().toString());
                // The minimum count equals bean_price, which is one gold bean's worth. With
                // bean_price 100, a count of 50 is refused and a count of 100 costs exactly 1.00.
                if (count < bean_price) {
                    showToastShort("兑换银豆数量不得小于" + bean_price + "个");
                } else {
                    // bean_price stays 0 until the product reply arrives, and at 0 every count
                    // passes the minimum check. This branch is what stops an exchange before the
                    // rate is known, and it also keeps the division below away from zero.
                    if (bean_price > 0) {
                        final BigDecimal one = new BigDecimal(1);
                        // Going through String.valueOf keeps the float's printed form, so an input
                        // of 500 appears as "500.0" in both the dialog and the order.
                        final BigDecimal count_b = new BigDecimal(String.valueOf(count));
                        BigDecimal price_b = new BigDecimal(String.valueOf(bean_price));
                        // Gold cost is count / bean_price, rounded to cents. For example, price
                        // 100 and count 500 give 1/100 × 500 = 5 gold beans, shown as "5.00"; price
                        // 3 and count 10 give "3.33".
                        final BigDecimal bili = one.divide(price_b, 10, BigDecimal.ROUND_HALF_UP);
                        final String price = bili.multiply(count_b).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
                        change_dialog = new DialogComfirm(MineSilveChargeActivity.this,
                                "确认兑换", "您将消耗" + price + "个金豆兑换" + count_b.toPlainString() + "个银豆", "取消", "确认", new DialogComfirm.ComfirmClick() {
                            @Override
                            public void comfirm() {
                                // Product id 1 is the silver bean, the same id used in the product
                                // lookup; the count is sent as a plain decimal string.
                                RequestParams params = new RequestParams();
                                params.put("order[product_id]", 1);
                                params.put("order[order_unit]", count_b.toPlainString());
                                HttpConnector.instance().setOrder(params, new Response(2));
                            }
                        });

                    } else {
                        showToastShort("获取汇率失败");
                    }
                }
            }
        }
    }

    @OnClick({R.id.mine_gold_charge_away, R.id.mine_gold_charge_add, R.id.charge_gold})
    public void onClick(View view) {
        // An empty or rejected field is reset to 1 whichever of the three buttons was pressed, and
        // that click does nothing else.
        if (!Utlis.checkString(mine_gold_charge_chargenumber.getText().toString())) {
            mine_gold_charge_chargenumber.setText("1");
        } else {
            int choosen_number = Integer.parseInt(mine_gold_charge_chargenumber.getText().toString());
            switch (view.getId()) {
                //加减数量//
                case R.id.mine_gold_charge_away:
                    // Decrement stops at 1. Increment has no upper bound here; the 9-character
                    // limit is applied only in change().
                    if (choosen_number > 1) {
                        mine_gold_charge_chargenumber.setText(String.valueOf(Integer.parseInt(mine_gold_charge_chargenumber.getText().toString()) - 1));
                    } else {
                        Toast.makeText(MineSilveChargeActivity.this, "数量不得小于1", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.mine_gold_charge_add:
                    mine_gold_charge_chargenumber.setText(String.valueOf(Integer.parseInt(mine_gold_charge_chargenumber.getText().toString()) + 1));
                    break;
                case R.id.charge_gold:
                    startActivity(new Intent(MineSilveChargeActivity.this, MineGoldChargeActivity.class));
                    break;
            }
        }
    }

    @OnClick(R.id.change)
    public void Change(View v) {
        // Only the exchange button is bound to this method, so the switch always reaches change().
        switch (v.getId()) {
            case R.id.change:
                change();
                break;
        }
    }


    //银豆单价//
    float bean_price = 0;

    /**
     * The way value selects the request: 1 is the product list, 2 is order creation and 3 is
     * payment. A created order chains into payment using the returned id. A failed request, or an
     * order reply without an id, shows the failure toast.
     */
    class Response extends AsyncHttpResponseHandler {
        /**
         * Fixed per instance, so each request gets a new Response for the step it answers.
         */
        int way;

        public Response(int way) {
            this.way = way;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            switch (way) {
                case 1:
                    Type listType = new TypeToken<ArrayList<ProductBean>>() {
                    }.getType();
                    // Products are matched by id, and only the first one with id 1 sets
                    // silver_product and bean_price.
                    List<ProductBean> product = new Gson().fromJson(new String(responseBody), listType);
                    for (ProductBean pro : product) {
                        if (pro.getId() == 1) {//id为1，为银豆//
                            silver_product = pro;
                            bean_price = silver_product.getBean_price();
                            break;
                        }
                    }
                    // PrepareTask.onPostExecute has no branch for way 1, so a loaded product shows
                    // nothing, and a failed load leaves bean_price at 0.
                    new PrepareTask(true, way, "").execute();
                    break;
                case 2://创建订单//
                    // The payment request is sent inside the try, so it goes out only when the
                    // reply parses and holds an integer id. In that case created stays true, and
                    // PrepareTask shows nothing for way 2.
                    boolean created = true;
                    try {
                        JSONObject jsonObject = new JSONObject(new String(responseBody));
                        //创建成功以后付款//
                        HttpConnector.instance().PayOrder(jsonObject.getInt("id"), new Response(3));
                    } catch (JSONException e) {
                        created = false;
                        e.printStackTrace();
                    }
                    new PrepareTask(created, way, "").execute();
                    break;
                case 3://付款//
                    // A payment reply without a "response" string raises JSONException, which is
                    // only logged, so no dialog or refresh follows.
                    try {
                        JSONObject jsonObject = new JSONObject(new String(responseBody));
                        new PrepareTask(true, way, jsonObject.getString("response")).execute();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }

        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // Every way reports failure in the same form; a failure for way 1 shows no toast,
            // since onPostExecute has no branch for it.
            new PrepareTask(false, way, "").execute();
        }
    }


    /**
     * Carries each outcome to the UI thread: doInBackground only returns flag, and onPostExecute,
     * which AsyncTask runs on the main thread, shows the result.
     */
    class PrepareTask extends AsyncTask<Void, Void, Boolean> {
        Boolean flag;
        int way;
        String respones = "";

        public PrepareTask(Boolean flag, int way, String response) {
            this.flag = flag;
            this.way = way;
            respones = response;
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
            switch (way) {
                case 2://创建订单//
                    if (!flag) {
                        showToastShort("兑换失败，请稍后再试");
                    }
                    break;
                case 3://支付结果//
                    if (!flag) {
                        showToastShort("兑换失败，请稍后再试");
                    } else {
                        // Only this exact reply text opens the recharge prompt; any other text is
                        // shown as it is in an info dialog.
                        if (respones.equals("余额不足无法兑换")) {
                            new DialogComfirm(MineSilveChargeActivity.this,
                                    "金豆不足", "金豆不足，是否充值", "取消", "充值", new DialogComfirm.ComfirmClick() {
                                @Override
                                public void comfirm() {
                                    startActivity(new Intent(MineSilveChargeActivity.this, MineGoldChargeActivity.class));
                                }
                            });

                        } else {

                            new DialogInfo(MineSilveChargeActivity.this, respones);
                        }
                        // Posted after every payment reply that carried text, including the
                        // insufficient-balance case.
                        EventBus.getDefault().post(new BusMessage().setTag("REFRESH_ACCOUNT"));
                    }
                    break;
            }
        }
    }
}
