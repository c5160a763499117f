/*
 * Runs the login screen: it checks the phone and password, sends them through HttpConnector.login,
 * and handles the reply in Response. On success the parsed user is saved through MyApplication, a
 * refresh event is posted on EventBus, the main pager is moved to page 0, RESULT_OK is set and the
 * activity closes. The forgot-password and register screens are opened for a result with request
 * codes 3 and 2.
 */
package com.yc.advertisement.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.yc.advertisement.MainActivity;
import com.yc.advertisement.R;
import com.yc.advertisement.activity.MyApplication;
import com.yc.advertisement.bean.BusMessage;
import com.yc.advertisement.bean.UserBean;
import com.yc.advertisement.http.HttpConnector;
import com.yc.advertisement.tools.Utlis;
import com.yc.advertisement.tools.activity.BaseActivity;

import cz.msebera.android.httpclient.Header;

import org.greenrobot.eventbus.EventBus;

public class Login extends BaseActivity {

    @BindView(R.id.login_main_submit)
    TextView login_main_submit;
    @BindView(R.id.login_main_reg)
    TextView login_main_reg;
    @BindView(R.id.login_main_forget)
    TextView login_main_forget;
    @BindView(R.id.login_main_mobile)
    EditText login_main_mobile;
    @BindView(R.id.login_main_password)
    EditText login_main_password;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        initView();
    }

    public void initView() {

    }

    /**
     * Only checks that the phone passes Utlis.checkString with 11 and the password passes
     * Utlis.checkString; the first failure shows its toast and returns false.
     */
    public boolean checkLogin() {
        boolean flag = false;
        if (!Utlis.checkString(login_main_mobile.getText().toString(),11)) {
            showToastShort("请输入正确的手机号");
        }else if(!Utlis.checkString(login_main_password.getText().toString())){
            showToastShort("请输入密码");
        } else {
            flag = true;
        }
        return flag;
    }

    public void login() {
        if (checkLogin()) {
            RequestParams loginparams = new RequestParams();
            // Both values are trimmed, so surrounding spaces in the password are not sent.
            loginparams.put("user[login]", login_main_mobile.getText().toString().trim());
            loginparams.put("user[password]", login_main_password.getText().toString().trim());
            loginparams.put("user[login_type]", "mobile");
            // Nothing is sent when checkLogin fails, so Response is not created and no loading
            // indicator appears.
            HttpConnector.instance().login(this, loginparams, new Response(1));
        }
    }

    @OnClick({R.id.login_main_submit, R.id.login_main_forget, R.id.login_main_reg})
    public void toPage(View view) {
        switch (view.getId()) {
            case R.id.login_main_submit:
                login();
                break;
            case R.id.login_main_forget:
                Intent for_i = new Intent(this, ForgotPass.class);
                startActivityForResult(for_i, 3);
                break;
            case R.id.login_main_reg:
                Intent reg_i = new Intent(this, Registe.class);
                startActivityForResult(reg_i,2);
                break;
        }
    }

    /**
     * Building a Response shows the loading indicator, so one must be created only when a request
     * is sent; onSuccess and onFailure each dismiss it.
     */
    class Response extends AsyncHttpResponseHandler {
        int way = -1;

        public Response(int way) {
            this.way = way;
            starLoading();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            dissmissLoading();
            switch (way) {
                case 1:
                    // The reply body is parsed as a UserBean with Gson and stored before any other
                    // step, so listeners of the event below can already read the new user.
                    MyApplication.updateUser(Login.this,
                            new Gson().fromJson(new String(responseBody), UserBean.class));
                    // Posts the tag "REFRESH_ACCOUNT" so that EventBus subscribers can reload
                    // their account data.
                    EventBus.getDefault().post(new BusMessage().setTag("REFRESH_ACCOUNT"));
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showToastShort("登录成功");
                        }
                    });
                    // Goes through the static MainActivity.viewPager, which must already be set
                    // when the login succeeds.
                    MainActivity.viewPager.setCurrentItem(0);
                    // RESULT_OK tells the activity that started this screen that the login
                    // succeeded; it is set before finish so the result is delivered.
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
dissmissLoading();
            // 401 gets its own wrong-credentials message; every other status, including 0, gets
            // the network-failure text. Toasts are posted through handler.
            switch (statusCode) {
                case 401:
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showToastShort("用户名或密码错误");
                        }
                    });
                    break;
                default:
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showToastShort("网络链接失败，请稍后重试");
                        }
                    });
                    break;
            }
        }
    }
}
