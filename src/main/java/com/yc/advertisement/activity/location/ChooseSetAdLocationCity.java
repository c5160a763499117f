/*
 * Lists the cities of one province, passed in as the CityBean extra "provience", below a leading
 * row for the whole province, and returns the choice to the caller through setResult before
 * closing. onCreate inflates the city layout, binds the views and only then calls initView, which
 * reads those bound views, so this order has to stay.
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

import java.util.ArrayList;
import java.util.List;

/**
 * 广告投放城市：第一行"全部"返回整个省份（"provience" 与该省城市数 "count"），其余返回一个城市（"city"，count 为 1）
 */
public class ChooseSetAdLocationCity extends BaseActivity {
    @BindView(R.id.navbar_title)
    TextView navbar_title;
    @BindView(R.id.listview)
    ListView listview;
    /**
     * Kept as a field so the click listener can read the province name and city count when row 0
     * is tapped.
     */
    CityBean provience;
    /**
     * items holds "全部" at index 0 followed by the province's cities, so a list position p above 0
     * is city p-1 of getCity_name.
     */
    List<String> items = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city);
        ButterKnife.bind(this);
        initView();
    }

    public void initView() {
        // The caller must put a CityBean under "provience"; without it the getName call below
        // fails.
        provience = (CityBean) getIntent().getSerializableExtra("provience");
        navbar_title.setText(provience.getName());
        items.add("全部");
        items.addAll(provience.getCity_name());
        listview.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, items));
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent back_intent = new Intent();
                // Example: cities [X, Y, Z] give items [全部, X, Y, Z]; row 0 returns "provience"
                // with count 3, row 2 returns "city" Y with count 1.
                if (position == 0) {
                    back_intent.putExtra("provience", provience.getName());
                    back_intent.putExtra("count", provience.getCity_name().size());
                } else {
                    back_intent.putExtra("city", items.get(position));
                    back_intent.putExtra("count", 1);
                }
                // RESULT_OK with the extras goes back to the calling activity, and finish closes
                // this screen right after one tap.
                setResult(RESULT_OK, back_intent);
                finish();
            }
        });
    }
}
