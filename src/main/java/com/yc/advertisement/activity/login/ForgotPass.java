/*
 * Runs the forgot-password screen in two steps: it asks the server for an SMS code, then resets
 * the password using that code. sendMsg disables the code button, requests the SMS with
 * Response(1) and starts a 60-second countdown that re-enables the button when it ends. Submit
 * runs checInfo and then changePass with Response(2). Both replies go through PrepareTask, whose
 * onPostExecute shows toasts on the main thread and finishes the activity after a successful
 * reset. onDestroy cancels the most recent countdown.
 */
package com.yc.advertisement.activity.login;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.yc.advertisement.R;
import com.yc.advertisement.http.HttpConnector;
import com.yc.advertisement.tools.Utlis;
import com.yc.advertisement.tools.activity.BaseActivity;

import cz.msebera.android.httpclient.Header;

public class ForgotPass extends BaseActivity {

    @BindView(R.id.navbar_title)
    TextView nav_title;
    @BindView(R.id.reg_phone)
    EditText reg_phone;
    @BindView(R.id.reg_count)
    TextView reg_count;
    @BindView(R.id.reg_message)
    EditText reg_message;
    @BindView(R.id.reg_password)
    EditText reg_password;
    @BindView(R.id.for_pass_again)
    EditText for_pass_again;
    @BindView(R.id.submit)
    TextView submit;

    /**
     * The countdown lasts 60000 ms and ticks every 1000 ms, giving one label update per second.
     */
    long waitting_time = 60000;
    long de_time = 1000;
    /**
     * Holds only the latest countdown; each sendMsg replaces it, and onDestroy cancels whatever it
     * holds.
     */
    CountDownTimer timer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_pass);
        ButterKnife.bind(this);
        initView();
    }

    public void initView() {
        nav_title.setText("忘记密码");
    }

    @Override
    protected void onDestroy() {
        // The resend countdown ends with the screen.
        if (timer != null) timer.cancel();
        super.onDestroy();
    }

    /**
     * Checks in order the phone, the code, the new password of at least 6 characters after trim,
     * the confirmation, and that the two passwords match. The first failing check shows its toast
     * and returns false.
     */
    public boolean checInfo() {
        boolean flag = false;
        if (!Utlis.checkString(reg_phone.getText().toString(), 11)) {
            showToastShort("请输入正确手机号");
        } else if (!Utlis.checkString(reg_message.getText().toString())) {
            showToastShort("请输入验证码");
        } else   if (!Utlis.checkString(reg_password.getText().toString())||reg_password.getText().toString().trim().length()<6) {
            showToastShort("请输入6~20位新密码");
        } else if (!Utlis.checkString(for_pass_again.getText().toString())) {
            showToastShort("请确认密码");
        } else if (!reg_password.getText().toString().trim().
                equals(for_pass_again.getText().toString().trim())) {
            showToastShort("两次输入不一致");
        }else {
            flag = true;
        }
        return flag;
    }


    public void sendMsg() {
        // The same phone check as checInfo, so no SMS request or countdown starts for a bad
        // number.
        if (!Utlis.checkString(reg_phone.getText().toString(), 11)) {
            showToastShort("请输入正确手机号");
        } else {
            // Removing the listener, including the debounced one set at bind time, blocks repeat
            // requests until the countdown's onFinish adds a new one.
            reg_count.setOnClickListener(null);
            reg_count.setTextColor(getResources().getColor(R.color.text_black));
            reg_count.setBackground(getResources().getDrawable(R.drawable.raduis_grey_03));
            RequestParams params = new RequestParams();
            params.put("mobile", reg_phone.getText().toString().trim());
            HttpConnector.instance().getMsg(
                    params, new Response(1)
            );
            // The countdown starts as soon as the request is sent, whether or not the SMS request
            // succeeds.
            timer = new CountDownTimer(waitting_time, de_time) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division drops the remainder: with 59400 ms left the label shows 59,
                    // and with 999 ms left it shows 0.
                    reg_count.setText(millisUntilFinished / 1000 + "秒后重试");
                }

                @Override
                public void onFinish() {
                    reg_count.setBackground(getResources().getDrawable(R.drawable.raduis_appcolor_03
                    ));
                    reg_count.setTextColor(Color.WHITE);
                    reg_count.setText("获取验证码");
                    // This new listener calls sendMsg directly, so resends from now on go past the
                    // bound onClick and its debouncing.
                    reg_count.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            sendMsg();
                        }
                    });
                }
            }.start();
        }
    }

    /**
     * Sends the trimmed confirmation as the new password (checInfo has made it match reg_password)
     * together with the SMS code, under type "msn".
     */
    public void changePass() {
        RequestParams params = new RequestParams();
        params.put("user[mobile]", reg_phone.getText().toString().trim());
        params.put("user[new_password]", for_pass_again.getText().toString().trim());
        params.put("user[code]", reg_message.getText().toString().trim());
        params.put("user[type]", "msn");
        HttpConnector.instance().forgetPassWord(params, new Response(2));
    }

    /**
     * One handler for both bound views; the view ID picks between the code request and the
     * password reset.
     */
    @OnClick({R.id.reg_count, R.id.submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reg_count:
                sendMsg();
                break;
            case R.id.submit:
                if (checInfo()) {
                    changePass();
                }
                break;
        }
    }

    /**
     * way 1 is the SMS request and way 2 the reset. A successful reply body is never read; only
     * success or failure counts.
     */
    class Response extends AsyncHttpResponseHandler {
        int way = -1;

        public Response(int way) {
            this.way = way;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            switch (way) {
                case 1:
                    new PrepareTask(true, way, "").execute();
                    break;
                case 2:
                    new PrepareTask(true, way, "").execute();
                    break;
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // A positive 406 is reported as a wrong code; any other status, and a code of 0 or
            // below, takes the empty-message branch.
            if (statusCode > 0) {
                switch (statusCode) {
                    case 406:
                        new PrepareTask(false, way, "验证码错误").execute();
                        break;
                    default:
                        new PrepareTask(false, way, "").execute();
                        break;
                }
            } else {
                new PrepareTask(false,way,"").execute();
            }
        }
    }

    /**
     * The background step only returns flag. onPostExecute then runs on the main thread, choosing
     * the toast by way and flag.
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
                case 1:
                    break;
                case 2:
                    break;
            }
            return flag;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            switch (way) {
                case 1:
                    // A successful SMS request shows nothing, because the countdown already shows
                    // that the code was sent.
                    if (!flag) {
                        showToastShort("获取短信失败，请稍后再试");
                    }
                    break;
                case 2:
                    // On a successful reset the activity finishes, which also runs onDestroy and
                    // stops any countdown still running.
                    if (flag) {
                        showToastShort("重置密码成功");
                        finish();
                    } else {
                        // An empty message means no server answer or a status other than 406,
                        // shown as a network failure. A 406 shows its own text instead.
                        if (Utlis.checkString(response)) {
                            showToastShort(response);
                        } else {
                            showToastShort("网络连接失败，请稍后再试");
                        }
                    }
                    break;
            }
        }
    }
}
