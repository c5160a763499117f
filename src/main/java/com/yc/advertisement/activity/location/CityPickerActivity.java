/*
 * Shows provinces as expandable groups with their cities as children, and returns a tapped city to
 * the caller as "city" with RESULT_OK. initView sets the title, installs an empty CityAdapter and
 * starts the request. PrepareTask parses the "province" array into cities on a worker thread.
 * onPostExecute then builds a new CityAdapter, because each adapter copies cities only once, when
 * it is built. The entry named "全国" is never shown.
 */
package com.yc.advertisement.activity.location;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.yc.advertisement.R;
import com.yc.advertisement.bean.CityBean;
import com.yc.advertisement.http.HttpConnector;
import com.yc.advertisement.tools.activity.BaseActivity;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CityPickerActivity extends BaseActivity {

    @BindView(R.id.navbar_title)
    TextView navbar_title;
    @BindView(R.id.listview)
    ExpandableListView listView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_picker);
        ButterKnife.bind(this);
        initView();
    }

    public void initView() {
        // A caller can set the title through the "title" extra; otherwise a fixed default is used.
        if (getIntent().hasExtra("title")) {
            navbar_title.setText(getIntent().getStringExtra("title"));
        } else {
            navbar_title.setText("注册地区");
        }
        // Field initializers have already run, so cities is an empty list here and this adapter
        // starts with no groups.
        adapter = new CityAdapter();
        listView.setAdapter(adapter);
        // way 1 is the only way the handlers act on.
        HttpConnector.instance().getCities(new Response(1));
    }

    /**
     * Copies cities at construction and skips the entry named "全国"; later changes to cities are
     * not seen, so each load needs a new adapter.
     */
    public class CityAdapter extends BaseExpandableListAdapter {

        List<CityBean> citys = new ArrayList<>();

        public CityAdapter() {
            for (CityBean cityBean : cities) {
                // A CityBean with a null name throws NullPointerException here.
                if (!cityBean.getName().equals("全国")) {
                    citys.add(cityBean);
                }
            }
        }

        @Override
        public int getGroupCount() {
            return citys.size();
        }

        @Override
        public int getChildrenCount(int i) {
            // A province with an empty city list yields a group with no children. Unlike the other
            // screens, such provinces are kept.
            return citys.get(i).getCity_name().size();
        }

        @Override
        public Object getGroup(int i) {
            return citys.get(i);
        }

        @Override
        public Object getChild(int i, int i1) {
            return citys.get(i).getCity_name().get(i1);
        }

        @Override
        public long getGroupId(int i) {
            // Group and child ids are plain positions, which is why hasStableIds reports false.
            return i;
        }

        @Override
        public long getChildId(int i, int i1) {
            return i1;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * Reused across calls and reset each time; only its value inside one getGroupView call
         * matters.
         */
        ViewHolder holder;

        @Override
        public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
            CityBean city = citys.get(i);
            holder = null;
            // A new row is inflated only when the list has no view to recycle, and the holder
            // rides in the tag for later reuse.
            if (view == null) {
                view = LayoutInflater.from(CityPickerActivity.this).inflate(R.layout.list_item_provience, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.textview.setText(city.getName());
            return view;
        }

        ItemViewHolder itemViewHolder;

        @Override
        public View getChildView(int i, int i1, boolean b, View view, ViewGroup viewGroup) {
            itemViewHolder = null;
            // Captured as final so the click listener below returns this position's city, even
            // after the row view is recycled.
            final String city = citys.get(i).getCity_name().get(i1);
            if (view == null) {
                view = LayoutInflater.from(CityPickerActivity.this).inflate(R.layout.list_item_city, null);
                itemViewHolder = new ItemViewHolder(view);
                view.setTag(itemViewHolder);
            } else {
                itemViewHolder = (ItemViewHolder) view.getTag();
            }
            itemViewHolder.textview.setText(city);
            // A new listener is set on every bind, so a recycled row never returns the city it
            // showed before. Only a tap on the text ends the picker.
            itemViewHolder.textview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.putExtra("city", city);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
            return view;
        }

        @Override
        public boolean isChildSelectable(int i, int i1) {
            return true;
        }
    }

    /**
     * Binding requires all three ids in the group layout, though getGroupView only sets textview.
     */
    static class ViewHolder {
        @BindView(R.id.list_item_text)
        TextView textview;
        @BindView(R.id.list_item_all_lin)
        LinearLayout list_item_all_lin;
        @BindView(R.id.list_item_count)
        TextView list_item_count;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Binding requires all three ids in the child layout; getChildView only uses textview.
     */
    static class ItemViewHolder {
        @BindView(R.id.list_item_text)
        TextView textview;
        @BindView(R.id.list_item_lin)
        LinearLayout list_item_lin;
        @BindView(R.id.list_item_check)
        ImageView list_item_check;

        public ItemViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    CityAdapter adapter;
    /**
     * Initialized to empty so the first CityAdapter built in initView has a list to walk.
     */
    List<CityBean> cities = new ArrayList<>();

    class Response extends AsyncHttpResponseHandler {

        int way;

        public Response(int way) {
            this.way = way;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            switch (way) {
                case 1:
                    // The body is turned into a String with the platform default charset.
                    new PrepareTask(true, way, new String(responseBody)).execute();
                    break;
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // Failure skips parsing: flag is false and the body is empty.
            new PrepareTask(false, way, "").execute();
        }
    }


    /**
     * Parses on a worker thread and updates the list on the UI thread. The returned flag is true
     * only when the request and the parse both succeeded.
     */
    class PrepareTask extends AsyncTask<Void, Void, Boolean> {
        Boolean flag;
        int way;
        String responseBody;

        public PrepareTask(Boolean flag, int way, String responseBody) {
            this.flag = flag;
            this.way = way;
            this.responseBody = responseBody;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            switch (way) {
                case 1:
                    if (flag) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody);
                            Type listType = new TypeToken<ArrayList<CityBean>>() {
                            }.getType();
                            // A missing "province" array throws JSONException, which sets flag
                            // false and leaves cities unchanged.
                            cities = new Gson().fromJson(jsonObject.getJSONArray("province").toString(), listType);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            flag = false;
                        }
                    }
                    break;
            }
            // False when the request or the parse failed.
            return flag;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            switch (way) {
                case 1:
                    if (aBoolean) {
                        // Rebuilt so the adapter copies the newly parsed cities, since an existing
                        // CityAdapter never re-reads that field.
                        adapter = new CityAdapter();
                        listView.setAdapter(adapter);
                    } else {
                        showToastShort("获取地区信息失败");
                    }
                    break;
            }
        }
    }
}
