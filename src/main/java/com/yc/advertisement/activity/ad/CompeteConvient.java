/*
 * Lets the user bid to move a convenient-life ad up to a better rank, where a smaller number is a
 * better rank and the cost is gold beans. The ad arrives as a serialized "ad" extra, and initView
 * fills the views from it and watches the rank field so getPrice recomputes the cost on each edit.
 * The up and down buttons step the target rank inside 1..current rank. The change button asks for
 * confirmation, then sends the ad id and the displayed cost through a Response handler. Response
 * turns the reply into a flag and a message for PrepareTask, which hides the loading view and
 * either closes the screen with RESULT_OK and posts an "ad_changed" event, or toasts the message.
 */
package com.yc.advertisement.activity.ad;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.yc.advertisement.R;
import com.yc.advertisement.bean.BusMessage;
import com.yc.advertisement.bean.ConvenientUserBean;
import com.yc.advertisement.http.HttpConnector;
import com.yc.advertisement.tools.Utlis;
import com.yc.advertisement.tools.activity.BaseActivity;
import com.yc.advertisement.tools.dialog.DialogComfirm;

import cz.msebera.android.httpclient.Header;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更改便捷生活广告位置及花费
 */
public class CompeteConvient extends BaseActivity {
    /**
     * The ad being bid on, set only when the intent carries "ad"; the price and submit code read
     * it and assume it is set.
     */
    ConvenientUserBean ad;
    /**
     * Rank at open; a valid target lies in 1..position_now, and the cost is the number of places
     * gained.
     */
    int position_now;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compete);
        ButterKnife.bind(this);
        initView();
    }

    @BindView(R.id.navbar_title)
    TextView navbar_title;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.adtype)
    TextView adtype;
    @BindView(R.id.sq)
    TextView sq;
    @BindView(R.id.position)
    EditText position;
    @BindView(R.id.left_days)
    TextView left_days;
    @BindView(R.id.price)
    TextView price;

    public void initView() {
        this.navbar_title.setText("竞价");
        // Without the extra, nothing is filled, no watcher is added and ad stays null.
        if (getIntent().hasExtra("ad")) {
            ad = (ConvenientUserBean) getIntent().getSerializableExtra("ad");
            position_now = ad.getAd_index();
            this.title.setText(Utlis.checkString(ad.getTitle()) ? ad.getTitle() : "无");
            adtype.setText("便捷生活");
            // sq keeps the current rank while position holds the editable target; both start
            // equal, and position is filled before the watcher is added, so this setText does not
            // run getPrice.
            sq.setText(ad.getAd_index() + "");
            position.setText(ad.getAd_index() + "");
            left_days.setText(ad.getLeft_days() + "");
            position.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    // Non-empty text recomputes the cost; an emptied field shows a prompt in the
                    // app color instead of a number.
                    if (charSequence.length() > 0 && !charSequence.equals("")) {
                        getPrice();
                    } else {
                        price.setText("请选择排名");
                        price.setTextColor(getResources().getColor(R.color.app_color));
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        }
    }

    @BindView(R.id.up)
    TextView up;
    @BindView(R.id.down)
    TextView down;
    @BindView(R.id.change)
    TextView change;


    /**
     * Shows to_price + 1 minus the ad's base gold beans, or "0" for a negative input, and returns
     * to_price + 1; e.g. to_price 10 with base 4 shows "7.0" and returns 11.0. Only PrepareTask's
     * way-1 branch calls it.
     */
    public Double setPrice(Double to_price) {
        price.setText(to_price >= 0 ? (to_price + 1.00 - ad.getBase_gold_bean()) + "" : "0");
        price.setTextColor(getResources().getColor(R.color.text_grey_dark));
        return to_price + 1.00;
    }

    public void getPrice() {
        // Only called for non-empty text. Targets after the current rank or equal to 0 show an
        // error in the app color; otherwise the cost is one bean per place, e.g. current 5 to
        // target 2 shows "3".
        int position_to = Integer.parseInt(position.getText().toString().trim());
        if (position_to > position_now) {
            price.setText("排名不得位于现排名之后");
            price.setTextColor(getResources().getColor(R.color.app_color));
        } else if (position_to == 0) {
            price.setText("排名需大于0");
            price.setTextColor(getResources().getColor(R.color.app_color));
        } else {
            price.setTextColor(getResources().getColor(R.color.text_grey_dark));
            price.setText((position_now - position_to) + "");
        }
    }

    @OnClick({R.id.up, R.id.down, R.id.change})
    public void onClick(View view) {
        // An empty field counts as the current rank, so "up" from an empty field goes to
        // position_now - 1.
        int position_to = position.getText().length() > 0 ? Integer.parseInt(position.getText().toString().trim()) : position_now;
        switch (view.getId()) {
            case R.id.up:
                // Rank 1 cannot move up. A target past the current rank snaps to position_now - 1
                // (field 8, current 5 gives 4), 0 becomes 1, and anything else moves up by one.
                if (position_to == 1) {
                    this.showToastShort("已到达第一名");
                } else {
                    if (position_to > position_now) {
                        position.setText(String.valueOf(position_now - 1));
                    } else if (position_to == 0) {
                        position.setText("1");
                    } else position.setText(String.valueOf(position_to - 1));
                    getPrice();
                }
                break;
            case R.id.down:
                // The current rank is the floor for "down": a target past it snaps back to it,
                // anything else moves down by one, e.g. 0 becomes 1.
                if (position_to == position_now) {
                    this.showToastShort("已到达当前名次");
                } else {
                    if (position_to > position_now) {
                        position.setText(position_now + "");
                    } else position.setText(String.valueOf(position_to + 1));
                    getPrice();
                }
                break;
            // A bid is sent only for 1 <= target < current. Both the dialog text and the amount
            // sent come from the price view, so it must hold getPrice's number at this point.
            case R.id.change:
                if (position_now == position_to) {
                    this.showToastShort("已到达当前名次");
                } else if (position_now < position_to) {
                    this.showToastShort("不得小于当前名次");
                } else if (position_to == 0) {
                    this.showToastShort("请输入大于0的排名");
                } else {
                    new DialogComfirm(this, "确定竞价？", "确定花费" + price.getText().toString() + "金豆？", "取消", "确定", new DialogComfirm.ComfirmClick() {
                        @Override
                        public void comfirm() {
                            // Creating Response(2) starts the loading view at once.
                            HttpConnector.instance().changeConvientGoldNumber(ad.getId(), Double.parseDouble(price.getText().toString().trim()), new Response(2));
                        }
                    });
                }
                break;
        }
    }

    /**
     * way picks how a success reply is read: 1 hands the raw body on for a base_gold_bean price, 2
     * reads a result code, any other value does nothing. Ways 1 and 2 and every failure end in a
     * PrepareTask, which hides the loading view this constructor starts.
     */
    class Response extends AsyncHttpResponseHandler {
        int way;

        public Response(int way) {
            this.way = way;
            starLoading();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            JSONObject jsonObject = null;

            switch (way) {
                case 1:
                    new PrepareTask(true, way, new String(responseBody)).execute();
                    break;
                case 2:
                    try {
                        // A body that is not JSON or has no "code" throws JSONException and falls
                        // to the generic network message below.
                        jsonObject = new JSONObject(new String(responseBody));
                        String code = jsonObject.getString("code");
                        int result_type = 0;
                        // "10015" is success and carries "msg". "10016" is failure and carries
                        // "response". Any other code, like a reply that does not parse, ends as a
                        // failed request does.
                        switch (code) {
                            case "10015":
                                result_type = 1;
                                break;
                            case "10016":
                                result_type = 0;
                                break;
                            default:
                                result_type = -1;
                                break;
                        }
                        switch (result_type) {
                            case 0:
                                // Failure text comes from the "response" field; if that field is
                                // absent the JSONException path reports the generic message.
                                new PrepareTask(false, way, jsonObject.getString("response")).execute();
                                break;
                            case 1:
                                new PrepareTask(true, way, jsonObject.getString("msg")).execute();
                                break;
                            default:
                                new PrepareTask(false, way, "网络链接失败").execute();
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        new PrepareTask(false, way, "网络链接失败").execute();
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // Any transport or HTTP failure reports the same generic network message.
            new PrepareTask(false, way, "网络链接失败").execute();
        }
    }

    /**
     * Carries a result back to the UI thread; doInBackground does no work and returns the flag it
     * was given.
     */
    class PrepareTask extends AsyncTask<Void, Void, Boolean> {
        Boolean flag = false;
        int way;
        String response;

        public PrepareTask(Boolean flag, int way, String response) {
            this.flag = flag;
            this.way = way;
            this.response = response;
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
            // Hidden first, so every result path ends the loading view started by Response.
            dissmissLoading();
            switch (way) {
                case 1:
                    if (flag) {
                        JSONObject json = null;
                        try {
                            json = new JSONObject(response);
                            // A reply without a numeric base_gold_bean is only logged, and the
                            // price view keeps its old text.
                            setPrice(json.getDouble("base_gold_bean"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        showToastShort("获取价格失败，请稍后再试");
                    }
                    break;
                case 2:
                    if (flag) {
                        // RESULT_OK lets ConvenientInfo, which starts this screen for a result,
                        // close as well; the event tells other listeners the ad changed.
                        showToastShort(response);
                        setResult(RESULT_OK);
                        finish();
                        EventBus.getDefault().post(new BusMessage().setInfo("open_ad").setTag("ad_changed"));
                    } else {
                        showToastShort(response);
                    }

                    break;
            }

        }

    }

}
