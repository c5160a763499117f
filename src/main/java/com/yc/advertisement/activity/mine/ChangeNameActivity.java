/*
 * Lets the user edit their nickname and returns it to the calling activity. onCreate sets the
 * layout and then calls initView. initView binds the views, pre-fills the field with the current
 * username from MyApplication.user, and wires the save label. Text that passes Utlis.checkString
 * is sent back with RESULT_OK and the activity finishes. Anything else shows a toast asking for a
 * nickname and keeps the screen open.
 */
package com.yc.advertisement.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.yc.advertisement.R;
import com.yc.advertisement.activity.MyApplication;
import com.yc.advertisement.tools.Utlis;
import com.yc.advertisement.tools.activity.BaseActivity;

public class ChangeNameActivity extends BaseActivity {
    @BindView(R.id.navbar_save)
    TextView navbar_save;
    @BindView(R.id.change_name_name)
    EditText change_name_name;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changename);
        initView();
    }

    /**
     * Must run after setContentView, as onCreate does, because ButterKnife.bind looks the ids up
     * in the inflated layout.
     */
    public void initView() {
        ButterKnife.bind(this);
        change_name_name.setText(MyApplication.user.getUsername());
        navbar_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation sees the untrimmed text, while the extra carries the trimmed version.
                if (Utlis.checkString(change_name_name.getText().toString())) {
                    Intent intent = new Intent();
                    intent.putExtra("username",change_name_name.getText().toString().trim());
                    // The trimmed name travels in the "username" extra.
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    showToastShort("请输入昵称");
                }
            }
        });
    }
}
