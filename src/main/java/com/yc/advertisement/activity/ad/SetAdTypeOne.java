/*
 * Builds an ad-posting form whose visible sections, price currency and picture limit come from the
 * SetAdBean passed as the "kind" extra, prices the ad, and submits and pays for it. onCreate hands
 * setup to initView, which shows sections, requests the category lists and fills the week of time
 * slots. Edits to days, gold amount or location all flow into setPrice, which writes the total
 * into silve_count, and checkInput later reads that total back. The submit button runs postAD,
 * then checkInput, then setAd through Response(1); each HTTP reply goes through PrepareTask to the
 * main thread, where a confirmation calls payAd through Response(4) and a final dialog closes the
 * screen. The times list is shared state: the day popup, its slot grid and the chosen-slot list
 * all read and mutate the same TimeBean objects.
 */
package com.yc.advertisement.activity.ad;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.yc.advertisement.R;
import com.yc.advertisement.activity.MyApplication;
import com.yc.advertisement.activity.location.ChooseSetAdLocation;
import com.yc.advertisement.activity.mine.MineGoldChargeActivity;
import com.yc.advertisement.activity.mine.MineSilveChargeActivity;
import com.yc.advertisement.adapter.Picture_Adapter;
import com.yc.advertisement.adapter.Spinner_Adapter;
import com.yc.advertisement.bean.AdKindBean;
import com.yc.advertisement.bean.BusMessage;
import com.yc.advertisement.bean.ImgBean;
import com.yc.advertisement.bean.LocationBean;
import com.yc.advertisement.bean.SetAdBean;
import com.yc.advertisement.bean.TimeBean;
import com.yc.advertisement.http.HttpConnector;
import com.yc.advertisement.tools.Utlis;
import com.yc.advertisement.tools.activity.PhotoActivity;
import com.yc.advertisement.tools.customview.SquareTextView;
import com.yc.advertisement.tools.dialog.DialogComfirm;
import com.yc.advertisement.tools.dialog.DialogInfo;
import com.yc.advertisement.tools.dialog.DialogTakePhoto;
import com.yc.advertisement.tools.imageloader.GlideTool;
import com.yc.advertisement.tools.listview.FullHeightListView;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The screen is its own touch listener only so the description box can scroll inside the page; see
 * onTouch.
 */
public class SetAdTypeOne extends PhotoActivity implements View.OnTouchListener {


    @BindView(R.id.mine_gold_charge_away)
    TextView mine_gold_charge_away;
    @BindView(R.id.mine_gold_charge_chargenumber)
    EditText mine_gold_charge_chargenumber;
    @BindView(R.id.mine_gold_charge_add)
    TextView mine_gold_charge_add;
    @BindView(R.id.gold_ad_num_lin)
    LinearLayout gold_ad_num_lin;

    @BindView(R.id.slive_pspinner)
    Spinner slive_pspinner;
    @BindView(R.id.second_spinner)
    Spinner second_spinner;
    @BindView(R.id.setad_choose_second_lin)
    LinearLayout setad_choose_second_lin;
    @BindView(R.id.setad_choose_slivekind_lin)
    LinearLayout setad_choose_slivekind_lin;

    @BindView(R.id.apponment)
    TextView apponment;


    @BindView(R.id.takepircute)
    ImageView takepircute;
    @BindView(R.id.picture_grid)
    GridView picture_grid;
    @BindView(R.id.title_input)
    EditText title_input;
    @BindView(R.id.person_input)
    EditText person_input;
    @BindView(R.id.phone_input)
    EditText phone_input;

    Spinner_Adapter second_adapter;
    Spinner_Adapter slive_adapter;

    @BindView(R.id.setad_tx)
    TextView setad_tx;


    Picture_Adapter picture_adapter;

    @BindView(R.id.navbar_title)
    TextView nav_title;

    @BindView(R.id.description_input)
    EditText description_input;
    @BindView(R.id.bean_type)
    TextView bean_type;
    @BindView(R.id.ad_type_one_stilltime)   //时间区域
    LinearLayout ad_type_one_stilltime;
    @BindView(R.id.stilltime_away)
    TextView stilltime_away;
    @BindView(R.id.stilltime_add)
    TextView stilltime_add;
    @BindView(R.id.stilltime_text)
    EditText stilltime_text;

    @BindView(R.id.setad_info_lin)
    LinearLayout setad_info_lin;

    @BindView(R.id.ad_type_one_appontime)
    LinearLayout ad_type_one_appontime;
    @BindView(R.id.setad_choose_time_list)
    FullHeightListView setad_choose_time_list;
    @BindView(R.id.ad_type_one_datepicker)
    LinearLayout ad_type_one_datepicker;
    @BindView(R.id.setad_choose_location)
    LinearLayout setad_choose_location;
    /**
     * Rebuilt instead of notified after every change, because DateItem_Adapter copies the chosen
     * slots once in its constructor.
     */
    DateItem_Adapter choosen_adapter;
    @BindView(R.id.address_input)
    EditText address_input;
    /**
     * Seven day entries from fakeTimes, each holding its own slot list. A day's ischoosen marks
     * the day the popup grid shows, and a slot's ischoosen marks a picked slot.
     */
    List<TimeBean> times = new ArrayList<>();
    /**
     * Month header for the popup, set by fakeTimes and shown by Time_PopUpWindow.setView.
     */
    String showtx = "";
    /**
     * Holds the computed total as text; checkInput parses it back as a float to compare with the
     * balance.
     */
    @BindView(R.id.silve_count)
    TextView silve_count;

