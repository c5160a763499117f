/*
 * Acts as the process-wide hub of the app. onCreate restores the logged-in user from the
 * "userinfo" preferences, loads sound effects, sets up push, QQ and WeChat clients, and fires a
 * batch of HTTP requests. A shared Response handler parses each JSON reply into a public static
 * field. Other screens read that static state (user, bean accounts, ad kinds, prices, images,
 * version info) and call the static helpers to log in, log out, toggle sound or push, and check
 * for updates. Login state lives both in static fields and in the preferences file, and
 * updateUser, initUser and LoginOut keep the two in step. EventBus links the pieces: account
 * refresh requests arrive as messages, and the alias is re-bound from each posted UserBean.
 */
package com.yc.advertisement.activity;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.yc.advertisement.R;
import com.yc.advertisement.bean.AdKindBean;
import com.yc.advertisement.bean.AgreementBean;
import com.yc.advertisement.bean.BusMessage;
import com.yc.advertisement.bean.ConfigBean;
import com.yc.advertisement.bean.PlayImageBean;
import com.yc.advertisement.bean.ProductBean;
import com.yc.advertisement.bean.UserAccountGold;
import com.yc.advertisement.bean.UserAccountSilver;
import com.yc.advertisement.bean.UserBean;
import com.yc.advertisement.http.HttpConnector;
import com.yc.advertisement.tools.Utlis;
import com.yc.advertisement.tools.dialog.DialogComfirm;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyApplication extends Application {

    /**
     * Most of these strings are keys in the "userinfo" preferences file, which updateUser writes
     * and initUser reads back. REFRESH_ACCOUNT and ACCOUNT_UPDATED are EventBus message tags
     * instead.
     */
    public static final String REFREE_MOBILE = "referee_mobile";
    public static final String ROLE_ID = "role_id";
    public static final String VIP_LEFT_DAYS = "vip_left_days";
    public static final String USER_TRYE = "user_type";
    public static final String WORKFLOW_STATE = "workflow_state";
    public static final String MOBILE = "mobile";
    public static final String USERNAME = "username";
    public static final String BRITHDAY = "brithday";
    public static final String AVATAR = "avatar";
    public static final String TOKEN = "authentication_token";
    public static final String IS_LOGIN = "is_login";
    public static final String DEV_ID = "dev_id";
    public static final String CITY_NAME = "city_name";
    public static final String PROVINCE_NAME = "province_name";
    public static final String SERVICE_NUM = "service_num";
    public static final String ID = "id";
    public static final String SEX = "sex";
    public static final String REFRESH_ACCOUNT = "REFRESH_ACCOUNT";
    public static final String ACCOUNT_UPDATED = "ACCOUNT_UPDATED";
    public static final String IS_OPEN_PUSH = "is_open_push";
    public static final String IS_OPEN_RADIO = "IS_OPEN_RADIO";
    //新消息
    public static final String HAS_NEW_PUSH = "has_new_push";


    /**
     * Static session state shared by every screen. The Response handler and updateUser replace
     * these objects rather than mutating them, so a reference read earlier can go stale.
     */
    public static UserBean user = new UserBean();
    public static UserAccountSilver user_silver = new UserAccountSilver();
    public static UserAccountGold user_gold = new UserAccountGold();
    public static boolean isLogin = false;
    public static boolean isRadio = true;
    public static boolean isPush = true;
    public static List<AdKindBean> adKinds = new ArrayList<>();
    public static String city = "昌吉市";
    public static String provience = "";
    /**
     * Filled by initConfig from the server config list; each stays 0 until its entry arrives and
     * parses.
     */
    public static float gold_change_price = 0;
    public static float silver_change_price = 0;
    public static float silver_location_price = 0;
    public static float silver_day_price = 0;
    public static float gold_location_price = 0;
    public static float gold_day_price = 0;
    public static float convient_day_price = 0;
    public static float set_fans_price = 0;
    public static float see_fans_price = 0;
    public static float shua_shua_price = 0;
    /**
     * Set from the products reply (case 6) by product id 3, 4 and 5.
     */
    public static float vip1_price = 0;
    public static float vip2_price = 0;
    public static float vip3_price = 0;
    public static float zhuan_price = 0;


    /**
     * These hold the replies to requests 8, 9 and 10; until they arrive they are the empty beans
     * created here.
     */
    public static PlayImageBean default_img = new PlayImageBean();//闪屏
    public static PlayImageBean untrust_img = new PlayImageBean();//未认证
    public static AgreementBean version_name = new AgreementBean();
    public static SoundPool soundPool;
    /**
     * initRadio overwrites these with the sound ids SoundPool.load returns; callers pass them to
     * palyRadio.
     */
    public static int APP_MUSIC = 1;
    public static int ROB_MUSIC = 2;
    public static int TURN_MUSIC = 3;
    /**
     * 转盘中奖音效
     */
    public static int ZHUAN_PRIZE_MUSIC = 4;
    /**
     * Both SDK clients are created once in onCreate and stay null before it runs.
     */
    public static IWXAPI iwxapi;

    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    public static Tencent tencent;
    /**
     * Set only by initLocation, so they are null until it is called; onTerminate checks for that.
     */
    public AMapLocationClientOption mLocationOption;
    public AMapLocationClient mLocationClient = null;
    public AMapLocationListener mLocationListener = null;

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered first so that UserBean and BusMessage posts made by the HTTP replies below
        // reach this object's subscribers.
        EventBus.getDefault().register(this);
        user = new UserBean();
        // initUser fills the fresh bean from preferences, so the push alias set below uses the
        // stored device id of a logged-in user.
        initUser();
        initRadio();
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        JPushInterface.requestPermission(getApplicationContext());
        JPushInterface.setAliasAndTags(this, user.getDev_id(), null, null);
        // The stored push choice defaults to true, so a first launch or a cleared file turns push
        // on.
        if (getApplicationContext().getSharedPreferences("userinfo", MODE_PRIVATE).getBoolean(IS_OPEN_PUSH, true)) {
            OpenPush(getApplicationContext());
        } else {
            ClosePush(getApplicationContext());
        }
        // Each Response carries a code that selects how onSuccess parses its reply; the replies
        // may arrive in any order.
        HttpConnector.instance().getAD_Type(new Response(1));
        HttpConnector.instance().getConfigs(new Response(2));
        HttpConnector.instance().accountSilver(new Response(3));
        HttpConnector.instance().accountGold(new Response(4));
        HttpConnector.instance().getUserinfo(new Response(5));
        HttpConnector.instance().getProducts(new Response(6));
        HttpConnector.instance().getDefaultImg(new Response(8));
        HttpConnector.instance().getUserAgreement(4, new Response(9));
        HttpConnector.instance().getUnTrustImg(new Response(10));
        // Falls back to the default city when the restored user has no usable city name.
        city = Utlis.checkString(user.getCity_name()) ? user.getCity_name() : "昌吉市";
        provience = Utlis.checkString(user.getProvince_name()) ? user.getProvince_name() : "昌吉市";
        isRadio = getSharedPreferences("userinfo", MODE_PRIVATE).getBoolean(IS_OPEN_RADIO, true);
        isPush = getSharedPreferences("userinfo", MODE_PRIVATE).getBoolean(IS_OPEN_PUSH, true);
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        iwxapi = WXAPIFactory.createWXAPI(getApplicationContext(), WX_APP_ID, true);
        iwxapi.registerApp(WX_APP_ID);
    }


    /**
     * A pool with room for 10 simultaneous streams on the system audio stream; each load returns
     * the id later used to play that sound.
     */
    protected void initRadio() {
        soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 0);
        APP_MUSIC = soundPool.load(getApplicationContext(), R.raw.app_music, 1);
        ROB_MUSIC = soundPool.load(getApplicationContext(), R.raw.gold_bean_music, 1);
        TURN_MUSIC = soundPool.load(getApplicationContext(), R.raw.trun_music, 1);
        ZHUAN_PRIZE_MUSIC = soundPool.load(getApplicationContext(), R.raw.play_music, 1);
    }

    /**
     * When sound is on, this plays once at full volume on both channels with normal rate and
     * returns SoundPool's stream id. When sound is off it returns the given sound id unchanged and
     * plays nothing.
     */
    public static int palyRadio(int radio) {
        return isRadio ? soundPool.play(radio, 1, 1, 1, 0, 1) : radio;
    }

    /**
     * SoundPool.stop expects a stream id, that is, a value returned by palyRadio while sound was
     * on.
     */
    public static void stopRadio(int radio) {
        soundPool.stop(radio);
    }

    /**
     * Makes the given bean the logged-in user everywhere. It posts it on EventBus, which re-binds
     * the push alias through onMessageEvent(UserBean). It sets the token and mobile headers for
     * later HTTP calls. Finally it persists the fields synchronously with commit so a restart
     * restores them via initUser.
     */
    public static void updateUser(Context context, UserBean user) {
        MyApplication.user = user;
        MyApplication.isLogin = true;
        EventBus.getDefault().post(user);
        HttpConnector.instance().setX_User_Token(user.getAuthentication_token());
        HttpConnector.instance().setX_User_Way(user.getMobile());
        JPushInterface.setAliasAndTags(context, user.getDev_id(), null, null);
        // Each key written here is read back by initUser; sign_num is not stored, so initUser
        // resets it to 0.
        SharedPreferences sp = context.getSharedPreferences("userinfo", MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putBoolean(IS_LOGIN, true);
        ed.putInt(ID, user.getId());
        ed.putString(MOBILE, user.getMobile());
        ed.putString(USERNAME, user.getUsername());
        ed.putString(AVATAR, user.getAvatar());
        ed.putString(TOKEN, user.getAuthentication_token());
        ed.putString(REFREE_MOBILE, user.getReferee_mobile());
        ed.putString(WORKFLOW_STATE, user.getWorkflow_state());
        ed.putInt(VIP_LEFT_DAYS, user.getVip_left_days());
        ed.putString(USER_TRYE, user.getUser_type());
        ed.putInt(ROLE_ID, user.getRole_id());
        ed.putString(BRITHDAY, user.getBrithday());
        ed.putBoolean(SEX, user.isSex());
        ed.putString(DEV_ID, user.getDev_id());
        ed.putString(SERVICE_NUM, user.getService_num());
        ed.putString(CITY_NAME, user.getCity_name());
        ed.putString(PROVINCE_NAME, user.getProvince_name());
        ed.commit();
    }

    //    初始化登录
    private void initUser() {
        // Fields are copied only when IS_LOGIN is true. Otherwise the user stays an empty bean,
        // and each missing key falls back to the default given here.
        SharedPreferences sp = getSharedPreferences("userinfo", MODE_PRIVATE);
        isLogin = sp.getBoolean(IS_LOGIN, false);
        if (isLogin) {
            user.setId(sp.getInt(ID, 0));
            user.setUsername(sp.getString(USERNAME, ""));
            user.setMobile(sp.getString(MOBILE, ""));
            user.setAuthentication_token(sp.getString(TOKEN, ""));
            user.setAvatar(sp.getString(AVATAR, ""));
            user.setReferee_mobile(sp.getString(REFREE_MOBILE, ""));
            user.setWorkflow_state(sp.getString(WORKFLOW_STATE, ""));
            user.setVip_left_days(sp.getInt(VIP_LEFT_DAYS, 0));
            user.setUser_type(sp.getString(USER_TRYE, ""));
            user.setRole_id(sp.getInt(ROLE_ID, 0));
            user.setBrithday(sp.getString(BRITHDAY, ""));
            user.setSex(sp.getBoolean(SEX, true));
            user.setDev_id(sp.getString(DEV_ID, ""));
            user.setSign_num(0);
            user.setService_num(sp.getString(SERVICE_NUM, ""));
            user.setCity_name(sp.getString(CITY_NAME, "昌吉市"));
            user.setProvince_name(sp.getString(PROVINCE_NAME, "全国"));
        }
    }

    /**
     * An inner class, so it can write the instance fields configs and products as well as the
     * static ones.
     */
    class Response extends AsyncHttpResponseHandler {

        /**
         * Picks the branch in onSuccess; a code with no matching case makes the reply ignored.
         */
        int way = -1;

        public Response(int n) {
            way = n;
        }


        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // Each branch decodes the body with the platform's default charset and replaces the
            // matching static field wholesale.
            switch (way) {
                case 1://广告方式
                    Type listType = new TypeToken<ArrayList<AdKindBean>>() {
                    }.getType();
                    adKinds = new Gson().fromJson(new String(responseBody), listType);
                    break;
                case 2://参数配置
                    Type contype = new TypeToken<ArrayList<ConfigBean>>() {
                    }.getType();
                    // Assigns the list, then initConfig copies the known entries into the price
                    // fields.
                    configs = new Gson().fromJson(new String(responseBody), contype);
                    initConfig();
                    break;
                case 3://银豆账户
                    Type account_silver = new TypeToken<UserAccountSilver>() {
                    }.getType();
                    user_silver = new Gson().fromJson(new String(responseBody), account_silver);
                    // Both account branches post ACCOUNT_UPDATED, so one REFRESH_ACCOUNT message
                    // leads to two of these posts, one per account.
                    EventBus.getDefault().post(new BusMessage().setTag(ACCOUNT_UPDATED));
                    break;
                case 4://金豆账户
                    Type account_gold = new TypeToken<UserAccountGold>() {
                    }.getType();
                    user_gold = new Gson().fromJson(new String(responseBody), account_gold);
                    EventBus.getDefault().post(new BusMessage().setTag(ACCOUNT_UPDATED));
                    break;
                case 5://获取用户信息
                    // Replaces the user with the server copy and posts it. Unlike updateUser, this
                    // neither writes preferences nor changes isLogin.
                    user = new Gson().fromJson(new String(responseBody), UserBean.class);
                    EventBus.getDefault().post(user);
                    break;
                case 6://充值方式
                    Type pros = new TypeToken<ArrayList<ProductBean>>() {
                    }.getType();
                    products = new Gson().fromJson(new String(responseBody), pros);
                    // Only ids 3, 4 and 5 are used. For example, a product with id 4 and price 30
                    // sets vip2_price to 30, and other ids are skipped.
                    for (ProductBean p : products) {
                        switch (p.getId()) {
                            case 3:
                                vip1_price = p.getPrice();
                                break;
                            case 4:
                                vip2_price = p.getPrice();
                                break;
                            case 5:
                                vip3_price = p.getPrice();
                                break;
                        }
                    }
                    break;
                case 8: //首页广告
                    default_img = new Gson().fromJson(new String(responseBody), PlayImageBean.class);
                    break;
                case 9://版本检测
                    version_name = new Gson().fromJson(new String(responseBody), AgreementBean.class);
                    break;
                case 10:
                    untrust_img = new Gson().fromJson(new String(responseBody), PlayImageBean.class);
                    break;

            }
        }

        /**
         * Failures are ignored, so the affected static fields keep their previous values.
         */
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        }

    }

    /**
     * Clears all of "userinfo", including the push and sound choices, so both read as true on the
     * next start; isRadio is reset here to match. The push alias and HTTP user headers are
     * emptied, and a fresh empty user is posted to subscribers.
     */
    public static void LoginOut(Context context) {
        user = new UserBean();
        isLogin = false;
        isRadio = true;
        JPushInterface.setAliasAndTags(context, "", null, null);
        SharedPreferences sp = context.getSharedPreferences("userinfo", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear().commit();
        HttpConnector.instance().setX_User_Token("");
        HttpConnector.instance().setX_User_Way("");
        user_silver = new UserAccountSilver();
        user_gold = new UserAccountGold();
        EventBus.getDefault().post(user);
    }

    /**
     * Starts a single high-accuracy location fix with address lookup, which is needed so the
     * result carries city and province names.
     */
    public void initLocation() {
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                // On success the city and province go to preferences under "city" and "provience"
                // and into the static fields. A BusMessage tagged "location" then carries the city
                // name to subscribers.
                if (null != amapLocation) {
                    // 定位回调监听
                    if (amapLocation.getErrorCode() == 0) {
                        //定位成功回调信息，设置相关消息
                        getSharedPreferences("userinfo", MODE_PRIVATE).edit().putString("city", amapLocation.getCity()).commit();
                        getSharedPreferences("userinfo", MODE_PRIVATE).edit().putString("provience", amapLocation.getProvince()).commit();
                        city = amapLocation.getCity();
                        provience = amapLocation.getProvince();
                        BusMessage message = new BusMessage();
                        message.setInfo(amapLocation.getCity());
                        message.setTag("location");
                        EventBus.getDefault().post(message);
                    } else {
                        //显示错误信息
                        Log.e("ad", "location Error, ErrCode:" + amapLocation.getErrorCode() + ", errInfo:" + amapLocation.getErrorInfo());
                    }
                }
            }
        };
        mLocationClient.setLocationListener(mLocationListener);
        //设置为高精度定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置为单次定位
        mLocationOption.setOnceLocation(true);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setMockEnable(true);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();

    }

    /**
     * Linear search of the ad kinds from request 1. The first match wins. It returns "" when
     * nothing matches, including before the list has arrived.
     */
    public static String getTypeName(int id) {
        for (AdKindBean kind : adKinds) {
            if (kind.getId() == id) {
                return kind.getName();
            }
        }
        return "";
    }

    /**
     * Filled by Response cases 2 and 6; configs is read by initConfig.
     */
    List<ConfigBean> configs = new ArrayList<>();
    List<ProductBean> products = new ArrayList<>();

    public void initConfig() {
        // An empty list triggers another config request whose reply calls back here, so requests
        // repeat until a non-empty list arrives.
        if (configs.size() <= 0) {
            HttpConnector.instance().getConfigs(new Response(2));
        } else {
            for (ConfigBean config : configs) {
                // The try is per entry, so a value that fails to parse leaves only that price
                // unchanged and the loop goes on. For example, entry id 11 with val1 "2.5" sets
                // silver_location_price to 2.5f.
                try {
                    switch (config.getId()) {
                        case 1://银豆兑换比例
                            silver_change_price = Float.parseFloat(config.getConfig_val1());
                            break;
                        case 2://金豆兑换比例
                            gold_change_price = Float.parseFloat(config.getConfig_val1());
                            break;
                        case 11://银豆定位价格
                            silver_location_price = Float.parseFloat(config.getConfig_val1());
                            break;
                        case 12://金豆定位价格
                            gold_location_price = Float.parseFloat(config.getConfig_val1());
                            break;
                        case 13://银豆设置自动化天数
                            silver_day_price = Float.parseFloat(config.getConfig_val1());
                            break;
                        case 14://金豆设置自动化天数
                            gold_day_price = Float.parseFloat(config.getConfig_val1());
                            break;
                        case 15://便捷模式
                            convient_day_price = Float.parseFloat(config.getConfig_val1());
                            break;
                        case 16://设置粉丝
                            set_fans_price = Float.parseFloat(config.getConfig_val1());
                            break;
                        case 17://看看粉丝
                            see_fans_price = Float.parseFloat(config.getConfig_val1());
                            break;
                        case 18://刷刷赚
                            shua_shua_price = Float.parseFloat(config.getConfig_val1());
                            break;
                        case 23://赚金豆一次
                            zhuan_price = Float.parseFloat(config.getConfig_val1());
                            break;
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    //    获取缓存的用户
    public static UserBean getCachedUser() {
        // Returns the shared static bean itself, so changes made by a caller are visible app-wide.
        return user;
    }

    /**
     * The radio toggles update the in-memory flag used by palyRadio and persist it under
     * IS_OPEN_RADIO, which onCreate reads at the next start.
     */
    public static void OpenRadio(Context context) {
        isRadio = true;
        context.getSharedPreferences("userinfo", MODE_PRIVATE).edit().putBoolean(IS_OPEN_RADIO, true).commit();
    }

    public static void CloseRadio(Context context) {
        isRadio = false;
        context.getSharedPreferences("userinfo", MODE_PRIVATE).edit().putBoolean(IS_OPEN_RADIO, false).commit();
    }

    /**
     * The push toggles call resume or stop only when the SDK is in the other state, then persist
     * the choice that onCreate applies at the next launch.
     */
    public static void OpenPush(Context context) {
        isPush = true;
        if (JPushInterface.isPushStopped(context.getApplicationContext())) {
            JPushInterface.resumePush(context.getApplicationContext());
        }
        context.getSharedPreferences("userinfo", MODE_PRIVATE).edit().putBoolean(IS_OPEN_PUSH, true).commit();
    }

    public static void ClosePush(Context context) {
        isPush = false;
        if (!JPushInterface.isPushStopped(context.getApplicationContext())) {
            JPushInterface.stopPush(context.getApplicationContext());
        }
        context.getSharedPreferences("userinfo", MODE_PRIVATE).edit().putBoolean(IS_OPEN_PUSH, false).commit();
    }

    /**
     * Appends the current time in milliseconds to the type. For example, "img" at 1000 ms gives
     * "img1000"; a null type gives just "1000".
     */
    public static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Compares the version in version_name's title (from request 9) with the installed
     * versionName. When the server's is newer, it builds a confirm dialog whose confirm action
     * opens the download page in a browser through ACTION_VIEW.
     */
    public static void checkUpdateAPK(final Context context, View view) {
        try {
            // Versions are compared part by part as whole numbers, so "1.10" is newer than "1.9".
            // A non-numeric title or version name, or a lookup failure, is caught and no dialog
            // is shown.
            String[] version_new = version_name.getTitle().split("\\.");
            PackageManager packageManager = context.getApplicationContext().getPackageManager();// 获取packagemanager
            PackageInfo packInfo = packageManager.getPackageInfo(context.getApplicationContext().getPackageName(), 0);// 获取当前应用的包信息
            String[] version_now = packInfo.versionName.split("\\.");
            int diff = 0;
            // Missing parts count as 0 and the loop stops at the first difference. For example,
            // new "2.1" against installed "2.0.3": part 0 gives 2 vs 2, part 1 gives 1 vs 0, so
            // diff is 1 and the dialog is built.
            for (int i = 0; diff == 0 && i < Math.max(version_new.length, version_now.length); i++)
                diff = Integer.compare(i < version_new.length ? Integer.parseInt(version_new[i]) : 0, i < version_now.length ? Integer.parseInt(version_now[i]) : 0);
            if (diff > 0) {
                new DialogComfirm(context, " 发现新版本", "发现新版本，是否现在升级？", "稍后", "升级", new DialogComfirm.ComfirmClick() {
                    @Override
                    public void comfirm() {
                        String url = "http://www.download.example//mobile_app";
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        context.startActivity(intent);
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onTerminate() {
        // The location client exists only if initLocation ran.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        EventBus.getDefault().unregister(this);
        super.onTerminate();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessage message) {
        // A string switch throws on a null tag, so every posted BusMessage must carry one; unknown
        // tags, including ACCOUNT_UPDATED, are ignored.
        switch (message.getTag()) {
            case REFRESH_ACCOUNT:
                // Re-fetches both accounts; their replies post ACCOUNT_UPDATED for screens to
                // re-read user_silver and user_gold.
                HttpConnector.instance().accountSilver(new Response(3));
                HttpConnector.instance().accountGold(new Response(4));
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserBean user) {
        // Runs on the main thread for every posted UserBean, from updateUser, LoginOut and the
        // user-info reply, so the push alias always follows the latest device id.
        JPushInterface.setAliasAndTags(this, user.getDev_id(), null, null);
    }

}
