/*
 * Lets the user bid to move an ad up from its current rank to a better one. The target rank lives
 * in an editable field. Typing and the up and down buttons recompute the cost in getPrice, which
 * shows the number of places gained or an error message. The change button checks the target,
 * confirms the cost, and sends the price text to HttpConnector.changeGoldNumber. A reply with code
 * 10015 sets RESULT_OK, finishes, and posts an "ad_changed" EventBus message. AdInfo, which
 * started this screen with request code 1, then closes as well.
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
import com.yc.advertisement.activity.MyApplication;
import com.yc.advertisement.bean.AdvertisementUserBean;
import com.yc.advertisement.bean.BusMessage;
import com.yc.advertisement.http.HttpConnector;
import com.yc.advertisement.tools.Utlis;
import com.yc.advertisement.tools.activity.BaseActivity;
import com.yc.advertisement.tools.dialog.DialogComfirm;

import cz.msebera.android.httpclient.Header;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class Compete extends BaseActivity{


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
    @BindView(R.id.up)
    TextView up;
    @BindView(R.id.down)
    TextView down;
    @BindView(R.id.left_days)
    TextView left_days;
    @BindView(R.id.price)
    TextView price;//金额
    AdvertisementUserBean ad;
    /**
     * The rank the ad holds now, taken from the "ad" extra. A valid target lies from 1 up to one
     * less than this value.
     */
    int position_now;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compete);
        ButterKnife.bind(this);
        initView();
    }

    public void initView(){
        navbar_title.setText("竞价");
        if(getIntent().hasExtra("ad")){
            ad = (AdvertisementUserBean) getIntent().getSerializableExtra("ad");
            position_now = ad.getAd_index();
            title.setText(Utlis.checkString(ad.getTitle())?ad.getTitle():"无");
            adtype.setText(Utlis.checkString(MyApplication.getTypeName(ad.getAd_cate_id()))?MyApplication.getTypeName(ad.getAd_cate_id()):"无");
            sq.setText(""+ad.getAd_index());
            position.setText(""+ad.getAd_index());
            left_days.setText(""+ad.getLeft_days());

            // Fires on every edit, including the setText calls made by the up and down buttons, so
            // those buttons cause getPrice to run twice.
            position.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // An empty field shows the "choose a rank" prompt in the app color instead of
                    // a price.
                    if (s.length()>0 && !s.equals("")){
                        getPrice();
                    }else{
                        price.setText("请选择排名");
                        price.setTextColor(getResources().getColor(R.color.app_color));
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

    /**
     * For values of 0 or more, shows to_price + 1 minus the ad's base gold beans; for example 5
     * with a base of 2 shows 4. Negative values show "0". Returns to_price + 1.
     */
    public Double setPrice(Double to_price){
        price.setText(to_price >= 0 ? ""+(to_price + 1 - ad.getBase_gold_bean()) :"0");
        price.setTextColor(getResources().getColor(R.color.text_grey_dark));
        return to_price +1;
    }
    public void getPrice(){
        // The watcher calls this only for non-empty text, and the buttons call it after setting a
        // number.
        int position_to = Integer.parseInt(position.getText().toString().trim());
        // With a current rank of 5, a target of 7 shows the "not after current rank" message and a
        // target of 0 shows the "must be above 0" message. A target of 3 shows a price of 2, and a
        // target of 5 shows 0.
        if(position_to>position_now){
            price.setText("排名不得位于现排名之后");
            price.setTextColor(getResources().getColor(R.color.app_color));

        }else if(position_to==0){
            price.setText("排名需大于0");
            price.setTextColor(getResources().getColor(R.color.app_color));
        }else{
            price.setTextColor(getResources().getColor(R.color.text_grey_dark));
            price.setText(""+(position_now-position_to));
        }
    }
    @OnClick(value = {
            R.id.up,
            R.id.down,
            R.id.change
    })
    public void onClick(View view){

        // An empty field counts as the current rank, so up moves to rank minus 1 and down reports
        // that the current rank is reached.
        int position_to = 0;
        if(position.getText().length()>0){
            position_to = Integer.parseInt(position.getText().toString().trim());
        }else{
            position_to = position_now;
        }
        switch (view.getId()){
            case R.id.up:
                //向上调
                //查看减后的价格
                if(position_to==1){
                    showToastShort("已到达第一名");
                }else{
                    if(position_to>position_now){
                        position.setText(String.valueOf(position_now-1));
                    }else if(position_to==0){
                        position.setText("1");
                    }else{
                        //正常
                        position.setText(String.valueOf(position_to-1));
                    }
                    getPrice();
                }
                break;
            case R.id.down:
                //向下调
                //查看加后的价格
                //判断是否在现在名次
                if(position_to==position_now){
                    showToastShort("已到达当前名次");
                }else{
                    if(position_to>position_now){
                        //排名在现排名之后
                        position.setText(""+position_now);
                    }else{
                        position.setText(String.valueOf(position_to+1));
                    }
                    getPrice();
                }
                break;
            case R.id.change:
                //判断是否到达当前名次
                if(position_now==position_to){
                    showToastShort("已到达当前名次");
                }else if(position_now<position_to){
                    showToastShort("不得小于当前名次");
                }else if(position_to==0){
                    showToastShort("请输入大于0的排名");
                }else{
                    // The dialog quotes the price text that getPrice wrote. After these checks
                    // that text is the whole number of places gained, which the confirm callback
                    // parses as a double and sends.
                    new DialogComfirm(this, "确定竞价？", "确定花费"+price.getText().toString()+"金豆？", "取消", "确定", new DialogComfirm.ComfirmClick() {
                        @Override
                        public void comfirm() {
                            HttpConnector.instance().changeGoldNumber(ad.getId(),Double.parseDouble(price.getText().toString().trim()),new Response(2));
                        }
                    });
                }
                break;
        }
    }
    class Response extends AsyncHttpResponseHandler {
        int way;

        public Response(int way) {
            this.way = way;
            // Loading starts when the handler is built; PrepareTask.onPostExecute dismisses it on
            // every path.
            starLoading();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            switch (way) {
                //获取价格
                case 1:
                        // Hands the raw body to PrepareTask, which reads base_gold_bean from it in
                        // onPostExecute.
                        new PrepareTask(true,way,new String(responseBody)).execute();
                    break;
                //确定竞价
                case 2:
                    // Starts at 0, which is kept for code 10016; 10015 sets 1 and any other code
                    // sets -1.
                    byte result_type = 0;
                    try {
                        JSONObject jsonObject = new JSONObject(new String(responseBody));
                        // A body that is not JSON, or has no "code" key, throws JSONException and
                        // ends in the catch below with the generic failure text.
                        String code = jsonObject.getString("code");
                        switch (code){
                            case "10015":
                                result_type = 1;
                                break;
                            case "10016":
                                break;
                            default:
                                result_type = -1;
                        }
                        // Codes other than 10015 and 10016, like a reply that does not parse, end
                        // as a failed request does.
                        switch (result_type){
                            case 1:
                                //成功
                                new PrepareTask(true,way,jsonObject.getString("msg")).execute();
                                break;
                            case 0:
                                new PrepareTask(false,way,jsonObject.getString("response")).execute();
                                break;
                            default:
                                new PrepareTask(false,way,"网络链接失败").execute();
                                break;

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        new PrepareTask(false,way,"网络链接失败").execute();
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            new PrepareTask(false,way,"网络链接失败").execute();
        }
    }

    /**
     * Carries the outcome and the text to show or parse from the network callback to onPostExecute
     * on the UI thread.
     */
    class PrepareTask extends AsyncTask<Void, Void, Boolean> {
        int way;
        Boolean flag;
        String response;


        public PrepareTask(Boolean flag,int way,String response) {
            this.flag = flag;
            this.way = way;
            this.response = response;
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
                case 2:
                    if(flag){
                        showToastShort(response);
                        // RESULT_OK makes AdInfo, the caller with request code 1, finish as well.
                        setResult(RESULT_OK);
                        finish();
                        // finish() does not end this method, so the event is still posted after
                        // the screen starts closing.
                        EventBus.getDefault().post(new BusMessage().setInfo("open_ad").setTag("ad_changed"));
                    }else{
                        showToastShort(response);
                    }
                    break;
                case 1:
                    if(flag){
                        try {
                            JSONObject json = new JSONObject(response);
                            // A body without a numeric base_gold_bean only logs the JSONException
                            // and leaves the price text unchanged.
                            setPrice(json.getDouble("base_gold_bean"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else{
                        showToastShort("获取价格失败，请稍后再试");
                    }
                    break;
            }
        }
    }
}
