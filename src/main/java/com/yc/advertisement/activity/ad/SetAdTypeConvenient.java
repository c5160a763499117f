/*
 * Runs the form for posting one convenience-service ad and paying for it in gold. The activity
 * must be started with a ConvenientKindBean under the intent extra "convenient"; that kind's id
 * decides which rows show, which fields checkInfo requires and which fields setAD sends. The
 * period buttons and the region chosen in ChooseSetAdLocation set the day count and the province
 * or city. setPrice turns the day count into the gold cost shown on screen. On submit, checkInfo
 * validates the form and setAD posts it as a multipart request; the returned id is paid for after
 * a confirmation dialog. When the pay result dialog closes, an account-refresh message is posted
 * and the activity finishes.
 */
package com.yc.advertisement.activity.ad;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.yc.advertisement.R;
import com.yc.advertisement.activity.MyApplication;
import com.yc.advertisement.activity.location.ChooseSetAdLocation;
import com.yc.advertisement.activity.mine.MineGoldChargeActivity;
import com.yc.advertisement.adapter.Picture_Adapter;
import com.yc.advertisement.bean.BusMessage;
import com.yc.advertisement.bean.ConvenientKindBean;
import com.yc.advertisement.bean.ImgBean;
import com.yc.advertisement.bean.LocationBean;
import com.yc.advertisement.http.HttpConnector;
import com.yc.advertisement.tools.Utlis;
import com.yc.advertisement.tools.activity.PhotoActivity;
import com.yc.advertisement.tools.dialog.DialogComfirm;
import com.yc.advertisement.tools.dialog.DialogInfo;
import com.yc.advertisement.tools.dialog.DialogTakePhoto;
import com.yc.advertisement.tools.imageloader.GlideTool;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared state is the selected kind, the day count, the province or city and the pictures list;
 * the click handlers and the HTTP callbacks all read and change these fields.
 */
