/*
 * Shows a server-supplied list of provinces with a side index and returns the city the user then
 * picks on CityActivity. onCreate binds the views, installs an adapter over the empty list, and
 * starts the request. Response passes the body to PrepareTask, which parses the "province" array
 * on a worker thread into all_locations. onPostExecute then either runs analysisData or shows a
 * failure toast. analysisData drops provinces with no cities, sorts the rest, attaches the index
 * and installs a new adapter.
 */
package com.yc.advertisement.activity.location;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.brabezo.indexview.Binder;
import cn.brabezo.indexview.IndexView;
import cn.brabezo.indexview.PinyinComparator;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.yc.advertisement.R;
import com.yc.advertisement.adapter.ChooseLocation_Adapter;
import com.yc.advertisement.bean.CityBean;
import com.yc.advertisement.http.HttpConnector;
import com.yc.advertisement.tools.activity.BaseActivity;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AreaActivity extends BaseActivity {

    @BindView(R.id.navbar_title)
    TextView navbar_title;
    @BindView(R.id.indexView)
    IndexView indexView;
    @BindView(R.id.listview)
    ListView listview;
    /**
     * Shared by every PrepareTask on this screen for parsing the province list.
     */
    Gson gson = new Gson();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_provience);
        ButterKnife.bind(this);
        initView();
        // way 1 selects the province-list branch in Response and PrepareTask; no other value is
        // handled in either.
        HttpConnector.instance().getCities(new Response(1));

    }

    /**
     * PrepareTask replaces this list with a new object, so an adapter built on the old list stops
     * matching it; analysisData builds a new adapter for that reason.
     */
    List<CityBean> all_locations = new ArrayList<>();
    ChooseLocation_Adapter adapter;
    public void initView() {
        navbar_title.setText("选择省份");
        // Starts on the empty list so the ListView has an adapter before the request returns.
        adapter = new ChooseLocation_Adapter(this, all_locations);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent city_intent = new Intent(AreaActivity.this,CityActivity.class);
                Bundle bundle = new Bundle();
                // The whole CityBean goes into the extras under "provience", so CityBean must be
                // Serializable.
                bundle.putSerializable("provience",all_locations.get(position));
                city_intent.putExtras(bundle);
                // Request code 1 is the only code onActivityResult acts on.
                startActivityForResult(city_intent , 1);
            }
        });
    }

    /**
     * Routes a network result to a PrepareTask for its way. On failure the task gets flag false
     * and an empty body, so only the toast path runs.
     */
    class Response extends AsyncHttpResponseHandler {

        int way;

        public Response(int way) {
            this.way = way;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            switch (way) {
                case 1:
                    // The body is decoded with the platform default charset.
                    new PrepareTask(true, way, new String(responseBody)).execute();
                    break;
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            new PrepareTask(false, way, "").execute();
        }
    }


    /**
     * Parses on a worker thread and reports on the UI thread. flag enters as the request outcome
     * and leaves as request-and-parse outcome.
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
                            // A missing "province" key makes getJSONArray throw JSONException,
                            // which turns flag false. The write here is seen by onPostExecute,
                            // since AsyncTask runs that after doInBackground returns.
                            all_locations = gson.fromJson(jsonObject.getJSONArray("province").toString(), listType);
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
                    // aBoolean is the flag returned by doInBackground.
                    if (aBoolean){
                        analysisData();
                    }else {
                        showToastShort("获取地区信息失败");
                    }
                    break;
            }
        }
    }

    public void analysisData(){
        // Removal goes through the iterator so the list can shrink during the walk without a
        // ConcurrentModificationException. For example, with provinces holding 3, 0 and 5 cities,
        // only the first and last remain.
        Iterator<CityBean> iterator = all_locations.iterator();
        while (iterator.hasNext()){
            CityBean cityBean = iterator.next();
            if (cityBean.getCity_name().size() == 0){
                iterator.remove();
            }
        }

        // Orders provinces by the comparator's own two-argument compare applied to their names.
        Collections.sort(all_locations, new PinyinComparator<CityBean>() {
            @Override
            public int compare(CityBean s1, CityBean s2) {
               return compare(s1.getName() , s2.getName());
            }
        });

        // Index keys are read by position from all_locations, so binding after the sort keeps each
        // key matched to its row.
        Binder binder = new Binder(listview, indexView) {
            @Override
            public String getListItemKey(int position) {
                return all_locations.get(position).getName();
            }
        };
        binder.bind();
        // Needed because all_locations is no longer the list given to the adapter in initView.
        adapter = new ChooseLocation_Adapter(this,all_locations);
        listview.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as RESULT_CANCELED from a back press on CityActivity, leaves this
        // screen open.
        if (resultCode == RESULT_OK){
            switch (requestCode){
                case 1:
                    Intent back_intent = new Intent();
                    // Copies the chosen city from the child's reply into a new result for this
                    // screen's caller.
                    back_intent.putExtra("city", data.getStringExtra("city"));
                    setResult(RESULT_OK, back_intent);
                    finish();
                    break;
            }
        }
    }
}
