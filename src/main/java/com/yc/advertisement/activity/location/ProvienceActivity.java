/*
 * Lets the user pick areas from a province-and-city list loaded over HTTP, and returns how many
 * were picked. initView sets up both lists and starts the request. Response hands the body to
 * PrepareTask, which parses it off the main thread. In onPostExecute it fills locations, applies
 * any names passed in the starting Intent and refreshes the views. The expandable list shows every
 * province with its cities, while the second list shows a snapshot of the chosen entries that is
 * rebuilt after each change. Tapping save posts locations on EventBus and finishes with the count
 * in the result.
 */
package com.yc.advertisement.activity.location;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.yc.advertisement.R;
import com.yc.advertisement.bean.CitiesJson;
import com.yc.advertisement.bean.LocationBean;
import com.yc.advertisement.http.HttpConnector;
import com.yc.advertisement.tools.activity.BaseActivity;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ProvienceActivity extends BaseActivity {


    @BindView(R.id.listview)
    ExpandableListView listView;
    @BindView(R.id.choosn_listview)
    ListView choosn_listview;
    Adapter adapter;
    Choosen_Adapter choosen_adapter;
    @BindView(R.id.choosen_count)
    TextView choosen_count;
    @BindView(R.id.save)
    LinearLayout save;

    /**
     * Province groups as built by PrepareTask. Each holds a cities list whose first entry is "全部",
     * except the leading "全国" group, whose single entry is "全国". Both adapters and the counters
     * read this list in place.
     */
    List<LocationBean> locations = new ArrayList<>();
    /**
     * Names handed in under the "pass_locations" extra; they mark entries as chosen once the list
     * has loaded.
     */
    List<String> pass_locations = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_provience);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so the bus holds the activity only while
        // it exists.
        EventBus.getDefault().register(this);
        initView();

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void initView() {
        adapter = new Adapter();
        listView.setAdapter(adapter);
        choosen_adapter = new Choosen_Adapter();
        choosn_listview.setAdapter(choosen_adapter);
        // The request returns asynchronously; until PrepareTask finishes, locations is empty and
        // both lists show nothing.
        HttpConnector.instance().getCities(new Response(1));
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The live list, with its chosen flags, goes out on the default bus before the
                // result Intent carries the count under "count".
                EventBus.getDefault().post(locations);
                Intent i = new Intent();
                i.putExtra("count", getCount());
                setResult(RESULT_OK, i);
                finish();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(List<LocationBean> locations) {

    }

    /**
     * Adds per province for the first chosen entry only. "全部" counts all its real cities, so a
     * group [全部, A, B, C] adds 3; "全国" replaces the running total with getAllCount; any other
     * entry adds 1. Each case breaks, so further chosen cities in the same province add nothing.
     */
    public int getCount() {
        int count = 0;
        for (LocationBean locationBean : locations) {
            for (LocationBean location : locationBean.getCities()) {
                if (location.ischoosen()) {
                    if (location.getCity().equals("全部")) {
                        count += (locationBean.getCities().size() - 1);
                        break;
                    }
                    if (location.getCity().equals("全国")) {
                        count = getAllCount();
                        break;
                    }
                    count++;
                    break;
                }
            }
        }
        return count;
    }

    /**
     * Counts every city except each group's leading entry. The "全国" group contributes 1 - 1 = 0,
     * and a group [全部, A, B] contributes 2.
     */
    public int getAllCount() {
        int count = 0;
        for (LocationBean bean : locations) {
            count += bean.getCities().size() - 1;
        }
        return count;
    }

    /**
     * Called from onPostExecute once the parsed list is in locations; the adapters are refreshed
     * right after it. A passed name equal to a province name selects the whole
     * province; otherwise it is matched against every city name in that province.
     */
    public void undateLocations() {
        // hasExtra is checked first, so the size check runs only when the extra is present.
        if (getIntent().hasExtra("pass_locations") && getIntent().getStringArrayListExtra("pass_locations").size() > 0) {
            pass_locations = getIntent().getStringArrayListExtra("pass_locations");
            for (LocationBean province : locations) {
                for (String pass_location : pass_locations) {
                    if (province.getProvience().equals(pass_location)) {
                        province.checkAll(true);
                    } else {
                        for (LocationBean city : province.getCities()) {
                            if (city.getCity().equals(pass_location)) {
                                city.setIschoosen(true);
                            }
                        }
                    }
                }
            }
        }
    }

    public void setCountText() {
        // Called after every selection change, so the label keeps following getCount.
        choosen_count.setText("已选择 " + getCount());
    }


    /**
     * Shows locations as provinces that each expand to their cities. Ids are plain positions, so
     * hasStableIds reports false.
     */
    public class Adapter extends BaseExpandableListAdapter {

        ViewHolder holder;

        @Override
        public int getGroupCount() {
            return locations.size();
        }

        @Override
        public int getChildrenCount(int i) {
            return locations.get(i).getCities().size();
        }

        @Override
        public Object getGroup(int i) {
            return locations.get(i);
        }

        @Override
        public Object getChild(int i, int i1) {
            return locations.get(i).getCities().get(i1);
        }

        @Override
        public long getGroupId(int i) {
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

        @Override
        public View getGroupView(final int position, boolean b, View view, ViewGroup viewGroup) {
            final LocationBean locationBean = locations.get(position);
            // The holder comes either from a fresh inflation or from the tag of a recycled row, so
            // each row view keeps one holder for its lifetime.
            holder = null;
            if (view == null) {
                view = LayoutInflater.from(ProvienceActivity.this).inflate(R.layout.list_item_provience, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            if (locationBean.getCount() > 0) {
                holder.list_item_all_lin.setVisibility(View.GONE);
            } else {
                holder.list_item_all_lin.setVisibility(View.GONE);
            }
            holder.textview.setText(locationBean.getProvience());
            return view;
        }

        @Override
        public View getChildView(final int position, final int item_position, boolean b, View view, ViewGroup viewGroup) {
            // itemViewHolder is a shared field, reset and reassigned on each call. The listener
            // below captures position and city instead, so it acts on the row being bound.
            itemViewHolder = null;
            final LocationBean city = locations.get(position).getCities().get(item_position);
            if (view == null) {
                view = LayoutInflater.from(ProvienceActivity.this).inflate(R.layout.list_item_city, null);
                itemViewHolder = new ItemViewHolder(view);
                view.setTag(itemViewHolder);
            } else {
                itemViewHolder = (ItemViewHolder) view.getTag();
            }
            if (city.ischoosen()) {
                itemViewHolder.textview.setTextColor(getResources().getColor(R.color.app_color));
                itemViewHolder.list_item_check.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.textview.setTextColor(getResources().getColor(R.color.text_grey_dark));
                itemViewHolder.list_item_check.setVisibility(View.GONE);
            }
            itemViewHolder.textview.setText(locations.get(position).getCities().get(item_position).getCity());
            // The listener is set again on every bind, so a recycled view never keeps the listener
            // of its previous row.
            itemViewHolder.textview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // clear the selection of every province before applying the new one
                    for (LocationBean loca : locations) {
                        loca.checkAll(true);
                        loca.checkAll(false);
                    }
                    // A "全部" tap chooses the whole province through checkAll(true). Any other tap
                    // first clears every city of that province, then flips the tapped one.
                    if (city.getCity().equals("全部")) {
                        locations.get(position).checkAll(true);
                    } else {
                        locations.get(position).checkAll(false);
                        for (LocationBean location : locations.get(position).getCities()) {
                            location.setIschoosen(false);
                        }
                        city.setIschoosen(!city.ischoosen());
                    }
                    setCountText();
                    notifyDataSetChanged();
                    // Choosen_Adapter lists the chosen entries as they were when it was built, so
                    // it is rebuilt rather than notified after each change.
                    choosen_adapter = new Choosen_Adapter();
                    choosn_listview.setAdapter(choosen_adapter);
                }
            });
            return view;
        }

        @Override
        public boolean isChildSelectable(int i, int i1) {
            return true;
        }

        ItemViewHolder itemViewHolder;


    }


    /**
     * Holder for a province row; its views are filled by ButterKnife from the ids below.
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
     * Holder for a city row; the check image is shown only for chosen entries.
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


    /**
     * Lists the chosen entries of locations, each with a delete control that unchooses the entry
     * and refreshes both lists.
     */
    public class Choosen_Adapter extends BaseAdapter {
        List<LocationBean> choosen_cities = new ArrayList<>();
        ViewHolder holder;

        /**
         * Collects the chosen entries once, province by province in list order. Which entries
         * appear is fixed here until a new instance is made.
         */
        public Choosen_Adapter() {
            for (LocationBean province : locations) {
                for (LocationBean city : province.getCities()) {
                    if (city.ischoosen()) {
                        choosen_cities.add(city);
                    }
                }
            }
        }

        @Override
        public int getCount() {
            return choosen_cities.size();
        }

        @Override
        public Object getItem(int i) {
            return choosen_cities.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            // Final so that the delete listener below refers to this row's entry.
            final LocationBean choosen_city = choosen_cities.get(i);
            holder = null;
            if (view == null) {
                view = LayoutInflater.from(ProvienceActivity.this).inflate(R.layout.list_item_choosen_location, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.textview.setText(choosen_city.getProvience() + " " + choosen_city.getCity());
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    for (LocationBean location : locations) {
                        for (LocationBean loca : location.getCities()) {
                            // Entries are matched by their province and city names rather than by
                            // reference.
                            if (choosen_city.getProvience().equals(location.getProvience()) && choosen_city.getCity().equals(loca.getCity())) {
                                loca.setIschoosen(false);
                                // The province is no longer chosen whole once one of its entries
                                // is deleted.
                                location.checkAll(false);
                                // Rebuilding here drops the deleted entry from the chosen list;
                                // the count text is refreshed last.
                                choosen_adapter = new Choosen_Adapter();
                                choosn_listview.setAdapter(choosen_adapter);
                                adapter.notifyDataSetChanged();
                                setCountText();
                            }
                        }
                    }
                }
            });
            return view;
        }

        /**
         * A separate holder for chosen rows, binding the location text and its delete control.
         */
        public class ViewHolder {
            @BindView(R.id.list_item_location_tx)
            TextView textview;
            @BindView(R.id.list_item_location_delete)
            TextView delete;

            public ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }


    /**
     * Receives the HTTP result. way tells which request it belongs to, and only way 1 is handled
     * on success.
     */
    class Response extends AsyncHttpResponseHandler {
        int way;

        public Response(int way) {
            this.way = way;
        }

        @Override
        public void onSuccess(int i, Header[] headers, byte[] responseBody) {
            switch (way) {
                case 1:
                    // The body is decoded with the platform default charset before parsing.
                    new PrepareTask(true, way, new String(responseBody)).execute();
                    break;
            }
        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable error) {
            // A failure still runs PrepareTask, with flag false and an empty body, so the error
            // toast is shown from onPostExecute on the main thread.
            new PrepareTask(false, way, "").execute();
        }
    }

    /**
     * Parses the city list off the main thread into parsed, which onPostExecute hands to locations.
     * The result flag is false when the request or the parse failed.
     */
    class PrepareTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * Starts as the request outcome and is set to false if parsing throws; it is returned as
         * the task result.
         */
        Boolean flag;
        int way;
        String responseBody = "";
        /**
         * Filled only in doInBackground and copied into locations in onPostExecute, so the list
         * the adapters read changes only on the main thread.
         */
        List<LocationBean> parsed = new ArrayList<>();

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
                            Type listType = new TypeToken<ArrayList<CitiesJson>>() {
                            }.getType();
                            // The "province" array is turned back into text and read by Gson as a
                            // list of CitiesJson.
                            responseCitues = new Gson().fromJson(jsonObject.getJSONArray("province").toString(), listType);
                            // The "全国" group is added first, and only when the response has at
                            // least one province, so it heads the expandable list.
                            if (responseCitues.size() > 0) {
                                LocationBean locationBean = new LocationBean();
                                locationBean.setProvience("全国");
                                List<LocationBean> cities = new ArrayList<>();
                                LocationBean all_entry = new LocationBean();
                                all_entry.setProvience("全国");
                                all_entry.setCity("全国");
                                cities.add(all_entry);
                                locationBean.setCities(cities);
                                parsed.add(locationBean);
                            }
                            for (int i = 0; i < responseCitues.size(); i++) {
                                CitiesJson respcity = responseCitues.get(i);
                                // Entries named "全国" are skipped, and so are provinces with no
                                // cities. For a province X with cities a and b, the group becomes
                                // X: [全部, a, b].
                                if (!respcity.getName().equals("全国") && respcity.getCity_name().size() > 0) {
                                    LocationBean locationBean = new LocationBean();
                                    locationBean.setProvience(respcity.getName());
                                    List<LocationBean> cities = new ArrayList<>();
                                    LocationBean all_entry = new LocationBean();
                                    all_entry.setProvience(respcity.getName());
                                    all_entry.setCity("全部");
                                    cities.add(all_entry);
                                    for (String resp_city : respcity.getCity_name()) {
                                        LocationBean city = new LocationBean();
                                        city.setProvience(respcity.getName());
                                        city.setCity(resp_city);
                                        cities.add(city);
                                    }
                                    locationBean.setCities(cities);
                                    parsed.add(locationBean);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A malformed body makes the task fail, which leads to the error
                            // toast.
                            flag = false;
                        }
                    }
                    break;
            }

            return flag;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            switch (way) {
                case 1:
                    // aBoolean is the flag returned by doInBackground; on success the parsed list is
                    // handed over, then both adapters and the count text are refreshed.
                    if (aBoolean) {
                        locations.addAll(parsed);
                        // The passed names are applied only after the groups are added, since
                        // undateLocations matches them against locations.
                        undateLocations();
                        adapter.notifyDataSetChanged();
                        setCountText();
                        choosen_adapter = new Choosen_Adapter();
                        choosn_listview.setAdapter(choosen_adapter);
                    } else {
                        showToastShort("获取地区信息失败");
                    }
                    break;
            }
        }
    }

    /**
     * Holds the last parsed CitiesJson list; it is written from doInBackground.
     */
    List<CitiesJson> responseCitues = new ArrayList<>();
}
