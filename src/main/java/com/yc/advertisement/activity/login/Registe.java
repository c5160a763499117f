/*
 * Runs the sign-up form. sendMsg asks the server for an SMS code and locks the reg_count button
 * with a 60-second CountDownTimer that re-arms it when done. toPage routes clicks to the city
 * picker, the agreement screen, the code request or submission. Submission first runs checkInfo,
 * then sumbit posts the form together with the city returned through onActivityResult. Both
 * requests reply to a Response tagged way 1 (code) or 2 (registration), which hands a success flag
 * and a message to a PrepareTask. Its onPostExecute shows toasts and, after a successful
 * registration, finishes the screen.
 */
package com.yc.advertisement.activity.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.yc.advertisement.R;
import com.yc.advertisement.activity.location.CityPickerActivity;
import com.yc.advertisement.http.HttpConnector;
import com.yc.advertisement.tools.Utlis;
import com.yc.advertisement.tools.activity.BaseActivity;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册
 */
public class Registe extends BaseActivity {
    @BindView(R.id.navbar_title)
    TextView nav_title;
    @BindView(R.id.reg_phone)
    EditText reg_phone;
    @BindView(R.id.reg_message)
    EditText reg_message;
    @BindView(R.id.reg_password)
    EditText reg_password;
    @BindView(R.id.reg_location)
    TextView reg_location;
    @BindView(R.id.reg_referee_mobile)
    EditText reg_referee_mobile;
    @BindView(R.id.reg_count)
    TextView reg_count;
    @BindView(R.id.service_edit)
    EditText service_edit;
    @BindView(R.id.info)
    TextView info;
    /**
     * Lockout length and tick interval in milliseconds for the resend countdown: 60000 / 1000
     * gives sixty ticks of one second.
     */
    long waitting_time = 60000;
    long de_time = 1000;
    /**
     * Holds the latest countdown so onDestroy can cancel it; each passing sendMsg call assigns a
     * new one.
     */
    CountDownTimer timer;
    @BindView(R.id.submit)
    TextView submit;
    @BindView(R.id.choose_city)
    LinearLayout choose_city;

