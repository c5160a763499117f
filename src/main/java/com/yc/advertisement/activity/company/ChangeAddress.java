/*
 * Shows the company address editing screen: onCreate inflates its layout, binds views and then
 * calls initView, whose body is empty.
 */
package com.yc.advertisement.activity.company;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;

import com.yc.advertisement.R;
import com.yc.advertisement.tools.activity.BaseActivity;

public class ChangeAddress extends BaseActivity {


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_change_adress);
        // Binding has to come after setContentView, because it looks up views in the layout that
        // call inflated.
        ButterKnife.bind(this);
        initView();
    }

    public void initView() {


    }


}
