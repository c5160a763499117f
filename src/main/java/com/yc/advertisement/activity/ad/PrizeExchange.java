/*
 * Redeems a prize code: a tap on exchange sends the entered code through HttpConnector.checkCode.
 * The reply passes through Response and PrepareTask to a dialog on the main thread. The way number
 * tags which request a handler or task serves, and only 1 is used. doInBackground does no work for
 * way 1 and returns the flag. onPostExecute parses the body as JSON and shows either a success
 * message naming title or the text of response.
 */
package com.yc.advertisement.activity.ad;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.yc.advertisement.R;
import com.yc.advertisement.http.HttpConnector;
import com.yc.advertisement.tools.Utlis;
import com.yc.advertisement.tools.activity.BaseActivity;
import com.yc.advertisement.tools.dialog.DialogInfo;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class PrizeExchange extends BaseActivity {
    @BindView(R.id.navbar_title)
    TextView nav_title;
    @BindView(R.id.exchange)
    TextView exchange;
    @BindView(R.id.edit_code)
    EditText edit_code;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prize_exchange);
        ButterKnife.bind(this);
        nav_title.setText("奖品兑换");
        initView();
    }

    public void initView() {
        exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkString gets the raw text, while the code sent has surrounding whitespace
                // trimmed.
                if (Utlis.checkString(edit_code.getText().toString())) {
                    HttpConnector.instance().checkCode(edit_code.getText().toString().trim(),
                            new Response(1));
                } else {
                    showToastShort("请输入兑换码");
                }
            }
        });
    }

    class Response extends AsyncHttpResponseHandler {
        int way;

        public Response(int way) {
            this.way = way;
        }

        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            // On success any way other than 1 is ignored, so a new request type needs a case here
            // and in both PrepareTask methods.
            switch (way) {
                case 1:
                    new PrepareTask(true, way, new String(bytes)).execute();
                    break;
            }
        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            // Failure passes false and an empty body; onPostExecute checks flag before parsing, so
            // the empty string never reaches JSONObject.
            new PrepareTask(false, way, "").execute();
        }
    }

    class PrepareTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * The request outcome from Response; doInBackground returns it unchanged, so aBoolean in
         * onPostExecute matches it.
         */
        Boolean flag;
        int way;
        String response;

        public PrepareTask(Boolean flag, int way, String response) {
            this.flag = flag;
            this.way = way;
            this.response = response;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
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
                        try {
                            // A body that is not JSON, or has neither title nor response, raises
                            // JSONException, which is printed and no dialog is built.
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.has("title")) {
                                // Built from the reply's title: title X gives the message 兑换X成功.
                                new DialogInfo(PrizeExchange.this, "兑换" + jsonObject.getString
                                        ("title") + "成功");
                            }else{
                                new DialogInfo(PrizeExchange.this,jsonObject.getString("response"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }
}
