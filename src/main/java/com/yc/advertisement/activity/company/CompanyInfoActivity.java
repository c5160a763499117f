/*
 * Shows a merchant's basic profile. onCreate fills in the avatar and membership label from the
 * shared logged-in user, then asks HttpConnector for the user's check info through a Response
 * handler tagged with way 1. Response parses the JSON body into userCheckBean and passes the
 * outcome to a PrepareTask. That task's onPostExecute hides the loading indicator and then either
 * fills in the phone, description, aptitude and address fields or shows a failure toast. The way
 * code sends each request to its matching branch in both handlers; only way 1 has a branch.
 */
package com.yc.advertisement.activity.company;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.yc.advertisement.R;
import com.yc.advertisement.activity.MyApplication;
import com.yc.advertisement.bean.UserBean;
import com.yc.advertisement.bean.UserCheckBean;
import com.yc.advertisement.http.HttpConnector;
import com.yc.advertisement.tools.activity.BaseActivity;
import com.yc.advertisement.tools.imageloader.GlideTool;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;

public class CompanyInfoActivity extends BaseActivity {
    @BindView(R.id.navbar_title)
    TextView nav_title;
    @BindView(R.id.company_info_phone_lin)
    LinearLayout company_info_phone_lin;
    @BindView(R.id.company_info_introduction_lin)
    LinearLayout company_info_introduction_lin;
    @BindView(R.id.company_info_advantage_lin)
    LinearLayout company_info_advantage_lin;
    @BindView(R.id.company_info_address_lin)
    LinearLayout company_info_address_lin;
    @BindView(R.id.company_info_qualification_lin)
    LinearLayout company_info_qualification_lin;

    @BindView(R.id.image)
    ImageView image;

    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.vip_level)
    TextView vip_level;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.shop_description)
    TextView shop_description;
    @BindView(R.id.shop_aptitude)
    TextView shop_aptitude;
    @BindView(R.id.address)
    TextView address;


    /**
     * This is copied from MyApplication.user in onCreate, and initView and initCheckInfo both
     * dereference it, so a logged-in user must exist before this screen opens.
     */
    UserBean user;

    /**
     * Response.onSuccess assigns this before it starts a successful PrepareTask, so initCheckInfo
     * only reads it after a parse has succeeded.
     */
    UserCheckBean userCheckBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_info);
        ButterKnife.bind(this);
        user = MyApplication.user;
        initView();
        // Response's constructor starts the loading indicator, and PrepareTask.onPostExecute
        // dismisses it whatever the result.
        HttpConnector.instance().getUserCheckInfo(new Response(1));

    }

    public void initView() {
        nav_title.setText("商家基本信息");
        GlideTool.with(this, "http://www.shop-images.example/" + user.getAvatar(), image);
        // Role ids 1 to 4 map to the four labels; any other id leaves vip_level showing its layout
        // text.
        switch (user.getRole_id()) {
            case 1:
                vip_level.setText("普通商家");
                break;
            case 2:
                vip_level.setText("VIP1");
                break;
            case 3:
                vip_level.setText("VIP2");
                break;
            case 4:
                vip_level.setText("VIP3");
                break;
        }
    }

    public void initCheckInfo() {
        // The name comes from the logged-in user, while the remaining fields come from the fetched
        // check info.
        name.setText(user.getUsername());
        phone.setText(userCheckBean.getPhone());
        shop_description.setText(userCheckBean.getShop_description());
        shop_aptitude.setText(userCheckBean.getShop_aptitude());
        address.setText(userCheckBean.getAddress());
    }

    /**
     * Carries a request's outcome to onPostExecute on the UI thread: flag is the success result,
     * and nothing here reads response.
     */
    class PrepareTask extends AsyncTask<Void, Void, Boolean> {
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
            // No way has background work, so the task returns the flag it was given unchanged.
            switch (way) {
            }
            return flag;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            // This runs for success and failure alike, matching the starLoading call made when the
            // Response was built.
            dissmissLoading();
            switch (way) {
                case 1:
                    if (flag) {
                        initCheckInfo();
                    } else {
                        showToastShort("获取信息失败，请稍后再试");
                    }
                    break;
            }
        }
    }

    class Response extends AsyncHttpResponseHandler {
        int way;

        public Response(int way) {
            this.way = way;
            starLoading();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            switch (way) {
                case 1:
                    // The TypeToken tells Gson to parse the body as a single UserCheckBean object.
                    Type user_check_type = new TypeToken<UserCheckBean>() {
                    }.getType();
                    // Bodies of 10 bytes or fewer count as no data and report failure instead of
                    // being parsed; so does a body that is not JSON.
                    if (responseBody.length > 10) {
                        try {
                            userCheckBean = new Gson().fromJson(new String(responseBody), user_check_type);
                            new PrepareTask(true, way, new String(responseBody)).execute();
                        } catch (JsonSyntaxException e) {
                            new PrepareTask(false, way, "").execute();
                        }
                    } else {
                        new PrepareTask(false, way, "").execute();
                    }
                    break;

            }

        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // Network and HTTP errors end the same way as an unusable body, with a failed
            // PrepareTask that hides loading and shows the toast.
            new PrepareTask(false, way, "").execute();

        }
    }


}
