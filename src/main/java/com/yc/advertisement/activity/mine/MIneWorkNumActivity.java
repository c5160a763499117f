/*
 * Read-only screen that shows the current user's referrer mobile number under a fixed title.
 * onCreate binds the two text views and fills them once from MyApplication.user. Nothing in this
 * class updates them afterwards.
 */
package com.yc.advertisement.activity.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.yc.advertisement.R;
import com.yc.advertisement.activity.MyApplication;
import com.yc.advertisement.tools.Utlis;
import com.yc.advertisement.tools.activity.BaseActivity;

public class MIneWorkNumActivity extends BaseActivity {
    @BindView(R.id.navbar_title)
    TextView nav_title;
    @BindView(R.id.mime_rem)
    TextView mime_rem;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_work_num);
        ButterKnife.bind(this);
        nav_title.setText("我的推荐人");
        // When Utlis.checkString rejects the referee mobile, the fixed fallback text "无" is shown
        // instead of the number.
        mime_rem.setText(Utlis.checkString(MyApplication.user.getReferee_mobile()) ? MyApplication.user.getReferee_mobile() : "无");
    }

}
