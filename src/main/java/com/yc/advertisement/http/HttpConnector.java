/*
 * Builds request URLs for one app server and sends them asynchronously through the loopj
 * AsyncHttpClient, passing each response to the caller's AsyncHttpResponseHandler. Most endpoint
 * methods join APP_URL with a path template and fill its %s slots with String.format or pack
 * values into RequestParams. They then call a verb helper: get, post, postJson, put, patch, delete
 * or getWithoutToken. Each helper builds a fresh client for the call and, except getWithoutToken,
 * attaches X-User-Token and X-User-Way from two static fields. instance() seeds those fields from
 * MyApplication.user when it first creates the singleton, and the setters can replace them later.
 */
package com.yc.advertisement.http;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.yc.advertisement.activity.MyApplication;

public class HttpConnector {

    /**
     * Base address for the templates below, joined by plain concatenation, so it keeps its
     * trailing slash. It is concatenated before String.format runs, so it becomes part of the
     * format string, and any % it held would be read as a format specifier.
     */
    public static final String APP_URL = "https://www.appserver.example/";

    /**
     * Relative path templates. String.format fills each %s by position in the method that uses it,
     * so the argument order in the call must match the slot order in the string. String.format
     * encodes nothing: a value holding & or # would change the query's structure. Passing such
     * values through RequestParams, as the second getSilverAd does, lets the client encode them.
     */
    public static final String CITIES = "cities.json";
    public static final String AD_KINDS = "ad_cates.json";
    public static final String CONFIGS = "configs.json";
    public static final String ABOUT_US = "/about_us.json";
    public static final String CHECK_CODE = "check_code";
    public static final String SIGN_NOW = "sign_now";
    public static final String USER_CHAT_FRIENDS = "user/get_buy_chat.json?page=%s";
    /**
     * The three user ad lists differ only in workflow_state_eq: checked, paid (served by the
     * methods named "checking") and closed. The convenient-life templates below follow the same
     * three states.
     */
    public static final String AD_LISTS_CHECKED_USER = "user/get_ad.json?page=%s&q[workflow_state_eq]=checked";
    public static final String AD_LISTS_CHECKING_USER = "user/get_ad.json?page=%s&q[workflow_state_eq]=paid";
    public static final String AD_LISTS_CLOSED_USER = "user/get_ad.json?page=%s&q[workflow_state_eq]=closed";
    public static final String AD_LIST_CONVENIENT_LIVES_CHECKED_USER = "user/get_convenient.json?page=%s&q[workflow_state_eq]=checked";
    public static final String AD_LIST_CONVENIENT_LIVES_CHECKING_USER = "user/get_convenient.json?page=%s&q[workflow_state_eq]=paid";
    public static final String AD_LIST_CONVENIENT_LIVES_CLOSED_USER = "user/get_convenient.json?page=%s&q[workflow_state_eq]=closed";
    public static final String AD_LISTS_CHECKED = "ad_lists.json?page=%s&q[workflow_state_eq]=checked";
    public static final String AD_LISTS_CLOSED = "ad_lists.json?page=%s&q[workflow_state_eq]=closed";
    public static final String USER_FANS = "user/get_fans.json?page=%s";
    /**
     * Two slots, page then state, and getUserShua fills them in that order. The state is matched
     * with _cont, not the _eq used by the user ad lists.
     */
    public static final String MINE_SHUA_LIST = "user/get_code.json?page=%s&q[workflow_state_cont]=%s";
    public static final String USER_SHUA_LIST = "user/get_interest.json?page=%s";
    /**
     * One slot for the ad id; id 42 gives ad_lists/42.json.
     */
    public static final String SINGLE_AD = "ad_lists/%s.json";
    public static final String USER_INFO = "users.json";
    public static final String PAY_CONVIENT_AD = "convenient_lives/%s/pay";
    /**
     * Slots run category id, then city name, which is the order getBannerAd passes them.
     */
    public static final String BANNER_AD_LIST = "ad_lists.json?ad_cate_id=%s&q[city_name_cont]=%s";
    public static final String DELETE_AD_PICTURE = "ad_pictures/%s";
    public static final String DELETE_CONVIENT_PICTURE = "convenient_pictures/%s";
    public static final String SET_AD = "ad_lists";
    public static final String CONVENIENT_KINDS = "convenient_live_cates.json";
    public static final String CONVENIENT_KIND = "convenient_live_cates.json";
    // 服务类发布
    public static final String SET_CONVENIENT_AD = "convenient_lives";
    // 白银竞价广告-全国和本省的广告
    public static final String SILVER_AD_LIST = "ad_lists.json?q[ad_cate_id_eq]=%s&q[silver_bean_cate_id_eq]=%s&page=%s&q[province_name_in][]=全国&q[province_name_in][]=%s&q[workflow_state_cont]=checked&q[city_name_cont]=%s";
    // 准一点的查找方法
    public static final String ad_switch = "&q[province_name_in][]=全国&q[province_name_in][]=%s&q[workflow_state_cont]=checked&q[city_name_cont]=%s";
    // 白银二手广告列表
    public static final String SILVER_SECINDAD_LIST = "ad_lists.json?q[ad_cate_id_eq]=%s&q[silver_bean_cate_id_eq]=%s&q[second_hand_cate_id_eq]=%s";
    public static final String SILVER_KIND = "silver_bean_cates.json";
    public static final String SECOND_KIND = "second_hand_cates.json";
    public static final String AD_LIST_CONVENIENT_LIVES_CLOSED = "convenient_lives.json?page=%s&q[workflow_state_eq]=checked";
    /**
     * Slots run city, category id, page, which is the order getConvientAdLists passes
     * MyApplication.city, ad_cate_id and page.
     */
    public static final String AD_LIST_CONVENIENT_LIVES_CHECKED = "convenient_lives.json?q[city_name_cont]=%s&q[convenient_live_cate_id_eq]=%s&page=%s";
    /**
     * Slots run category id, city, page. The trailing q[second_hand_cate_id_eq]=0 is fixed text,
     * so every request built from this template asks for second-hand category id 0.
     */
    public static final String AD_LIST = "ad_lists.json?q[ad_cate_id_eq]=%s&q[city_name_cont]=%s&page=%s&q[second_hand_cate_id_eq]=0";
    /**
     * One slot for the id placed in the path before /rob_bean.
     */
    public static final String ROB_BEAN = "ad_lists/%s/rob_bean";
    public static final String SEND_MSN = "send_msn";
    public static final String USER_AGREEMENT = "agreements/%s.json";
    public static final String REGISTER = "users";
    // 获取到了产品的列表
    public static final String PRODUCT = "products.json";
    // 设置了订单
    public static final String ORDER = "orders.json";
    /**
     * Shared by both PayOrder overloads; its one slot takes the order id.
     */
    public static final String ORDER_PAY = "orders/%s/pay";
    public static final String SYSTEM_PUSH = "push_msns.json?page=%s";
    public static final String USER_PUSH = "user_logs.json?page=%s";
    public static final String MINE_PRIZE = "prize_lists.json?page=%s";
    public static final String CHAT_LISTS = "chat_beans.json?page=%s";
    public static final String BUY_FANS = "buy_chats";
    public static final String LIKE_FANS = "chat_beans/%s";
    public static final String MINE_CHAT = "user/get_chat.json";
    public static final String OPEN_MINE_CHAT = "chat_beans/%s/open";
    public static final String POST_MINE_CHAT = "chat_beans";
    public static final String PAY_MINE_CHAT = "chat_beans/%s/pay";
    public static final String CLOSE_MINE_CHAT = "chat_beans/%s/close";
    public static final String COMPANY_POST_CHECK = "user_checks";
    public static final String DELETE_MINECHAT_PICTURE = "chat_pictures/%s";
    public static final String EDIT_MINE_CHAT = "chat_beans/%s";
    public static final String USER_FAVOURTIES = "user/favourites";
    public static final String CHANGE_GOLD_BEAN = "ad_lists/%s";
    public static final String CHANGE_GOLDCONVIENT__BEAN = "convenient_lives/%s";
    public static final String CLOSE_AD = "ad_lists/%s/close";
    public static final String CLOSE_CONVIENT_AD = "convenient_lives/%s/close";
    public static final String OPEN_AD = "ad_lists/%s/open";
    public static final String OPEN_CONVIENT_AD = "convenient_lives/%s/open";
    public static final String EDIT_AD = "ad_lists/%s";
    public static final String EDIT_CONVIENT_AD = "convenient_lives/%s";
    public static final String LIKE_AD = "ad_lists/%s";
    public static final String COMPETE_CONVIENT_PRICE = "convenient_lives/ad_top";
    public static final String COMPETE_PRICE = "ad_lists/ad_top";
    public static final String REPOTR_AD = "reports";
    public static final String USER_FAVOURTIES_LISTS = "user/favourites.json?page=%s";
    /**
     * Slots run order date, then city, and getShuaUsedLists passes them in that order.
     */
    public static final String SHUA_USED = "check_schedule.json?q[order_date_eq]=%s&q[city_name_eq]=%s";
    /**
     * Slots run city, then date, the reverse of SHUA_USED; getShuaLists passes them this way.
     */
    public static final String AD_SHUA_LISTS = "interest_brushes.json?q[workflow_state_cont]=checked&q[city_name_eq]=%s&q[order_date_eq]=%s";
    public static final String POST_SHUA_AD = "interest_brushes";
    public static final String ROB_SHUA = "interest_brushes/%s/rob";
    public static final String USER_CHECK_INFO = "user_checks.json";
    public static final String USER_ACCOUNT_GOLD = "user/get_gold_account";
    public static final String USER_ACCOUTN_SILVER = "user/get_account";
    public static final String PAY_SHUA_AD = "interest_brushes/%s/pay";
    public static final String PALY_LISTS = "turntables.json";
    public static final String PLAY_RESULT = "turntables/turn";
    public static final String PAY_AD = "ad_lists/%s/pay";
    public static final String EDIT_USER_INFO = "users/%s";
    public static final String IS_FAVOURTIES = "user/is_fav";
    public static final String REPORT_LISTS = "/untrusts.json?page=%s";
    public static final String VIP_BG = "vip_uis/1.json";
    public static final String PAY_SHUA = "interest_brush_pay";
    public static final String USER_PASSWORD = "users/password";
    public static final String DELETE_PUSH = "user_logs/delete";
    public static final String DELETE_ALL_PUSH = "user_logs/delete_all";
    public static final String DELETE_PRIZE = "prize_list/delete";
    public static final String DELETE_ALL_PRIZE = "prize_list/delete_all";
    public static final String DELETE_SHUA = "voucher/delete";
    public static final String DELETE_ALL_SHUA = "voucher/delete_all";
    public static final String EDIT_USER_CHECK_INFO = "user_checks/%s";
    public static final String PLAY_INFO = "interest_explains/1.json";
    public static final String PLAY_IMAGE = "interest_ads.json";
    public static final String LOGIN = "/users/sign_in";
    public static final String DEFAULT_IMG = "default_pics/1.json";
    public static final String UNTRUST_IMG = "default_pics/2.json";

