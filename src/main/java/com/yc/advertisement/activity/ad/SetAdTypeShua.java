/*
 * Runs a form for publishing a prize-draw style ad. The user fills in text fields, picks images, a
 * city, one of the next seven days and one five-minute slot on that day, and a validity period,
 * then confirms payment in silver beans. Picking a day fetches the slots already taken for that
 * day and city; the result rebuilds the slot list and the popup grid through PrepareTask.
 * Publishing runs in three steps: validate with checkInput, post the form (Response 1), then after
 * the user confirms, pay by the returned id (Response 4). On payment success the account refresh
 * event is posted and the screen closes. Shared fields (times, time_day, day_id, city) carry state
 * between the popup, the adapters and the network callbacks.
 */
package com.yc.advertisement.activity.ad;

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
import android.text.format.Time;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.yc.advertisement.activity.mine.MineSilveChargeActivity;
import com.yc.advertisement.adapter.Picture_Adapter;
import com.yc.advertisement.bean.BusMessage;
import com.yc.advertisement.bean.ImgBean;
import com.yc.advertisement.bean.LocationBean;
import com.yc.advertisement.bean.SetAdBean;
import com.yc.advertisement.bean.ShuaUsedBean;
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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class SetAdTypeShua extends PhotoActivity{
    @BindView(R.id.navbar_title)
    TextView nav_title;
    @BindView(R.id.bean_type)
    TextView bean_type;
    @BindView(R.id.title_input)
    EditText title_input;//商品名
    @BindView(R.id.person_input)
    EditText person_input;//联系人
    @BindView(R.id.phone_input)
    EditText phone_input;//联系电话
    @BindView(R.id.address_input)
    EditText address_input;//门店地址
    @BindView(R.id.silve_count)
    TextView silve_count;//消耗银豆数量
    @BindView(R.id.slive_pspinner)
    Spinner slive_pspinner;
    @BindView(R.id.second_spinner)
    Spinner second_spinner;
    @BindView(R.id.setad_info_lin)
    LinearLayout setad_info_lin;
    @BindView(R.id.description_input)
    EditText description_input;
    @BindView(R.id.setad_choose_location)
    LinearLayout setad_choose_location;
    @BindView(R.id.location_tx)
    TextView location_tx;
    @BindView(R.id.setad_tx)
    TextView setad_tx;
    @BindView(R.id.setad_choose_slivekind_lin)
    LinearLayout setad_choose_slivekind_lin;
    @BindView(R.id.setad_choose_second_lin)
    LinearLayout setad_choose_second_lin;
    @BindView(R.id.ad_type_one_stilltime)
    LinearLayout ad_type_one_stilltime;
    @BindView(R.id.ad_type_one_appontime)
    LinearLayout ad_type_one_appontime;
    @BindView(R.id.ad_type_one_datepicker)
    LinearLayout ad_type_one_datepicker;//选择日期
    @BindView(R.id.takepircute)
    ImageView takepircute;
    @BindView(R.id.stilltime_text)
    EditText stilltime_text;//选择时间
    @BindView(R.id.stilltime_add)
    TextView stilltime_add;
    @BindView(R.id.stilltime_away)
    TextView stilltime_away;
    @BindView(R.id.picture_grid)
    GridView picture_grid;
    @BindView(R.id.phone_lin)
    LinearLayout phone_lin;
    @BindView(R.id.apponment)
    TextView apponment;
    @BindView(R.id.time_tx)
    TextView time_tx;//选择时间
    @BindView(R.id.setad_choose_time_list)
    FullHeightListView setad_choose_time_list;//选择时间
    @BindView(R.id.setad_shua_count)
    EditText setad_shua_count;//活动次数
    @BindView(R.id.setad_shua_count_lin)
    LinearLayout setad_shua_count_lin;//活动次数
    /**
     * Lists only the slots that were chosen when it was built, so it is rebuilt after the popup is
     * confirmed and after a slot is deleted.
     */
    DateItem_Adapter choosen_adapter;
    @BindView(R.id.original_price_input)
    EditText original_price_input;//原价
    @BindView(R.id.sale_price_input)
    EditText sale_price_input;//现价
    /**
     * Only declared here; no method of this class reads or writes it.
     */
    int choosen_tx_num;
    /**
     * Ad configuration read from the intent extra "kind". It decides which sections are visible,
     * the image limit and the bean label, and most handlers dereference it.
     */
    SetAdBean kind;
    /**
     * Replaced by a new adapter each time a used-slot reply (way 6) reaches PrepareTask.
     */
    PopUp_Time_Adapter time_adapter;
    /**
     * The seven selectable days, today first, built once by fakeTimes; index i matches popup cell
     * tv(i+1).
     */
    List<TimeBean> times = new ArrayList<>();
    /**
     * Slots already booked for the chosen day and city, parsed from the way-6 reply; fakeDates
     * disables each matching id.
     */
    List<ShuaUsedBean> used_times = new ArrayList<>();
    /**
     * Backing list of the thirteen hourly slots that fakeDates hands to time_day.
     */
    List<TimeBean> dates = new ArrayList<>();
    /**
     * Holds the chosen day's year, month and day together with its slot list. The popup adapter
     * and the chosen-slot list both read from it.
     */
    TimeBean time_day = new TimeBean();
    GridView gridView;
    /**
     * Month header for the popup, built by fakeTimes, e.g. "2024年5月" style year-month text, with a
     * second month appended when the week crosses into it.
     */
    String showtx = "";
    Picture_Adapter picture_adapter;
    List<ImgBean> pictures = new ArrayList<>();
    /**
     * Set from the location result's "count" extra; nothing in this class reads it for pricing.
     */
    int location_count = 0; // 选择地区数量
    /**
     * Stays 0 here; used only in the fallback text of location_tx.
     */
    float location_price = 0;
    float day_price = 0;
    /**
     * Set from the stilltime field; checkInput rejects 0 or less, and the raw field text is posted
     * as ad_days.
     */
    int day = 1;//时效天数
    /**
     * Slot id from 1 to 13 once a slot is picked, -1 while none is. checkInput rejects values of 0
     * or less.
     */
    int day_id  = -1;//可预约时间
    /**
     * Day index into times. When it is 0 (today), PopUp_Time_Adapter disables slots that have
     * already passed.
     */
    int position_choosen = 0;//年月日选中的哪个
    /**
     * Formatted as year-month-day without zero padding and posted as order_date.
     */
    String date_choosen = ""; //选择日期
    /**
     * Holds either city or provience from the location result, never both; the other is reset to
     * "".
     */
    String city = ""; //选择地区
    String provience= "";//选择地区的省份


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // EventBus registration needs at least one @Subscribe method in the class, which
        // onMessageEvent supplies.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setad_type_shua);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        // Without the "kind" extra nothing is initialised, and kind stays null for later handlers.
        if (getIntent().hasExtra("kind"))
            initView();
    }

    /**
     * Applies the ad configuration: it toggles each optional section and starts the kind lookups.
     * When the kind has a time picker, it builds the seven days before the popup can be opened.
     * initStillTime and initPicture run last because both depend on kind and on the bound views.
     */
    public void initView() {
        kind = (SetAdBean) getIntent().getSerializableExtra("kind");
        nav_title.setText(kind.getName());
        choosen_adapter = new DateItem_Adapter();
        setad_choose_time_list.setAdapter(choosen_adapter);
        setad_shua_count_lin.setVisibility(View.VISIBLE);
        // The fixed publishing cost shown here matches the price that setPrice writes and
        // checkInput compares against the user's balance.
        location_tx.setText("发布趣唰唰花费"+MyApplication.shua_shua_price+"银豆");
        time_tx.setText("奖品有效期");
        if (kind.isHasStillTime()) { //显示持续时间
            ad_type_one_stilltime.setVisibility(View.VISIBLE);
        }

        if (!kind.isHasDescription()){//不显示详细信息
            setad_info_lin.setVisibility(View.GONE);
        }
        if (kind.isHasKind()) { //显示分类信息
            setad_choose_slivekind_lin.setVisibility(View.VISIBLE);
            // Response ways 2 and 3 reach no case in onSuccess, so the replies only dismiss the
            // loading view.
            HttpConnector.instance().getSilverKind(new Response(2));
            HttpConnector.instance().getSecondKind(new Response(3));
        }
        // Compared against the display name, so these two exact names alone show the booking row.
        if (kind.getName().equals("首页轮大图广告") || kind.getName().equals("首页小图轮播广告")) //显示预约栏目
            apponment.setVisibility(View.VISIBLE);
        if(kind.isHasTimePicker()){
            ad_type_one_appontime.setVisibility(View.VISIBLE);
            ad_type_one_datepicker.setVisibility(View.VISIBLE);
            // Builds the day list here so that times is filled before the date picker can open the
            // popup.
            fakeTimes();
        }
        bean_type.setText(kind.isGoldAd() ? "金豆" : "银豆");
        initStillTime();
        initPicture();
    }


    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // The picker was limited to the free count, so appending should keep pictures within
        // getImgNumber.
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
            takepircute.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideTool.with(SetAdTypeShua.this, result.getImage().getPath(), takepircute);
        }
    }

    /**
     * Keeps day in step with typed text. Empty text or a value below 1 gives 0: "0.5" gives day 0,
     * "3" gives day 3.
     */
    public void initStillTime() {
        stilltime_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.toString() == null || charSequence.toString().equals("") || Float.parseFloat(charSequence.toString()) < 1) {
                    day = 0;
                    setPrice();
                } else {
                    // Reads the field again rather than the charSequence argument; both hold the
                    // same text inside onTextChanged.
                    day = Integer.valueOf(stilltime_text.getText().toString().trim());
                    setPrice();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Sizes the picker button at 80dp when several images are allowed, since the grid shows the
     * thumbnails. With a single image it is 170dp, because the button itself shows the picked
     * image.
     */
    public void initPicture() {
        ViewGroup.LayoutParams params = takepircute.getLayoutParams();
        if (kind.getImgNumber() > 1) { //多图
            picture_grid.setVisibility(View.VISIBLE);
            params.height = Utlis.dip2px(SetAdTypeShua.this, 80);
            params.width = Utlis.dip2px(SetAdTypeShua.this, 80);
        } else {
            params.height = Utlis.dip2px(SetAdTypeShua.this, 170);
            params.width = Utlis.dip2px(SetAdTypeShua.this, 170);
        }

        picture_adapter = new Picture_Adapter(this, pictures);
        picture_grid.setAdapter(picture_adapter);
        // Without this the grid can take focus inside the scrolling form.
        picture_grid.setFocusable(false); //使grid失去焦点
        takepircute.setLayoutParams(params);
    }

    @OnClick({R.id.takepircute, R.id.setad_choose_location,R.id.location_tx, R.id.ad_type_one_datepicker, R.id.setad_tx})
    public void toPage(View view) {
        switch (view.getId()) {
            case R.id.takepircute:
                if (kind.getImgNumber() > 1) {
                    // Free slots are getImgNumber minus pictures.size(); with a limit of 6 and 4
                    // chosen, the gallery may return up to 2 more.
                    if (kind.getImgNumber() - pictures.size() == 0) {
                        Toast.makeText(this, "已选择最大数量", Toast.LENGTH_SHORT).show();
                    } else
                        new DialogTakePhoto(SetAdTypeShua.this, new DialogTakePhoto.PhotoFrom() {
                            @Override
                            public void takephoto() {
                                takePhoto.onPickFromCaptureWithCrop(getRandomUri(), getCropOptions());
                            }

                            @Override
                            public void pickphoto() {
                                takePhoto.onPickMultiple(kind.getImgNumber() - pictures.size());
                            }
                        });

                } else {
                    new DialogTakePhoto(SetAdTypeShua.this, new DialogTakePhoto.PhotoFrom() {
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
            case R.id.setad_choose_location: //选择地域
            case R.id.location_tx: //选择地域
                startActivityForResult(new Intent(this, ChooseSetAdLocation.class), 1);
                break;
            case R.id.ad_type_one_datepicker:// 选择日期
                // Booked slots are looked up per city, so a day cannot be picked before a city is
                // chosen.
                if (city.length() == 0) {
                    showToastShort("请选择地区");
                    return;
                } else {
                    // Marks today as chosen each time the popup opens; setView also resets the
                    // selection to index 0.
                    if (times.size() > 0)
                        times.get(0).setIschoosen(true);
                    // A fresh popup is built on each open, which again requests today's booked
                    // slots.
                    new Time_PopUpWindow().showPopupWindow(ad_type_one_datepicker);
                }
                break;
            case R.id.setad_tx: //点击发布
                postAD();
                break;
        }
    }

    /**
     * Checks the fields in a fixed order and shows only the first failure as a toast or dialog. It
     * returns true only when every check passes and the silver balance covers the publishing cost.
     */
    public boolean checkInput() {
        boolean result = false;

        if (!Utlis.checkString(title_input.getText().toString()))
            showToastShort("请输入标题");
        else if (!Utlis.checkString(person_input.getText().toString()))
            showToastShort("请输入联系人");
        else if (!Utlis.checkString(phone_input.getText().toString(),11))
            showToastShort("请输入正确联系电话");
        else if (!Utlis.checkString(address_input.getText().toString()))
            showToastShort("请输入地址");
        else if (kind.isHasDescription() && !Utlis.checkString(description_input.getText().toString()))
            showToastShort("请输入详细信息");
        else  if(!Utlis.checkString(setad_shua_count.getText().toString()))
            showToastShort("请输入数量");
        else  if(day_id<=0)
            showToastShort("请选择预约时间");
        else if(provience.length()>0){
            if(provience.equals("全国"))
                new DialogInfo(SetAdTypeShua.this,"趣唰唰广告暂不支持全国，请选择城市");
            else
            new DialogInfo(SetAdTypeShua.this,"趣唰唰广告暂不支持全省，请选择城市");
        }

        else if (city.length() == 0)
            showToastShort("至少选择一个地区");

        else if(day<=0)
            showToastShort("请选择有效期");

        else if(!Utlis.checkString(original_price_input.getText().toString()))
            showToastShort("请输入原价");
        else if(!Utlis.checkString(sale_price_input.getText().toString()))
            showToastShort("请输入现价");
        else{
            float original_peice = Float.parseFloat(original_price_input.getText().toString().trim());
            float sale_peice = Float.parseFloat(sale_price_input.getText().toString().trim());
            // The sale price may be at most half the original: with an original of 100, a sale of
            // 50 passes and 50.01 fails.
            if(sale_peice>(original_peice/2))
                showToastShort("请使现价小于等于原价5折");
            else{
                // Compares against the fixed publishing price, not the day count; when the balance
                // is short, the dialog offers to open the recharge screen.
                if (MyApplication.user_silver.getBean() < MyApplication.shua_shua_price) {
                    new DialogComfirm(SetAdTypeShua.this, "余额不足", "您的银豆不足", "取消", "充值", new DialogComfirm.ComfirmClick() {
                        @Override
                        public void comfirm() {
                            startActivity(new Intent(SetAdTypeShua.this, MineSilveChargeActivity.class));
                        }
                    });
                }
                else result = true;}
        }
        return result;
    }

    /**
     * Sends the form as multipart parameters under the interest_brush[...] keys. Its reply (way 1)
     * carries the order id that the payment step needs.
     */
    public void postAD() {
        boolean ok = checkInput();
        try {
            //检查输入是否合法
            if (ok) {
                RequestParams params = new RequestParams();
                params.put("interest_brush[title]", title_input.getText().toString().trim());
                params.put("interest_brush[shop_name]", person_input.getText().toString().trim()); //联系人
                params.put("interest_brush[phone]", phone_input.getText().toString().trim()); //电话
                params.put("interest_brush[address]", address_input.getText().toString().trim()); //地址
                params.put("interest_brush[order_time_num]", day_id);   //可预约时间
                params.put("interest_brush[num]", setad_shua_count.getText().toString().trim()); //活动数量
                params.put("interest_brush[cost_price]", original_price_input.getText().toString().trim());
                params.put("interest_brush[price]", sale_price_input.getText().toString().trim());
                params.put("interest_brush[order_date]", date_choosen); //活动日期
                // checkInput already required a non-empty city, so the else branch is not reached
                // after it returns true.
                if (city.length() > 0) {
                    params.put("interest_brush[city_name]", city);
                } else {
                    params.put("interest_brush[city_name]", "");
                }
                params.put("interest_brush[ad_days]", stilltime_text.getText().toString());
                // All image paths are sent as one File array under a single key.
                if (pictures.size() > 0) {
                    List<File> flies = new ArrayList<>();
                    for (int i = 0; i < pictures.size(); i++) {
                        File file = new File(pictures.get(i).getImguri());
                        flies.add(file);
                    }
                    File[] images = flies.toArray(new File[flies.size()]);
                    params.put("interest_brush[picture]", images);
                }
                // The loading view is dismissed in Response.
                starLoading();
                HttpConnector.instance().setPostShuaAd(params,new Response(1));
            }
        } catch (Exception e) {
            // Any exception while building the parameters is reported as the way-1 failure toast.
            new PrepareTask(false, 1, "").execute();
        }
    }


    @OnClick(value = {R.id.stilltime_away, R.id.stilltime_add})
    public void add_away(TextView textView) {
        int count = 0;
        if (stilltime_text.getText()==null||stilltime_text.getText().toString().equals(""))count = 0;
        else
         count = Integer.parseInt(stilltime_text.getText().toString());
        switch (textView.getId()) {
            case R.id.stilltime_away:
                if (count > 1) {
                    stilltime_text.setText(String.valueOf(count -1));
                    day = count - 1;
                    setPrice();
                }
                break;
            case R.id.stilltime_add:
                stilltime_text.setText(String.valueOf(count +1));
                day = count + 1;
                setPrice();
                break;
        }
    }

    /**
     * Builds today plus the next six days by adding i to DAY_OF_YEAR on a fresh Calendar. The
     * lenient Calendar rolls past the year end into January.
     */
    public void fakeTimes() {
        Calendar c = Calendar.getInstance();
        int start_month = c.get(Calendar.MONTH) + 1;
        showtx = c.get(Calendar.YEAR) + "年" + start_month + "月";
        for (int i = 0; i < 7; i++) {
            c = Calendar.getInstance();
            c.set(Calendar.DAY_OF_YEAR, c.get(Calendar.DAY_OF_YEAR) + i);
            TimeBean time = new TimeBean();
            time.setYear(c.get(Calendar.YEAR));
            time.setMonth(c.get(Calendar.MONTH) + 1);
            time.setDay(c.get(Calendar.DAY_OF_MONTH));
            times.add(time);
            // The header gets a second month when the seventh day falls in another month.
            // Starting on the 28th of a 30-day month gives "M月 - M+1月"; late December gives
            // "12月 - 1月".
            if (i == 6 && c.get(Calendar.MONTH) + 1 != start_month)
                showtx += " - " + (c.get(Calendar.MONTH) + 1) + "月";
        }
        // Today starts selected so the popup opens with a chosen day.
        times.get(0).setIschoosen(true);
    }

    /**
     * Builds the thirteen slots, ids 1 to 13 for 10:00 to 22:00, then disables each id found in
     * used_times. It resets day_id because the previous pick may not exist for the new day.
     */
    public void fakeDates() {
        time_day.getTimes().clear();
        day_id = -1;
        TimeBean time1 = new TimeBean();
        time1.setId(1);
        time1.setTime("10:00-10:05");
        dates.add(time1);

        TimeBean time2 = new TimeBean();
        time2.setId(2);
        time2.setTime("11:00-11:05");
        dates.add(time2);

        TimeBean time3 = new TimeBean();
        time3.setId(3);
        time3.setTime("12:00-12:05");
        dates.add(time3);

        TimeBean time4 = new TimeBean();
        time4.setId(4);
        time4.setTime("13:00-13:05");
        dates.add(time4);

        TimeBean time5 = new TimeBean();
        time5.setId(5);
        time5.setTime("14:00-14:05");
        dates.add(time5);

        TimeBean time6 = new TimeBean();
        time6.setId(6);
        time6.setTime("15:00-15:05");
        dates.add(time6);

        TimeBean time7 = new TimeBean();
        time7.setId(7);
        time7.setTime("16:00-16:05");
        dates.add(time7);

        TimeBean time8 = new TimeBean();
        time8.setId(8);
        time8.setTime("17:00-17:05");
        dates.add(time8);

        TimeBean time9 = new TimeBean();
        time9.setId(9);
        time9.setTime("18:00-18:05");
        dates.add(time9);

        TimeBean time10 = new TimeBean();
        time10.setId(10);
        time10.setTime("19:00-19:05");
        dates.add(time10);

        TimeBean time11 = new TimeBean();
        time11.setId(11);
        time11.setTime("20:00-20:05");
        dates.add(time11);

        TimeBean time12 = new TimeBean();
        time12.setId(12);
        time12.setTime("21:00-21:05");
        dates.add(time12);

        TimeBean time13 = new TimeBean();
        time13.setId(13);
        time13.setTime("22:00-22:05");
        dates.add(time13);

        // Matches on ids: an order_date_num of 3 disables the 12:00-12:05 slot. The inner break
        // stops after the first match.
        for(ShuaUsedBean shuaUsedBean:used_times){
            for(TimeBean time_u : dates){
                if(shuaUsedBean.getOrder_date_num() == time_u.getId()){
                    time_u.setCheckable(false);
                    break;
                }
            }
        }

        // The popup adapter reads this list through time_day.getTimes().
        time_day.setTimes(dates);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(List<LocationBean> lists) {
    }

    /**
     * Always shows the fixed publishing price; day and location_count do not change it.
     */
    public void setPrice() {
        silve_count.setText(String.valueOf(MyApplication.shua_shua_price));
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate so the bus keeps no reference after the activity
        // is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Maps the current hour to the slot of that hour, 10:00 to id 1 through 22:00 to id 13. Hours
     * before 10 return 0, so no slot counts as past; from 23:00 every slot today is past (14).
     */
    public int getNowId(){
        Time now = new Time();
        now.setToNow();
        int nowhour = now.hour;
        int minute = now.minute;

        int now_id = 0;
        switch (nowhour){
            case 10:
                now_id = swtich_begin_hour(1,minute);
                break;
            case 11:
                now_id = swtich_begin_hour(2,minute);
                break;
            case 12:
                now_id = swtich_begin_hour(3,minute);
                break;
            case 13:
                now_id = swtich_begin_hour(4,minute);
                break;
            case 14:
                now_id = swtich_begin_hour(5,minute);
                break;
            case 15:
                now_id = swtich_begin_hour(6,minute);
                break;
            case 16:
                now_id = swtich_begin_hour(7,minute);
                break;
            case 17:
                now_id = swtich_begin_hour(8,minute);
                break;
            case 18:
                now_id = swtich_begin_hour(9,minute);
                break;
            case 19:
                now_id = swtich_begin_hour(10,minute);
                break;
            case 20:
                now_id = swtich_begin_hour(11,minute);
                break;
            case 21:
                now_id = swtich_begin_hour(12,minute);
                break;
            case 22:
                now_id = swtich_begin_hour(13,minute);
                break;
            case 23:
                now_id = 14;
                break;
        }
        return now_id;
    }

    /**
     * A slot lasts five minutes from the top of the hour, so after minute 5 it is over: at 14:03
     * this returns 5, and at 14:07 it returns 6.
     */
    public int swtich_begin_hour(int id,int minute){
        int begin_id;
        if(minute>5)
            begin_id = id + 1 ;
        else
            begin_id = id ;
        return begin_id;
    }



    //监听返回信息

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the location chooser started from toPage; a cancelled chooser leaves
        // the previous pick in place.
        if (resultCode == RESULT_OK && requestCode == 1) {
            location_count = data.getIntExtra("count", 1);
            setPrice();
            // Both are cleared first so a new pick fully replaces the old one, whether it was a
            // city or a province.
            city = "";
            provience = "";
            String text;
            if(data.hasExtra("city")){
                city = data.getStringExtra("city");
                text = city;
            }else{
                provience = data.getStringExtra("provience");
                text = provience;
            }

            // Shows the picked name, or the per-area cost text when the name is empty.
            location_tx.setText(Utlis.checkString(text) ? text : (kind.isGoldAd() ? ("添加一个区域消耗" + location_price + "金豆") : "添加一个区域消耗" + location_price + "银豆"));
        }

    }


    /**
     * Bottom popup for choosing one of the seven days and a slot on it. It dims the activity
     * window to half alpha while shown and restores full alpha on dismiss.
     */
    public class Time_PopUpWindow extends PopupWindow {
        View conentView;
        TextView time_sure;


        @BindView(R.id.pop_date_datarange)
        TextView pop_date_datarange;
        /**
         * Exactly seven cells, matching the seven entries fakeTimes puts in times.
         */
        @BindViews({R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5, R.id.tv6, R.id.tv7})
        List<SquareTextView> textViews = new ArrayList<>();


        public Time_PopUpWindow() {
            LayoutInflater inflater = (LayoutInflater) SetAdTypeShua.this.getSystemService(LAYOUT_INFLATER_SERVICE);
            conentView = inflater.inflate(R.layout.popup_time, null);
            ButterKnife.bind(this, conentView);
            // Full display width, so the popup spans the screen.
            int w = getWindowManager().getDefaultDisplay().getWidth();
            setContentView(conentView);
            setWidth(w);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            setFocusable(true);
            setOutsideTouchable(true);
            update();
            ColorDrawable dw = new ColorDrawable(Color.parseColor("#000000"));
            setBackgroundDrawable(dw);
            setAnimationStyle(R.style.AnimationPreview);
            setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 1f;
                    getWindow().setAttributes(lp);
                }
            });
            setView();
        }

        @OnClick(value = {R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5, R.id.tv6, R.id.tv7})
        public void dateChoosen(SquareTextView textView) {
            switch (textView.getId()) {
                case R.id.tv1:
                    changeTheme(textView, 0);
                    break;
                case R.id.tv2:
                    changeTheme(textView, 1);
                    break;
                case R.id.tv3:
                    changeTheme(textView, 2);
                    break;
                case R.id.tv4:
                    changeTheme(textView, 3);
                    break;
                case R.id.tv5:
                    changeTheme(textView, 4);
                    break;
                case R.id.tv6:
                    changeTheme(textView, 5);
                    break;
                case R.id.tv7:
                    changeTheme(textView, 6);
                    break;
            }
        }

        /**
         * Resets every cell's look and highlights the tapped one. It then makes that day the
         * chosen one and, with a city set, requests its booked slots; the reply rebuilds the grid.
         */
        public void changeTheme(SquareTextView textView, int position) {
            for (SquareTextView squareTextView : textViews) {
                squareTextView.setBackground(null);
                squareTextView.setTextColor(getResources().getColor(R.color.bg_appcolor_light));
            }
            textView.setBackground(getResources().getDrawable(R.drawable.circle_app_color_light));

            textView.setTextColor(getResources().getColor(R.color.text_white));


            time_day.setYear(times.get(position).getYear());
            time_day.setMonth(times.get(position).getMonth());
            time_day.setDay(times.get(position).getDay());
            position_choosen = position;

            if(city.length()>0){
                date_choosen = times.get(position).getYear()+"-"+times.get(position).getMonth()+"-"+ times.get(position).getDay();
                HttpConnector.instance().getShuaUsedLists(times.get(position).getYear()+"-"+times.get(position).getMonth()+"-"+ times.get(position).getDay(),city,new Response(6));
            }
        }

            /**
             * Labels the cells with day numbers and sets the month header. It selects today and
             * requests today's booked slots, which later fill gridView through PrepareTask way 6.
             */
            public void setView(){
                for(int i = 0;i<times.size();i++){
                    textViews.get(i).setText(""+times.get(i).getDay());
                }
                pop_date_datarange.setText(showtx);

                // gridView is an activity field, so the way-6 reply installs the adapter on the
                // grid of the most recently built popup.
                gridView = (GridView) conentView.findViewById(R.id.time_gridview);
                time_sure = (TextView) conentView.findViewById(R.id.time_sure);
                time_day.setYear(times.get(0).getYear());
                time_day.setMonth(times.get(0).getMonth());
                time_day.setDay(times.get(0).getDay());
                position_choosen = 0;

                if(city.length()>0){
                    date_choosen = times.get(0).getYear()+"-"+times.get(0).getMonth()+"-"+ times.get(0).getDay();
                    HttpConnector.instance().getShuaUsedLists(times.get(0).getYear()+"-"+times.get(0).getMonth()+"-"+ times.get(0).getDay(),city,new Response(6));

                }


                // Confirming rebuilds the chosen-slot list below the form from the flags set in
                // the grid.
                time_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        choosen_adapter = new DateItem_Adapter();
                        setad_choose_time_list.setAdapter(choosen_adapter);
                        dismiss();
                    }
                });

            }

            /**
             * Acts as a toggle: a second call on a showing popup dismisses it.
             */
            public void showPopupWindow(View parent) {
                if (!isShowing()) {
                    // 从底部显示popupwindow
                    showAtLocation(parent, Gravity.BOTTOM, 0, 0);
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 0.5f;
                    getWindow().setAttributes(lp);
                } else {
                    dismiss();
                }
            }

        }

    /**
     * Grid adapter over time_day's slots that allows a single choice. Tapping an enabled slot
     * marks it chosen, clears the rest and stores its id in day_id.
     */
    public class PopUp_Time_Adapter extends BaseAdapter {
        ViewHolder holder;

        @Override
        public int getCount() {
            // When today is selected, getCount also disables every slot whose id is below
            // getNowId. At 14:07 that is ids 1 to 5 (10:00 to 14:00).
            for(TimeBean time: time_day.getTimes()){
                if(time.getId()<getNowId()&&position_choosen == 0)
                    time.setCheckable(false);
            }


            return time_day.getTimes().size();
        }

        @Override
        public Object getItem(int i) {
            // Looks up times (the seven days), not the slot list that getView shows.
            return times.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }




        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            final TimeBean show_time = time_day.getTimes().get(position);
            holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(SetAdTypeShua.this).inflate(R.layout.list_item_popup_time, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Enabled slots use the selectable background; booked or past ones use the plain
            // border and ignore clicks.
            if(show_time.isCheckable()){
                holder.checkBox.setClickable(true);
                holder.checkBox.setBackground(holder.checkable_drawable);
            }else{
                holder.checkBox.setClickable(false);
                holder.checkBox.setBackground(holder.uncheckable_drawable);
            }


            if(show_time.ischoosen()){
                holder.checkBox.setTextColor(Color.parseColor("#ffffff"));
            }else {
               if(!show_time.isCheckable())
                   holder.checkBox.setTextColor(Color.parseColor("#eeeeee"));
                else
                   holder.checkBox.setTextColor(Color.parseColor("#000000"));
            }
            holder.checkBox.setChecked(show_time.ischoosen());
            // The listener is cleared on disabled slots because a recycled view may still hold one
            // from an enabled slot.
            if(show_time.isCheckable())
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    for (TimeBean t : time_day.getTimes()){
                        if (t.getId() == show_time.getId()) {
                            t.setIschoosen(true);
                            day_id  = t.getId();
                        }
                        else
                            t.setIschoosen(false);

                    }

                    // Redraws so the previous selection loses its checked state.
                    notifyDataSetChanged();

                }
            });
            else
            holder.checkBox.setOnClickListener(null);

            holder.checkBox.setText(show_time.getTime());
            holder.checkBox.setPadding(Utlis.dip2px(SetAdTypeShua.this, 10), Utlis.dip2px(SetAdTypeShua.this, 10), Utlis.dip2px(SetAdTypeShua.this, 10), Utlis.dip2px(SetAdTypeShua.this, 10));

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
     * List of the chosen slots shown under the form, each labelled with time_day's date. A delete
     * button on each entry unchooses the slot.
     */
    public class DateItem_Adapter extends BaseAdapter {
        ViewHolder holder;
        List<TimeBean> choosen_times = new ArrayList<>();

        /**
         * Snapshot of the flags at construction; later changes appear only after the adapter is
         * rebuilt.
         */
        public DateItem_Adapter(){
            for(TimeBean t:time_day.getTimes()){
                if(t.ischoosen())
                    choosen_times.add(t);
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
        public View getView(final int position , View view, ViewGroup viewGroup) {
            holder = null;
            final TimeBean time = choosen_times.get(position);
            if (view == null) {
                view = LayoutInflater.from(SetAdTypeShua.this).inflate(R.layout.list_item_date_picker, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // The date comes from time_day rather than from the slot, so all rows show the day
            // that is currently chosen.
            holder.textview.setText(time_day.getYear() + "年" + time_day.getMonth() + "月" + time_day.getDay() + "日 " + time.getTime());
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    for(TimeBean t: time_day.getTimes()){
                             if(t.getId() == time.getId())
                                 t.setIschoosen(false);
                    }
                    // Cleared so checkInput again asks for a booking time until a new slot is
                    // picked.
                    day_id = -1;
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



    //多线程
    class PrepareTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * flag is the success result handed from Response; doInBackground returns it unchanged, so
         * the work happens in onPostExecute on the UI thread.
         */
        Boolean flag;
        /**
         * Same codes as Response: 1 publish reply, 4 payment reply, 6 booked-slot reply.
         */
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
                    return flag;
            }
            return flag;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // Way 1 asks the user to confirm spending the shown bean count, then pays using the
            // "id" from the publish reply. Way 4 shows the server's "response" text and closes the
            // screen when that message is dismissed.
            switch (way) {
                case 1:
                    if (flag) {
                        new DialogComfirm(SetAdTypeShua.this, "发布广告", "是否消耗" + silve_count.getText().toString() + "银豆发布此广告", "取消", "确定", new DialogComfirm.ComfirmClick() {
                            @Override
                            public void comfirm() {
                               try{
                                   JSONObject jsonObject = new JSONObject(response);
                                   starLoading();
                                   HttpConnector.instance().PayShuaAd(jsonObject.getInt("id"),new Response(4));
                               }catch (JSONException e){
                                   e.printStackTrace();
                               }

                            }
                        });
                    } else showToastShort("获取订单信息失败");


                    break;
                case 4:
                    dissmissLoading();
                    if (flag){
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            DialogInfo dialogInfo = new DialogInfo(SetAdTypeShua.this,jsonObject.getString("response"));
                            dialogInfo.setDissMissLintener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                    // Tells other subscribers to reload the account, since the
                                    // bean balance has changed.
                                    EventBus.getDefault().post(new BusMessage().setTag("REFRESH_ACCOUNT"));
                                    finish();
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    else
                       showToastShort("支付失败");
                    break;
                case 6:
                    // Runs on failure too, in which case the grid shows whatever slots time_day
                    // already holds.
                    time_adapter = new PopUp_Time_Adapter();
                    gridView.setAdapter(time_adapter);
                    break;
            }
        }
    }

    //网络请求
    class Response extends AsyncHttpResponseHandler {
        /**
         * Selects the reply handling: 1 publish, 4 pay and 6 booked slots; ways 2 and 3 fall
         * through to no case.
         */
        int way;

        public Response(int way) {
            this.way = way;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            dissmissLoading();
            switch (way) {
                case 1:
                    new PrepareTask(true, way,new String(responseBody)).execute();
                    break;
                case 4:
                    new PrepareTask(true, way,new String(responseBody)).execute();
                    break;
                case 6: //时间相关
                    // The TypeToken gives Gson the generic list type so each element becomes a
                    // ShuaUsedBean.
                    Type listType_used = new TypeToken<ArrayList<ShuaUsedBean>>() {}.getType();
                    used_times = new Gson().fromJson(new String(responseBody), listType_used);
                    // The slots must be rebuilt before PrepareTask installs the adapter that reads
                    // them.
                    fakeDates();
                    new PrepareTask(true, way,new String(responseBody)).execute();
                    break;
                }


        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            dissmissLoading();
            // The failure path reuses PrepareTask with flag false, so each way shows its own
            // failure handling.
            new PrepareTask(false, way,"").execute();
        }

    }




}
