/*
 * Shows the registration agreement. On creation it binds the views, sets the title bar, makes the
 * WebView background transparent and requests the agreement with a Response tagged way 1. When
 * that request succeeds, the body is parsed with Gson into an AgreementBean, and its description
 * is posted through handler to be rendered as HTML in the WebView.
 */
package com.yc.advertisement.activity.login;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.yc.advertisement.R;
import com.yc.advertisement.bean.AgreementBean;
import com.yc.advertisement.http.HttpConnector;
import com.yc.advertisement.tools.activity.BaseActivity;

import cz.msebera.android.httpclient.Header;

/**
 * 注册里面的协议
 */
public class Permission extends BaseActivity {
    @BindView(R.id.web)
    WebView web;
    @BindView(R.id.navbar_title)
    TextView nav_title;
    /**
     * Replaced by the parsed bean on success. The posted Runnable reads this field, so it must be
     * assigned before the post.
     */
    AgreementBean user_agreement = new AgreementBean();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        ButterKnife.bind(this);
        initView();
        HttpConnector.instance().getUserAgreement(1, new Response(1));
    }

    public void initView() {
        nav_title.setText("注册协议");
        web.setBackgroundColor(Color.TRANSPARENT);
    }

    class Response extends AsyncHttpResponseHandler {
        /**
         * Selects which request this handler answers; 1 is the agreement request made in onCreate.
         */
        int way;

        public Response(int way) {
            this.way = way;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            switch (way) {
                case 1:
                    user_agreement = new Gson().fromJson(new String(responseBody), AgreementBean.class);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The description is loaded as HTML text, decoded as UTF-8, with an
                            // empty base URL and history URL.
                            web.loadDataWithBaseURL("",user_agreement.getDescription(),"text/html","UTF-8","");
                        }
                    });
                    break;
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            switch (way) {
            }
        }
    }
}
