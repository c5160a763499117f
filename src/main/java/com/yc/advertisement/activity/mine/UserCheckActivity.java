/*
 * Lets the user start personal or company identity verification once the agreement box is ticked,
 * and shows the agreement text. onCreate wires the three tappable texts and sends one agreement
 * request, whose JSON replaces the agreement field when it arrives. A RESULT_OK from either
 * verification screen closes this screen too.
 */
package com.yc.advertisement.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.yc.advertisement.R;
import com.yc.advertisement.WebActivity;
import com.yc.advertisement.activity.identity.CompanyCheckActivity;
import com.yc.advertisement.activity.identity.UserCheck;
import com.yc.advertisement.bean.AgreementBean;
import com.yc.advertisement.http.HttpConnector;
import com.yc.advertisement.tools.activity.BaseActivity;

import cz.msebera.android.httpclient.Header;

public class UserCheckActivity extends BaseActivity {

    @BindView(R.id.user_agree_check)
    CheckBox user_agree_check;
    @BindView(R.id.usercheck_textview)
    TextView usercheck_textview;
    @BindView(R.id.companycheck_textview)
    TextView companycheck_textview;
    @BindView(R.id.agreement_textview)
    TextView agreement_textview;
    @BindView(R.id.navbar_title)
    TextView navbar_title;

    /**
     * Replaced only by a successful request. A tap on the agreement text before that reply, or
     * after a failed one, shows the description of this initial bean.
     */
    AgreementBean agreement = new AgreementBean();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_check_main);
        ButterKnife.bind(this);
        initUnCheckView();
        // Response(1) routes the reply to the agreement branch of onSuccess.
        HttpConnector.instance().getUserAgreement(2,new Response(1));
    }

    public void initUnCheckView() {
        navbar_title.setText("实名认证");
        usercheck_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checkbox is read at tap time, so ticking it after the screen opens is
                // enough; unticked, only a toast appears.
                if (user_agree_check.isChecked()) {
                    Intent i = new Intent(UserCheckActivity.this, UserCheck.class);
                    // Request code 1 marks the personal check and 2 the company check below, but
                    // onActivityResult does not tell them apart.
                    startActivityForResult(i, 1);
                } else {
                    showToastShort("必须同意协议，才能进行认证");
                }
            }
        });
        companycheck_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (user_agree_check.isChecked()) {
                    Intent i = new Intent(UserCheckActivity.this, CompanyCheckActivity.class);
                    startActivityForResult(i, 2);
                } else {
                    showToastShort("必须同意协议，才能进行认证");
                }
            }
        });
        agreement_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(UserCheckActivity.this, WebActivity.class);
                i.putExtra("isWeb", false);
                i.putExtra("title", "实名认证协议");
                // The description is read at tap time, so it reflects whatever the agreement field
                // holds then.
                i.putExtra("text", agreement.getDescription());
                startActivity(i);
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code returning RESULT_OK ends this screen; a cancel keeps it open.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

    class Response extends AsyncHttpResponseHandler {
        /**
         * way picks the branch in onSuccess; only 1 is handled, and other values ignore the body.
         */
        int way;
        public Response(int way){
            this.way = way;
        }
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            switch (way){
                case 1:
                    // new String uses the platform default charset; malformed JSON makes fromJson
                    // throw before the field is assigned.
                    agreement = new Gson().fromJson(new String(responseBody),AgreementBean.class);
                    break;
            }
        }

        /**
         * Failures are ignored, so agreement keeps its earlier value.
         */
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

        }
    }
}
