/*
 * Lets the user edit a company introduction while a counter shows how many characters are left out
 * of 500. onCreate inflates the layout and binds the EditText and the counter, then initView
 * attaches a TextWatcher that rewrites the counter on every edit.
 */
package com.yc.advertisement.activity.company;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.yc.advertisement.R;
import com.yc.advertisement.tools.activity.BaseActivity;

public class ChangeIntroduction extends BaseActivity {
    @BindView(R.id.edittext)
    EditText edittext;

    @BindView(R.id.text_count)
    TextView text_count;

    /**
     * The counter subtracts the text length from this value, so typing 45 characters shows 455;
     * nothing here caps the input at this length.
     */
    int maxTextNum = 500;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_change_introduction);
        ButterKnife.bind(this);
        initView();
    }

    public void initView() {
        edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // This reads the whole current text instead of the callback's arguments, so pastes and
            // multi-character deletions still give the right count.
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // show how many characters are still left
                if (edittext.getText().toString() != null)
                    text_count.setText(maxTextNum - edittext.getText().toString().length() + "");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }


}
