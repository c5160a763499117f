/*
 * Shows the day's hourly deal list under an advertisement banner, and lets the user grab a deal,
 * pay when the server asks for it, and share the app link. Each network reply arrives in Response,
 * tagged by a way number: 1 is the deal list, 2 the banner ads, 3 a grab result and 4 a payment
 * result. The reply is handed to a PrepareTask, whose onPostExecute makes every view change.
 * initTime turns the clock hour into a slot id, now_id, which cutList and the adapter compare with
 * each deal's order_time_num to decide open cards and countdowns. return_ok and last_shua_id are
 * shared between the row click handler and reply handling, so one grab runs at a time and a paid
 * retry reuses the last tapped deal.
 */
package com.yc.advertisement.activity.shuashua;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.appsdream.nestrefresh.base.AbsRefreshLayout;
import cn.appsdream.nestrefresh.base.OnPullListener;
import cn.iwgang.countdownview.CountdownView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.squareup.picasso.Picasso;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.yc.advertisement.R;
import com.yc.advertisement.activity.MyApplication;
import com.yc.advertisement.activity.vip.VipMainActivity;
import com.yc.advertisement.bean.AdvertisementBean;
import com.yc.advertisement.bean.ShuaBean;
import com.yc.advertisement.http.HttpConnector;
import com.yc.advertisement.tools.activity.BaseActivity;
import com.yc.advertisement.tools.dialog.DialogComfirm;
import com.yc.advertisement.tools.dialog.DialogInfo;
import com.yc.advertisement.tools.popupwindow.Prize_PopUp_Window;
import com.yc.advertisement.tools.popupwindow.Share_PopUpWindow;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the refresh layout's pull listener; only pull-to-refresh is enabled, so onRefresh does
 * the work and onLoading stays empty.
 */
public class ShuaMainActivity extends BaseActivity implements OnPullListener {

    @BindView(R.id.shua_listview)
    ListView listView;

    @BindView(R.id.ad_detail_share)
    LinearLayout ad_detail_share;

    TextView username;

    /**
     * Deal rows shown in the list; the Response handler replaces this object on every list reply,
     * so the adapter holding the old reference must be rebuilt.
     */
    List<ShuaBean> shuas = new ArrayList<>();

    Shua_Adapter adapter;

    View header_view;

    Banner banner;

    List<AdvertisementBean> ads = new ArrayList<>();

    /**
     * Banner image URLs, rebuilt on each ad reply; only ads with at least one picture contribute,
     * and only their first picture is used.
     */
    List<String> imgs= new ArrayList<>();

    @BindView(R.id.refresh)
    AbsRefreshLayout loader;

    /**
     * Shared clock used by initView and initTime; each setToNow overwrites the fields read from
     * it.
     */
    Time time = new Time();

    int hour, minute, year, month, day;

    /**
     * Slot of the current hour, from 1 at 10:00 up to 13 at 22:00; outside those hours it keeps
     * its last value, 0 on a fresh start, so before 10:00 every slot counts as not yet reached.
     */
    int now_id = 0;
    /**
     * Set by swtich_begin_hour to the current slot, or to the next slot once more than five
     * minutes of the hour have passed.
     */
    int begin_id = 1;

    /**
     * Guards the grab button: cleared when a grab request is sent and set again when its reply is
     * handled, so taps in between send nothing.
     */
    boolean return_ok = true;

