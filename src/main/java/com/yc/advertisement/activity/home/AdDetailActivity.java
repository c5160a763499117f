/*
 * Shows one ad passed in the "ad" intent extra: its text fields, an auto-playing image banner, and
 * buttons to call, report, share, collect and grab beans. Each network call goes through
 * HttpConnector with a Response tagged by an integer way (1 grab beans, 2 query collection state,
 * 3 add collection, 4 remove collection, 5 like). Most replies are handed to a PrepareTask, whose
 * onPostExecute updates the screen. is_collection and collection_id are shared between those
 * handlers and the collection button, and return_ok blocks a second grab request until the first
 * one has finished.
 */
package com.yc.advertisement.activity.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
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
import com.yc.advertisement.activity.login.LoginMain;
import com.yc.advertisement.activity.vip.VipMainActivity;
import com.yc.advertisement.bean.AdvertisementBean;
import com.yc.advertisement.bean.BusMessage;
import com.yc.advertisement.http.HttpConnector;
import com.yc.advertisement.tools.activity.BaseActivity;
import com.yc.advertisement.tools.dialog.DialogComfirm;
import com.yc.advertisement.tools.dialog.DialogInfo;
import com.yc.advertisement.tools.popupwindow.Gold_Rain_PopUpWindow;
import com.yc.advertisement.tools.popupwindow.Share_PopUpWindow;
import com.yc.advertisement.tools.popupwindow.Silve_Rain_PopUpWindow;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class AdDetailActivity extends BaseActivity {
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.ad_detail_report)
    LinearLayout ad_detail_report;
    @BindView(R.id.ad_detail_share)
    LinearLayout ad_detail_share;
    @BindView(R.id.ad_name) TextView ad_title;
    @BindView(R.id.description) TextView description;
    @BindView(R.id.username) TextView username;
    @BindView(R.id.address) TextView address;
    @BindView(R.id.click_count) TextView click_count;
    @BindView(R.id.rob_bean) LinearLayout rob_bean;
    @BindView(R.id.collection) LinearLayout collection;
    @BindView(R.id.collection_img) ImageView collection_img;
    @BindView(R.id.collection_tx) TextView collection_tx;
    @BindView(R.id.call) LinearLayout call;
    @BindView(R.id.bean_type_tx) TextView bean_type_tx;
    @BindView(R.id.more_lin) LinearLayout more_lin;
    @BindView(R.id.more_img) ImageView more_img;

    /**
     * Set by initView from the intent extra; the click handlers, share code and Response all read
     * it.
     */
    AdvertisementBean ad;
    /**
     * True once the server reports the ad as collected; it drives setCollection and decides
     * whether the collection button adds or removes.
     */
    boolean is_collection = false;
    /**
     * Collection record id taken from the last state query; removal is sent with this id, not with
     * the ad id.
     */
    int collection_id = 0;
    /**
     * Full line count of the description, measured after first layout, which more_lin restores
     * when expanding.
     */
    int description_lines = 0;

    /**
     * Cleared when a grab request is sent and set again when its PrepareTask finishes, so taps
     * made in between send nothing.
     */
    boolean return_ok = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_detail);
        ButterKnife.bind(this);
        // Without the "ad" extra nothing is loaded and the views keep their layout contents.
        if (this.getIntent().hasExtra("ad")) {
            initView();
        }
    }

    public void initView() {
        this.ad = (AdvertisementBean) this.getIntent().getSerializableExtra("ad");
        // Both requests start before the views are filled; their replies arrive later through
        // Response, way 2 setting the collection button's look and way 5 being ignored.
        HttpConnector.instance().isCollection(ad.getId(), new Response(2));
        HttpConnector.instance().likeAd(ad.getId(), new Response(5));
        this.ad_title.setText(ad.getTitle());
        this.description.setText(ad.getDescription());
        // getLineCount is only meaningful after layout, so the check is posted to run afterwards;
        // e.g. a 5-line description shows more_lin and is cut to 3 lines, while 3 or fewer lines
        // are left as they are.
        this.description.post(new Runnable() {
            @Override
            public void run() {
                description_lines = description.getLineCount();
                if (description_lines > 3) {
                    more_lin.setVisibility(View.VISIBLE);
                    description.setLines(3);
                }
            }
        });
        this.username.setText(ad.getUser_name());
        this.address.setText(ad.getAddress());
        this.click_count.setText("" + ad.getClick_count());
        //设置广告图组
        List<String> imgs = new ArrayList<>();
        // An ad with no pictures falls back to the app's default image, so the banner always gets
        // at least one entry; each path is prefixed with the site's base address.
        if (ad.getPictures().size() == 0) {
            imgs.add("http://www.ad-portal.example/" + MyApplication.default_img.getPicture().getPicture().getUrl());
        } else {
            for (String img_uri : ad.getPictures()) {
                imgs.add("http://www.ad-portal.example/" + img_uri);
            }
        }
        // Full width, with the height taken from getScreenH; images change every 4000 ms with a
        // cube transition.
        this.banner.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getScreenH(1.78f)));
        this.banner.setImages(imgs);
        this.banner.setImageLoader(new GlideImageLoader());
        this.banner.setDelayTime(4000);
        this.banner.setBannerAnimation(Transformer.CubeOut);
        this.banner.isAutoPlay(true);
        this.banner.start();
        // Calling is not behind the login check in toPage; the dialog shows the number, and only
        // its confirm button places the call.
        this.call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DialogComfirm(AdDetailActivity.this, "是否拨打电话", ad.getPhone(), "取消", "拨打", new DialogComfirm.ComfirmClick() {
                    @Override
                    public void comfirm() {
                        Uri uri = Uri.parse("tel:" + AdDetailActivity.this.ad.getPhone());
                        Intent intent = new Intent();
                        // ACTION_CALL dials at once instead of opening the dialer, which on
                        // Android needs the call-phone permission.
                        intent.setAction(Intent.ACTION_CALL);
                        intent.setData(uri);
                        AdDetailActivity.this.startActivity(intent);
                    }
                });
            }
        });
        // Category ids 4 and 6 get the gold-bean label; every other id gets the silver-bean label.
        if (ad.getAd_cate_id() == 4 || ad.getAd_cate_id() == 6) {
            bean_type_tx.setText("捡金豆");
        } else {
            bean_type_tx.setText("捡银豆");
        }
    }

    /**
     * Maps is_collection to the icon and text; it is called only from PrepareTask after successful
     * replies for ways 2 to 4.
     */
    public void setCollection() {
        if (is_collection) {
            this.collection_img.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.iscollect));
            this.collection_tx.setText("已收藏");
        } else {
            this.collection_img.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.collect));
            this.collection_tx.setText("收藏");
        }
    }

    /**
     * Shared handler for the five views wired in AdDetailActivity_ViewBinding; a logged-out user
     * is sent to LoginMain whichever view was tapped, more_lin included.
     */
    @OnClick({R.id.ad_detail_report, R.id.ad_detail_share, R.id.rob_bean, R.id.collection, R.id.more_lin})
    public void toPage(View view) {
        if (MyApplication.isLogin) {
            switch (view.getId()) {
                case R.id.ad_detail_report:
                    Intent i = new Intent(this, ReportActivity.class);
                    Bundle b = new Bundle();
                    b.putSerializable("ad", ad);
                    i.putExtras(b);
                    this.startActivity(i);
                    break;
                case R.id.ad_detail_share:
                    new Share_PopUpWindow(this, new Share_PopUpWindow.ShareTo() {
                        @Override
                        public void share(String to) {
                            go_share(to);
                        }
                    }).showPopupWindow(ad_detail_share);
                    break;
                case R.id.rob_bean:
                    // A tap while return_ok is false is dropped; the flag is cleared either way
                    // and PrepareTask way 1 sets it back, after a failure too.
                    if (return_ok){
                        HttpConnector.instance().robBean(ad.getId(), new Response(1));
                    }
                    return_ok = false;
                    break;
                case R.id.collection:
                    // Removal needs collection_id from the last state query, while adding uses the
                    // ad id.
                    if (is_collection) {
                        HttpConnector.instance().deleCollection(collection_id, new Response(4));
                    } else {
                        HttpConnector.instance().addCollection(ad.getId(), new Response(3));
                    }
                    break;
                case R.id.more_lin:
                    // Each press toggles between 3 lines and the measured full count; the arrow
                    // turns with the matching animation, and fillAfter keeps it at its end angle.
                    Animation operatingAnim;
                    operatingAnim = AnimationUtils.loadAnimation(this, R.anim.to_roate);
                    operatingAnim.setFillAfter(true);

                    if (description.getLineCount() > 3) {
                        description.setLines(3);

                        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.clear_roate);
                        operatingAnim.setFillAfter(true);
                    } else {
                        description.setLines(description_lines);

                        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.to_roate);
                        operatingAnim.setFillAfter(true);
                    }
                    LinearInterpolator lin = new LinearInterpolator();
                    operatingAnim.setInterpolator(lin);

                    more_img.startAnimation(operatingAnim);

                    break;
            }
        } else {
            this.startActivity(new Intent(this, LoginMain.class));
        }
    }

    /**
     * Only "qq", "wx_session" and "wx_timeline" do anything; any other value falls through. Every
     * target gets the same link built from the ad id.
     */
    public void go_share(String to) {
        switch (to) {
            case "qq":
                Bundle params = new Bundle();
                params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
                params.putString(QQShare.SHARE_TO_QQ_TITLE, ad.getTitle());
                params.putString(QQShare.SHARE_TO_QQ_SUMMARY, ad.getDescription());
                params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, "http://203.0.113.10/share_app_link?id=" + ad.getId());
                // The QQ image is set only when the ad has pictures; unlike the banner there is no
                // default image here.
                if (ad.getPictures().size() > 0) {
                    params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, "http://www.ad-portal.example/" + ad.getPictures().get(0));
                }
                params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "示例应用");
                MyApplication.tencent.shareToQQ(this, params, new BaseUiListener());
                break;
            case "wx_session":
            case "wx_timeline":
                WXWebpageObject webpageObject = new WXWebpageObject();
                webpageObject.webpageUrl = "http://203.0.113.10/share_app_link?id=" + ad.getId();
                WXMediaMessage msg = new WXMediaMessage(webpageObject);
                msg.title = ad.getTitle();
                msg.description = ad.getDescription();
                // The WeChat thumbnail is always the bundled share_logo, never an ad picture.
                msg.setThumbImage(BitmapFactory.decodeResource(getResources(), R.mipmap.share_logo));

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = MyApplication.buildTransaction("web");
                req.message = msg;
                // "wx_session" sends to a chat; "wx_timeline" posts to the timeline.
                req.scene = to.equals("wx_session")?SendMessageToWX.Req.WXSceneSession:SendMessageToWX.Req.WXSceneTimeline;
                MyApplication.iwxapi.sendReq(req);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on so the QQ SDK can deliver a share outcome; the listener's callbacks
        // are empty, so the outcome is ignored.
        Tencent.onActivityResultData(requestCode, resultCode, data, new BaseUiListener());
    }

    /**
     * One instance per request; way picks how the reply is handled, both here and in the
     * PrepareTask it starts.
     */
    class Response extends AsyncHttpResponseHandler {
        int way;

        public Response(int way) {
            this.way = way;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            switch (way) {
                case 1:
                    new PrepareTask(true, this.way, new String(responseBody)).execute();
                    break;
                // On a JSONException no PrepareTask is started, so the collection button keeps its
                // old look.
                case 2:
                    String back_response = new String(responseBody);
                    try {
                        JSONObject ob = new JSONObject(back_response);
                        // A reply without a "response" key means the ad is collected, and its "id"
                        // is the collection id. A reply with that key marks the ad not collected.
                        if (!ob.has("response")) {
                            is_collection = true;
                            collection_id = ob.getInt("id");
                        } else {
                            is_collection = false;
                        }
                        new PrepareTask(true, this.way, new String(responseBody)).execute();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Ways 3 and 4 set the flag at once and redraw, then query the state again so
                // collection_id matches the server, which the next removal needs.
                case 3:
                    is_collection = true;
                    new PrepareTask(true, this.way, new String(responseBody)).execute();
                    HttpConnector.instance().isCollection(ad.getId(), new Response(2));
                    break;
                case 4:
                    is_collection = false;
                    new PrepareTask(true, this.way, new String(responseBody)).execute();
                    HttpConnector.instance().isCollection(ad.getId(), new Response(2));
                    break;
                // The reply to the like request is not used.
                case 5:
                    break;
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            new PrepareTask(false, this.way, "").execute();
        }
    }

    /**
     * The background step does no work and only returns flag; the UI work happens in onPostExecute
     * on the main thread.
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
                    break;
                case 2:
                    break;
                case 3:
                    break;
                case 4:
                    break;
                case 5:
                    break;
            }
            return flag;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            switch (way) {
                case 1:
                    // The reply's "code" picks the outcome: "10010" shows the gold popup, "10014"
                    // the silver one, "10012" or "10013" the limit dialog, anything else an info
                    // dialog; each shows the "response" text.
                    if (flag) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("code").equals("10010")) {
                                new Gold_Rain_PopUpWindow(AdDetailActivity.this, jsonObject.getString("response")).showPopupWindow(banner);
                            } else if (jsonObject.getString("code").equals("10014")) {
                                new Silve_Rain_PopUpWindow(AdDetailActivity.this, jsonObject.getString("response")).showPopupWindow(banner);
                            } else if (jsonObject.getString("code").equals("10012") || jsonObject.getString("code").equals("10013")) {
                                // The confirm label depends on whether the user's role id is 1;
                                // confirming opens VipMainActivity.
                                new DialogComfirm(AdDetailActivity.this, "到达抢豆上限", jsonObject.getString("response"), "取消", MyApplication.user.getRole_id() == 1?"开通VIP":"升级VIP", new DialogComfirm.ComfirmClick() {
                                    @Override
                                    public void comfirm() {
                                        startActivity(new Intent(AdDetailActivity.this, VipMainActivity.class));
                                    }
                                });
                            } else {
                                new DialogInfo(AdDetailActivity.this, jsonObject.getString("response"));
                            }
                            // Posted after every parsed grab reply so EventBus subscribers can
                            // reload account data; not posted on a JSON error or a network
                            // failure.
                            EventBus.getDefault().post(new BusMessage().setTag("REFRESH_ACCOUNT"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        showToastShort("网络连接失败，请稍后再试");
                    }
                    // Reached after success, a JSON error and a failure alike, so the grab button
                    // is never left locked once a reply arrives.
                    return_ok = true;
                    break;
                case 2:
                    // Ways 2 to 4 redraw only on success; a failure leaves the button as it was.
                    if (flag) {
                        setCollection();
                    }
                    break;
                case 3:
                    if (flag) {
                        setCollection();
                    }
                    break;
                case 4:
                    if (flag) {
                        setCollection();
                    }
                    break;
                case 5:
                    break;
            }
        }
    }

    /**
     * Loads banner images with Glide through the application context, so requests are not tied to
     * this activity's lifecycle; crossFade fades each image in.
     */
    public class GlideImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            //采用Glide图片
            Glide.with(context.getApplicationContext()).load(path).crossFade().into(imageView);
        }

    }

    /**
     * Every callback is empty, and doComplete is not called by the code shown.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object o) {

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
}
