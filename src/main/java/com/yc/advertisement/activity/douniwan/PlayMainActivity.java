/*
 * Runs a prize-wheel screen: it loads the prize list, banner images and an HTML description from
 * the server, spins the wheel to the prize the server picks, and shares an app link to QQ or
 * WeChat. Each HTTP reply goes to a Response tagged with a way code (1 prize list, 2 spin result,
 * 3 banner images, 4 description), which hands off to a PrepareTask carrying the same code.
 * PrepareTask downloads prize pictures off the main thread for way 1 and updates the views in
 * onPostExecute. The handlers share activity fields such as plays, names, bitmaps, stop_index,
 * description and downTimer. A spin detaches the start button's listener until the result has been
 * shown, so only one spin request is pending at a time.
 */
package com.yc.advertisement.activity.douniwan;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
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
import com.yc.advertisement.bean.BusMessage;
import com.yc.advertisement.bean.PlayBean;
import com.yc.advertisement.bean.PlayImageBean;
import com.yc.advertisement.http.HttpConnector;
import com.yc.advertisement.tools.Utlis;
import com.yc.advertisement.tools.activity.BaseActivity;
import com.yc.advertisement.tools.customview.LuckyPanView;
import com.yc.advertisement.tools.dialog.DialogComfirm;
import com.yc.advertisement.tools.dialog.DialogInfo;
import com.yc.advertisement.tools.dialog.DialogPrize;
import com.yc.advertisement.tools.popupwindow.Share_PopUpWindow;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import static com.bumptech.glide.request.target.Target.SIZE_ORIGINAL;