    /**
     * Lazily created singleton; it stays null until the first instance() call.
     */
    private static HttpConnector mInstance;

    /**
     * Sent as X-User-Token by every helper except getWithoutToken. It is static, so one value
     * serves the whole process; it is an empty string until instance() first runs or a setter is
     * called.
     */
    static String X_User_Token = "";
    /**
     * Sent as X-User-Way; instance() seeds it with the user's mobile value.
     */
    static String X_User_Way = "";

    /**
     * Creates the singleton on the first call and only then copies the token and mobile from
     * MyApplication.user, so MyApplication.user must be non-null at that moment or the dereference
     * throws NullPointerException. Later calls return the same object without rereading the user,
     * so a changed login has to be pushed in through the setters.
     */
    public static HttpConnector instance() {
        if (mInstance == null) {
            mInstance = new HttpConnector();
            X_User_Token = MyApplication.user.getAuthentication_token();
            X_User_Way = MyApplication.user.getMobile();
        }
        return mInstance;
    }

    public String getX_User_Way() {
        return X_User_Way;
    }

    /**
     * Writes the static field, so the new value applies to every later request made through the
     * singleton.
     */
    public void setX_User_Way(String x_User_Way) {
        X_User_Way = x_User_Way;
    }

    public String getX_User_Token() {
        return X_User_Token;
    }