public class SetAdTypeConvenient extends PhotoActivity {


    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.navbar_title)
    TextView nav_title;
    @BindView(R.id.setad_convenient_name)
    TextView name;
    @BindView(R.id.setad_convenient_name_edit)
    EditText edit_name;

    @BindView(R.id.room_min_edit)
    EditText room_min_edit;

    @BindView(R.id.setad_convenient_location_lin)
    LinearLayout location;
    @BindView(R.id.location_tx)
    TextView location_tx;
    @BindView(R.id.submit)
    TextView submit;
    @BindView(R.id.address_edit)
    EditText address_edit;
    @BindView(R.id.radio_group)
    RadioGroup radio_group;
    @BindView(R.id.gold_count)
    TextView gold_count;
    /**
     * The four period buttons; the listener in initView maps each one's label text to a day count.
     */
    @BindViews({R.id.radio_onemonth, R.id.radio_threemonth, R.id.radio_sixmonth, R.id.radio_oneyear})
    List<RadioButton> radioButtons = new ArrayList<>();
    ConvenientKindBean kind = new ConvenientKindBean();

    String image_uri = "";
    int location_count = 0;
    /**
     * Ad period in days, 30 until a period button is checked; it is multiplied by day_price in
     * setPrice and sent as ad_days.
     */
    int day = 30;
    /**
     * Only one of city and provience is non-empty after a region is chosen; both empty means no
     * region yet, which checkInfo rejects.
     */
    String city = "";
    String provience = "";
    @BindView(R.id.setad_convenient_hotel_price)
    LinearLayout setad_convenient_hotel_price;
    @BindView(R.id.picture_grid)
    GridView picture_grid;

    /**
     * Local paths of the chosen images, later turned into the File array that setAD uploads.
     */
    List<ImgBean> pictures = new ArrayList<>();
    Picture_Adapter picture_adapter;
    /**
     * Gold cost per ad day, read once from MyApplication in initView.
     */
    float day_price;
    @BindView(R.id.setad_convenient_carnumber_lin)
    LinearLayout carnumber_lin;
    @BindView(R.id.setad_convenient_carname_lin)
    LinearLayout carname_lin;

    @BindView(R.id.car_number_edit)
    EditText car_number_edit;
    @BindView(R.id.car_name_edit)
    EditText car_name_edit;
    @BindView(R.id.setad_choose_location)
    LinearLayout setad_choose_location;
    @BindView(R.id.phone_edit)
    EditText phone_edit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setad_type_convenient);
        ButterKnife.bind(this);
        // EventBus.register requires at least one @Subscribe method in this class, which
        // onMessageEvent provides; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);

        initView();
        initPicture();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void initView() {
        // A missing "convenient" extra leaves kind null, and the next line would then throw.
        kind = (ConvenientKindBean) getIntent().getSerializableExtra("convenient");
        // Fixes the picture limit at 6, so the multi-picture paths in initPicture, onClick and
        // takeSuccess are the ones taken.
        kind.setImgNumber(6);
        nav_title.setText(kind.getName());

        day_price = MyApplication.convient_day_price;

        // Kind ids 1 to 6 relabel the name row and show or hide the location, hotel price, car
        // number and car name rows; any other id keeps the layout defaults.
        switch (kind.getId()) {
            case 1:
                name.setText("酒店名称");
                edit_name.setHint("酒店名称不能为空");
                setad_convenient_hotel_price.setVisibility(View.VISIBLE);
                break;
            case 2:
                name.setText("商家名称");
                edit_name.setHint("商家名称不能为空");
                break;
            case 3:
                name.setText("名称");
                edit_name.setHint("快递名称不能为空");
                location.setVisibility(View.GONE);
                break;
            case 4:
                name.setText("车辆名称");
                edit_name.setHint("车辆名称不能为空");
                location.setVisibility(View.GONE);
                carnumber_lin.setVisibility(View.VISIBLE);
                break;
            case 5:
                name.setText("公司名称");
                edit_name.setHint("公司名称不能为空");
                location.setVisibility(View.GONE);
                carname_lin.setVisibility(View.VISIBLE);
                break;
            case 6:
                name.setText("家政名称");
                edit_name.setHint("家政名称");
                break;
        }


        for (RadioButton radioButton : radioButtons) {
            // Both the newly checked and the newly unchecked button fire this listener, so the
            // color swap runs for each and the price is recomputed on each call.
            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        compoundButton.setTextColor(getResources().getColor(R.color.text_white));
                        // The day count is chosen from the button's label text, so the labels in
                        // the layout must match these cases exactly or day keeps its previous
                        // value.
                        switch (radioButton.getText().toString()) {
                            case "一个月":
                                day = 30;
                                break;
                            case "三个月":
                                day = 90;
                                break;
                            case "六个月":
                                day = 180;
                                break;
                            case "一年":
                                day = 365;
                                break;
                        }
                    } else {
                        compoundButton.setTextColor(getResources().getColor(R.color.app_color));
                    }
                    // Runs on uncheck as well; day has not changed then, so the shown cost stays
                    // the same.
                    setPrice();
                }
            });
        }


    }

    public void initPicture() {
        // With a limit above one, the pick button shrinks to 80dp beside the visible grid;
        // otherwise it grows to 170dp and shows the single picture itself.
        ViewGroup.LayoutParams par = image.getLayoutParams();
        if (kind.getImgNumber() > 1) {
            picture_grid.setVisibility(View.VISIBLE);
            par.height = Utlis.dip2px(this, 80);
            par.width = Utlis.dip2px(this, 80);
        } else {
            par.height = Utlis.dip2px(this, 170);
            par.width = Utlis.dip2px(this, 170);
        }
        // The adapter holds the same pictures list, so takeSuccess only has to call
        // notifyDataSetChanged after adding to it.
        picture_adapter = new Picture_Adapter(this, pictures);
        picture_grid.setAdapter(picture_adapter);
        picture_grid.setFocusable(false);
        image.setLayoutParams(par);
    }


    /**
     * Both factors go through String.valueOf into BigDecimal so the float price keeps its short
     * decimal form, then the product is rounded half-up to whole gold. Example: day_price 0.35 and
     * day 90 give 31.50, shown as 32.
     */
    public void setPrice() {
        BigDecimal cost_bigdecimal = new BigDecimal(String.valueOf(day_price));
        BigDecimal days_bigdecimal = new BigDecimal(String.valueOf(day));

        // checkInfo later parses this text back into a float to compare it with the user's
        // balance.
        gold_count.setText(String.valueOf(cost_bigdecimal.multiply(days_bigdecimal).setScale(0, BigDecimal.ROUND_HALF_UP)));
    }


    @OnClick({R.id.image, R.id.submit, R.id.setad_choose_location})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image:

                if (kind.getImgNumber() > 1) {
                    // When the list already holds the limit, only a toast is shown and no picker
                    // opens.
                    if (kind.getImgNumber() - pictures.size() == 0) {
                        Toast.makeText(this, "已选择最大数量", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    new DialogTakePhoto(this, new DialogTakePhoto.PhotoFrom() {
                        @Override
                        public void takephoto() {
                            takePhoto.onPickFromCaptureWithCrop(getRandomUri(), getCropOptions());
                        }

                        @Override
                        public void pickphoto() {
                            // Multi-pick is capped at the free slots, e.g. limit 6 with 2 chosen
                            // allows 4 more.
                            takePhoto.onPickMultiple(kind.getImgNumber() - pictures.size());
                        }
                    });
                    // Returns early so the single-picture dialog below is not opened as well.
                    return;

                } else {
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
                }


                break;
            case R.id.submit:
                if (checkInfo()) {
                    setAD();
                }
                break;

            case R.id.setad_choose_location:
                // Request code 1 is the one onActivityResult checks to read the chosen region.
                startActivityForResult(new Intent(this, ChooseSetAdLocation.class), 1);
                break;


        }
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // In grid mode every returned image is appended; in single mode the list is cleared first
        // so it holds exactly one path, which is also shown in the image view.
        if (kind.getImgNumber() > 1) {
            for (TImage image : result.getImages()) {
                ImgBean img = new ImgBean();
                img.setImguri(image.getPath());
                pictures.add(img);
            }

            picture_adapter.notifyDataSetChanged();
        } else {
            pictures.clear();
            ImgBean img = new ImgBean();
            img.setImguri(result.getImage().getPath());
            pictures.add(img);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideTool.with(this, result.getImage().getPath(), image);
        }

    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: name, phone, region,
     * then the kind-specific address, minimum price, car number or car name, then at least one
     * picture, and last the gold balance.
     */
    public boolean checkInfo() {
        if (!Utlis.checkString(edit_name.getText().toString())) {
            showToastShort("名称不得为空");

            return false;
        }
        if (!Utlis.checkString(phone_edit.getText().toString(), 11)) {
            showToastShort("请输入正确电话");
            return false;
        }

        // Passes when either a province or a city was chosen.
        if (provience.length() == 0 && city.length() == 0) {
            showToastShort("至少选择一个地区");

            return false;
        }


        // Address is required only for kinds 1, 2 and 6, which are the kinds whose location row
        // initView leaves visible.
        if ((kind.getId() == 1 || kind.getId() == 2 || kind.getId() == 6) && !Utlis.checkString(address_edit.getText().toString())) {
            showToastShort("请输入地址");

            return false;

        }

        if (kind.getId() == 1 && !Utlis.checkString(room_min_edit.getText().toString())) {
            showToastShort("请输入最低房价");
            return false;
        }
        if (kind.getId() == 4 && !Utlis.checkString(car_number_edit.getText().toString())) {
            showToastShort("请输入车牌号");
            return false;
        }

        if (kind.getId() == 5 && !Utlis.checkString(car_name_edit.getText().toString())) {
            showToastShort("请输入车辆名称");
            return false;
        }


        if (pictures.size() == 0) {
            showToastShort("请选择图片");
            return false;
        }

        // The cost comes from the gold_count text written by setPrice, not from a fresh
        // calculation.
        float gold = Float.parseFloat(gold_count.getText().toString());
        if (MyApplication.user_gold.getGold_bean() < gold) {
            // When the balance is too low, the form is not submitted; confirming the dialog opens
            // the charge screen instead.
            new DialogComfirm(this, "余额不足", "您的金豆不足", "取消", "充值", new DialogComfirm.ComfirmClick() {
                @Override
                public void comfirm() {
                    startActivity(new Intent(SetAdTypeConvenient.this, MineGoldChargeActivity.class));
                }
            });
            return false;
        }


        return true;
    }


    /**
     * Builds the form fields under the convenient_live[...] keys, attaches every picture as a
     * file, shows loading, and sends the request with a Response tagged 1.
     */
    public void setAD() {
        try {
            RequestParams requestParams = new RequestParams();


            requestParams.put("convenient_live[convenient_live_cate_id]", kind.getId());
            requestParams.put("convenient_live[user_id]", MyApplication.user.getId());
            requestParams.put("convenient_live[title]", edit_name.getText().toString());
            requestParams.put("convenient_live[phone]", phone_edit.getText().toString());

            // Uses the non-short-circuit | on booleans; with these plain comparisons the result is
            // the same as ||.
            if (kind.getId() == 1 | kind.getId() == 2 | kind.getId() == 6) {
                requestParams.put("convenient_live[address]", address_edit.getText().toString());
            }

            if (kind.getId() == 1) {
                requestParams.put("convenient_live[min_price]", room_min_edit.getText().toString());

            }
            if (kind.getId() == 4) {
                // Kinds 4 and 5 both send their extra field under the same introduction key.
                requestParams.put("convenient_live[introduction]", car_number_edit.getText().toString());

            }

            if (kind.getId() == 5) {
                requestParams.put("convenient_live[introduction]", car_name_edit.getText().toString());

            }

            // The region not chosen is sent as an empty string, so both keys are always present.
            if (provience.length() > 0) {
                requestParams.put("convenient_live[province_name]", provience);
            } else {
                requestParams.put("convenient_live[province_name]", "");
            }

            if (city.length() > 0) {
                requestParams.put("convenient_live[city_name]", city);
            } else {
                requestParams.put("convenient_live[city_name]", "");
            }
            requestParams.put("convenient_live[ad_days]", day);


            if (pictures.size() > 0) {
                List<File> flies = new ArrayList<>();
                for (int i = 0; i < pictures.size(); i++) {
                    File file = new File(pictures.get(i).getImguri());
                    flies.add(file);
                }
                File[] images = flies.toArray(new File[flies.size()]);
                // All images go under one array key, so the server receives them as a list in the
                // order they were picked.
                requestParams.put("convenient_pictures[file][]", images);
            }

            starLoading();
            HttpConnector.instance().setConvenientAd(this, requestParams, new Response(1));

        } catch (Exception e) {
            new PrepareTask(false, 1, "").execute();
        }
    }


    class Response extends AsyncHttpResponseHandler {

        /**
         * Tags which request this handler serves: 1 creates the ad and 4 pays for it.
         */
        int way = 0;

        public Response(int way) {
            this.way = way;
        }

        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            dissmissLoading();
            // Only ways 1 and 4 are handed on; a success with any other tag is dropped after the
            // loading view closes.
            switch (way) {
                case 1:
                    new PrepareTask(true, way, new String(bytes)).execute();
                    break;
                case 4:
                    new PrepareTask(true, way, new String(bytes)).execute();
                    break;

            }
        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            dissmissLoading();
            // Failures of both requests go to PrepareTask with flag false, which shows the
            // matching error toast.
            new PrepareTask(false, way, "").execute();
        }
    }


    /**
     * Carries a success flag, request tag and response body; doInBackground just returns the flag,
     * and all the work happens in onPostExecute on the main thread.
     */
    class PrepareTask extends AsyncTask<Void, Void, Boolean> {
        Boolean flag;
        int way = 0;
        String response;

        public PrepareTask(Boolean flag, int way, String response) {
            this.flag = flag;
            this.way = way;

            this.response = response;


        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            return flag;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);

            switch (way) {
                case 1:
                    // On create success the user must confirm the cost before paying; the "id"
                    // from the create response identifies the ad for payConvientAd, and a JSON
                    // error there is only printed.
                    if (flag) {
                        new DialogComfirm(SetAdTypeConvenient.this, "发布广告", "是否消耗" + gold_count.getText().toString() + "金豆发布此广告", "取消", "确定", new DialogComfirm.ComfirmClick() {
                            @Override
                            public void comfirm() {
                                try {

                                    JSONObject jsonObject = new JSONObject(response);

                                    starLoading();
                                    HttpConnector.instance().payConvientAd(jsonObject.getInt("id"), new Response(4));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {
                        showToastShort("获取订单信息失败");
                    }
                    break;
                case 4:
                    // Closes the loading view that was started for the payment request.
                    dissmissLoading();
                    if (flag) {

                        try {
                            JSONObject optObject = new JSONObject(response);
                            // The server's "response" string is shown as the result message.
                            DialogInfo dialogInfo = new DialogInfo(SetAdTypeConvenient.this, optObject.getString("response"));
                            dialogInfo.setDissMissLintener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    // The refresh message is posted only after the result dialog
                                    // closes, and the activity finishes right after it.
                                    EventBus.getDefault().post(new BusMessage().setTag("REFRESH_ACCOUNT"));
                                    SetAdTypeConvenient.this.finish();
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        showToastShort("支付失败");
                    }
                    break;
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(List<LocationBean> list) {


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (resultCode == RESULT_OK && requestCode == 1) {
            location_count = intent.getIntExtra("count", 1);
            // Recomputes the cost; the formula uses only day and day_price, so location_count does
            // not change the result.
            setPrice();
            city = "";
            provience = "";
            String location = "";
            // A "city" extra takes precedence; otherwise "provience" is read, so exactly one of
            // the two fields is filled and the other stays empty.
            if (intent.hasExtra("city")) {

                city = intent.getStringExtra("city");
                location = city;
            } else {
                provience = intent.getStringExtra("provience");
                location = provience;
            }
            location_tx.setText(Utlis.checkString(location) ? location : "请选择区域");
        }

    }
}
