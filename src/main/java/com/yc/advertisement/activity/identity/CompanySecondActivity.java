/*
 * Second merchant-verification page: takes the three values from the first page, adds category,
 * description, advantages, a logo image and a license image, and uploads everything as one
 * multipart request. Each request goes through an inner Response whose constructor starts the
 * loading indicator. Its callbacks pass the outcome to PrepareTask, whose onPostExecute dismisses
 * the indicator and picks the next step by way number. Way 1 is the upload. On success it triggers
 * way 2, a profile fetch that stores the new UserBean and shows a dialog whose dismissal returns
 * RESULT_OK to CompanyCheckActivity.
 */
package com.yc.advertisement.activity.identity;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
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
import com.yc.advertisement.tools.activity.PhotoActivity;
import com.yc.advertisement.tools.dialog.DialogInfo;
import com.yc.advertisement.tools.dialog.DialogTakePhoto;
import com.yc.advertisement.tools.imageloader.GlideTool;

import cz.msebera.android.httpclient.Header;

import java.io.File;

/**
 * description: 商家认证第二页
 */
public class CompanySecondActivity extends PhotoActivity {
    @BindView(R.id.shop_cate)
    EditText shop_cate;
    @BindView(R.id.shop_description)
    EditText shop_description;
    @BindView(R.id.shop_aptitude)
    EditText shop_aptitude;
    @BindView(R.id.shop_logo)
    ImageView shop_logo;
    @BindView(R.id.shop_license)
    ImageView shop_license;
    @BindView(R.id.submit)
    TextView submit;
    @BindView(R.id.agree)
    CheckBox agree;

    /**
     * These defaults are replaced in initView by getStringExtra, which returns null when an extra
     * is absent.
     */
    String company_name = "";
    String phone = "";
    String location = "";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_second_check);
        ButterKnife.bind(this);
        initView();
    }

    public void initView() {
        company_name = getIntent().getStringExtra("company_name");
        phone = getIntent().getStringExtra("phone");
        location=getIntent().getStringExtra("location");
    }

    /**
     * Validation and upload share this method. The five checks run in order, and the first one
     * that fails shows its toast and returns false. Only when all pass is the request built and
     * sent. A true result means the request was dispatched, not that the server accepted it.
     */
    public boolean checkInfo() {
        if (!Utlis.checkString(shop_cate.getText().toString())) {
            showToastShort("请输入类别");
            return false;
        } else if (!Utlis.checkString(shop_description.getText().toString())) {
            showToastShort("请输入简介");
            return false;
        } else if (!Utlis.checkString(shop_aptitude.getText().toString())) {
            showToastShort("请输入优势");
            return false;
        } else if (!Utlis.checkString(shop_logo_url)) {
            showToastShort("请上传商家logo");
            return false;
        } else if (!Utlis.checkString(shop_license_url)) {
            showToastShort("请上传营业执照");
            return false;
        } else {
            try {
                RequestParams params = new RequestParams();
                params.put("user_check[shop_name]", company_name);
                params.put("user_check[phone]", phone);
                params.put("user_check[address]", location);
                params.put("user_check[shop_cate]", shop_cate.getText().toString().trim());
                params.put("user_check[shop_description]", shop_description.getText().toString().trim());
                params.put("user_check[shop_aptitude]", shop_aptitude.getText().toString().trim());
                params.put("user_check[check_type]", "商家");
                // RequestParams.put with a File throws FileNotFoundException when the path does
                // not exist. That lands in the catch below before any Response is constructed, so
                // no loading indicator is started.
                params.put("user_check[shop_logo]", new File(shop_logo_url));
                params.put("user_check[shop_license]", new File(shop_license_url));
                // Constructing Response(1) calls starLoading, and PrepareTask dismisses the
                // indicator once the request completes.
                HttpConnector.instance().setCompanyCheck(params, new Response(1));
            } catch (Exception ex) {
                showToastShort("操作失败，请稍后再试");
                return false;
            }
            return true;
        }
    }

    @OnClick({R.id.submit, R.id.shop_logo, R.id.shop_license})
    public void onClik(View view) {
        switch (view.getId()) {
            case R.id.submit:
                checkInfo();
                break;
            case R.id.shop_logo:
                // Recorded before the picker dialog opens so that takeSuccess knows which preview
                // to fill. The same picker callbacks serve both images.
                switch_image_num = 1;

                new DialogTakePhoto(this, new DialogTakePhoto.PhotoFrom() {
                    @Override
                    public void takephoto() {
                        takePhoto.onPickFromCaptureWithCrop(getRandomUri(), getCropOptions());
                    }

                    @Override
                    public void pickphoto() {
                        takePhoto.onPickFromGallery();
                    }
                });
                break;
            case R.id.shop_license:
                switch_image_num = 2;

                new DialogTakePhoto(this, new DialogTakePhoto.PhotoFrom() {
                    @Override
                    public void takephoto() {
                        takePhoto.onPickFromCaptureWithCrop(getRandomUri(), getCropOptions());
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
     * Both paths are assigned only in takeSuccess, and checkInfo checks them before any upload.
     */
    String shop_logo_url = "";
    String shop_license_url = "";
    /**
     * 1 routes the next picked image to the logo; any other value routes it to the license. onClik
     * sets it before each pick.
     */
    int switch_image_num = 1;

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        if (switch_image_num == 1) {
            shop_logo_url = result.getImage().getPath();
            shop_logo.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideTool.with(this, shop_logo_url, shop_logo);
        } else {
            shop_license_url = result.getImage().getPath();
            shop_license.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideTool.with(this, shop_license_url, shop_license);
        }
    }


    /**
     * The background step only returns flag. Running it through AsyncTask means onPostExecute runs
     * on the UI thread, where the toasts, dialog and follow-up request are issued.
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
            // Dismisses the indicator started by the Response that scheduled this task. On way 1
            // success, a new Response(2) starts it again immediately.
            dissmissLoading();
            switch (way) {
                case 1://商家认证是否成功 获取userinfo
                    if (flag) {
                        HttpConnector.instance().getUserinfo(new Response(2));
                    } else {
                        showToastShort("网络链接失败，请稍后再试");
                    }
                    break;
                case 2:
                    if (flag) {
                        DialogInfo d = new DialogInfo(CompanySecondActivity.this, "提交成功，请等待审核");
                        // Dismissing this dialog sets RESULT_OK and finishes.
                        // CompanyCheckActivity.onActivityResult then sets its own RESULT_OK and
                        // closes too.
                        d.setDissMissLintener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                setResult(RESULT_OK);
                                finish();
                            }
                        });

                    } else {
                        showToastShort("网络链接失败，请稍后再试");
                    }
                    break;
            }
        }
    }

    /**
     * Way 1 is the verification upload and way 2 is the user-info fetch. Construction alone turns
     * the loading indicator on.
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
                    // into a UserBean. MyApplication.updateUser stores it before the success
                    // dialog appears.
                    MyApplication.updateUser(CompanySecondActivity.this, new Gson().fromJson(new String(responseBody), UserBean.class));
                    new PrepareTask(true, way).execute();
                    break;
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // A failure on either way becomes PrepareTask(false), so the indicator is dismissed
            // and a network-failure toast is shown.
            new PrepareTask(false, way).execute();
        }
    }

}