public class PlayMainActivity extends BaseActivity {
    @BindView(R.id.luckywheel)
    LuckyPanView luckywheel;
    @BindView(R.id.id_start_btn)
    ImageView id_start_btn;
    @BindView(R.id.all_lin)
    LinearLayout all_lin;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.web)
    WebView web;
    @BindView(R.id.ad_detail_share)
    LinearLayout ad_detail_share;

    /**
     * Filled together by PrepareTask for way 1, one entry per prize in the order of plays, then
     * passed to luckywheel.setinfo.
     */
    String[] names;
    Bitmap[] bitmaps;

    /**
     * Replaced whole by the way-1 Gson parse; the spin result is mapped back to a wheel sector by
     * searching this list for the returned id.
     */
    List<PlayBean> plays= new ArrayList<>();

    /**
     * Wheel index: the matched prize's position in plays. It keeps its previous value when no prize
     * matches; it starts at -1.
     */
    int stop_index = -1;

    /**
     * Start-button listener kept in a field so it can be detached while a spin request is pending
     * and reattached on each exit path of PrepareTask way 2.
     */
    View.OnClickListener zhuanOnclike;

    /**
     * Delays the spin result dialog by three seconds; Back and onBackPressed cancel it so onFinish
     * does not open a dialog after the screen is left.
     */
    CountDownTimer downTimer;

    List<PlayImageBean> playImageBeans= new ArrayList<>();

    /**
     * HTML for the WebView; replaced only when the server's description passes Utlis.checkString.
     */
    String description="";

    /**
     * Id returned by palyRadio for the spin sound, used by the timer's onFinish to stop that
     * sound.
     */
    int stop_sound_id = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_main);
        initView();
    }

    /**
     * ButterKnife.bind must run before any bound view is used. The three requests run in parallel
     * and may answer in any order; each way updates its own views, so the order does not matter.
     */
    public void initView(){
        ButterKnife.bind(this);
        HttpConnector.instance().getPlayList(new Response(1));
        HttpConnector.instance().getPlayImage(new Response(3));
        HttpConnector.instance().getPlayInfo(new Response(4));
        id_start_btn= (ImageView) findViewById(R.id.id_start_btn);
        zhuanOnclike =new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the confirm button proceeds; the cost shown comes from
                // MyApplication.zhuan_price.
                new DialogComfirm(PlayMainActivity.this, "参与趣转转", "是否消耗：" + MyApplication.zhuan_price + "银豆参与转转？", "取消", "确定", new DialogComfirm.ComfirmClick() {
                    @Override
                    public void comfirm() {
                        starLoading();
                        // Detaching the listener before the request stops a second tap from
                        // sending another spin request; every branch of PrepareTask way 2 puts it
                        // back.
                        id_start_btn.setOnClickListener(null);
                       HttpConnector.instance().getPlayResult(new Response(2));
                    }
                });
            }
        };
        id_start_btn.setOnClickListener(zhuanOnclike);

        ad_detail_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new Share_PopUpWindow(PlayMainActivity.this, new Share_PopUpWindow.ShareTo() {
                    @Override
                    public void share(String to) {
                        go_share(to);
                    }
                }).showPopupWindow(ad_detail_share);
            }
        });
    }

    /**去分享
     */
    public  void go_share(String to){
        // Both WeChat keys share one branch and differ only in the scene; any key other than the
        // three handled here does nothing.
        switch (to){
            case "qq":
                Bundle params = new Bundle();
                params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
                params.putString(QQShare.SHARE_TO_QQ_TITLE, "幸运趣转转");
                params.putString(QQShare.SHARE_TO_QQ_SUMMARY, "即刻下载乐享传媒APP，幸运大奖由你转，金豆、银豆、大奖转不停！");
                params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, "http://www.app-host.example/share_app_link?type_id=4");
                params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "乐享传媒");
                params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, "http://www.app-host.example/zhuan_share.jpg");
                // BaseUiListener's callbacks are empty, so the QQ share outcome is not acted on.
                MyApplication.tencent.shareToQQ(this, params, new BaseUiListener());
                break;
            case "wx_session":
            case "wx_timeline":
                WXWebpageObject webpageObject=new WXWebpageObject();
                webpageObject.webpageUrl="http://www.app-host.example/share_app_link?type_id=4";
                WXMediaMessage msg=new WXMediaMessage(webpageObject);
                msg.title="幸运趣转转";
                msg.description="即刻下载乐享传媒APP，幸运大奖由你转，金豆、银豆、大奖转不停！";
                Bitmap thumb= BitmapFactory.decodeResource(getResources(), R.mipmap.share_logo);
                msg.setThumbImage(thumb);
                SendMessageToWX.Req req=new SendMessageToWX.Req();
                req.transaction=MyApplication.buildTransaction("web");
                req.message=msg;
                // "wx_session" sends to a chat; the other WeChat key sends to the timeline.
                req.scene=to.equals("wx_session")? SendMessageToWX.Req.WXSceneSession:SendMessageToWX.Req.WXSceneTimeline;
                MyApplication.iwxapi.sendReq(req);
                break;
        }
    }


    @Override
    public void Back(View view) {
        // Cancelling here stops onFinish from later restoring the button and opening a result
        // dialog on a closing activity.
        if (downTimer != null) {
            downTimer.cancel();
        }
        super.Back(view);
    }

    @Override
    public void onBackPressed() {
        if (downTimer != null) {
            downTimer.cancel();
        }
        super.onBackPressed();
    }

    /**
     * Routes each reply by its way code: success parses or forwards the body, and failure starts a
     * PrepareTask with flag false for the same way.
     */
    class Response extends AsyncHttpResponseHandler {
        int way;

        public Response(int way) {
            this.way = way;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            Type listType = new TypeToken<ArrayList<PlayBean>>() {}.getType();
            switch (way) {
                case 1:
                    try {
                        // If parsing throws, the exception is swallowed and no PrepareTask starts,
                        // so the wheel gets no prizes and no message is shown.
                        plays = new Gson().fromJson(new String(responseBody), listType);
                        new PrepareTask(true, way, "").execute();
                    } catch (Exception e) {

                    }
                    break;
                case 2:
                    // The raw body is forwarded as a string and parsed later on the main thread;
                    // the account refresh event is posted at once, whatever the reply says.
                    new PrepareTask(true, way, new String(responseBody)).execute();
                    EventBus.getDefault().post(new BusMessage().setTag("REFRESH_ACCOUNT"));
                    break;
                case 3:
                    Type listType_img = new TypeToken<ArrayList<PlayImageBean>>() {}.getType();
                    playImageBeans = new Gson().fromJson(new String(responseBody), listType_img);
                    new PrepareTask(true, way, "").execute();
                    break;

                case 4:
                    try {
                        JSONObject jsonObject = new JSONObject(new String(responseBody));
                        // A description that fails checkString starts no task, so the WebView
                        // keeps whatever it showed before.
                        if (Utlis.checkString(jsonObject.getString("description"))) {
                            description = jsonObject.getString("description");
                            new PrepareTask(true, way, "").execute();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // For way 1 this closes the screen and for way 2 it restores the button. For way 3 it
            // does nothing, and for way 4 it loads the current description, because that branch
            // ignores the flag.
            new PrepareTask(false, way, "").execute();
        }
    }

    /**
     * flag carries success into the task; only way 1 does background work, and onPostExecute
     * branches on way on the UI thread.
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
            switch (way) {
                case 1:
                    if (flag) {
                        try {
                            List<String> names_list = new ArrayList<>();
                            List<Bitmap> bitmaps_list = new ArrayList<>();
                            Bitmap bitmap;
                            // Glide's get() blocks until each picture loads, so the loop runs on
                            // the background thread and fetches one picture at a time in list
                            // order. Index i of names and bitmaps thus matches index i of plays.
                            // Any failure turns flag false for the whole set.
                            for (PlayBean playBean : plays) {
                                names_list.add(playBean.getTitle());
                                bitmap = Glide.with(getApplicationContext()).load("http://www.app-host.example/" + playBean.getPicture()).asBitmap().into(SIZE_ORIGINAL, SIZE_ORIGINAL).get();
                                bitmaps_list.add(bitmap);
                            }
                            // Reached only when every picture loaded; after a failure the arrays
                            // keep their previous values.
                            names = names_list.toArray(new String[names_list.size()]);
                            bitmaps = bitmaps_list.toArray(new Bitmap[bitmaps_list.size()]);
                        } catch (Exception e) {
                            flag = false;
                        }
                    }
                    break;
            }
            return flag;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            switch (way) {
                case 1:
                    // Without names and bitmaps the wheel cannot be drawn, so a failure closes the
                    // screen.
                    if (flag) {
                        luckywheel.setinfo(names, bitmaps);
                    } else {
                        showToastShort("获取转盘信息失败");
                        finish();
                    }
                    break;
                case 2:
                    if (flag) {
                        // The loading dialog from the confirm click is dismissed before the reply
                        // is parsed, in both branches.
                        dissmissLoading();
                        try {
                            final JSONObject jsonObject = new JSONObject(response);
                            // A reply with "id" is a spin outcome; a reply without one is a notice
                            // handled by its code alone.
                            if (jsonObject.has("id")) {
                                for (PlayBean playBean : plays) {
                                    if (playBean.getId() == jsonObject.getInt("id")) {
                                        // Sectors follow the order of plays, so the index is the
                                        // won prize's position in that list.
                                        stop_index = plays.indexOf(playBean);
                                        break;
                                    }
                                }
                                // The wheel is started and ended back to back, with the sound
                                // started between. Example: plays ids [7, 9, 12] and reply id 9
                                // give stop_index 1.
                                luckywheel.luckyStart(stop_index);
                                stop_sound_id=MyApplication.palyRadio(MyApplication.TURN_MUSIC);
                                luckywheel.luckyEnd();
                                // Three seconds with one-second ticks; onTick does nothing, and
                                // the button stays detached until onFinish.
                                downTimer = new CountDownTimer(3000, 1000) {
                                    @Override
                                    public void onTick(long l) {

                                    }

                                    @Override
                                    public void onFinish() {
                                        try {
                                            id_start_btn.setOnClickListener(zhuanOnclike);
                                            MyApplication.stopRadio(stop_sound_id);
                                            // 10032 shows the text in an info dialog, 10033 to
                                            // 10035 show it in a prize dialog, and 10036 offers
                                            // VIP. Any other code shows nothing beyond restoring
                                            // the button.
                                            switch (jsonObject.getString("code")) {
                                                case "10032":
                                                    new DialogInfo(PlayMainActivity.this,jsonObject.getString("response"));
                                                    break;
                                                case "10033":
                                                case "10034":
                                                case "10035":
                                                    //领取档提示
                                                    new DialogPrize(PlayMainActivity.this, jsonObject.getString("response"));
                                                    break;
                                                case "10036":
                                                    //转次用完提示
                                                    String info = "您当日转转次数已用完,";
                                                    // Role id 1 gets the first wording, as in the reply
                                                    // branch without an id.
                                                    if (MyApplication.user.getRole_id() == 1) {
                                                        info += "开通VIP可获得更多转转次数";
                                                    } else {
                                                        info += "升级VIP可获得更多转转次数";
                                                    }
                                                    new DialogComfirm(PlayMainActivity.this, "提示", info, "取消", "开通VIP", new DialogComfirm.ComfirmClick() {
                                                        @Override
                                                        public void comfirm() {
                                                            startActivity(new Intent(PlayMainActivity.this, VipMainActivity.class));
                                                        }
                                                    });
                                                    break;
                                            }
                                        } catch (JSONException e) {
                                            // Restoring the listener here as well keeps the button
                                            // usable when "code" or "response" is missing.
                                            id_start_btn.setOnClickListener(zhuanOnclike);
                                            e.printStackTrace();
                                        }
                                    }
                                }.start();
                            } else {
                                // No spin took place, so the button is restored before any dialog.
                                id_start_btn.setOnClickListener(zhuanOnclike);
                                // Code 10036 with role id below 4 gets the VIP prompt, whose
                                // button text also depends on the role. Other replies show their
                                // text in an info dialog; for example, role 4 with 10036 gets the
                                // plain info dialog.
                                if (jsonObject.getString("code").equals("10036") && MyApplication.user.getRole_id() < 4) {
                                    //转次用完提示
                                    String info = "您当日转转次数已用完,";
                                    if (MyApplication.user.getRole_id() == 1) {
                                        info += "开通VIP可获得更多转转次数";
                                    } else {
                                        info += "升级VIP可获得更多转转次数";
                                    }
                                    new DialogComfirm(PlayMainActivity.this, "提示", info, "取消", MyApplication.user.getRole_id() == 1 ? "开通VIP" : "升级VIP", new DialogComfirm.ComfirmClick() {
                                        @Override
                                        public void comfirm() {
                                            startActivity(new Intent(PlayMainActivity.this, VipMainActivity.class));
                                        }
                                    });
                                } else {
                                    new DialogInfo(PlayMainActivity.this, jsonObject.getString("response"));
                                }
                            }
                        } catch (JSONException e) {
                            // A reply that is not valid JSON, or lacks a needed key, is reported
                            // to the user the same way as a failed connection.
                            Log.i("ad", "解析json失败" + e.getMessage().toString());
                            id_start_btn.setOnClickListener(zhuanOnclike);
                            showToastShort("链接服务器失败，请稍后再试");
                        }
                    } else {
                        dissmissLoading();
                        Log.i("ad", "链接服务器失败");
                        id_start_btn.setOnClickListener(zhuanOnclike);
                        showToastShort("链接服务器失败，请稍后再试");
                    }
                    break;
                case 3:
                    if (flag) {
                        // Each URL is the server host plus the bean's picture_url, in list order.
                        List<String> imgs = new ArrayList<>();
                        for(PlayImageBean playImageBean:playImageBeans){
                            imgs.add("http://www.app-host.example/"+playImageBean.getPicture_url());
                        }
                        banner.setImages(imgs);
                        banner.setImageLoader(new GlideImageLoader());
                        // Pages advance every four seconds with the DepthPage transition; start()
                        // applies the settings above.
                        banner.setDelayTime(4000);
                        banner.setBannerAnimation(Transformer.DepthPage);
                        banner.isAutoPlay(true);
                        banner.start();
                    }
                    break;

                case 4:
                    // Transparent background so the layout shows behind the HTML; the base URL and
                    // history URL are empty.
                    web.setBackgroundColor(Color.TRANSPARENT);
                    web.loadDataWithBaseURL("", description, "text/html", "UTF-8", "");
                    break;

            }
        }
    }

    /**
     * Banner calls displayImage for each page; loading through the application context ties the
     * request to the app rather than to this screen.
     */
    public  class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context.getApplicationContext()).load(path).crossFade().into(imageView);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to the Tencent SDK so it can deliver a QQ share outcome to a listener.
        Tencent.onActivityResultData(requestCode, resultCode, data, new BaseUiListener());
    }

    /**
     * Every callback is empty, so share completion, errors and cancels are all ignored.
     */
    private class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
        }

        protected void doComplete(JSONObject values) {
        }

        @Override
        public void onError(UiError e) {
        }

        @Override
        public void onCancel() {
        }
    }

    /**
     * Receives the outcome of DownLoadImageService: the cached file on success, or a failure call
     * with no details.
     */
    public  interface ImageDownLoadCallBack {
        void onDownLoadSuccess(File file);

        void onDownLoadFailed();
    }

    /**
     * Downloads url into Glide's cache and reports the file. get() blocks, so run() must run on a
     * worker thread, never on the main thread.
     */
    public class DownLoadImageService implements Runnable {

        private String url;
        private ImageDownLoadCallBack callBack;
        private Context context;

        public DownLoadImageService(Context context, String url, ImageDownLoadCallBack callBack) {
            this.url = url;
            this.callBack = callBack;
            this.context = context;
        }

        @Override
        public void run() {
            File result = null;
            boolean flag = false;
            FutureTarget<File> future;
            try {
                future = Glide.with(context.getApplicationContext())
                        .load(url)
                        .downloadOnly(SIZE_ORIGINAL, SIZE_ORIGINAL);

                //此处要注意，一定不能在主线程中调用get方法
                result = future.get();
                // Success needs a non-null file; any exception leaves flag false.
                flag = result != null;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The finally block calls exactly one callback, whether or not the download threw.
                if (flag) {
                    callBack.onDownLoadSuccess(result);
                } else {
                    callBack.onDownLoadFailed();
                }
            }
        }

    }
}
