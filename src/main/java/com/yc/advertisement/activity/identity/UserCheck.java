/*
 * Real-name verification page: collects a name, an ID-card number and front and back ID-card
 * images, then uploads them through the same setCompanyCheck call as the merchant page, with its
 * own check_type value. Images arrive by two routes. The camera option opens
 * CustomTakePhotoActivity and gets a "uri" extra back in onActivityResult, keyed by request code 1
 * or 2. The gallery option goes through takePhoto into takeSuccess, keyed by switch_image_num. A
 * successful upload leads through PrepareTask and Response to a user-info refresh and a dialog
 * whose dismissal returns RESULT_OK.
 */
package com.yc.advertisement.activity.identity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jph.takephoto.model.TResult;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.yc.advertisement.R;
import com.yc.advertisement.activity.MyApplication;
import com.yc.advertisement.bean.UserBean;
import com.yc.advertisement.http.HttpConnector;
import com.yc.advertisement.tools.Utlis;
import com.yc.advertisement.tools.activity.CustomTakePhotoActivity;
import com.yc.advertisement.tools.activity.PhotoActivity;
import com.yc.advertisement.tools.dialog.DialogInfo;
import com.yc.advertisement.tools.dialog.DialogTakePhoto;
import com.yc.advertisement.tools.imageloader.GlideTool;

import cz.msebera.android.httpclient.Header;

import java.io.File;

/**
 * description: 实名认证
 */
public class UserCheck extends PhotoActivity {
    @BindView(R.id.navbar_title)
    TextView nav_title;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.id_card_num)
    EditText id_card_num;
    @BindView(R.id.front_id_card)
    ImageView front_id_card;
    @BindView(R.id.back_id_card)
    ImageView back_id_card;
    @BindView(R.id.submit)
    TextView submit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_check);
        ButterKnife.bind(this);
        initView();
    }

    public void initView() {
        nav_title.setText("实名认证");
    }

    /**
     * Checks run in order, and the first failure shows its toast and returns false. A true result
     * only means the request was handed to HttpConnector.
     */
    public boolean checkInfo() {
        if (!Utlis.checkString(name.getText().toString())) {
            showToastShort("请输入姓名");
            return false;
        } else if (!Utlis.checkString(id_card_num.getText().toString())) {
            showToastShort("请输入身份证号");
            return false;
        } else if (!Utlis.checkString(front_img)) {
            showToastShort("请上传身份证正面");
            return false;
        } else if (!Utlis.checkString(back_img)) {
            showToastShort("请上传身份证反面");
            return false;
        } else {
            try {
                RequestParams params = new RequestParams();
                params.put("user_check[real_name]", name.getText().toString().trim());
                params.put("user_check[user_id_card]", id_card_num.getText().toString().trim());
                // The front image goes under the right_side key and the back image under
                // other_side. put with a File throws FileNotFoundException for a missing path. The
                // catch below handles it before any Response starts the loading indicator.
                params.put("user_check[user_id_card_right_side]", new File(front_img));
                params.put("user_check[user_id_card_other_side]", new File(back_img));
                params.put("user_check[check_type]","个人");
                HttpConnector.instance().setCompanyCheck(params, new Response(1));
            } catch (Exception ex) {
                showToastShort("操作失败，请稍后再试");
                return false;
            }
            return true;
        }
    }

    /**
     * Each path is written by takeSuccess or onActivityResult, and for a given side the later
     * write wins.
     */
    String front_img = "";
    String back_img = "";
    /**
     * Steers only gallery picks: 1 fills the front image and any other value fills the back.
     * Camera captures are routed by request code instead.
     */
    int switch_image_num = 1;

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        if (switch_image_num == 1) {
            front_img = result.getImage().getPath();
            front_id_card.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideTool.with(this, front_img, front_id_card);

        } else {
            back_img = result.getImage().getPath();
            back_id_card.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideTool.with(this, back_img, back_id_card);
        }
    }

    @OnClick({R.id.front_id_card, R.id.back_id_card, R.id.submit})
    public void onClik(View view) {
        switch (view.getId()) {
            case R.id.submit:
                checkInfo();
                break;
            case R.id.front_id_card:
                switch_image_num = 1;
                new DialogTakePhoto(this, new DialogTakePhoto.PhotoFrom() {

                    @Override
                    public void takephoto() {
                        // Request code 1 marks a front capture, and onActivityResult reads its
                        // path from the "uri" extra.
                        startActivityForResult(new Intent(UserCheck.this, CustomTakePhotoActivity.class), 1);
                    }

                    @Override
                    public void pickphoto() {
                        takePhoto.onPickFromGallery();
                    }
                });
                break;
            case R.id.back_id_card:
                switch_image_num = 2;
                new DialogTakePhoto(this, new DialogTakePhoto.PhotoFrom() {
                    @Override
                    public void takephoto() {
                        startActivityForResult(new Intent(UserCheck.this, CustomTakePhotoActivity.class), 2);
                    }

                    @Override
                    public void pickphoto() {
                        takePhoto.onPickFromGallery();
                    }
                });
                break;
        }
    }

    /**
     * Only RESULT_OK is acted on, so a cancelled capture leaves the previous image and path in
     * place. Request codes other than 1 and 2 fall through the switch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    front_img = data.getStringExtra("uri");
                    front_id_card.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    GlideTool.with(this, front_img, front_id_card);
                    break;
                case 2:
                    back_img = data.getStringExtra("uri");
                    back_id_card.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    GlideTool.with(this, back_img, back_id_card);
                    break;
            }
        }
    }

    /**
     * The background step returns flag unchanged so that onPostExecute runs on the UI thread.
     * There it dismisses the loading indicator started by the Response constructor and picks the
     * next step by way.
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
            return flag;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            dissmissLoading();
            switch (way) {
                case 1://实名是否成功 获取userinfo
                    if (flag) {
                        // Constructing Response(2) turns the loading indicator back on for the
                        // profile fetch.
                        HttpConnector.instance().getUserinfo(new Response(2));
                    } else {
                        showToastShort("网络链接失败，请稍后再试");
                    }
                    break;
                case 2:

                    DialogInfo d = new DialogInfo(UserCheck.this, "提交成功，请等待审核");
                    // Dismissing the dialog sets RESULT_OK and finishes this page.
                    d.setDissMissLintener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                    break;
            }
        }
    }

    /**
     * Each instance starts the loading indicator when constructed. Way 1 is the upload and way 2
     * is the user-info fetch.
     */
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
                    new PrepareTask(true, way).execute();
                    break;
                case 2:
                    // The body is decoded with the platform default charset and parsed by Gson
                    // into a UserBean. MyApplication.updateUser stores it before PrepareTask shows
                    // the dialog.
                    MyApplication.updateUser(UserCheck.this, new Gson().fromJson(new String(responseBody), UserBean.class));
                    new PrepareTask(true, way).execute();
                    break;
            }

        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // A failure on either way goes through PrepareTask(false), so the loading indicator is
            // still dismissed.
            new PrepareTask(false, way).execute();
        }
    }
}
