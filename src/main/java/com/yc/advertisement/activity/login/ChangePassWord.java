/*
 * Runs the change-password screen: after binding its views, a tap on submit runs checkInfo and, if
 * every check passes, changePass posts the phone, old and new password to HttpConnector. The reply
 * comes back to Response, which starts a PrepareTask so that the toast and the closing of the
 * screen happen in onPostExecute on the main thread. On success the server's reply text is shown
 * and the activity finishes; on any failure a fixed failure toast is shown and the screen stays
 * open.
 */
package com.yc.advertisement.activity.login;

import android.os.AsyncTask;
import android.os.Bundle;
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

public class ChangePassWord extends BaseActivity {
    @BindView(R.id.navbar_title)
    TextView navbar_title;
    @BindView(R.id.reg_phone)
    EditText reg_phone;
    @BindView(R.id.reg_password)
    EditText reg_password;
    @BindView(R.id.for_pass_again)
    EditText for_pass_again;
    @BindView(R.id.submit)
    TextView submit;
    @BindView(R.id.reg_password_old)
    EditText reg_password_old;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks its views up in
        // it; initView comes after, since navbar_title is null until bound.
        setContentView(R.layout.activity_change_password);
        ButterKnife.bind(this);
        initView();
    }

    public void initView() {
        navbar_title.setText("修改密码");
    }
    /**
     * Checks run in a fixed order, and only the first failing one shows its toast. The method
     * returns true only when all of them pass.
     */
    public boolean checkInfo() {
        boolean flag = false;
        if (!Utlis.checkString(reg_phone.getText().toString(), 11)) {
            showToastShort("请输入正确手机号");
        } else if (!Utlis.checkString(reg_password_old.getText().toString())||reg_password_old.getText().toString().trim().length()<6) {
            showToastShort("请输入原密码");
        }else   if (!Utlis.checkString(reg_password.getText().toString())||reg_password.getText().toString().trim().length()<6) {
            showToastShort("请输入6~20位新密码");
        } else if (!Utlis.checkString(for_pass_again.getText().toString())) {
            showToastShort("请确认密码");
        } else if (!reg_password.getText().toString().trim().
                equals(for_pass_again.getText().toString().trim())) {
            showToastShort("两次输入不一致");
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * Must only run after checkInfo has returned true; it sends whatever the fields hold at that
     * moment.
     */
    public void changePass() {
        RequestParams params = new RequestParams();
        params.put("user[mobile]", reg_phone.getText().toString().trim());
        params.put("user[password]",reg_password_old.getText().toString().trim());
        // The confirm field is sent as the new password. checkInfo has already made it equal,
        // after trim, to reg_password.
        params.put("user[new_password]", for_pass_again.getText().toString().trim());
        // The type "password" goes to the same forgetPassWord call that ForgotPass uses with type
        // "msn" and a code instead of an old password.
        params.put("user[type]", "password");
        HttpConnector.instance().forgetPassWord(params, new Response(1));
    }

    @OnClick(R.id.submit)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit:
                if (checkInfo()) {
                    changePass();
                }
                break;
        }
    }
    /**
     * way picks the reply branch; this screen only ever uses 1, and any other value makes
     * onSuccess do nothing.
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
                    // The reply body becomes the toast text; new String(byte[]) decodes it with
                    // the platform default charset.
                    new PrepareTask(true, way, new String(responseBody)).execute();
                    break;
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            switch (statusCode) {
                default:
                    // Every failure status, including 0, takes this single branch with an empty
                    // message.
                    new PrepareTask(false,way,"").execute();
                    break;
            }
        }
    }

    /**
     * doInBackground does no work and just hands flag through. The class exists so that
     * onPostExecute runs the UI steps on the main thread.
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
            }
            return flag;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            switch (way) {
                case 1:
                    // Reads the field flag, which holds the same value doInBackground returned as
                    // aBoolean.
                    if (flag) {
                        showToastShort(response);
                        finish();
                    } else {
                        showToastShort("修改失败");
                    }
                    break;
            }
        }

    }

}
