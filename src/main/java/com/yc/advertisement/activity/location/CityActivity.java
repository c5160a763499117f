/*
 * Shows the cities of the CityBean passed as "provience", titled with its name, and returns the
 * tapped city under "city" with RESULT_OK, then closes. initView runs after ButterKnife.bind
 * because it fills the bound title and list.
 */
package com.yc.advertisement.activity.location;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.yc.advertisement.R;
import com.yc.advertisement.bean.CityBean;
import com.yc.advertisement.tools.activity.BaseActivity;

import java.util.List;

/**
 * 城市列表（AreaActivity 选中的省份），选中的城市以 "city" 返回
 */
public class CityActivity extends BaseActivity {
    @BindView(R.id.navbar_title)
    TextView navbar_title;
    @BindView(R.id.listview)
    ListView listview;
    /**
     * Holds what getCity_name returns and backs the adapter, so a row position indexes it
     * directly; unlike ChooseSetAdLocationCity there is no extra first row.
     */
    List<String> cities;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city);
        ButterKnife.bind(this);
        initView();
    }

    public void initView() {
        // Requires a CityBean extra under "provience"; without one the getName call below fails.
        CityBean provience = (CityBean) getIntent().getSerializableExtra("provience");
        navbar_title.setText(provience.getName());
        cities = provience.getCity_name();
        listview.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, cities));
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent back_intent = new Intent();
                // Example: cities [X, Y] and a tap on row 1 return "city" Y.
                back_intent.putExtra("city", cities.get(position));
                setResult(RESULT_OK, back_intent);
                finish();
            }
        });
    }
}
