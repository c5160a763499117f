/*
 * Shows the signed-in user's profile and lets the user change the avatar, name, sex and birthday.
 * Each change is sent with editUserInfo through a Response handler. Response starts the loading
 * indicator when it is created, and PrepareTask stops it and shows any failure toast. A successful
 * reply is parsed into a UserBean and passed to MyApplication.updateUser. The screen redraws
 * itself whenever a UserBean arrives on the default EventBus while the activity is registered,
 * that is, between onCreate and onDestroy. The verification row checks the user's workflow state
 * and either opens UserCheckActivity or shows an info dialog.
 */
package com.yc.advertisement.activity.mine;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.joooonho.SelectableRoundedImageView;
import com.jph.takephoto.model.TResult;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.yc.advertisement.R;
import com.yc.advertisement.activity.MyApplication;
import com.yc.advertisement.bean.UserBean;
import com.yc.advertisement.http.HttpConnector;
import com.yc.advertisement.tools.activity.PhotoActivity;
import com.yc.advertisement.tools.dialog.DialogInfo;
import com.yc.advertisement.tools.dialog.DialogTakePhoto;
import com.yc.advertisement.tools.imageloader.GlideTool;
import com.yc.advertisement.tools.popupwindow.Vip_PopUpWindow;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的个人信息资料活动
 */