    /**
     * Read once in initView; almost every handler branches on it, so it has to be set before any
     * of them runs.
     */
    SetAdBean kind;

    /**
     * Picked images, appended in multi-image mode and replaced in single-image mode; postAD turns
     * each path into a File.
     */
    List<ImgBean> pictures = new ArrayList<>();

    @BindView(R.id.location_tx)
    TextView location_tx;
    /**
     * After a location result only one of city and provience is non-empty; both empty means no
     * area chosen yet, which checkInput rejects.
     */
    String city = "";
    String provience = "";

    List<AdKindBean> silver_kind = new ArrayList<>();
    List<AdKindBean> second_kind = new ArrayList<>();


    /**
     * Zero means no category selected; checkInput refuses a zero silver_id when the kind has
     * categories.
     */
    int silver_id = 0;
    int second_id = 0;
    /**
     * Number of areas returned by the location screen, zero until one is chosen, so the area part
     * of the price starts at 0.
     */
    int location_count = 0;
    float location_price = 0;
    float day_price = 0;
    /**
     * Days the ad runs. It starts at 1 and becomes 0 when the day field is empty or below 1, which
     * checkInput rejects.
     */
    int day = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setad_type_one);
        // Registration is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        // All form setup, including reading kind, happens only when the intent carries that extra.
        if (getIntent().hasExtra("kind"))
            initView();
    }

    public void initView() {
        kind = (SetAdBean) getIntent().getSerializableExtra("kind");
        nav_title.setText(kind.getName());


        // Created while times is still empty, because fakeTimes runs further down, so the
        // chosen-time list starts with no rows.
        choosen_adapter = new DateItem_Adapter();
        setad_choose_time_list.setAdapter(choosen_adapter);


        // Each flag on kind only switches a section's visibility; the fields behind hidden
        // sections still exist and still feed postAD.
        if (kind.isHasStillTime()) {  //根据信息判断添加的view
            ad_type_one_stilltime.setVisibility(View.VISIBLE);
        }

        if (!kind.isHasDescription()) {
            setad_info_lin.setVisibility(View.GONE);

        } else {
            description_input.setOnTouchListener(this);

        }

        if (kind.isHasKind()) {
            setad_choose_slivekind_lin.setVisibility(View.VISIBLE);
            // Both lists are requested at once. Replies arrive as ways 2 and 3, replace
            // silver_kind and second_kind, and PrepareTask then rebinds the spinners with new
            // adapters.
            HttpConnector.instance().getSilverKind(new Response(2));
            HttpConnector.instance().getSecondKind(new Response(3));

        }

        // For ids 4 and 6 the price is the typed gold bean count itself. Every keystroke reruns
        // setPrice, which copies the text straight into silve_count.
        if (kind.getId() == 4 || kind.getId() == 6) { // 这两类广告的价格为输入的金豆数量
            gold_ad_num_lin.setVisibility(View.VISIBLE);
            mine_gold_charge_chargenumber.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    setPrice();
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });


        }

        if (kind.isHasTimePicker()) {
            ad_type_one_appontime.setVisibility(View.VISIBLE);
            ad_type_one_datepicker.setVisibility(View.VISIBLE);
            fakeTimes();
        }

        // Only the label changes here. setPrice and checkInput test isGoldAd again to pick the
        // rates and the balance to check.
        bean_type.setText(kind.isGoldAd() ? "金豆" : "银豆");  //使用金豆支付还是银豆支付

        // setPrice is not called during setup, so silve_count keeps its layout text until the
        // first edit to days, gold amount or location.
        initKindSelect();   //初始化平台分类
        initStillTime();  //时间选择
        initPicture(); //图片选择


    }

    public void initKindSelect() {


        slive_adapter = new Spinner_Adapter(this, silver_kind);
        second_spinner.setAdapter(slive_adapter);
        // The listener indexes the silver_kind field, and Response assigns the new list before
        // PrepareTask sets the matching adapter, so positions line up with the list on screen.
        slive_pspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Only the category with id 11 reveals the second-hand spinner; any other choice
                // hides it again, but second_id keeps its last value.
                if (silver_kind.get(i).getId() == 11) {
                    setad_choose_second_lin.setVisibility(View.VISIBLE);
                } else {
                    setad_choose_second_lin.setVisibility(View.GONE);
                }
                silver_id = silver_kind.get(i).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        second_adapter = new Spinner_Adapter(this, second_kind);
        second_spinner.setAdapter(second_adapter);
        second_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                second_id = second_kind.get(i).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


    }

    public void initStillTime() {

        stilltime_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // An empty field or a value below 1 sets day to 0 so checkInput blocks submission.
                // For example, "0.5" parses to 0.5, which is below 1, so day becomes 0 and the
                // price drops to the area part alone.
                if (charSequence.toString() == null || charSequence.toString().equals("") || Float.parseFloat(charSequence.toString()) < 1) {

                    day = 0;
                    setPrice();
                    return;
                }

                // Above that threshold the trimmed text is read as a whole number of days, then
                // the price is recomputed.
                day = Integer.valueOf(stilltime_text.getText().toString().trim());
                setPrice();


            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    public void initPicture() {
        ViewGroup.LayoutParams params = takepircute.getLayoutParams();

        // With more than one picture allowed, the button shrinks to 80dp and the grid shows the
        // picks. With a single picture, the 170dp button itself becomes the preview.
        if (kind.getImgNumber() > 1) {
            picture_grid.setVisibility(View.VISIBLE);
            params.height = Utlis.dip2px(this, 80);
            params.width = Utlis.dip2px(this, 80);
        } else {
            params.height = Utlis.dip2px(this, 170);
            params.width = Utlis.dip2px(this, 170);
        }
        picture_adapter = new Picture_Adapter(this, pictures);
        picture_grid.setAdapter(picture_adapter);
        picture_grid.setFocusable(false);
        takepircute.setLayoutParams(params);
    }

    /**
     * The setText calls below also fire the watcher from initStillTime, which sets day and price
     * on its own; the explicit assignments give the same result.
     */
    @OnClick({R.id.stilltime_away, R.id.stilltime_add})
    public void add_away(TextView textView) {
        int number = 0;
        // An empty field counts as 0, so plus from empty gives 1.
        if (stilltime_text.getText() != null && !stilltime_text.getText().toString().equals("")) {
            number = Integer.parseInt(stilltime_text.getText().toString());
        }
        switch (textView.getId()) {
            case R.id.stilltime_away:
                // Minus stops at 1: from 2 it gives 1, from 1 nothing changes.
                if (number > 1) {
                    stilltime_text.setText(String.valueOf(number - 1));
                    day = number - 1;
                    setPrice();
                }

                break;

            case R.id.stilltime_add:
                stilltime_text.setText(String.valueOf(number + 1));
                day = number + 1;
                setPrice();
                break;
        }
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);

        // Multi mode appends every returned image to the existing picks. toPage caps each gallery
        // pick at the remaining count.
        if (kind.getImgNumber() > 1) { //多张照片
            for (TImage ti : result.getImages()) {
                ImgBean img = new ImgBean();
                img.setImguri(ti.getPath());
                pictures.add(img);
            }
            picture_adapter.notifyDataSetChanged();

        } else {                 //单张照片
            // Single mode keeps only the newest image and shows it cropped in the button.
            pictures.clear();
            ImgBean img = new ImgBean();
            img.setImguri(result.getImage().getPath());
            pictures.add(img);
            takepircute.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideTool.with(SetAdTypeOne.this, result.getImage().getPath(), takepircute);
        }
    }


    @OnClick({R.id.takepircute, R.id.ad_type_one_appontime, R.id.setad_choose_location, R.id.ad_type_one_datepicker, R.id.setad_tx, R.id.location_tx})
    public void toPage(View view) {
        switch (view.getId()) {
            case R.id.takepircute:
                if (kind.getImgNumber() > 1) { //多张照片
                    // When the picks already equal the kind's limit, no picker opens.
                    if ((kind.getImgNumber() - pictures.size()) == 0) {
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

                            // The gallery may return at most the remaining slots; for example, a
                            // limit of 4 with 1 picked allows 3 more.
                            takePhoto.onPickMultiple(kind.getImgNumber() - pictures.size());

                        }
                    });

                } else {                 //单张照片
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
            case R.id.setad_choose_location:
            case R.id.location_tx:
                // Request code 1 is the one onActivityResult handles to read the area count and
                // name.
                startActivityForResult(new Intent(SetAdTypeOne.this, ChooseSetAdLocation.class), 1);
                break;
            case R.id.ad_type_one_datepicker:
                // Marks the first day chosen so the popup, whose adapter shows the first chosen
                // day in list order, opens on today's slots.
                if (times.size() > 0)
                    times.get(0).setIschoosen(true);
                Time_PopUpWindow time_popUpWindow = new Time_PopUpWindow();
                time_popUpWindow.showPopupWindow(ad_type_one_datepicker);
                break;
            case R.id.setad_tx:
                postAD();

                break;
        }

    }

    @OnClick({R.id.mine_gold_charge_add, R.id.mine_gold_charge_away})
    public void countGoldNum(View view) {

        // An empty amount is reset to the 500 minimum without stepping.
        if (!Utlis.checkString(mine_gold_charge_chargenumber.getText().toString())) {
            mine_gold_charge_chargenumber.setText("500");
            setPrice();
            return;
        }

        float count = Float.parseFloat(mine_gold_charge_chargenumber.getText().toString());

        switch (view.getId()) {
            case R.id.mine_gold_charge_away:
                // At exactly 500 the toast reports the floor; the next branch then rewrites 500.
                if (count == 500) {
                    showToastShort("金豆数量不得小于500");
                }
                // Minus clamps to the 500 floor and otherwise steps down by 100. For example, 750
                // becomes "650.0" and 550 becomes "500". Float concatenation adds the ".0", and
                // that text is what setPrice copies and postAD sends.
                if (count < 600) {

                    mine_gold_charge_chargenumber.setText("500");

                }

                if (count >= 600) {

                    mine_gold_charge_chargenumber.setText((count - 100) + "");

                }

                break;
            case R.id.mine_gold_charge_add:
                // Plus from below 500 jumps to 500. It returns early, but the text watcher has
                // already recomputed the price.
                if (count < 500) {
                    mine_gold_charge_chargenumber.setText("500");
                    return;
                }

                mine_gold_charge_chargenumber.setText((100 + count) + "");

                break;
        }
        setPrice();

    }


    /**
     * The checks run in order and stop at the first failure, so the user sees one message at a
     * time.
     */
    public boolean checkInput() {          //检查输入信息完整性
        boolean valid = true;
        if (!Utlis.checkString(title_input.getText().toString())) {
            showToastShort("请输入标题");
            valid = false;
        } else if (!Utlis.checkString(person_input.getText().toString())) {
            showToastShort("请输入联系人");
            valid = false;
        } else if (!Utlis.checkString(phone_input.getText().toString(), 11)) {
            showToastShort("请输入正确联系电话");
            valid = false;
        } else if (kind.isHasDescription() && !Utlis.checkString(description_input.getText().toString())) {

            showToastShort("请输入详细信息");
            valid = false;
        } else if (provience.length() == 0 && city.length() == 0) {
            showToastShort("至少选择一个地区");
            valid = false;

        } else if (kind.isHasKind() && silver_id == 0) {
            showToastShort("请选择分类");
            valid = false;

        } else if (day <= 0) {
            showToastShort("请选择有效期");
            valid = false;

        } else {

            // Ids 4 and 6 must also carry a gold amount of at least 500, whether it was typed or
            // set with the buttons.
            if (kind.getId() == 4 || kind.getId() == 6) {    //检查输入的金豆数量
                if (Utlis.checkString(mine_gold_charge_chargenumber.getText().toString())) {
                    float count = Float.parseFloat(mine_gold_charge_chargenumber.getText().toString().trim());
                    if (count < 500) {
                        showToastShort("金豆数量得不小于500");
                        return false;
                    }
                } else {
                    showToastShort("请选择金豆数量");
                    return false;
                }

            }

            // The displayed total is compared with the cached balance of the matching currency. A
            // shortfall offers a dialog that opens the matching recharge screen and blocks
            // submission.
            float count = Float.parseFloat(silve_count.getText().toString());

            if (kind.isGoldAd()) {
                if (count > MyApplication.user_gold.getGold_bean()) {
                    new DialogComfirm(this, "余额不足", "您的金豆不足", "取消", "充值", new DialogComfirm.ComfirmClick() {
                        @Override
                        public void comfirm() {
                            startActivity(new Intent(SetAdTypeOne.this, MineGoldChargeActivity.class));
                        }
                    });
                    return false;
                }
            } else {
                if (count > MyApplication.user_silver.getBean()) {
                    new DialogComfirm(this, "余额不足", "您的银豆不足", "取消", "充值", new DialogComfirm.ComfirmClick() {
                        @Override
                        public void comfirm() {
                            startActivity(new Intent(SetAdTypeOne.this, MineSilveChargeActivity.class));
                        }
                    });
                    return false;
                }

            }

        }

        return valid;
    }

    /**
     * Recomputes the total shown in silve_count from the current days, area count and amount.
     * Every input handler calls it after changing its field.
     */
    public void setPrice() {

        if (kind.getId() == 4 || kind.getId() == 6) {
            silve_count.setText(mine_gold_charge_chargenumber.getText().toString());

        } else {
            if (kind.isGoldAd()) {

                // Per-area and per-day rates come from MyApplication, and the currency follows the
                // kind.
                location_price = MyApplication.gold_location_price;
                day_price = MyApplication.gold_day_price;
            } else {

                location_price = MyApplication.silver_location_price;
                day_price = MyApplication.silver_day_price;
            }



            // Going through String.valueOf keeps the decimal the float prints, such as "2.5",
            // rather than its exact binary expansion.
            BigDecimal dayPrice = new BigDecimal(String.valueOf(day_price));
            BigDecimal day_count = new BigDecimal(String.valueOf(day));
            BigDecimal locationPrice = new BigDecimal(String.valueOf(location_price));
            BigDecimal location_cont = new BigDecimal(String.valueOf(location_count));

            // Each part is rounded half up to a whole number before adding. For example, a rate of
            // 2.5 for 3 areas gives 7.5, rounded to 8; 1.5 per day for 3 days gives 4.5, rounded
            // to 5; the total is 13.
            BigDecimal price_location = locationPrice.multiply(location_cont).setScale(0, BigDecimal.ROUND_HALF_UP);
            BigDecimal price_day = dayPrice.multiply(day_count).setScale(0, BigDecimal.ROUND_HALF_UP);
            silve_count.setText(String.valueOf(price_location.add(price_day).setScale(0, BigDecimal.ROUND_HALF_UP)));
        }
    }

    public void postAD() {
        // Nothing is sent unless every check passes. An exception while building the request
        // (a chosen picture gone) ends in the failure branch of the create reply.
        boolean ok = checkInput();
        try {
            if (ok) {
                RequestParams params = new RequestParams();
                params.put("ad_list[user_id]", MyApplication.user.getId());

                params.put("ad_list[title]", title_input.getText().toString().trim());
                params.put("ad_list[user_name]", person_input.getText().toString().trim());
                params.put("ad_list[phone]", phone_input.getText().toString().trim());
                params.put("ad_list[address]", Utlis.checkString(address_input.getText().toString()) ? address_input.getText().toString().trim() : "");
                params.put("ad_list[description]", description_input.getText().toString().trim());


                // Kind 12 is submitted under category 7; every other kind uses its own id.
                if (kind.getId() == 12) {  //id 12 按分类 7 提交
                    params.put("ad_list[ad_cate_id]", 7);
                } else {
                    params.put("ad_list[ad_cate_id]", kind.getId());
                }


                // Both keys are always sent, and the side not chosen goes as an empty string.
                if (provience.length() > 0) {
                    params.put("ad_list[province_name]", provience);
                } else {
                    params.put("ad_list[province_name]", "");
                }

                if (city.length() > 0) {
                    params.put("ad_list[city_name]", city);
                } else {
                    params.put("ad_list[city_name]", "");

                }

                if (kind.getId() == 4 || kind.getId() == 6) {
                    params.put("ad_list[gold_bean]", mine_gold_charge_chargenumber.getText().toString().trim());
                }
                // Sends the raw day field text, not the parsed day value.
                params.put("ad_list[ad_days]", stilltime_text.getText().toString());


                if (pictures.size() > 0) {
                    List<File> flies = new ArrayList<>();
                    for (int i = 0; i < pictures.size(); i++) {
                        File file = new File(pictures.get(i).getImguri());
                        flies.add(file);
                    }
                    File[] images = new File[flies.size()];
                    images = flies.toArray(images);
                    // All picks go as one file array under a single key.
                    params.put("ad_pictures[file][]", images);
                }


                if (kind.isHasKind()) {
                    params.put("ad_list[silver_bean_cate_id]", silver_id);
                    params.put("ad_list[second_hand_cate_id]", second_id);
                }


                // The loading indicator is dismissed in Response for both success and failure.
                starLoading();
                HttpConnector.instance().setAd(this, params, new Response(1));
            }
        } catch (Exception e) {
            new PrepareTask(false, 1, "").execute();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // While the description can still scroll vertically, the parent is told not to intercept,
        // so a drag scrolls the text instead of the page. Lifting the finger hands touches back to
        // the parent.
        if (view.getId() == R.id.description_input) {
            if (Utlis.canVerticalScroll(description_input)) {
                view.getParent().requestDisallowInterceptTouchEvent(true);

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        // Returning false lets the EditText still handle the event itself.
        return false;
    }

    /**
     * Lists the slots already chosen across all seven days, as a snapshot taken when the adapter
     * is built.
     */
    public class DateItem_Adapter extends BaseAdapter {

        ViewHolder holder;
        List<TimeBean> choosen_times = new ArrayList<>();

        public DateItem_Adapter() {

            // The day's year, month and day are written into the slot objects themselves, which
            // are the same objects held in times, so each row can print a full date.
            for (TimeBean t : times) {
                for (TimeBean tt : t.getTimes()) {
                    if (tt.ischoosen()) {
                        tt.setYear(t.getYear());
                        tt.setMonth(t.getMonth());
                        tt.setDay(t.getDay());
                        choosen_times.add(tt);
                    }
                }
            }

        }

        @Override
        public int getCount() {
            return choosen_times.size();
        }

        @Override
        public Object getItem(int i) {
            return choosen_times.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            holder = null;
            TimeBean time = choosen_times.get(i);
            if (view == null) {
                view = LayoutInflater.from(SetAdTypeOne.this).inflate(R.layout.list_item_date_picker, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // The label joins year, month and day with their Chinese unit characters, followed by
            // the slot's time range.
            holder.textview.setText(time.getYear() + "年" + time.getMonth() + "月" + time.getDay() + "日 " + time.getTime());

            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Delete finds the day by its full date and the slot by id, clears only that
                    // slot's mark, and rebuilds the list from times.
                    for (TimeBean t : times) {
                        if (t.getYear() == time.getYear() && t.getMonth() == time.getMonth() && t.getDay() == time.getDay()) {
                            for (TimeBean tt : t.getTimes()) {
                                if (tt.getId() == time.getId()) {
                                    tt.setIschoosen(false);
                                    break;
                                }
                            }
                        }
                    }
                    choosen_adapter = new DateItem_Adapter();
                    setad_choose_time_list.setAdapter(choosen_adapter);
                }
            });
            return view;
        }


        protected class ViewHolder {
            @BindView(R.id.list_item_setdate_tx)
            TextView textview;
            @BindView(R.id.list_item_setdate_delete)
            TextView delete;

            public ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }

        }
    }

    /**
     * Shows the slot grid for the first chosen day; local remembers that day's index so clicks
     * write back into times.
     */
    public class PopUp_Time_Adapter extends BaseAdapter {
        ViewHolder holder;
        TimeBean date = new TimeBean();
        int local = 0;

        public PopUp_Time_Adapter() {
            for (int p = 0; p < times.size(); p++) {
                if (times.get(p).ischoosen()) {
                    date = times.get(p);
                    local = p;
                    break;
                }
            }
        }

        @Override
        public int getCount() {
            // Zero when no day is chosen, so the grid is then empty.
            int size = 0;
            for (int i = 0; i < times.size(); i++) {
                if (times.get(i).ischoosen()) {
                    size = times.get(i).getTimes().size();
                    break;
                }
            }
            return size;
        }

        @Override
        public Object getItem(int position) {
            return times.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TimeBean show_time = date.getTimes().get(position);
            holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(SetAdTypeOne.this).inflate(R.layout.list_item_popup_time, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Slots that are not checkable cannot be clicked and get the plain border background.
            if (show_time.isCheckable()) {
                holder.checkBox.setClickable(true);
                holder.checkBox.setBackground(holder.checkable_drawable);
            } else {
                holder.checkBox.setClickable(false);
                holder.checkBox.setBackground(holder.uncheckable_drawable);
            }

            // Text colour has three states: chosen, unavailable and available.
            if (show_time.ischoosen()) {
                holder.checkBox.setTextColor(Color.parseColor("#ffffff"));
            } else {
                if (!show_time.isCheckable()) {
                    holder.checkBox.setTextColor(Color.parseColor("#eeeeee"));
                } else {
                    holder.checkBox.setTextColor(Color.parseColor("#000000"));
                }
            }
            holder.checkBox.setChecked(show_time.ischoosen());

            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    // A click makes this slot the only chosen one within the day, so each day
                    // holds at most one chosen slot.
                    for (TimeBean t : times.get(local).getTimes()) {
                        if (t.getId() == show_time.getId()) {
                            t.setIschoosen(true);
                        } else {
                            t.setIschoosen(false);

                        }
                    }
                    notifyDataSetChanged();
                }
            });
            holder.checkBox.setText(show_time.getTime());
            return convertView;
        }

        protected class ViewHolder {
            @BindView(R.id.popup_time_checkbox)
            CheckBox checkBox;
            @BindDrawable(R.drawable.report_radiobutton)
            Drawable checkable_drawable;
            @BindDrawable(R.drawable.border_white_05)
            Drawable uncheckable_drawable;

            public ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }

        }
    }

    /**
     * Full-width popup anchored at the bottom, with a row of seven day labels above the slot grid.
     * The screen is dimmed while it shows.
     */
    public class Time_PopUpWindow extends PopupWindow {
        @BindView(R.id.pop_date_datarange)
        TextView pop_date_datarange;
        View conentView;
        GridView gridView;
        TextView time_sure;
        PopUp_Time_Adapter time_adapter;

        @BindViews({R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5, R.id.tv6, R.id.tv7})
        List<SquareTextView> textViews = new ArrayList<>();

        public Time_PopUpWindow() {
            conentView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_time, null);
            ButterKnife.bind(this, conentView);

            // Width comes from the display so the popup spans the screen.
            int w = getWindowManager().getDefaultDisplay().getWidth();
            this.setContentView(conentView);
            this.setWidth(w);
            this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            this.setFocusable(true);
            this.setOutsideTouchable(true);
            this.update();
            ColorDrawable dw = new ColorDrawable(Color.parseColor("#000000"));
            this.setBackgroundDrawable(dw);
            this.setAnimationStyle(R.style.AnimationPreview);
            // Restores full opacity, undoing the 0.5 alpha set in showPopupWindow.
            this.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 1f;
                    getWindow().setAttributes(lp);
                }
            });
            setView();
        }

        @OnClick({R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5, R.id.tv6, R.id.tv7})
        public void dateChoosen(SquareTextView textView) {
            for (TimeBean t : times) {
                // Days are matched by day of month alone. Seven consecutive days never share one,
                // so exactly one day ends up chosen.
                if (t.getDay() == Integer.parseInt(textView.getText().toString())) {
                    t.setIschoosen(true);
                } else {
                    t.setIschoosen(false);
                }
            }
            // Resets all seven labels before highlighting the tapped one, then rebuilds the grid
            // for the new day.
            for (SquareTextView s : textViews) {
                s.setBackground(null);
                s.setTextColor(getResources().getColor(R.color.bg_appcolor_light));
            }
            textView.setBackground(getResources().getDrawable(R.drawable.circle_app_color_light));
            textView.setTextColor(getResources().getColor(R.color.text_white));
            time_adapter = new PopUp_Time_Adapter();
            gridView.setAdapter(time_adapter);
        }

        public void setView() {
            // Labels tv1 to tv7 in order with the day numbers from times, which holds seven
            // entries whenever the time picker is shown.
            for (int i = 0; i < times.size(); i++) {
                textViews.get(i).setText(times.get(i).getDay() + "");
            }
            pop_date_datarange.setText(showtx);
            gridView = conentView.findViewById(R.id.time_gridview);
            time_sure = conentView.findViewById(R.id.time_sure);

            time_adapter = new PopUp_Time_Adapter();

            gridView.setAdapter(time_adapter);
            // Confirming rebuilds the chosen-time list on the form from the current marks and
            // closes the popup.
            time_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    choosen_adapter = new DateItem_Adapter();
                    setad_choose_time_list.setAdapter(choosen_adapter);// 刷新界面
                    dismiss();
                }
            });


        }

        /**
         * Calling it again while shown closes the popup instead.
         */
        public void showPopupWindow(View parent) {
            if (!this.isShowing()) {
                this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 0.5f;
                getWindow().setAttributes(lp);
            } else {
                this.dismiss();
            }
        }
    }

    /**
     * Builds today plus the next six days, each with its month from 1 to 12.
     * Setting DAY_OF_YEAR past the year's end rolls into the next year, because Calendar is
     * lenient by default.
     */
    public void fakeTimes() {
        Calendar calendar_out = Calendar.getInstance();
        int current_month = calendar_out.get(Calendar.MONTH) + 1;
        // The header starts from today's year and month; the loop may append the later month.
        showtx = calendar_out.get(Calendar.YEAR) + "年" + current_month + "月";
        for (int j = 0; j < 7; j++) {
            Calendar calendar = Calendar.getInstance();
            int today = calendar.get(Calendar.DAY_OF_YEAR);

            calendar.set(Calendar.DAY_OF_YEAR, today + j);

            TimeBean date = new TimeBean();

            date.setYear(calendar.get(Calendar.YEAR));
            date.setMonth(calendar.get(Calendar.MONTH) + 1);
            date.setDay(calendar.get(Calendar.DAY_OF_MONTH));
            fakeDates(date);
            times.add(date);

            // If the last day falls in another month than today, the header becomes a range, for
            // example "…年3月 - 4月" or "…年12月 - 1月".
            if (j == 6) {

                if (calendar.get(Calendar.MONTH) + 1 != current_month) {
                    showtx += " - " + (calendar.get(Calendar.MONTH) + 1) + "月";
                }

            }

        }
        // Today starts as the chosen day, so the popup opens on its slots.
        times.get(0).setIschoosen(true);
    }

    /**
     * Gives one day its own new list of thirteen five-minute slots, one at each hour from 10:00 to
     * 22:00. The first three cannot be picked. Each day gets separate objects, so a choice on one
     * day never changes another.
     */
    public void fakeDates(TimeBean date) {


        List<TimeBean> dates = new ArrayList<>();
        TimeBean time1 = new TimeBean();
        time1.setId(1);
        time1.setTime("10:00-10:05");
        time1.setCheckable(false);
        dates.add(time1);

        TimeBean time2 = new TimeBean();
        time2.setId(2);
        time2.setTime("11:00-11:05");
        time2.setCheckable(false);
        dates.add(time2);

        TimeBean time3 = new TimeBean();
        time3.setId(3);
        time3.setTime("12:00-12:05");
        time3.setCheckable(false);
        dates.add(time3);

        TimeBean time4 = new TimeBean();
        time4.setId(4);
        time4.setTime("13:00-13:05");
        time4.setCheckable(true);
        dates.add(time4);

        TimeBean time5 = new TimeBean();
        time5.setId(5);
        time5.setTime("14:00-14:05");
        time5.setCheckable(true);
        dates.add(time5);

        TimeBean time6 = new TimeBean();
        time6.setId(6);
        time6.setTime("15:00-15:05");
        time6.setCheckable(true);
        dates.add(time6);

        TimeBean time7 = new TimeBean();
        time7.setId(7);
        time7.setTime("16:00-16:05");
        time7.setCheckable(true);
        dates.add(time7);

        TimeBean time8 = new TimeBean();
        time8.setTime("17:00-17:05");
        time8.setCheckable(true);
        dates.add(time8);

        TimeBean time9 = new TimeBean();
        time9.setId(8);
        time9.setTime("18:00-18:05");
        time9.setCheckable(true);
        dates.add(time9);

        TimeBean time10 = new TimeBean();
        time10.setId(9);
        time10.setTime("19:00-19:05");
        time10.setCheckable(true);
        dates.add(time10);

        TimeBean time11 = new TimeBean();
        time11.setId(10);
        time11.setTime("20:00-20:05");
        time11.setCheckable(true);
        dates.add(time11);

        TimeBean time12 = new TimeBean();
        time12.setId(11);
        time12.setTime("21:00-21:05");
        time12.setCheckable(true);
        dates.add(time12);

        TimeBean time13 = new TimeBean();
        time13.setId(12);
        time13.setTime("22:00-22:05");
        time13.setCheckable(true);
        dates.add(time13);


        date.setTimes(dates);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(List<LocationBean> choosen) {


    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // The area count defaults to 1 when the extra is missing, and the price is
                // recomputed before the names are read.
                location_count = data.getIntExtra("count", 1);
                setPrice();
                city = "";
                provience = "";
                String location;
                // A returned city takes precedence. Otherwise the province is stored, and the
                // other field stays empty.
                if (data.hasExtra("city")) {
                    city = data.getStringExtra("city");
                    location = city;
                } else {
                    provience = data.getStringExtra("provience");
                    location = provience;
                }

                // With an empty name, the label shows the cost of one area using location_price,
                // the rate last set by setPrice.
                location_tx.setText(Utlis.checkString(location) ? location : kind.isGoldAd() ? "添加一个区域消耗" + location_price + "金豆" : "添加一个区域消耗" + location_price + "银豆");
            }
        }

    }

    /**
     * The way code selects the request: 1 creates the ad, 2 loads silver categories, 3 loads
     * second-hand categories and 4 pays for the ad.
     */
    class Response extends AsyncHttpResponseHandler {
        int way;

        public Response(int way) {
            this.way = way;
        }

        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            // Every reply dismisses the loading indicator, even those for requests that never
            // showed it.
            dissmissLoading();

            Type listType = new TypeToken<ArrayList<AdKindBean>>() {
            }.getType();
            switch (way) {
                case 1:
                    new PrepareTask(true, way, new String(bytes)).execute();
                    break;
                case 2:
                    listType = new TypeToken<ArrayList<AdKindBean>>() {
                    }.getType();
                    // The list is parsed and stored on the callback; the following PrepareTask
                    // rebinds the spinner with it.
                    silver_kind = new Gson().fromJson(new String(bytes), listType);
                    new PrepareTask(true, way, new String(bytes)).execute();
                    break;
                case 3:
                    listType = new TypeToken<ArrayList<AdKindBean>>() {
                    }.getType();
                    second_kind = new Gson().fromJson(new String(bytes), listType);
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
            // A failure reaches PrepareTask with an empty body and flag false, so ways 1 and 4
            // show their failure toasts.
            new PrepareTask(false, way, "").execute();
        }
    }


    /**
     * Carries a reply to the main thread. doInBackground only returns the flag, and all work
     * happens in onPostExecute.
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
            switch (way) {
                case 1:
                    break;
                case 2:
                    break;
            }

            return flag;
        }


        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            switch (way) {
                case 1:
                    // After a created ad, the user confirms the displayed cost; confirming reads
                    // the new ad's id from the create reply and sends the payment.
                    if (flag) {
                        String message = "是否消耗" + silve_count.getText().toString() + (kind.isGoldAd() ? "金豆" : "银豆") + "发布此广告";
                        new DialogComfirm(SetAdTypeOne.this, "发布广告",
                                message, "取消", "确定", new DialogComfirm.ComfirmClick() {
                            @Override
                            public void comfirm() {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    starLoading();
                                   HttpConnector.instance().payAd(jsonObject.getInt("id"), new Response(4));
                                } catch (JSONException e) {
                                    // A reply without a readable id only prints the stack trace.
                                    e.printStackTrace();
                                }

                            }
                        });


                    } else {
                        showToastShort("获取订单信息失败");
                    }

                    break;
                case 2:
                    // Uses the lists already stored by Response; after a failed load this rebinds
                    // whatever the field held.
                    slive_adapter = new Spinner_Adapter(SetAdTypeOne.this, silver_kind);
                    slive_pspinner.setAdapter(slive_adapter);

                    break;
                case 3:
                    second_adapter = new Spinner_Adapter(SetAdTypeOne.this, second_kind);
                    second_spinner.setAdapter(second_adapter);
                    break;
                case 4:
                    // Shows the server's "response" text. When that dialog closes, an account
                    // refresh is broadcast and the screen finishes.
                    dissmissLoading();
                    if (flag) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            DialogInfo dialogInfo = new DialogInfo(SetAdTypeOne.this, jsonObject.getString("response"));
                            dialogInfo.setDissMissLintener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                    EventBus.getDefault().post(new BusMessage().setTag("REFRESH_ACCOUNT"));
                                    finish();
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


}