    /**
     * Id of the most recently tapped deal, recorded even when the tap is ignored; the payment
     * reply retries the grab with this id.
     */
    int last_shua_id = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shua_main);
        initView();
    }

    public void initView() {
        ButterKnife.bind(this);
        // Loading more is off and refresh is on, so only onRefresh is ever triggered.
        loader.setPullLoadEnable(false);
        loader.setPullRefreshEnable(true);
        loader.setOnLoadingListener(this);
        // The header carries the banner and the sponsor line and is added before setAdapter.
        header_view = getLayoutInflater().inflate(R.layout.header_shua, null);
        banner = (Banner) header_view.findViewById(R.id.header_shua_banner);
        username = (TextView) header_view.findViewById(R.id.username);
        // The adapter starts on the empty list and is replaced once the first list reply arrives.
        adapter = new Shua_Adapter(ShuaMainActivity.this, shuas);
        listView.addHeaderView(header_view);
        listView.setAdapter(adapter);
        time.setToNow();
        year = time.year;
        // Time.month is zero-based, hence the +1; month and day are not zero-padded in the date
        // string sent below.
        month = time.month + 1;
        day = time.monthDay;
        // Initial loads: the reply tagged 1 fills the deal list and the reply tagged 2 fills the
        // banner; the two run independently and may finish in either order.
        HttpConnector.instance().getShuaLists(year + "-" + month + "-" + day, new Response(1));
        HttpConnector.instance().getAdLIst(7,1, new Response(2));



        // The share button opens a popup, and the chosen target is routed through go_share.
        ad_detail_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new Share_PopUpWindow(ShuaMainActivity.this, new Share_PopUpWindow.ShareTo() {
                    @Override
                    public void share(String to) {
                        go_share(to);
                    }
                }).showPopupWindow(ad_detail_share);
            }
        });

    }


    /**
     * Builds a share request for the chosen target: "qq" goes through the QQ SDK with title,
     * summary, link and image URL, while "wx_session" and "wx_timeline" share the same web page
     * through the WeChat SDK, differing only in scene. Any other string does nothing.
     */
    public void go_share(String to) {
        switch (to) {
            case "qq":
                final Bundle params = new Bundle();
                params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
                params.putString(QQShare.SHARE_TO_QQ_TITLE, "天天趣唰唰");
                params.putString(QQShare.SHARE_TO_QQ_SUMMARY, "即刻下载星河传媒APP，趣唰唰整点大秒杀，为商家引流，每个整点都有超值特惠等着您，每时每刻、乐唰尽享、乐趣无穷");
                params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, "http://203.0.113.10/share_app_link?type_id=3");
                params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "星河传媒");
                params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, "http://www.shop.example/shua_share.jpg");
                // BaseUiListener's callbacks are empty, so the share result is not acted on.
                MyApplication.tencent.shareToQQ(this, params, new BaseUiListener());
                break;
            case "wx_session":
            case "wx_timeline":
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = "http://203.0.113.10/share_app_link?type_id=3";
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = "天天趣唰唰";
                msg.description = "即刻下载星河传媒APP，趣唰唰整点大秒杀，为商家引流，每个整点都有超值特惠等着您，每时每刻、乐唰尽享、乐趣无穷";
                // The thumbnail is decoded from the bundled logo on every WeChat share.
                Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.share_logo);
                msg.setThumbImage(thumb);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = MyApplication.buildTransaction("web");
                req.message = msg;
                req.scene = to.equals("wx_session") ? SendMessageToWX.Req.WXSceneSession
                        : SendMessageToWX.Req.WXSceneTimeline;
                MyApplication.iwxapi.sendReq(req);
                break;
        }

    }


    /**
     * Refreshes the clock fields and maps the hour to a slot: hours 10 to 22 give now_id 1 to 13,
     * the hour minus 9. At 14:07, for example, now_id becomes 5 and begin_id 6. Hours outside that
     * range change neither id.
     */
    public void initTime() {
        time.setToNow();
        hour = time.hour;
        minute = time.minute;
        year = time.year;
        month = time.month + 1;
        day = time.monthDay;

        switch (hour) {
            case 10:
                now_id = 1;
                swtich_begin_hour(1);
                break;
            case 11:
                now_id = 2;
                swtich_begin_hour(2);
                break;
            case 12:
                now_id = 3;
                swtich_begin_hour(3);
                break;
            case 13:
                now_id = 4;
                swtich_begin_hour(4);
                break;
            case 14:
                now_id = 5;
                swtich_begin_hour(5);
                break;
            case 15:
                now_id = 6;
                swtich_begin_hour(6);
                break;
            case 16:
                now_id = 7;
                swtich_begin_hour(7);
                break;
            case 17:
                now_id = 8;
                swtich_begin_hour(8);
                break;
            case 18:
                now_id = 9;
                swtich_begin_hour(9);
                break;
            case 19:
                now_id = 10;
                swtich_begin_hour(10);
                break;
            case 20:
                now_id = 11;
                swtich_begin_hour(11);
                break;
            case 21:
                now_id = 12;
                swtich_begin_hour(12);
                break;
            case 22:
                now_id = 13;
                swtich_begin_hour(13);
                break;
        }
    }

    /**
     * Stores and returns the starting slot: the given id while the minute is 0 to 5, the next id
     * from minute 6 on. For id 3, 12:04 gives 3 and 12:06 gives 4. It reads minute from the last
     * initTime call.
     */
    public int swtich_begin_hour(int id) {
        if (minute > 5) {
            begin_id = id + 1;
        } else {
            begin_id = id;
        }
        return begin_id;
    }

    /**
     * Keeps at most the first two entries and marks each entry open once its slot id is not after
     * now_id, whatever the list size. With two entries or fewer, a placeholder card that is never
     * open is appended after them. now_id must already be set by initTime.
     */
    public void cutList() {
        // Trimming needs more than two entries: three or more become two rows, while one or two
        // entries get the placeholder and end up as two or three rows.
        boolean full = shuas.size() > 2;
        if (full) {
            ShuaBean shua1 = shuas.get(0);
            ShuaBean shua2 = shuas.get(1);
            shuas.clear();
            shuas.add(shua1);
            shuas.add(shua2);
        }
        SimpleDateFormat dateFormat;
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        for (ShuaBean s : shuas) {
            try {
                // Dates are compared by day only; today's date is formatted and parsed back so the
                // time of day is dropped.
                Date date_list = dateFormat.parse(s.getOrder_date());
                Calendar c = Calendar.getInstance();
                c.getTime();
                Date date_now = dateFormat.parse(dateFormat.format(c.getTime()));
                // A deal dated after today is closed and the loop stops there, so later entries
                // keep the open flag they were parsed with.
                if (date_now.getTime() < date_list.getTime()) {
                    s.setOpen(false);
                    break;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Same-day slot check: with now_id 5 (any time in the 14:00 hour), slots 1 to 5 are
            // open and slots 6 onward are closed.
            if (s.getOrder_time_num() > now_id) {
                s.setOpen(false);
            } else {
                s.setOpen(true);
            }
        }
        // The placeholder is added after the loop, so its empty order date is never parsed and its
        // closed flag stays.
        if (!full) {
            ShuaBean bean = new ShuaBean();
            bean.setId(0);
            bean.setTitle("敬请期待明日趣唰唰");
            bean.setNum(0);
            bean.setShop_name("星河传媒");
            bean.setAddress("示例大道1号");
            bean.setOrder_date("");
            bean.setPrice("??");
            bean.setCost_price("???");
            bean.setPhone("0000-0000000");
            bean.setOpen(false);
            bean.setPicture("/uploads/default_pic/picture/1/thumb_1.png");
            shuas.add(bean);
        }
    }

    @Override
    public void onRefresh(AbsRefreshLayout listLoader) {
        // Re-reads the clock first, so the requested date and the later open checks use the
        // current time.
        initTime();
        HttpConnector.instance().getShuaLists(year + "-" + month + "-" + day, new Response(1));
        HttpConnector.instance().getAdLIst(7,1, new Response(2));
    }

    @Override
    public void onLoading(AbsRefreshLayout listLoader) {

    }

    /**
     * Builds one row per deal from the list it was given and owns a SoundPool for the grab sound,
     * which onPostExecute releases before swapping adapters.
     */
    public class Shua_Adapter extends BaseAdapter {

        Context context;

        List<ShuaBean> shuas;

        /**
         * A single holder field reused by every getView call; it only points at the row being
         * bound.
         */
        ViewHolder holder;

        SoundPool soundPool;

        int shua_sound_id = 0;

        public Shua_Adapter(Context context, List<ShuaBean> shuas) {
            super();
            this.context = context;
            this.shuas = shuas;
            // At most one sound plays at a time on the system stream; the id returned by load is
            // what play uses.
            soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 100);
            shua_sound_id = soundPool.load(context, R.raw.shua_sound, 1);

        }

        @Override
        public int getCount() {
            return shuas.size();
        }

        /**
         * No item objects are exposed; callers read shuas by position.
         */
        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Binds one row: it recycles the view through the holder in its tag, sets labels from the
         * open flag, shows the slot time and prices, wires the grab and phone actions, and starts
         * a countdown in two cases.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.list_item_shua, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final ShuaBean shua = shuas.get(position);
            holder.header.setText(shua.isOpen() ? "唰唰白拿" : "即将到来");
            holder.header.setTextColor(shua.isOpen() ?
                    context.getResources().getColor(R.color.app_color) :
                    context.getResources().getColor(R.color.text_grey_dark));
            holder.shua_bt.setText(shua.isOpen() ? "唰唰" : "敬请期待");
            // Closed rows hide the countdown, but the next-slot branch below can make it visible
            // again.
            holder.counting_lin.setVisibility(shua.isOpen() ? View.VISIBLE : View.GONE);


            // Slots 1 to 13 map to five-minute windows starting at 10:00 through 22:00; any other
            // value leaves the text as it was.
            switch (shua.getOrder_time_num()) {
                case 1:
                    holder.time_range.setText("10:00-10:05");
                    break;
                case 2:
                    holder.time_range.setText("11:00-11:05");
                    break;
                case 3:
                    holder.time_range.setText("12:00-12:05");
                    break;
                case 4:
                    holder.time_range.setText("13:00-13:05");
                    break;
                case 5:
                    holder.time_range.setText("14:00-14:05");
                    break;
                case 6:
                    holder.time_range.setText("15:00-15:05");
                    break;
                case 7:
                    holder.time_range.setText("16:00-16:05");
                    break;
                case 8:
                    holder.time_range.setText("17:00-17:05");
                    break;
                case 9:
                    holder.time_range.setText("18:00-18:05");
                    break;
                case 10:
                    holder.time_range.setText("19:00-19:05");
                    break;
                case 11:
                    holder.time_range.setText("20:00-20:05");
                    break;
                case 12:
                    holder.time_range.setText("21:00-21:05");
                    break;
                case 13:
                    holder.time_range.setText("22:00-22:05");
                    break;
            }

            // The order date is placed in front of whatever text the switch left.
            holder.time_range.setText(shua.getOrder_date() + "  " + holder.time_range.getText().toString());

            holder.shua_bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Recorded before the guard check, so a later payment retry uses the last
                    // tapped deal.
                    last_shua_id = shua.getId();
                    if (return_ok) {
                        if (MyApplication.isRadio) {
                            // The sound plays only while the app-wide isRadio flag is on, at full
                            // volume on both channels with priority 1, no loop and normal rate.
                            soundPool.play(shua_sound_id, 1, 1, 1, 0, 1);
                        }
                        // Cleared before the request is sent; the reply tagged 3 sets it back.
                        return_ok = false;
                        HttpConnector.instance().robShua(shua.getId(), new Response(3));
                    }
                }
            });


            // Picture paths are appended to a fixed host prefix.
            Picasso.with(context.getApplicationContext())
                    .load("http://www.shop.example/" + shua.getPicture())
                    .into(holder.img);

            holder.title.setText(shua.getTitle());
            holder.username.setText(shua.getShop_name());
            holder.location.setText(shua.getAddress());
            holder.original_price_tx.setText("¥" + shua.getCost_price());
            holder.original_price_tx.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间横线
            holder.sale_price_tx.setText("¥" + shua.getPrice());

            // A per-bind clock, separate from the activity's fields; its minute and second drive
            // both countdowns.
            Time time = new Time();
            time.setToNow();
            int minute = time.minute;
            int second = time.second;


            //倒计时
            long all;
            // Pre-start countdown for the next slot from minute 55 on, except during the last
            // second. At 10:57:20 it gives (60-57-1)*60000 + (60-20)*1000 = 160000 ms, ending at
            // 11:00:00.
            if (shua.getOrder_time_num() - now_id == 1 && minute > 54 && !(minute == 59 && second > 58)) {
                all = (60 - minute - 1) * 60 * 1000 + (60 - second) * 1000;
                holder.counting_lin.setVisibility(View.VISIBLE);
                holder.counting.start(all);
                holder.counting.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                    @Override
                    public void onEnd(CountdownView cv) {
                        // When a countdown ends, the list and banner reload using the activity's
                        // last read year, month and day.
                        HttpConnector.instance().getShuaLists(year + "-" + month + "-" + day, new Response(1));
                        HttpConnector.instance().getAdLIst(7,1, new Response(2));
                    }
                });

            }


            // Running-window countdown for an open deal in the first five minutes of the hour. At
            // 12:02:30 it gives (5-2-1)*60000 + 30*1000 = 150000 ms, ending at 12:05:00.
            if (shua.isOpen() && minute < 5) {
                all = (5 - minute - 1) * 60 * 1000 + (60 - second) * 1000;
                holder.counting.start(all);


                holder.counting.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                    @Override
                    public void onEnd(CountdownView cv) {
                        HttpConnector.instance().getShuaLists(year + "-" + month + "-" + day, new Response(1));
                        HttpConnector.instance().getAdLIst(7,1, new Response(2));
                    }
                });
            }


            // A phone tap asks for confirmation first; ACTION_CALL then starts the call directly
            // and needs the call-phone permission.
            holder.phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new DialogComfirm(context, "是否拨打电话", shua.getPhone(), "取消", "拨打", new DialogComfirm.ComfirmClick() {
                        @Override
                        public void comfirm() {
                            Uri uri = Uri.parse("tel:" + shua.getPhone());
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_CALL);
                            intent.setData(uri);
                            context.startActivity(intent);
                        }
                    });
                }
            });

            return convertView;
        }
    }

    /**
     * Holds the row views bound by ButterKnife and is stored in the row's tag, so recycled rows
     * skip the lookups.
     */
    static class ViewHolder {

        @BindView(R.id.img)
        ImageView img;

        @BindView(R.id.header)
        TextView header;

        @BindView(R.id.title)
        TextView title;

        @BindView(R.id.username)
        TextView username;

        @BindView(R.id.location)
        TextView location;

        @BindView(R.id.sale_price_tx)
        TextView sale_price_tx;

        @BindView(R.id.original_price_tx)
        TextView original_price_tx;

        @BindView(R.id.time_range)
        TextView time_range;

        @BindView(R.id.list_item_shua_bt)
        TextView shua_bt;

        @BindView(R.id.counting)
        CountdownView counting;

        @BindView(R.id.counting_lin)
        LinearLayout counting_lin;

        @BindView(R.id.phone)
        ImageView phone;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Network callback tagged by way; every path ends in a PrepareTask, which does the UI work.
     */
    class Response extends AsyncHttpResponseHandler {
        int way;

        public Response(int way) {
            this.way = way;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // Gson needs this token to build an ArrayList<ShuaBean>; only way 1 uses it.
            Type listType = new TypeToken<ArrayList<ShuaBean>>() {
            }.getType();

            switch (way) {
                case 1:
                    // The clock is refreshed before cutList because cutList depends on now_id.
                    initTime();
                    // Replaces shuas with a new list object; PrepareTask rebuilds the adapter
                    // around it.
                    shuas = new Gson().fromJson(new String(responseBody), listType);
                    cutList();
                    new PrepareTask(true, way, "").execute();
                    break;
                case 2:
                    Type listType_ad = new TypeToken<ArrayList<AdvertisementBean>>() {
                    }.getType();
                    ads = new Gson().fromJson(new String(responseBody), listType_ad);
                    // Cleared first so repeated refreshes do not add duplicate URLs.
                    imgs.clear();
                    for (AdvertisementBean ad:ads){
                        if(ad.getPictures().size()>0){
                            imgs.add("http://www.shop.example/"+ad.getPictures().get(0));
                        }

                    }
                    new PrepareTask(true, way, "").execute();
                    break;
                case 3:
                    // The raw body is passed on as text and parsed as JSON in onPostExecute.
                    new PrepareTask(true, way, new String(responseBody)).execute();
                    break;
                case 4:
                    new PrepareTask(true, way, new String(responseBody)).execute();
                    break;
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // A failure passes flag false with an empty body: way 3 then shows a network error and
            // reopens the guard, and way 4 shows a payment error.
            new PrepareTask(false, way, "").execute();
        }
    }


    /**
     * The background step only returns the flag; the real work is in onPostExecute, which runs on
     * the main thread and can touch views. Each reply creates a new task, because an AsyncTask
     * runs only once.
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
        protected Boolean doInBackground(Void... params) {
            return flag;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // The refresh spinner stops on every reply, whatever the way or outcome.
            loader.onLoadFinished();
            switch (way) {
                case 1:
                    if (flag) {
                        // A new adapter is needed because the response handler replaced the shuas
                        // list object. The old adapter's sound pool is released first.
                        adapter.soundPool.release();
                        adapter = new Shua_Adapter(ShuaMainActivity.this, shuas);
                        if (shuas.size() > 0) {
                            username.setText("本期赞助商 '" + shuas.get(0).getShop_name() + "'");
                        } else {
                            username.setText("虚位以待");
                        }
                        // The header is removed and re-added before setting the new adapter, so it
                        // appears exactly once.
                        listView.removeHeaderView(header_view);
                        listView.addHeaderView(header_view);
                        listView.setAdapter(adapter);
                    }
                    break;
                case 2://banner图片设置
                    if (flag) {
                        // Each banner image shows for 4000 ms, with an accordion transition and
                        // auto play.
                        banner.setImages(imgs);
                        banner.setImageLoader(new GlideImageLoader());  //设置图片加载器
                        banner.setDelayTime(4000);
                        banner.setBannerAnimation(Transformer.Accordion);
                        banner.isAutoPlay(true);
                        banner.start();
                    }
                    break;
                case 3:
                    if (flag) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Code 10115 asks the user to confirm a payment; confirming sends
                            // payShua, whose reply is handled as way 4.
                            if (jsonObject.getString("code").equals("10115")) {
                                new DialogComfirm(ShuaMainActivity.this, "参与趣唰唰需支付银豆", jsonObject.getString("response"), "取消", "确认", new DialogComfirm.ComfirmClick() {
                                    @Override
                                    public void comfirm() {
                                        HttpConnector.instance().payShua(new Response(4));
                                    }
                                });
                                return_ok = true;
                            } else if (jsonObject.getString("code").equals("10026")) {
                                // Code 10026 shows the prize popup, anchored on the list, with the
                                // response text.
                                new Prize_PopUp_Window(ShuaMainActivity.this, jsonObject.getString("response")).showPopupWindow(listView);
                            } else if (jsonObject.getString("code").equals("10114") && MyApplication.user.getRole_id() < 4) {
                                new DialogComfirm(ShuaMainActivity.this, "提示", jsonObject.getString("response"), "取消", MyApplication.user.getRole_id() == 1 ? "开通VIP" : "升级VIP", new DialogComfirm.ComfirmClick() {
                                    @Override
                                    public void comfirm() {
                                        startActivity(new Intent(ShuaMainActivity.this, VipMainActivity.class));
                                    }
                                });
                            } else {
                                new DialogInfo(ShuaMainActivity.this, jsonObject.getString("response"));
                            }
                        } catch (JSONException e) {
                            // JSON errors are only logged; the guard is still reset below.
                            e.printStackTrace();
                        }
                    } else {
                        showToastShort("网络链接失败，请稍后再试");
                    }
                    // Reset after every grab reply, success or failure, so the button works again.
                    return_ok = true;
                    break;
                case 4:
                    if (flag) {
                        // After a successful payment the grab is sent again for last_shua_id, and
                        // its reply is handled as way 3.
                        HttpConnector.instance().robShua(last_shua_id, new Response(3));
                    } else {
                        showToastShort("支付失败，请稍后重试");
                    }
                    break;

            }
        }
    }


    /**
     * Listener for the QQ SDK; every callback is empty.
     */
    private class BaseUiListener implements IUiListener {


        @Override
        public void onCancel() {

        }

        @Override
        public void onComplete(Object response) {

        }

        protected void doComplete(JSONObject values) {

        }

        @Override
        public void onError(UiError e) {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the Tencent SDK so it can complete a QQ share flow.
        Tencent.onActivityResultData(requestCode,resultCode,data, new BaseUiListener());
    }


    //我的图片加载器
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // Loads banner images with the application context and a cross-fade.
            Glide.with(context.getApplicationContext()).load(path).crossFade().into(imageView);
        }
    }

}