    /**
     * Filled only from the city picker's result and sent as user[city_name].
     */
    String city = "";
    @BindView(R.id.permission)
    LinearLayout permission;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actiyity_registe);
        ButterKnife.bind(this);
        initView();
    }

    public void initView() {
        nav_title.setText("注册");
        info.setText("点击\"完成注册\", 表示同意");
    }

    @Override
    protected void onDestroy() {
        // The resend countdown ends with the screen.
        if (timer != null) timer.cancel();
        super.onDestroy();
    }

    public void sendMsg() {
        if (Utlis.checkString(reg_phone.getText().toString(), 11)) {
            // Removing the listener here replaces the one bound to toPage, so further taps do
            // nothing until onFinish installs a listener that calls sendMsg directly.
            reg_count.setOnClickListener(null);
            reg_count.setTextColor(getResources().getColor(R.color.text_black));
            reg_count.setBackground(getResources().getDrawable(R.drawable.raduis_grey_03));
            RequestParams params = new RequestParams();
            params.put("mobile", reg_phone.getText().toString().trim());  //手机号
            // The countdown below starts right away, whether or not this request succeeds; a
            // failure only produces a toast.
            HttpConnector.instance().getMsg(params, new Response(1));
            timer = new CountDownTimer(waitting_time, de_time) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division floors the remaining time, so 59999 ms shows 59秒后重试.
                    reg_count.setText(millisUntilFinished / 1000 + "秒后重试");
                }

                @Override
                public void onFinish() {
                    reg_count.setBackground(getResources().getDrawable(R.drawable.raduis_appcolor_03));
                    reg_count.setTextColor(Color.WHITE);
                    reg_count.setText("获取验证码");
                    reg_count.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            sendMsg();
                        }
                    });
                }
            }.start();
        } else {
            showToastShort("请输入正确手机号");
        }
    }

    /**
     * Checks run in order and stop at the first failure, so the user sees one toast at a time:
     * phone, code, password (limits 6 and 20 passed to checkString), city, then referee.
     */
    public boolean checkInfo() {
        if (!Utlis.checkString(reg_phone.getText().toString(), 11)) {
            showToastShort("请输入正确手机号");
            return false;
        }
        if (!Utlis.checkString(reg_message.getText().toString())) {
            showToastShort("请输入验证码");
            return false;
        }
        if (!Utlis.checkString(reg_password.getText().toString(), 6, 20)) {
            showToastShort("请输入6-20位密码");
            return false;
        }
        if (!Utlis.checkString(city)) {
            showToastShort("请选择注册地区");
            return false;
        }
        // The referee number is optional. It is compared with the phone, both trimmed, only when
        // checkString accepts it.
        if (Utlis.checkString(reg_referee_mobile.getText().toString())) {
            if (reg_referee_mobile.getText().toString().trim().equals(reg_phone.getText().toString().trim())) {
                showToastShort("推荐人不可为自己");
                return false;
            }
        }
        return true;
    }

    /**
     * Call only after checkInfo returns true. Optional fields that checkString rejects are sent as
     * empty strings, so every user[...] key is always posted. Text fields are trimmed; the city is
     * not.
     */
    public void sumbit() {
        RequestParams params = new RequestParams();
        params.put("user[mobile]", reg_phone.getText().toString().trim());
        params.put("user[password]", reg_password.getText().toString().trim());
        params.put("user[code]", reg_message.getText().toString().trim());
        params.put("user[referee_mobile]", Utlis.checkString(reg_referee_mobile.getText().toString()) ? reg_referee_mobile.getText().toString().trim() : "");
        params.put("user[service_num]", Utlis.checkString(service_edit.getText().toString()) ? service_edit.getText().toString().trim() : "");
        params.put("user[city_name]", city);
        HttpConnector.instance().regitser(params, new Response(2));
    }

    @OnClick({R.id.permission, R.id.submit, R.id.reg_count,R.id.choose_city})
    public void toPage(View v) {
        switch (v.getId()) {
            case R.id.choose_city:
                Intent intent = new Intent(this, CityPickerActivity.class);
                // Request code 1 is the only one this screen starts, which is why onActivityResult
                // does not check it.
                startActivityForResult(intent, 1);
                break;
            case R.id.permission:
                startActivity(new Intent(this, Permission.class));
                break;
            case R.id.submit:
                if (checkInfo()) {
                    sumbit();
                }
                break;
            case R.id.reg_count:
                sendMsg();
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as a cancelled picker, leaves the previous city in place.
        if (resultCode == RESULT_OK) {
            city = data.getStringExtra("city");
            reg_location.setText(city);
        }
    }

    class Response extends AsyncHttpResponseHandler {
        int way;

        public Response(int way) {
            this.way = way;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            switch (way) {
                case 1:
                    // Both ways take the same step: the body string becomes the message and the
                    // success flag is true.
                    new PrepareTask(true, way, new String(responseBody)).execute();
                    break;
                case 2:
                    new PrepareTask(true, way, new String(responseBody)).execute();
                    break;
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // A status of 0 means no HTTP response arrived, which is reported as a network
            // timeout. Otherwise the error body is expected to be JSON holding a "response"
            // message. If it is not, the general failure message is shown.
            if (statusCode > 0) {
                try {
                    JSONObject jsonObject = new JSONObject(new String(responseBody));
                    new PrepareTask(false, way, jsonObject.getString("response")).execute();
                } catch (JSONException e) {
                    e.printStackTrace();
                    new PrepareTask(false, way, "操作失败，请稍后再试").execute();
                }

            } else {
                new PrepareTask(false, way, "网络超时").execute();
            }
        }
    }

    /**
     * Carries a response outcome to the UI thread: flag is the success state, way the request
     * kind, and response the text to show.
     */
    class PrepareTask extends AsyncTask<Void, Void, Boolean> {
        Boolean flag;  //是否成功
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
                case 1:
                case 2:
                    break;
            }
            return flag;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // Runs on the UI thread. For way 1, success shows nothing while the countdown keeps
            // running, and only a failure message is toasted. For way 2, success toasts and closes
            // the screen, while failure toasts the server or fallback message.
            switch (way) {
                case 1:
                    if (!flag) {
                        showToastShort(response);
                    }
                    break;
                case 2:
                    if (flag) {
                        showToastShort("注册成功");
                        Registe.this.finish();
                    } else {
                        showToastShort(response);
                    }
                    break;
            }
        }
    }
}