    /**
     * Replaces the token for every request built after this call; a request already sent keeps the
     * headers its client was given.
     */
    public void setX_User_Token(String x_User_Token) {
        X_User_Token = x_User_Token;
    }

    private static final String TAG = "HttpConnector";

    /**
     * Shorthand for a GET whose whole query is already in the URL; it passes null params, so
     * nothing is added to the URL.
     */
    private void get(String url, AsyncHttpResponseHandler responseHandler) {
        get(url, null, responseHandler);
    }

    /**
     * Builds a new client for each request, so the headers read the static token fields at call
     * time and no client state carries over between calls. Both Content-Type and Accept name JSON,
     * though a GET carries no body.
     */
    private void get(String url, RequestParams requestParams, AsyncHttpResponseHandler responseHandler) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("Content-Type", "application/json; charset=utf-8");
        client.addHeader("Accept", "application/json; charset=utf-8");
        client.addHeader("X-User-Token", getX_User_Token());
        client.addHeader("X-User-Way", getX_User_Way());

        // The timeout is in milliseconds, so 10000 gives a request 10 seconds; every helper here
        // uses the same value.
        client.setTimeout(10000);
        // Returns at once; the handler receives the success or failure callback later.
        client.get(url, requestParams, responseHandler);
    }

    /**
     * Same GET as above but without the X-User-Token and X-User-Way headers; getDefaultImg and
     * getUnTrustImg use it.
     */
    public void getWithoutToken(String url, AsyncHttpResponseHandler responseHandler) {
        AsyncHttpClient client = new AsyncHttpClient();

        client.addHeader("Content-Type", "application/json; charset=utf-8");
        client.addHeader("Accept", "application/json; charset=utf-8");
        client.setTimeout(10000);
        client.get(url, null, responseHandler);
    }

    /**
     * POST that also takes a Context, which the client ties to the request. The body comes from
     * RequestParams; only the Accept header names JSON, and no Content-Type is set here. login,
     * setAd and setConvenientAd use it.
     */
    public void postJson(Context context, String url, RequestParams requestParams, AsyncHttpResponseHandler responseHandler) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(10000);
        // Redirects are turned on explicitly in each write helper (postJson, post, put, patch,
        // delete), while the GET helpers leave the client default.
        client.setEnableRedirects(true);
        client.addHeader("Accept", "application/json; charset=utf-8");
        client.addHeader("X-User-Token", getX_User_Token());
        client.addHeader("X-User-Way", getX_User_Way());
        client.post(context, url, requestParams, responseHandler);
    }

    /**
     * POST with no parameters, used by actions such as close, open, pay and rob that carry
     * everything they need in the path.
     */
    public void post(String url, AsyncHttpResponseHandler responseHandler) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(10000);
        client.setEnableRedirects(true);
        client.addHeader("Accept", "application/json; charset=utf-8");
        client.addHeader("X-User-Token", getX_User_Token());
        client.addHeader("X-User-Way", getX_User_Way());
        client.post(url, responseHandler);
    }

    /**
     * POST with RequestParams. The put, patch and delete helpers below repeat this same client
     * setup and differ only in the HTTP verb they call.
     */
    public void post(String url, RequestParams requestParams, AsyncHttpResponseHandler responseHandler) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(10000);
        client.setEnableRedirects(true);
        client.addHeader("Accept", "application/json; charset=utf-8");
        client.addHeader("X-User-Token", getX_User_Token());
        client.addHeader("X-User-Way", getX_User_Way());
        client.post(url, requestParams, responseHandler);
    }

    /**
     * PUT, used for edits, for gold-bean changes and for the hide-style deletes near the end.
     */
    public void put(String url, RequestParams requestParams, AsyncHttpResponseHandler responseHandler) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(10000);
        client.setEnableRedirects(true);
        client.addHeader("Accept", "application/json; charset=utf-8");
        client.addHeader("X-User-Token", getX_User_Token());
        client.addHeader("X-User-Way", getX_User_Way());
        client.put(url, requestParams, responseHandler);
    }

    /**
     * PATCH, used only by editUserInfo and editUserCheck.
     */
    public void patch(String url, RequestParams requestParams, AsyncHttpResponseHandler responseHandler) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(10000);
        client.setEnableRedirects(true);
        client.addHeader("Accept", "application/json; charset=utf-8");
        client.addHeader("X-User-Token", getX_User_Token());
        client.addHeader("X-User-Way", getX_User_Way());
        client.patch(url, requestParams, responseHandler);
    }

    /**
     * DELETE addressed only by its path, such as a picture id in the URL.
     */
    public void delete(String url, AsyncHttpResponseHandler responseHandler) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(10000);
        client.setEnableRedirects(true);
        client.addHeader("Accept", "application/json; charset=utf-8");
        client.addHeader("X-User-Token", getX_User_Token());
        client.addHeader("X-User-Way", getX_User_Way());
        client.delete(url, responseHandler);
    }

    /**
     * DELETE that also sends parameters; deleCollection uses it to name the favourite record.
     */
    public void delete(String url, RequestParams requestParams, AsyncHttpResponseHandler responseHandler) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(10000);
        client.setEnableRedirects(true);
        client.addHeader("Accept", "application/json; charset=utf-8");
        client.addHeader("X-User-Token", getX_User_Token());
        client.addHeader("X-User-Way", getX_User_Way());
        client.delete(url, requestParams, responseHandler);
    }

    public void login(Context context, RequestParams requestParams, AsyncHttpResponseHandler responseHandler) {
        // The only request to LOGIN. It goes through postJson with the caller's Context and still
        // sends whatever token headers the static fields hold at that moment.
        postJson(context, APP_URL + LOGIN, requestParams, responseHandler);
    }

    // 获取首页广告
    public void getBannerAd(int ad_cate_id, String city, AsyncHttpResponseHandler responseHandler) {
        // Fills category id, then city. With 5 and city C the result is APP_URL +
        // ad_lists.json?ad_cate_id=5&q[city_name_cont]=C, and the city text goes in unencoded.
        String url = String.format(APP_URL + BANNER_AD_LIST, ad_cate_id, city);
        get(url, responseHandler);
    }

    // 获取配置
    public void getConfigs(AsyncHttpResponseHandler responseHandler) {
        String url = APP_URL + CONFIGS;
        get(url, responseHandler);
    }

    // 创建广告
    public void setAd(Context context, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        String url = APP_URL + SET_AD;
        postJson(context, url, params, responseHandler);
    }

    // 创建服务类广告
    public void setConvenientAd(Context context, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        String url = APP_URL + SET_CONVENIENT_AD;
        postJson(context, url, params, responseHandler);
    }

    // 获取城市列表
    public void getCities(AsyncHttpResponseHandler responseHandler) {
        String url = APP_URL + CITIES;
        get(url, responseHandler);
    }

    // 获取白银信用广告类型
    public void getSilverKind(AsyncHttpResponseHandler responseHandler) {
        String url = APP_URL + SILVER_KIND;
        get(url, responseHandler);
    }

    // 获取二手广告类型
    public void getSecondKind(AsyncHttpResponseHandler responseHandler) {
        String url = APP_URL + SECOND_KIND;
        get(url, responseHandler);
    }

    // 获取同城服务的类型
    public void getConvenientKind(AsyncHttpResponseHandler responseHandler) {
        String url = APP_URL + CONVENIENT_KIND;
        get(url, responseHandler);
    }

    // 使用这个可以获得列表
    public void getSilverAd(String url, AsyncHttpResponseHandler responseHandler) {
        // Takes a complete URL rather than a template, so the caller builds it, for instance from
        // SILVER_AD_LIST or with ad_switch appended. It logs the URL under tag "ad" before
        // sending.
        Log.i("ad", url);
        get(url, responseHandler);
    }

    // The same list, with query values that the client encodes (a search text may hold "&", "#", "+" or "%")
    public void getSilverAd(String url, RequestParams requestParams, AsyncHttpResponseHandler responseHandler) {
        Log.i("ad", url);
        get(url, requestParams, responseHandler);
    }

    // 使用这个可以获得列表
    public void getSilverSecondAd(String url, AsyncHttpResponseHandler responseHandler) {
        // Like getSilverAd, the caller passes the complete URL, for example one built from
        // SILVER_SECINDAD_LIST; the URL is logged under tag "ad".
        Log.i("ad", url);
        get(url, responseHandler);
    }

    // 获取广告
    public void getAdLIst(int ad_cate_id, int page, AsyncHttpResponseHandler responseHandler) {
        // The city comes from MyApplication.city at call time, not from an argument. Category 3,
        // page 2 and city C give
        // ad_lists.json?q[ad_cate_id_eq]=3&q[city_name_cont]=C&page=2&q[second_hand_cate_id_eq]=0.
        String url = String.format(APP_URL + AD_LIST, ad_cate_id, MyApplication.city, page);
        get(url, responseHandler);
    }

    // 获取抢金豆
    public void robBean(int ad_cate_id, AsyncHttpResponseHandler responseHandler) {
        // The argument fills the single slot of ad_lists/%s/rob_bean, and the POST carries no
        // body.
        String url = String.format(APP_URL + ROB_BEAN, ad_cate_id);
        post(url, responseHandler);
    }

    // 获取验证码
    public void getMsg(RequestParams number, AsyncHttpResponseHandler handler) {
        String url = APP_URL + SEND_MSN;
        // Posts the caller's params unchanged to SEND_MSN; the method adds no fields of its own.
        post(url, number, handler);
    }

    // 注册会员
    public void regitser(RequestParams params, AsyncHttpResponseHandler responseHandler) {
        String url = APP_URL + REGISTER;
        post(url, params, responseHandler);
    }

    // 获取产品的列表
    public void getProduct(int id, AsyncHttpResponseHandler responseHandler) {
        String url = APP_URL + PRODUCT;
        get(url, responseHandler);
    }

    // 设置订单
    public void setOrder(RequestParams params, AsyncHttpResponseHandler responseHandler) {
        String url = APP_URL + ORDER;
        post(url, params, responseHandler);
    }

    public void getAD_checked_User(int page, AsyncHttpResponseHandler responseHandler) {
        // This method and the five after it fill only the page slot; they differ solely in which
        // state template they use.
        String url = String.format(APP_URL + AD_LISTS_CHECKED_USER, page);
        get(url, responseHandler);
    }

    public void getAD_closed_User(int page, AsyncHttpResponseHandler responseHandler) {
        String url = String.format(APP_URL + AD_LISTS_CLOSED_USER, page);
        get(url, responseHandler);
    }

    public void getAD_checking_User(int page, AsyncHttpResponseHandler responseHandler) {
        // "checking" maps to workflow state paid in the template.
        String url = String.format(APP_URL + AD_LISTS_CHECKING_USER, page);
        get(url, responseHandler);
    }

    public void getAD_Convenient_checked_User(int page, AsyncHttpResponseHandler responseHandler) {
        String url = String.format(APP_URL + AD_LIST_CONVENIENT_LIVES_CHECKED_USER, page);
        get(url, responseHandler);
    }

    public void getAD_Convenient_closed_User(int page, AsyncHttpResponseHandler responseHandler) {
        String url = String.format(APP_URL + AD_LIST_CONVENIENT_LIVES_CLOSED_USER, page);
        get(url, responseHandler);
    }

    public void getAD_Convenient_checking_User(int page, AsyncHttpResponseHandler responseHandler) {
        String url = String.format(APP_URL + AD_LIST_CONVENIENT_LIVES_CHECKING_USER, page);
        get(url, responseHandler);
    }

    public void getAD_Type(AsyncHttpResponseHandler responseHandler) {
        String url = APP_URL + AD_KINDS;
        get(url, responseHandler);
    }

    public void getConvent_Type(AsyncHttpResponseHandler responseHandler) {
        String url = APP_URL + CONVENIENT_KINDS;
        get(url, responseHandler);
    }

    public void closeAD(int id, AsyncHttpResponseHandler responseHandler) {
        String url = String.format(APP_URL + CLOSE_AD, id);
        // Opening and closing are bodiless POSTs to ad_lists/<id>/close or /open; the convenient
        // variants send the same requests to convenient_lives instead.
        post(url, responseHandler);
    }

    public void closeConvient_AD(int id, AsyncHttpResponseHandler responseHandler) {
        String url = String.format(APP_URL + CLOSE_CONVIENT_AD, id);
        post(url, responseHandler);
    }

    public void openAD(int id, AsyncHttpResponseHandler responseHandler) {
        String url = String.format(APP_URL + OPEN_AD, id);
        post(url, responseHandler);
    }

    public void openConvient_AD(int id, AsyncHttpResponseHandler responseHandler) {
        String url = String.format(APP_URL + OPEN_CONVIENT_AD, id);
        post(url, responseHandler);
    }

    public void deletePicture(int id, AsyncHttpResponseHandler responseHandler) {
        String url = String.format(APP_URL + DELETE_AD_PICTURE, id);
        // Removes one picture by its id through DELETE ad_pictures/<id>.
        delete(url, responseHandler);
    }

    public void deleteConvientPicture(int id, AsyncHttpResponseHandler responseHandler) {
        String url = String.format(APP_URL + DELETE_CONVIENT_PICTURE, id);
        delete(url, responseHandler);
    }

    public void editAd(int id, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        String url = String.format(APP_URL + EDIT_AD, id);
        // PUT with the caller's params against ad_lists/<id>; the convenient variant below targets
        // convenient_lives/<id>.
        put(url, params, responseHandler);
    }

    public void editConvientAd(int id, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        String url = String.format(APP_URL + EDIT_CONVIENT_AD, id);
        put(url, params, responseHandler);
    }

    public void likeAd(int id, AsyncHttpResponseHandler responseHandler) {
        // GET on ad_lists/<id> with no parameters.
        String url = String.format(APP_URL + LIKE_AD, id);
        get(url, responseHandler);
    }

    public void getCompeteConvientPrice(int id, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        String url = String.format(APP_URL + COMPETE_CONVIENT_PRICE, id);
        post(url, params, responseHandler);
    }

    public void getCompetePrice(int id, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        String url = String.format(APP_URL + COMPETE_PRICE, id);
        post(url, params, responseHandler);
    }

    public void changeConvientGoldNumber(int id, Double gold_number, AsyncHttpResponseHandler responseHandler) {
        String url = String.format(APP_URL + CHANGE_GOLDCONVIENT__BEAN, id);
        RequestParams params = new RequestParams();
        // The boxed Double is put under the bracketed key convenient_live[base_gold_bean], which
        // nests it under convenient_live in the form body. It is the only field sent.
        params.put("convenient_live[base_gold_bean]", gold_number);
        put(url, params, responseHandler);
    }

    public void changeGoldNumber(int id, Double gold_number, AsyncHttpResponseHandler responseHandler) {
        String url = String.format(APP_URL + CHANGE_GOLD_BEAN, id);
        RequestParams params = new RequestParams();
        // Same as the convenient variant, but the value is nested under ad_list and sent to
        // ad_lists/<id>.
        params.put("ad_list[base_gold_bean]", gold_number);
        put(url, params, responseHandler);
    }

    public void payAd(int id, AsyncHttpResponseHandler responseHandler) {
        String url = String.format(APP_URL + PAY_AD, id);
        // Payment is a bodiless POST to ad_lists/<id>/pay; payConvientAd does the same on
        // convenient_lives.
        post(url, responseHandler);
    }

    public void payConvientAd(int id, AsyncHttpResponseHandler responseHandler) {
        String url = String.format(APP_URL + PAY_CONVIENT_AD, id);
        post(url, responseHandler);
    }

    // url 为带页码占位符的相对路径
    public void getChatLists(String url, int page, AsyncHttpResponseHandler responseHandler) {
        // The caller passes a relative template with one %s for the page: CHAT_LISTS with page 2
        // gives APP_URL + chat_beans.json?page=2. A template with a second %s would make
        // String.format throw MissingFormatArgumentException, since only one argument is given.
        url = String.format(APP_URL + url, page);
        get(url, responseHandler);
    }

    public void buyFans(int id, AsyncHttpResponseHandler responseHandler) {
        String url = String.format(APP_URL + BUY_FANS, id);
        RequestParams params = new RequestParams();
        // The id is sent in the body under buy_chat[chat_bean_id].
        params.put("buy_chat[chat_bean_id]", id);
        post(url, params, responseHandler);
    }

    public void likeFans(int id, AsyncHttpResponseHandler responseHandler) {
        // GET on chat_beans/<id>.
        String url = String.format(APP_URL + LIKE_FANS, id);
        get(url, responseHandler);
    }

    public void getMineChat(AsyncHttpResponseHandler responseHandler) {
        String url = APP_URL + MINE_CHAT;
        get(url, responseHandler);
    }

    public void setMineChat(RequestParams params, AsyncHttpResponseHandler responseHandler) {
        String url = APP_URL + POST_MINE_CHAT;
        post(url, params, responseHandler);
    }

    public void payMineChat(int id, AsyncHttpResponseHandler responseHandler) {
        String url = String.format(APP_URL + PAY_MINE_CHAT, id);
        // The chat-entry actions follow the ad ones: pay, close and open are bodiless POSTs on
        // chat_beans/<id>/..., an edit is a PUT, and picture removal is a DELETE on
        // chat_pictures/<id>.
        post(url, responseHandler);
    }

    public void deleteMineChatPicture(int id, AsyncHttpResponseHandler responseHandler) {
        String url = String.format(APP_URL + DELETE_MINECHAT_PICTURE, id);
        delete(url, responseHandler);
    }

    public void closeMineChat(int id, AsyncHttpResponseHandler responseHandler) {
        String url = String.format(APP_URL + CLOSE_MINE_CHAT, id);
        post(url, responseHandler);
    }

    public void editMineChat(int id, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        String url = String.format(APP_URL + EDIT_MINE_CHAT, id);
        put(url, params, responseHandler);
    }

    public void setOpenMineChat(int id, AsyncHttpResponseHandler responseHandler) {
        String url = String.format(APP_URL + OPEN_MINE_CHAT, id);
        post(url, responseHandler);
    }

    public void setCompanyCheck(RequestParams params, AsyncHttpResponseHandler responseHandler) {
        String url = APP_URL + COMPANY_POST_CHECK;
        post(url, params, responseHandler);
    }

    public void editUserInfo(int id, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        String url = String.format(APP_URL + EDIT_USER_INFO, id);
        // User and check records are updated with PATCH, while ads and chat entries use PUT.
        patch(url, params, responseHandler);
    }

    public void editUserCheck(int id, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        String url = String.format(APP_URL + EDIT_USER_CHECK_INFO, id);
        patch(url, params, responseHandler);
    }

    public void getUserinfo(AsyncHttpResponseHandler responseHandler) {
        String url = APP_URL + USER_INFO;
        get(url, responseHandler);
    }

    public void getUserCollections(int page, AsyncHttpResponseHandler responseHandler) {
        // Fills only the page slot of user/favourites.json.
        String url = String.format(APP_URL + USER_FAVOURTIES_LISTS, page);
        get(url, responseHandler);
    }

    public void addCollection(int id, AsyncHttpResponseHandler responseHandler) {
        String url = APP_URL + USER_FAVOURTIES;
        RequestParams params = new RequestParams();
        // Adds a favourite by ad id, sent as ad_list_id.
        params.put("ad_list_id", id);
        post(url, params, responseHandler);
    }

    public void deleCollection(int id, AsyncHttpResponseHandler responseHandler) {
        String url = APP_URL + USER_FAVOURTIES;
        RequestParams params = new RequestParams();
        // Removal names the favourite record's own id under favourite_id, not the ad id that
        // addCollection and isCollection send, so the caller needs the favourite's id here.
        params.put("favourite_id", id);
        delete(url, params, responseHandler);
    }

    public void isCollection(int id, AsyncHttpResponseHandler responseHandler) {
        String url = APP_URL + IS_FAVOURTIES;
        RequestParams params = new RequestParams();
        // Checks the ad id with a POST to IS_FAVOURTIES rather than a GET; the answer arrives in
        // the handler.
        params.put("ad_list_id", id);
        post(url, params, responseHandler);
    }

    public void repotrAD(int id, String des, AsyncHttpResponseHandler responseHandler) {
        String url = APP_URL + REPOTR_AD;
        RequestParams params = new RequestParams();
        // Both fields are nested under report[...]. The description can be any text, since
        // RequestParams encodes it.
        params.put("report[ad_list_id]", id);
        params.put("report[description]", des);
        post(url, params, responseHandler);
    }

    // 获取同城服务内容
    public void getConvientAdLists(int ad_cate_id, int page, AsyncHttpResponseHandler responseHandler) {
        // The city is read from MyApplication.city and goes first. City C, category 7 and page 1
        // give convenient_lives.json?q[city_name_cont]=C&q[convenient_live_cate_id_eq]=7&page=1;
        // the URL is logged under tag "ad".
        String url = String.format(APP_URL + AD_LIST_CONVENIENT_LIVES_CHECKED, MyApplication.city, ad_cate_id, page);
        Log.i("ad", url);
        get(url, responseHandler);
    }

    // 获取时间段刷了多少次的广告
    public void getShuaUsedLists(String date, String city, AsyncHttpResponseHandler responseHandler) {
        // Date goes first, then city: date D and city C give
        // check_schedule.json?q[order_date_eq]=D&q[city_name_eq]=C. The date text is used exactly
        // as the caller passes it.
        String url = String.format(APP_URL + SHUA_USED, date, city);
        get(url, responseHandler);
    }

    // 获取刷粉丝任务列表
    public void getShuaLists(String date, AsyncHttpResponseHandler responseHandler) {
        // The city from MyApplication.city goes first and the date second, matching AD_SHUA_LISTS.
        String url = String.format(APP_URL + AD_SHUA_LISTS, MyApplication.city, date);
        get(url, responseHandler);
    }

    public void setPostShuaAd(RequestParams params, AsyncHttpResponseHandler responseHandler) {
        post(APP_URL + POST_SHUA_AD, params, responseHandler);
    }

    public void PayShuaAd(int id, AsyncHttpResponseHandler responseHandler) {
        String url = String.format(APP_URL + PAY_SHUA_AD, id);
        post(url, responseHandler);
    }

    public void robShua(int id, AsyncHttpResponseHandler responseHandler) {
        String url = String.format(APP_URL + ROB_SHUA, id);
        // Bodiless POST to interest_brushes/<id>/rob.
        post(url, responseHandler);
    }

    public void getUserCheckInfo(AsyncHttpResponseHandler responseHandler) {
        String url = APP_URL + USER_CHECK_INFO;
        get(url, responseHandler);
    }

    public void PayOrder(int id, AsyncHttpResponseHandler responseHandler) {
        String url = String.format(APP_URL + ORDER_PAY, id);
        // Pays order <id> with no body; the overload below adds a channel parameter.
        post(url, responseHandler);
    }

    public void PayOrder(int id, String pay_way, AsyncHttpResponseHandler responseHandler) {
        String url = String.format(APP_URL + ORDER_PAY, id);
        RequestParams params = new RequestParams();
        // The chosen channel is sent as the channel form field.
        params.put("channel", pay_way);
        post(url, params, responseHandler);
    }

    public void getUserShua(int page, String workflow_state, AsyncHttpResponseHandler responseHandler) {
        // Fills page, then workflow state, and logs the URL under tag "ad".
        String url = String.format(APP_URL + MINE_SHUA_LIST, page, workflow_state);
        Log.i("ad", url);
        get(url, responseHandler);
    }

    public void accountSilver(AsyncHttpResponseHandler responseHandler) {
        String url = APP_URL + USER_ACCOUTN_SILVER;
        get(url, responseHandler);
    }

    public void accountGold(AsyncHttpResponseHandler responseHandler) {
        String url = APP_URL + USER_ACCOUNT_GOLD;
        get(url, responseHandler);
    }

    public void getUserFans(int page, AsyncHttpResponseHandler responseHandler) {
        String url = String.format(APP_URL + USER_FANS, page);
        get(url, responseHandler);
    }

    public void getPlayList(AsyncHttpResponseHandler responseHandler) {
        String url = APP_URL + PALY_LISTS;
        get(url, responseHandler);
    }

    public void getPlayResult(AsyncHttpResponseHandler responseHandler) {
        String url = APP_URL + PLAY_RESULT;
        // Fetches the turn result with a bodiless POST rather than a GET.
        post(url, responseHandler);
    }

    public void getMinePrize(int page, AsyncHttpResponseHandler responseHandler) {
        String url = String.format(APP_URL + MINE_PRIZE, page);
        get(url, responseHandler);
    }

    public void getReports(int page, AsyncHttpResponseHandler responseHandler) {
        String url = String.format(APP_URL + REPORT_LISTS, page);
        get(url, responseHandler);
    }

    public void getMineShua(int page, AsyncHttpResponseHandler responseHandler) {
        String url = String.format(APP_URL + USER_SHUA_LIST, page);
        get(url, responseHandler);
    }

    public void checkCode(String code, AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        params.put("code", code);
        post(APP_URL + CHECK_CODE, params, responseHandler);
    }

    /**
     * A GET on SIGN_NOW that carries the token headers.
     */
    public void sign(AsyncHttpResponseHandler responseHandler) {
        get(APP_URL + SIGN_NOW, responseHandler);
    }

    public void forgetPassWord(RequestParams params, AsyncHttpResponseHandler responseHandler) {
        // Sends the caller's params with PUT to users/password; the method adds no fields.
        put(APP_URL + USER_PASSWORD, params, responseHandler);
    }

    public void getSystemPush(int page, AsyncHttpResponseHandler responseHandler) {
        String url = String.format(APP_URL + SYSTEM_PUSH, page);
        get(url, responseHandler);
    }

    // 获取用户信息中心的信息
    public void getUserPush(int page, AsyncHttpResponseHandler responseHandler) {
        String url = String.format(APP_URL + USER_PUSH, page);
        get(url, responseHandler);
    }

    public void getProducts(AsyncHttpResponseHandler responseHandler) {
        String url = APP_URL + PRODUCT;
        get(url, responseHandler);
    }

    public void getPaidChatFriends(int page, AsyncHttpResponseHandler responseHandler) {
        String url = String.format(APP_URL + USER_CHAT_FRIENDS, page);
        get(url, responseHandler);
    }

    public void getVipBg(AsyncHttpResponseHandler responseHandler) {
        String url = APP_URL + VIP_BG;
        get(url, responseHandler);
    }

    public void getAboutUs(AsyncHttpResponseHandler responseHandler) {
        String url = APP_URL + ABOUT_US;
        get(url, responseHandler);
    }

    // 获取单条广告的信息
    public void getSingleAd(int id, AsyncHttpResponseHandler responseHandler) {
        String url = String.format(APP_URL + SINGLE_AD, id);
        get(url, responseHandler);
    }

    public void getPlayImage(AsyncHttpResponseHandler responseHandler) {
        String url = APP_URL + PLAY_IMAGE;
        get(url, responseHandler);
    }

    public void getPlayInfo(AsyncHttpResponseHandler responseHandler) {
        String url = APP_URL + PLAY_INFO;
        get(url, responseHandler);
    }

    public void getUserAgreement(int id, AsyncHttpResponseHandler responseHandler) {
        String url = String.format(APP_URL + USER_AGREEMENT, id);
        get(url, responseHandler);
    }

    public void getDefaultImg(AsyncHttpResponseHandler responseHandler) {
        String url = APP_URL + DEFAULT_IMG;
        // Goes through getWithoutToken, so no X-User-Token or X-User-Way header is sent. The call
        // still needs the singleton, so instance() must already have succeeded.
        getWithoutToken(url, responseHandler);
    }

    public void getUnTrustImg(AsyncHttpResponseHandler responseHandler) {
        String url = APP_URL + UNTRUST_IMG;
        getWithoutToken(url, responseHandler);
    }

    public void deleteUserPush(int id, AsyncHttpResponseHandler responseHandler) {
        String url = APP_URL + DELETE_PUSH;
        RequestParams params = new RequestParams();
        // Deleting here is a PUT that sets user_log[is_hidden] to true for the given id; no DELETE
        // request is sent.
        params.put("user_log[is_hidden]", true);
        params.put("user_log[id]", id);
        put(url, params, responseHandler);
    }

    public void deleteAllPush(AsyncHttpResponseHandler responseHandler) {
        String url = APP_URL + DELETE_ALL_PUSH;
        RequestParams params = new RequestParams();
        // Sends the same hide flag with no id, to the delete_all path.
        params.put("user_log[is_hidden]", true);
        put(url, params, responseHandler);
    }

    public void deleteUserPrize(int id, AsyncHttpResponseHandler responseHandler) {
        String url = String.format(APP_URL + DELETE_PRIZE, id);
        // The body carries the hide flag and names the entry as prize_list[id].
        RequestParams params = new RequestParams();
        params.put("prize_list[is_hidden]", true);
        params.put("prize_list[id]", id);
        put(url, params, responseHandler);
    }

    public void deleteAllPrize(AsyncHttpResponseHandler responseHandler) {
        String url = APP_URL + DELETE_ALL_PRIZE;
        RequestParams params = new RequestParams();
        // Hide flag for the prize list with no id, sent to delete_all.
        params.put("prize_list[is_hidden]", true);
        put(url, params, responseHandler);
    }

    public void deleteUserShua(int id, AsyncHttpResponseHandler responseHandler) {
        String url = String.format(APP_URL + DELETE_SHUA, id);
        RequestParams params = new RequestParams();
        // The body names the entry as voucher[id] next to the hide flag.
        params.put("voucher[is_hidden]", true);
        params.put("voucher[id]", id);
        put(url, params, responseHandler);
    }

    public void deleteAllShua(AsyncHttpResponseHandler responseHandler) {
        String url = APP_URL + DELETE_ALL_SHUA;
        RequestParams params = new RequestParams();
        // Hide flag for vouchers with no id, sent to voucher/delete_all.
        params.put("voucher[is_hidden]", true);
        put(url, params, responseHandler);
    }

    public void payShua(AsyncHttpResponseHandler responseHandler) {
        String url = APP_URL + PAY_SHUA;
        // Bodiless POST to PAY_SHUA; unlike PayShuaAd, it puts no id in the path.
        post(url, responseHandler);
    }
}
