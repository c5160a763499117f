/*
 * Shows the VIP landing screen. On creation it requests the background picture from the server,
 * and the join button opens a Vip_PopUpWindow anchored to itself. Response stores the picture path
 * from the reply, then a PrepareTask carries the outcome to the UI thread. There a successful
 * result loads the host prefix plus the path into vip_bg through GlideTool; a failed request loads
 * nothing.
 */
package com.yc.advertisement.activity.vip;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.yc.advertisement.R;
import com.yc.advertisement.http.HttpConnector;
import com.yc.advertisement.tools.Utlis;
import com.yc.advertisement.tools.activity.BaseActivity;
import com.yc.advertisement.tools.imageloader.GlideTool;
import com.yc.advertisement.tools.popupwindow.Vip_PopUpWindow;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class VipMainActivity extends BaseActivity {

    @BindView(R.id.navbar_title)
    TextView nav_title;
    @BindView(R.id.vip_main_join)
    TextView vip_main_join;
    @BindView(R.id.vip_bg)
    ImageView vip_bg;
    /**
     * Relative picture path from the server. It is replaced only when Utlis.checkString accepts
     * the new value, so a rejected value leaves the previous one in place.
     */
    String vip_bg_uri = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_main);
        initView();
        nav_title.setText("加入VIP");
        HttpConnector.instance().getVipBg(new Response(1));
    }

    public void initView() {
        ButterKnife.bind(this);
        vip_main_join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new Vip_PopUpWindow(VipMainActivity.this).showPopupWindow(vip_main_join);

            }
        });
    }

    /**
     * doInBackground does no work and returns flag. The task only gets onPostExecute run on the UI
     * thread, where way 1 loads the picture when flag is true.
     */
    class PrepareTask extends AsyncTask<Void, Void, Boolean> {

        Boolean flag;
        int way;

        public PrepareTask(Boolean flag, int way) {
            this.flag = flag;
            this.way = way;

        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            switch (way) {
                case 1:
                    if (flag) {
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
                    if (flag) {
                        GlideTool.with(VipMainActivity.this, "http://www.adhost.example/" + vip_bg_uri, vip_bg);
                    }
                    break;
            }
        }
    }

    class Response extends AsyncHttpResponseHandler {

        int way;

        public Response(int way) {
            this.way = way;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            switch (way) {
                case 1:
                    try {
                        JSONObject jsonObject = new JSONObject(new String(responseBody));
                        if (Utlis.checkString(jsonObject.getString("picture"))) {
                            vip_bg_uri = jsonObject.getString("picture");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // PrepareTask(true) runs even when the reply fails to parse, so the picture is
                    // then loaded from whatever vip_bg_uri already held.
                    new PrepareTask(true, way).execute();
                    break;
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // On failure flag is false, so onPostExecute leaves the background image untouched.
            new PrepareTask(false, way).execute();
        }
    }
}