public class MineMainActivity extends PhotoActivity {
    @BindView(R.id.navbar_title)
    TextView nav_title;
    @BindView(R.id.user_check)
    LinearLayout user_check;
    @BindView(R.id.mine_name)
    LinearLayout mine_name;
    @BindView(R.id.sex_lin)
    LinearLayout sex_lin;
    @BindView(R.id.mine_vip)
    LinearLayout mine_vip;
    @BindView(R.id.mine_activity_sex)
    TextView mine_activity_sex;
    @BindView(R.id.image)
    SelectableRoundedImageView image;
    @BindView(R.id.vip_level)
    TextView vip_level;
    @BindView(R.id.takepircute)
    LinearLayout takepircute;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.neck_name)
    TextView neck_name;
    @BindView(R.id.brithday)
    TextView brithday;
    @BindView(R.id.brith)
    LinearLayout brith;
    @BindView(R.id.workflow_state)
    TextView workflow_state;
    @BindView(R.id.mine_main_scroll)
    ScrollView mine_main_scroll;

    /**
     * Local file path of the most recently picked avatar, used for both the preview and the
     * upload.
     */
    String img_uri = "";

    /**
     * Starts as MyApplication.user and is replaced in onMessageEvent. initView, the sex dialog and
     * every editUserInfo call read it.
     */
    UserBean user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_main);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        nav_title.setText("个人资料");
        user = MyApplication.user;
        initView();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void initView(){
        // The avatar is loaded from a fixed server prefix joined to the user's relative avatar
        // path.
        GlideTool.with(this,"http://www.app-server.example/" + user.getAvatar(),image);
        phone.setText(user.getMobile());
        neck_name.setText(user.getUsername());
        // Role ids 1 to 4 map to "no VIP" and VIP1 to VIP3. Any other id leaves the label
        // unchanged.
        switch (user.getRole_id()){
            case 1:
                vip_level.setText("未开通vip");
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

        // Only "checking", "new" and "checked" set a label. Any other state keeps the previous
        // text.
        switch (user.getWorkflow_state()){
            case "checking":
                workflow_state.setText("审核中");
                break;
            case "new":
                workflow_state.setText("未认证");
                break;
            case "checked":
                workflow_state.setText("已认证");
                break;
        }
        // The sex flag is true for male and false for female. The sex dialog uploads the same
        // meaning.
        mine_activity_sex.setText(user.isSex()?"男":"女");
        brithday.setText(user.getBrithday());
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // The picked image is previewed locally before any upload, so the preview stays even if
        // the upload later fails.
        img_uri = result.getImage().getPath();
        GlideTool.with(this,img_uri,image);
        // If building the file parameter fails, for example because the file is unreadable, the
        // exception is swallowed. Response is then never constructed, so no request is sent and no
        // loading indicator starts.
        try {
            RequestParams params = new RequestParams();
            params.put("user[avatar]", new File(img_uri));
            HttpConnector.instance().editUserInfo(user.getId(),params,new Response(1));
        }catch (Exception e){

        }
    }

    /**
     * The window shown is the AlertDialog the constructor creates and shows. Its content is the
     * dialog_sex layout, and it is as wide as the display minus 200 pixels.
     */
    class DiaglogSex extends Dialog {
        AlertDialog dialog;
        Window window;
        RadioButton dialog_sex_radio_man,dialog_sex_radio_woman;

        public DiaglogSex(Context context) {
            super(context);
            dialog = new AlertDialog.Builder(context).create();
            dialog.show();
            window = dialog.getWindow();
            window.setContentView(R.layout.dialog_sex);
            window.setLayout(window.getWindowManager().getDefaultDisplay().getWidth() - 200, ViewGroup.LayoutParams.WRAP_CONTENT);
            initView();
        }

        public void initView(){
            dialog_sex_radio_man = (RadioButton) window.findViewById(R.id.dialog_sex_radio_man);
            dialog_sex_radio_woman = (RadioButton) window.findViewById(R.id.dialog_sex_radio_woman);
            // The initial radio state is set before the listeners are attached, so showing the
            // dialog sends no request.
            if(!user.isSex()){
                dialog_sex_radio_woman.setChecked(true);
                dialog_sex_radio_man.setChecked(false);
            }else {
                dialog_sex_radio_woman.setChecked(false);
                dialog_sex_radio_man.setChecked(true);
            }

            dialog_sex_radio_man.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Fires on any checked change, including unchecking. The guard sends a request
                    // only when the stored sex differs from the tapped choice, and then closes the
                    // dialog. The label on screen changes only once a UserBean reaches
                    // onMessageEvent.
                    if (!user.isSex()){
                        dialog_sex_radio_woman.setChecked(false);
                        RequestParams params = new RequestParams();
                        params.put("user[sex]", true);
                        HttpConnector.instance().editUserInfo(user.getId(),params,new Response(1));
                        dialog.dismiss();
                    }
                }
            });
            dialog_sex_radio_woman.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (user.isSex()){
                        dialog_sex_radio_man.setChecked(false);
                        RequestParams params = new RequestParams();
                        params.put("user[sex]", false);
                        HttpConnector.instance().editUserInfo(user.getId(),params,new Response(1));
                        dialog.dismiss();
                    }
                }
            });
        }

    }

    @OnClick({R.id.takepircute,R.id.mine_name,R.id.sex_lin,R.id.mine_vip,R.id.user_check,R.id.brith})
    public void toPage(View v){
        switch (v.getId()){
            case R.id.takepircute:
                new DialogTakePhoto(MineMainActivity.this, new DialogTakePhoto.PhotoFrom() {
                    @Override
                    public void takephoto() {
                        // Both routes hand the chosen image back through takeSuccess.
                        takePhoto.onPickFromCaptureWithCrop(getRandomUri(), getCropOptions());
                    }

                    @Override
                    public void pickphoto() {
                        takePhoto.onPickFromGallery();
                    }
                });

                break;
            case R.id.sex_lin:
                new DiaglogSex(MineMainActivity.this);
                break;
            case R.id.mine_vip:
                Vip_PopUpWindow vip_popupwindow = new Vip_PopUpWindow(this);
                vip_popupwindow.showPopupWindow(mine_vip);
                break;
            case R.id.user_check:
                // Reads MyApplication.user rather than the local user field. A "new" user opens
                // the verification form, and a "checking" user gets an info dialog. Both first
                // request fresh user info. Any other state does nothing.
                if(MyApplication.user.getWorkflow_state().equals("new")){
                    HttpConnector.instance().getUserinfo(new Response(1));
                    startActivity(new Intent(MineMainActivity.this,UserCheckActivity.class));
                }else if(MyApplication.user.getWorkflow_state().equals("checking")){
                    HttpConnector.instance().getUserinfo(new Response(1));
                    new DialogInfo(MineMainActivity.this,"您的实名认证信息正在审核中");
                }
                break;
            case R.id.mine_name:
                // 跳转到修改名字界面
                Intent mine_intent = new Intent(MineMainActivity.this, ChangeNameActivity.class);
                // Request code 1 matches the username branch of onActivityResult.
                startActivityForResult(mine_intent, 1);

                break;
            case R.id.brith:
                // 修改生日
                // 使用日历类来获取当前时间，之后才好传给DatePickerDialog
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR); // 获取当前年份
                int mMonth = c.get(Calendar.MONTH);// 获取当前月份
                int mDay = c.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码

                new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        RequestParams params_brith = new RequestParams();
                        // 月份从0开始，需要加1
                        params_brith.put("user[brithday]", year + "-" + (month + 1) + "-" + day);
                        HttpConnector.instance().editUserInfo(user.getId(), params_brith, new Response(1));
                    }
                }, mYear, mMonth, mDay).show();

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Request code 1 carries the new name in the "username" extra. Request code 2 carries
            // a birthday string in the "brith" extra. Results other than RESULT_OK send nothing.
            switch (requestCode) {
                case 1:
                    // 修改用户名称
                    RequestParams params = new RequestParams();
                    params.put("user[username]", data.getStringExtra("username"));
                    HttpConnector.instance().editUserInfo(user.getId(), params, new Response(1));
                    break;
                case 2:
                    // 用户修改自己的生日
                    RequestParams params_brith = new RequestParams();
                    params_brith.put("user[brithday]", data.getStringExtra("brith"));
                    HttpConnector.instance().editUserInfo(user.getId(),params_brith,new Response(1));
                    break;
            }
        }

    }

    /**
     * 用户个人信息请求类
     */
    class Response extends AsyncHttpResponseHandler {
        /**
         * Only way 1 is handled. It is shared by every profile edit and by the getUserinfo
         * refresh.
         */
        int way;
        public Response(int way) {
            this.way = way;
            // Every request shows the loading indicator as soon as its handler is built.
            // PrepareTask's onPostExecute hides it again.
            starLoading();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            switch (way){
                case 1:
                    // The PrepareTask is started first, then the body is parsed as a complete
                    // UserBean. Every reply routed through way 1 is therefore treated as a full
                    // user record.
                    new MineMainActivity.PrepareTask(true, way,new String(responseBody)).execute();
                    MyApplication.updateUser(MineMainActivity.this,
                            new Gson().fromJson
                                    (new String(responseBody), UserBean.class));
                    break;
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // The body is not read on failure; PrepareTask just ends loading and shows the failure
            // toast.
            new MineMainActivity.PrepareTask(false, way,"").execute();
        }
    }


    /**
     * 数据准备类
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

        /**
         * No branch does any work, so the flag given to the constructor is returned unchanged.
         */
        @Override
        protected Boolean doInBackground(Void... voids) {
            switch (way){

            }
            return flag;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            dissmissLoading();
            switch (way){
                case 1:
                    // A success is silent. The updated profile appears only through
                    // onMessageEvent.
                    if (flag){
                    }else{
                        showToastShort("修改失败，请稍后再试");
                    }
            }
        }
    }

    /**
     * Delivered on the main thread, so initView can touch the views directly. The incoming user
     * replaces the local one before the redraw.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserBean user){
        this.user = user;
        initView();
    }
}
