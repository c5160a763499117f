/*
 * Lets the user edit their birthday and passes the new value back to the activity that started
 * this one. onCreate binds the views and pre-fills the field from MyApplication.user. It then
 * attaches a click handler to the save label. Text that passes Utlis.checkString is returned with
 * RESULT_OK and the activity closes. Otherwise a short toast asks for a birthday and the screen
 * stays open.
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

public class ChangeBirth extends BaseActivity {
    @BindView(R.id.navbar_save)
    TextView navbar_save;
    @BindView(R.id.change_brith)
    EditText change_brith;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_brith);
        // Binding must follow setContentView so the ids resolve in the inflated layout, and must
        // precede the field uses just below.
        ButterKnife.bind(this);
        change_brith.setText(MyApplication.user.getBrithday());
        navbar_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check runs on the untrimmed text, but the value put into the result is
                // trimmed, so the two can differ.
                if (Utlis.checkString(change_brith.getText().toString())) {
                    Intent intent = new Intent();
                    intent.putExtra("brith",change_brith.getText().toString().trim());
                    // The caller reads the trimmed value from the "brith" extra.
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    showToastShort("请输入生日");
                }
            }
        });
    }
}
