/*
 * Shows an about page whose HTML body and title are fetched from the server when the screen is
 * created. Response parses the reply, copies the first entry's description and title into fields,
 * and then starts PrepareTask. PrepareTask applies those fields to the web view and title bar in
 * onPostExecute, on the UI thread. The fields keep their defaults unless a reply supplies values
 * that pass Utlis.checkString. A failed request runs the task with false, which changes nothing.
 */
package com.yc.advertisement.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.yc.advertisement.R;
import com.yc.advertisement.http.HttpConnector;
import com.yc.advertisement.tools.Utlis;
import com.yc.advertisement.tools.activity.BaseActivity;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AboutUsActivity extends BaseActivity {
    @BindView(R.id.navbar_title)
    TextView nav_title;
    @BindView(R.id.webview)
    WebView webview;

    String description = "";
    String title = "关于我们";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_aboutus);
        // Binding must follow setContentView, so that nav_title and webview exist before the title
        // is set.
        ButterKnife.bind(this);
        nav_title.setText(title);
        initView();

    }

    public void initView() {
        HttpConnector.instance().getAboutUs(new Response(1));
    }

    /**
     * doInBackground does no work and simply returns flag. The task only serves to apply the
     * fetched fields in onPostExecute, which reads the flag field rather than its argument; both
     * hold the same value.
     */
    class PrepareTask extends AsyncTask<Void, Void, Boolean> {
        Boolean flag;
        int way;

        public PrepareTask(Boolean flag, int way) {
            this.flag = flag;
            this.way = way;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            switch (way) {
                case 1:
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
                        // The description is loaded as UTF-8 HTML with an empty base URL.
                        webview.loadDataWithBaseURL("", description, "text/html", "UTF-8", "");
                        nav_title.setText(title);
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
                    JSONArray jsonArray = null;
                    try {
                        jsonArray = new JSONArray(new String(responseBody));
                        // An empty array starts no task, so the default title stays and the web
                        // view stays blank.
                        if (jsonArray.length() > 0) {
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            // getString throws when a key is absent, and the catch below then
                            // skips the task. For example, an entry with a description but no
                            // title sets description and never displays it.
                            if (Utlis.checkString(jsonObject.getString("description")))
                                description = jsonObject.getString("description");
                            if (Utlis.checkString(jsonObject.getString("title")))
                                title = jsonObject.getString("title");
                            new PrepareTask(true, way).execute();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
            }

        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // With false, onPostExecute skips its update, so the page keeps its default title and
            // blank content.
            new PrepareTask(false, way).execute();
        }
    }

}
