/*
 * Collects a merchant's name, phone and address and validates them in order. It then passes them
 * as trimmed intent extras to CompanySecondActivity, which it opens for a result. When that page
 * returns RESULT_OK, this page sets RESULT_OK for its own caller and closes, so both steps finish
 * together.
 */
package com.yc.advertisement.activity.identity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yc.advertisement.R;
import com.yc.advertisement.tools.Utlis;
import com.yc.advertisement.tools.activity.BaseActivity;

/**
 * description: 商家认证第一页
 */
public class CompanyCheckActivity extends BaseActivity {
    @BindView(R.id.company_name)
    EditText company_name;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.location)
    EditText location;
    @BindView(R.id.navbar_next)
    LinearLayout navbar_next;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_check);
        ButterKnife.bind(this);
        initView();
    }

    public void initView() {

    }

    /**
     * Stops at the first field that fails Utlis.checkString and shows one toast for that field
     * only, so each tap produces at most one message. The phone check uses the overload that also
     * takes 11.
     */
    public boolean checkInfo() {
        if (!Utlis.checkString(company_name.getText().toString())) {
            showToastShort("请输入商家名称");
            return false;
        } else if (!Utlis.checkString(phone.getText().toString(), 11)) {
            showToastShort("请输入正确联系电话");
            return false;
        } else if (!Utlis.checkString(location.getText().toString())) {
            showToastShort("请输入地址");
            return false;
        } else {

            return true;
        }
    }

    @OnClick({R.id.navbar_next})
    public void toPage(View view) {
        switch (view.getId()) {
            case R.id.navbar_next:
                if (checkInfo()) {
                    Intent intent = new Intent(this, CompanySecondActivity.class);
                    // These extra keys must match the names read by getStringExtra in
                    // CompanySecondActivity.initView.
                    intent.putExtra("company_name", company_name.getText().toString().trim());
                    intent.putExtra("phone", phone.getText().toString().trim());
                    intent.putExtra("location", location.getText().toString().trim());
                    startActivityForResult(intent, 1);
                }
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not inspected, so any child that returns RESULT_OK closes this page.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
