/*
 * Shows one advertisement passed in the launching intent under "ad": its first picture (or the
 * app-wide default image), its click count, and buttons to call, share, report, grab a reward and
 * toggle a favourite. Each server request gets a Response tagged with a number, and that number is
 * carried into a PrepareTask so the screen is updated in onPostExecute on the main thread.
 * is_collection and collection_id are shared by the favourite requests. A check (2) sets them from
 * the server. Add (3) and delete (4) flip the flag and then re-run the check, which keeps
 * collection_id current. Apart from call, every button opens the login screen unless
 * MyApplication.isLogin is set.
 */
package com.yc.advertisement.activity.home;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.yc.advertisement.tools.imageloader.GlideTool;
import com.yc.advertisement.tools.popupwindow.Gold_Rain_PopUpWindow;
import com.yc.advertisement.tools.popupwindow.Share_PopUpWindow;
import com.yc.advertisement.tools.popupwindow.Silve_Rain_PopUpWindow;

import cz.msebera.android.httpclient.Header;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class TouTiaoDetailActivity extends BaseActivity {
    /**
     * Read from the intent in initView; it stays null when the intent has no "ad" extra, because
     * initView is then skipped.
     */
    AdvertisementBean ad;
    @BindView(R.id.ad_detail_report)
    LinearLayout ad_detail_report;
    @BindView(R.id.ad_detail_share)
    LinearLayout ad_detail_share;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.like_count)
    TextView like_count;
    @BindView(R.id.rob_bean)
    LinearLayout rob_bean;
    @BindView(R.id.collection)
    LinearLayout collection;
    @BindView(R.id.collection_img)
    ImageView collection_img;
    @BindView(R.id.collection_tx)
    TextView collection_tx;
    @BindView(R.id.call)
    LinearLayout call;

    /**
     * Whether the server holds this ad as a favourite; the way-2 check sets it, the add and delete
     * replies flip it, and setCollection draws the button from it.
     */
    boolean is_collection = false;
    /**
     * Id of the favourite record, needed for a delete; only a check reply without a "response" key
     * sets it, so after a delete it keeps the last id.
     */
    int collection_id = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toutiao_detail);
        ButterKnife.bind(this);

        // Without the extra nothing is loaded or wired, so the call button gets no listener.
        if (getIntent().hasExtra("ad")) {
            initView();
        }
    }

    public void initView() {
        ad = (AdvertisementBean) getIntent().getSerializableExtra("ad");
        // The like reply is tagged way 5, which no branch in Response or PrepareTask handles, so
        // only the favourite check below changes the screen.
        HttpConnector.instance().likeAd(ad.getId(), new Response(5));
        HttpConnector.instance().isCollection(ad.getId(), new Response(2));
        // The image host prefix is joined to a stored path; with no pictures the app-wide default
        // image path is used instead.
        if (ad.getPictures().size() > 0) {
            GlideTool.with(this, "http://img-host.example/" + ad.getPictures().get(0), img);
        } else {
            GlideTool.with(this, "http://img-host.example/" + MyApplication.default_img.getPicture().getPicture().getUrl(), img);
        }
        // Concatenating with "" turns the count into text, e.g. 12 becomes "12"; the value is the
        // one passed in and is not refreshed by the like reply.
        like_count.setText(ad.getClick_count() + "");

        // Calling is not gated on login, unlike the buttons in toPage; after confirmation
        // ACTION_CALL dials the number at once rather than opening the dialer, which needs the
        // CALL_PHONE permission.
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DialogComfirm(TouTiaoDetailActivity.this, "是否拨打电话", ad.getPhone(), "取消", "拨打", new DialogComfirm.ComfirmClick() {
                    @Override
                    public void comfirm() {
                        Uri uri = Uri.parse("tel:" + ad.getPhone());
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_CALL);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                });
            }
        });
    }

    /**
     * Redraws the favourite icon and label from is_collection alone; onPostExecute calls it after
     * a successful way 2, 3 or 4 reply.
     */
    public void setCollection() {
        if (is_collection) {
            collection_img.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.iscollect));
            collection_tx.setText("已收藏");
        } else {
            collection_img.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.collect));
            collection_tx.setText("收藏");
        }
    }

    /**
     * Builds the share request for the target chosen in Share_PopUpWindow: "qq" goes through the
     * QQ SDK, while "wx_session" and "wx_timeline" build the same WeChat web-page message and
     * differ only in scene. Any other string matches no case and does nothing.
     */
    public void go_share(String to) {
        switch (to) {
            case "qq":
                Bundle params = new Bundle();
                params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
                params.putString(QQShare.SHARE_TO_QQ_TITLE, ad.getTitle());
                params.putString(QQShare.SHARE_TO_QQ_SUMMARY, ad.getDescription());
                params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, "http://203.0.113.10/share_app_link?id=" + ad.getId());
                // Without pictures no image URL is put into the bundle.
                if (ad.getPictures().size() > 0) {
                    params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, "http://img-host.example/" + ad.getPictures().get(0));
                }
                params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "演示应用");
                MyApplication.tencent.shareToQQ(this, params, new BaseUiListener());
                break;
            case "wx_session":
            case "wx_timeline":
                WXWebpageObject webpageObject = new WXWebpageObject();
                webpageObject.webpageUrl = "http://203.0.113.10/share_app_link?id=" + ad.getId();
                WXMediaMessage msg = new WXMediaMessage(webpageObject);
                msg.title = ad.getTitle();
                msg.description = ad.getDescription();
                // The WeChat thumbnail is the bundled share_logo, not the ad's picture.
                msg.setThumbImage(BitmapFactory.decodeResource(getResources(), R.mipmap.share_logo));
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = MyApplication.buildTransaction("web");
                req.message = msg;
                // For example, "wx_timeline" picks WXSceneTimeline; only "wx_session" picks the
                // chat scene.
                req.scene = to.equals("wx_session") ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                MyApplication.iwxapi.sendReq(req); //发送对象
                break;
        }
    }

    /**
     * Shared click handler for the four buttons wired by the view binding; the clicked view's id
     * picks the action.
     */
    @OnClick({R.id.ad_detail_share, R.id.ad_detail_report, R.id.rob_bean, R.id.collection})
    public void toPage(LinearLayout linearLayout) {
        if (MyApplication.isLogin) {
            switch (linearLayout.getId()) {
                case R.id.ad_detail_share:
                    new Share_PopUpWindow(this, new Share_PopUpWindow.ShareTo() {
                        @Override
                        public void share(String to) {
                            go_share(to);
                        }
                    }).showPopupWindow(ad_detail_share);
                    break;
                case R.id.ad_detail_report:
                    // The report screen receives the same bean under the same "ad" key.
                    Intent i = new Intent(this, ReportActivity.class);
                    Bundle b = new Bundle();
                    b.putSerializable("ad", ad);
                    i.putExtras(b);
                    startActivity(i);
                    break;
                case R.id.rob_bean:
                    // The reward reply is handled as way 1 in PrepareTask.onPostExecute.
                    HttpConnector.instance().robBean(ad.getId(), new Response(1));
                    break;
                case R.id.collection:
                    // The flag picks delete or add; a delete needs collection_id from an earlier
                    // check, so a press before the first check returns sends an add.
                    if (is_collection) {
                        HttpConnector.instance().deleCollection(collection_id, new Response(4));
                    } else {
                        HttpConnector.instance().addCollection(ad.getId(), new Response(3));
                    }
                    break;
            }

        } else {
            startActivity(new Intent(this, LoginMain.class));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to the QQ SDK so a share started by shareToQQ can complete; the
        // listener ignores every outcome.
        Tencent.onActivityResultData(requestCode, resultCode, data, new BaseUiListener());
    }

    /**
     * way tags which request a reply belongs to: 1 reward, 2 favourite check, 3 add, 4 delete, 5
     * like.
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
                    try {
                        // The reward body is not parsed here; onPostExecute reads it on the main
                        // thread.
                        new PrepareTask(true, way, new String(responseBody)).execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    //是否已经收藏
                    String back_response = new String(responseBody);
                    JSONObject ob = null;
                    try {
                        ob = new JSONObject(back_response);
                        // A reply with a "response" key marks the ad not collected. Any other
                        // reply must carry the record's "id". A body that is not JSON, or has no
                        // "id", throws here and skips the redraw.
                        if (!ob.has("response")) {
                            is_collection = true;
                            collection_id = ob.getInt("id");
                        } else {
                            is_collection = false;
                        }
                        new PrepareTask(true, way, new String(responseBody)).execute();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    // The flag is set before the redraw so the icon changes at once; the follow-up
                    // check then fetches the new record's id for a later delete.
                    is_collection = true;
                    new PrepareTask(true, way, new String(responseBody)).execute();
                    HttpConnector.instance().isCollection(ad.getId(), new Response(2));
                    break;
                case 4:
                    // The flag is cleared and the icon redrawn before the follow-up check confirms
                    // the state with the server.
                    is_collection = false;
                    new PrepareTask(true, way, new String(responseBody)).execute();
                    HttpConnector.instance().isCollection(ad.getId(), new Response(2));
                    break;
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // Every failure reaches PrepareTask with flag false and an empty body, so ways 1 to 4
            // show the network-error toast and way 5 shows nothing.
            new PrepareTask(false, way, "").execute();
        }
    }

    /**
     * 使用异步任务统一处理各请求的返回结果
     */
    class PrepareTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * Whether the HTTP call succeeded; doInBackground returns it unchanged, and onPostExecute
         * reads this field rather than its argument.
         */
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
            // No way does any background work; case 1 is empty, so the task only moves the result
            // onto the main thread.
            switch (way) {
                case 1:
                    break;
            }
            return flag;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // Runs on the main thread, so it may touch views and show dialogs.
            switch (way) {
                case 1:
                    if (flag) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Three codes each pick a popup: two show different rain popups
                            // anchored on collection_tx, and one offers a VIP dialog; any other
                            // code shows the "response" text in an info dialog.
                            if (jsonObject.getString("code").equals("10010")) {
                                new Gold_Rain_PopUpWindow(TouTiaoDetailActivity.this, jsonObject.getString("response")).showPopupWindow(collection_tx);
                            } else if (jsonObject.getString("code").equals("10014")) {
                                new Silve_Rain_PopUpWindow(TouTiaoDetailActivity.this, jsonObject.getString("response")).showPopupWindow(collection_tx);
                            } else if (jsonObject.getString("code").equals("10011")) {
                                new DialogComfirm(TouTiaoDetailActivity.this, "当前分类已达上限", jsonObject.getString("response"), "取消", "开通VIP", new DialogComfirm.ComfirmClick() {
                                    @Override
                                    public void comfirm() {
                                        startActivity(new Intent(TouTiaoDetailActivity.this, VipMainActivity.class));
                                    }
                                });
                            } else {
                                new DialogInfo(TouTiaoDetailActivity.this, jsonObject.getString("response"));
                            }
                            // Posted after any parsed code, so REFRESH_ACCOUNT subscribers reload
                            // after each reward attempt; a JSONException above skips it.
                            EventBus.getDefault().post(new BusMessage().setTag("REFRESH_ACCOUNT"));
                        } catch (JSONException e) {
                            // A body that is not JSON, or lacks "code" or "response", is shown
                            // raw.
                            new DialogInfo(TouTiaoDetailActivity.this, response);
                            e.printStackTrace();
                        }
                    } else {
                        showToastShort("网络链接失败,请稍后再试");
                    }
                    break;
                case 2:
                    // Ways 2, 3 and 4 are handled the same way: redraw on success, toast on
                    // failure.
                    if (flag) {
                        setCollection();
                    } else {
                        showToastShort("网络链接失败,请稍后再试");
                    }
                    break;
                case 3:
                    if (flag) {
                        setCollection();
                    } else {
                        showToastShort("网络链接失败,请稍后再试");
                    }
                    break;
                case 4:
                    if (flag) {
                        setCollection();
                    } else {
                        showToastShort("网络链接失败,请稍后再试");
                    }
                    break;
            }
        }
    }

    /**
     * Passed to the QQ share and result calls; its callbacks are empty, so success, error and
     * cancel go unreported.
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
