/*
 * End-to-end Robolectric tests that drive the app's start, home tab, login, registration and
 * password screens through real views. Each test checks what a tap starts, what toast or dialog it
 * shows, or what it writes into MyApplication's static fields. The private helpers find a tab
 * fragment inside MainActivity, take the next started Intent and check its target, tap and wait
 * for a toast, read which resource a bitmap came from, and count or build banner slides. Most
 * tests begin with startFromLauncher, and many log in through logIn. MyApplication's fields are
 * static, so a test sees whatever the previous steps stored there. Waits go through idleUntil with
 * a condition; fixed wall-clock deadlines are used only where timers or queued work must run out.
 */
package com.yc.advertisement;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.google.gson.Gson;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.yc.advertisement.activity.AboutUsActivity;
import com.yc.advertisement.activity.MyApplication;
import com.yc.advertisement.activity.WelcomeActivity;
import com.yc.advertisement.activity.ad.UnTrustActivity;
import com.yc.advertisement.activity.chat.ChatActivity;
import com.yc.advertisement.activity.convenient.ConvenientLifeKindActivity;
import com.yc.advertisement.activity.douniwan.PlayMainActivity;
import com.yc.advertisement.activity.home.AdDetailActivity;
import com.yc.advertisement.activity.home.AdListActivity;
import com.yc.advertisement.activity.home.GoldAdList;
import com.yc.advertisement.activity.home.SilverkindActivity;
import com.yc.advertisement.activity.home.TouTiaoDetailActivity;
import com.yc.advertisement.activity.location.AreaActivity;
import com.yc.advertisement.activity.location.CityActivity;
import com.yc.advertisement.activity.location.CityPickerActivity;
import com.yc.advertisement.activity.login.ChangePassWord;
import com.yc.advertisement.activity.login.ForgotPass;
import com.yc.advertisement.activity.login.Login;
import com.yc.advertisement.activity.login.LoginMain;
import com.yc.advertisement.activity.login.Permission;
import com.yc.advertisement.activity.login.Registe;
import com.yc.advertisement.activity.message.MessageMainActivity;
import com.yc.advertisement.activity.mine.MineSettingActivity;
import com.yc.advertisement.activity.shuashua.ShuaMainActivity;
import com.yc.advertisement.activity.vip.VipMainActivity;
import com.yc.advertisement.bean.AdvertisementBean;
import com.yc.advertisement.bean.AgreementBean;
import com.yc.advertisement.bean.CityBean;
import com.yc.advertisement.bean.SilverKindBean;
import com.yc.advertisement.bean.UserAccountSilver;
import com.yc.advertisement.bean.UserBean;
import com.yc.advertisement.fragment.HomeFragment;
import com.yc.advertisement.fragment.MineFragment;
import com.yc.advertisement.http.HttpConnector;
import com.youth.banner.Banner;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import cn.jpush.android.api.JPushInterface;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs S1 to S20: start, home, login. */
public class StartLoginHomeTest extends AppTestBase {

    /**
     * Scans the fragments that MainActivity's support FragmentManager holds and returns the first
     * one that is an instance of type. If none is attached, it fails with an AssertionError
     * instead of returning null, so callers can use the result directly.
     */
    private static <T extends Fragment> T page(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no " + type);
    }

    /**
     * Root view of the home tab. Fragment.getView is null until the fragment has built its view,
     * so call this only on an activity that has been set up.
     */
    private static View home(MainActivity main) {
        return page(main, HomeFragment.class).getView();
    }

    /**
     * The same lookup for the mine tab, whose views hold the sign button, user name, VIP label and
     * silver-bean count that several tests read.
     */
    private static View mine(MainActivity main) {
        return page(main, MineFragment.class).getView();
    }

    /**
     * Takes, rather than peeks at, the oldest start the shadow application recorded, so two calls
     * in a row check two different launches. It asserts that a start exists and that its component
     * class name equals type's name, then returns the intent so extras can be checked.
     */
    private static Intent started(Class<?> type) {
        Intent i = shadowOf(app()).getNextStartedActivity();
        assertTrue("nothing started", i != null);
        assertEquals(type.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * Taps v and asserts that the next recorded start is type. An earlier start that was not yet
     * taken would be matched instead, so starts must be taken in the order they happen.
     */
    private static void opens(View v, Class<?> type) {
        click(v);
        started(type);
    }

    /**
     * ShadowToast is cleared first so that a toast from an earlier step cannot satisfy the wait. A
     * different toast text leaves the condition false, so only the expected message ends the wait.
     */
    private static void toastAfter(View v, String expected) {
        ShadowToast.reset();
        click(v);
        idleUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Returns the resource id the ImageView's bitmap was created from, read through the shadow
     * bitmap. The drawable must be a BitmapDrawable; any other drawable type makes the cast throw
     * ClassCastException.
     */
    private static int icon(ImageView v) {
        return shadowOf(((BitmapDrawable) v.getDrawable()).getBitmap()).getCreatedFromResId();
    }

    /**
     * The banner's first child is taken to be its ViewPager. Returns -1 while the pager has no
     * adapter, so a wait for a count of 2 cannot pass before data has been bound.
     */
    private static int slides(Banner b) {
        ViewPager p = (ViewPager) b.getChildAt(0);
        return p.getAdapter() == null ? -1 : p.getAdapter().getCount();
    }

    /** The slide at 0-based index i of a banner, as the pager builds it. */
    private static View slide(Banner b, int i) {
        // instantiateItem makes the adapter build the page at i inside the pager. The test can
        // then click that page directly, without scrolling the banner to it.
        ViewPager p = (ViewPager) b.getChildAt(0);
        return (View) p.getAdapter().instantiateItem(p, i);
    }

    /**
     * The share link always uses the same host; only the query varies. For example,
     * "type=5&id=2&name=..." asks for the ad list of kind 2.
     */
    private static MainActivity openLink(String query) {
        return openUrl("http://www.appserver.example/share_app_link?" + query);
    }

    private static MainActivity openUrl(String link) {
        // setup runs create, start and resume for an ACTION_VIEW intent that carries the link, so
        // MainActivity handles the link on its normal start path.
        return Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
    }

    /** Logs in through LoginMain, also when someone is logged in already. */
    private static void logIn(String mobile) {
        // A fresh LoginMain is built on each call, so this works whether or not someone is already
        // logged in.
        LoginMain login = Robolectric.buildActivity(LoginMain.class).setup().get();
        type(login, R.id.login_main_mobile, mobile);
        type(login, R.id.login_main_password, "123456");
        click(login.findViewById(R.id.login_main_submit));
        // The wait ends only when the login flag is set and the stored user's mobile matches. That
        // way a switch between two accounts is not mistaken for the earlier login still being in
        // place.
        idleUntil(() -> MyApplication.isLogin && mobile.equals(MyApplication.user.getMobile()));
    }

    /** A fresh process: the connector's headers come from the (blank) user, not from an earlier test. */
    // S1
    @Test
    public void nextStartRestoresTheSavedUserAndLoadsWhatTheAppNeeds() {
        // Logs in through loginAs so the user is saved, then blanks every static field that a
        // restart should fill again. Any value seen after onCreate must therefore come from the
        // saved state or from a fresh request.
        startFromLauncher();
        loginAs("13800000002", "123456");
        MyApplication.user = new UserBean();
        MyApplication.isLogin = false;
        MyApplication.user_silver = new UserAccountSilver();
        MyApplication.vip2_price = 0;
        MyApplication.gold_change_price = 0;
        MyApplication.city = "";
        // the next launch: the application starts again over what updateUser saved
        EventBus.getDefault().unregister(app());
        app().onCreate();
        // Login state, user name and city are checked with no wait, so they must be restored
        // synchronously inside onCreate. The bean balance, prices and sign count arrive from
        // requests and are waited for together.
        assertTrue(MyApplication.isLogin);
        assertEquals("昌吉美食城", MyApplication.user.getUsername());
        assertEquals("昌吉市", MyApplication.city);
        idleUntil(() -> MyApplication.user_silver.getBean() == 5000 && MyApplication.vip2_price == 198
                && MyApplication.gold_change_price == 10 && MyApplication.user.getSign_num() == 1);
        // The published version title and the two default pictures are also loaded as part of the
        // application's start.
        assertEquals("1.0", MyApplication.version_name.getTitle());
        assertEquals("uploads/default_pic/picture/1/1.png", MyApplication.default_img.getPicture().getPicture().getUrl());
        assertEquals("uploads/default_pic/picture/2/thumb_2.png", MyApplication.untrust_img.getPicture().getPicture().getThumb().getUrl());
    }

    // S2
    @Test
    public void splashCountsDownAndATapOpensTheTabs() {
        // The countdown label starts hidden. Fake time is advanced 500 ms per poll until the label
        // shows.
        WelcomeActivity w = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        TextView counting = w.findViewById(R.id.counting);
        assertEquals(View.GONE, counting.getVisibility());
        idleUntil(() -> {
            advance(500);
            return counting.getVisibility() == View.VISIBLE;
        });
        // One second later the label reads the home prompt followed by a single digit from 0 to 3,
        // which is the remaining countdown.
        advance(1000);
        assertTrue(counting.getText().toString().matches("进入首页[0-3]"));
        // A tap on the label skips the rest of the countdown: MainActivity starts and the splash
        // finishes.
        click(counting);
        started(MainActivity.class);
        assertTrue(w.isFinishing());
        // back before the timers run out: the splash ends and opens nothing
        ActivityController<WelcomeActivity> left = Robolectric.buildActivity(WelcomeActivity.class).setup();
        left.get().onBackPressed();
        left.pause().stop().destroy();
        long settled = System.currentTimeMillis() + 1000;
        idleUntil(() -> {
            advance(500);
            return System.currentTimeMillis() > settled;
        });
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    // S3
    @Test
    public void theChosenTabIsHighlighted() {
        // Checks the tab bar's highlighting: the selected tab takes the app colour and the others
        // take the dark grey text colour.
        MainActivity main = startFromLauncher();
        SmartTabLayout tabs = main.findViewById(R.id.viewpagertab);
        // Both colours are resolved from resources, so the test follows any change to the palette.
        int on = main.getResources().getColor(R.color.app_color), off = main.getResources().getColor(R.color.text_grey_dark);
        assertEquals("首页", text(tabs.getTabAt(0), R.id.tab_textview));
        click(tabs.getTabAt(2));
        assertEquals(2, MainActivity.viewPager.getCurrentItem());
        assertEquals(on, ((TextView) tabs.getTabAt(2).findViewById(R.id.tab_textview)).getCurrentTextColor());
        assertEquals(off, ((TextView) tabs.getTabAt(0).findViewById(R.id.tab_textview)).getCurrentTextColor());
        // When the mine tab is selected its icon is the tab_mine_outline bitmap, while the
        // unselected home tab shows tab_home.
        assertEquals(R.mipmap.tab_mine_outline, icon(tabs.getTabAt(2).findViewById(R.id.tab_imageview)));
        assertEquals(R.mipmap.tab_home, icon(tabs.getTabAt(0).findViewById(R.id.tab_imageview)));
    }

    // S4
    @Test
    public void sharedLinksOpenTheScreenOfTheirType() {
        // Link types 3 and 4 open their screens directly. Type 5 passes a SilverKindBean built
        // from the link's id and name.
        openLink("type=3");
        started(ShuaMainActivity.class);
        openLink("type=4");
        started(PlayMainActivity.class);
        openLink("type=5&id=2&name=休闲娱乐");
        SilverKindBean kind = (SilverKindBean) started(AdListActivity.class).getSerializableExtra("kind");
        assertEquals(2, kind.getId());
        assertEquals("休闲娱乐", kind.getName());
        openLink("type=1&id=5");
        // Type 1 loads the ad before starting anything, so the test waits until a start has been
        // recorded before taking it.
        idleUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        assertEquals(5, ((AdvertisementBean) started(AdDetailActivity.class).getSerializableExtra("ad")).getId());
        openLink("type=6&id=11");
        idleUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        // The intent is only peeked at here, so next can still build TouTiaoDetailActivity from
        // it. The like count shown must equal the click count of the ad passed in.
        Intent pick = shadowOf(app()).peekNextStartedActivity();
        assertEquals(11, ((AdvertisementBean) pick.getSerializableExtra("ad")).getId());
        TouTiaoDetailActivity detail = next(TouTiaoDetailActivity.class);
        assertEquals(((AdvertisementBean) pick.getSerializableExtra("ad")).getClick_count() + "", text(detail.getWindow().getDecorView(), R.id.like_count));
        // the links as the app's five share sites write them: the type under type_id, or none for an ad
        openUrl("http://203.0.113.10/share_app_link?type_id=3");
        started(ShuaMainActivity.class);
        openUrl("http://www.app-host.example/share_app_link?type_id=4");
        started(PlayMainActivity.class);
        openUrl("http://www.ad-portal.example/share_app_link?id=2&type_id=5");
        Intent list = shadowOf(app()).peekNextStartedActivity();
        assertEquals(2, ((SilverKindBean) list.getSerializableExtra("kind")).getId());
        // The list for kind 2 loads exactly one ad.
        AdListActivity ads = next(AdListActivity.class);
        idleUntil(() -> ((ListView) ads.findViewById(R.id.adlist_listview)).getAdapter().getCount() == 1);
        openUrl("http://203.0.113.10/share_app_link?id=5");
        idleUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        assertEquals(5, ((AdvertisementBean) started(AdDetailActivity.class).getSerializableExtra("ad")).getId());
        openUrl("http://203.0.113.10/share_app_link?id=11");
        idleUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        assertEquals(11, ((AdvertisementBean) started(AdDetailActivity.class).getSerializableExtra("ad")).getId());
        // a link to an ad without its id shows the tabs
        assertFalse(openLink("type=1").isFinishing());
    }

    // S5
    @Test
    public void homeShowsBannersAndPicksAndRefreshesOnPull() {
        MainActivity main = startFromLauncher();
        GridView picks = main.findViewById(R.id.gridview);
        Banner big = main.findViewById(R.id.banner), small = main.findViewById(R.id.banner_second);
        // The wait needs both the data and the binding to be done: 2 picks and 2 slides in each
        // banner.
        idleUntil(() -> picks.getAdapter().getCount() == 2 && slides(big) == 2 && slides(small) == 2);
        // The first pick belongs to ad category 6.
        assertEquals(6, ((AdvertisementBean) picks.getAdapter().getItem(0)).getAd_cate_id());
        SwipeRefreshLayout swipe = main.findViewById(R.id.id_swipe_ly);
        // onRefresh is called directly, not through a pull gesture. setRefreshing(true) recreates
        // the spinner state, so the later wait proves the fragment turns the spinner off again.
        swipe.setRefreshing(true);
        page(main, HomeFragment.class).onRefresh();
        idleUntil(() -> !swipe.isRefreshing() && picks.getAdapter().getCount() == 2);
        idleUntil(() -> slides(big) == 2 && slides(small) == 2);
        // a layout pass between a reload's clear and its refill: the banners keep what they were given
        List<Runnable> refills = new ArrayList<>();
        // overrideExecutor collects AsyncTask work instead of running it, which holds the reload
        // after it clears the lists but before it refills them. The wait needs at least 3 held
        // tasks and one second of real time, so other queued work has settled first.
        ShadowPausedAsyncTask.overrideExecutor(refills::add);
        page(main, HomeFragment.class).onRefresh();
        long settled = System.currentTimeMillis() + 1000;
        idleUntil(() -> refills.size() >= 3 && System.currentTimeMillis() > settled);
        // A forced measure of the banner's pager at 1080 by 600 runs while the refill is held. The
        // banner must still report its 2 slides instead of dropping to an empty list.
        View pager = big.getChildAt(0);
        pager.requestLayout();
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        assertEquals(2, slides(big));
        // The held tasks run, then reset puts the normal executor back so later work is not
        // captured.
        refills.forEach(Runnable::run);
        ShadowPausedAsyncTask.reset();
        idleUntil(() -> slides(big) == 2 && slides(small) == 2);
        // two reloads that overlap: each slide shows once
        refills.clear();
        ShadowPausedAsyncTask.overrideExecutor(refills::add);
        page(main, HomeFragment.class).onRefresh();
        page(main, HomeFragment.class).onRefresh();
        idleUntil(() -> refills.size() >= 6);
        refills.forEach(Runnable::run);
        ShadowPausedAsyncTask.reset();
        ShadowLooper.idleMainLooper();
        assertEquals(2, slides(big));
        assertEquals(2, slides(small));
    }

    // S6
    @Test
    public void homePicksAndSlidesOpenTheirDetail() {
        MainActivity main = startFromLauncher();
        GridView picks = main.findViewById(R.id.gridview);
        Banner big = main.findViewById(R.id.banner), small = main.findViewById(R.id.banner_second);
        idleUntil(() -> picks.getAdapter().getCount() == 2 && slides(big) == 2 && slides(small) == 2);
        // The click is passed a null view, so the item listener must work from the position alone.
        // The started detail must carry the same ad as grid item 1.
        picks.performItemClick(null, 1, 1);
        assertEquals(((AdvertisementBean) picks.getAdapter().getItem(1)).getId(),
                ((AdvertisementBean) started(AdDetailActivity.class).getSerializableExtra("ad")).getId());
        // The first big slide opens an ad of category 2. Small slide 0 opens UnTrustActivity, and
        // small slide 1 opens the ad with id 4.
        slide(big, 0).performClick();
        assertEquals(2, ((AdvertisementBean) started(AdDetailActivity.class).getSerializableExtra("ad")).getAd_cate_id());
        slide(small, 0).performClick();
        started(UnTrustActivity.class);
        slide(small, 1).performClick();
        assertEquals(4, ((AdvertisementBean) started(AdDetailActivity.class).getSerializableExtra("ad")).getId());
    }

    // S7
    @Test
    public void shortcutsOpenTheirScreensAndSomeAskForLogin() {
        MainActivity main = startFromLauncher();
        View home = home(main);
        opens(home.findViewById(R.id.home_fragment_tosilver), SilverkindActivity.class);
        opens(home.findViewById(R.id.home_fragment_gold_ad), GoldAdList.class);
        opens(home.findViewById(R.id.fragment_home_chat), ChatActivity.class);
        opens(home.findViewById(R.id.home_fragment_convenient), ConvenientLifeKindActivity.class);
        // gated and screens are parallel arrays. Logged out, each gated shortcut opens LoginMain.
        // After logIn, the shortcut at index i opens screens[i], for example the join-VIP shortcut
        // opens VipMainActivity.
        int[] gated = {R.id.home_fragment_joinvip, R.id.home_fragment_play, R.id.home_fragment_shua, R.id.fragment_home_message};
        for (int id : gated) opens(home.findViewById(id), LoginMain.class);
        logIn("13800000001");
        Class<?>[] screens = {VipMainActivity.class, PlayMainActivity.class, ShuaMainActivity.class, MessageMainActivity.class};
        for (int i = 0; i < gated.length; i++) opens(home.findViewById(gated[i]), screens[i]);
    }

    // S8
    @Test
    public void choosingACityReloadsTheHomeForIt() {
        MainActivity main = startFromLauncher();
        View home = home(main);
        GridView picks = main.findViewById(R.id.gridview);
        idleUntil(() -> picks.getAdapter().getCount() == 2);
        click(home.findViewById(R.id.fragment_home_location));
        Intent toArea = started(AreaActivity.class);
        // Each picker activity is built from the intent that was actually started. receiveResult
        // then hands the result back against that same request.
        AreaActivity area = Robolectric.buildActivity(AreaActivity.class, toArea).setup().get();
        ListView provinces = area.findViewById(R.id.listview);
        idleUntil(() -> provinces.getAdapter().getCount() == 4);
        int xj = 0;
        while (!((CityBean) provinces.getAdapter().getItem(xj)).getName().equals("新疆维吾尔自治区")) xj++;
        provinces.performItemClick(null, xj, xj);
        Intent toCity = started(CityActivity.class);
        CityActivity city = Robolectric.buildActivity(CityActivity.class, toCity).setup().get();
        ((ListView) city.findViewById(R.id.listview)).performItemClick(null, 1, 1);
        assertTrue(city.isFinishing());
        shadowOf(area).receiveResult(toCity, Activity.RESULT_OK, shadowOf(city).getResultIntent());
        assertTrue(area.isFinishing());
        shadowOf(main).receiveResult(toArea, Activity.RESULT_OK, shadowOf(area).getResultIntent());
        assertEquals("乌鲁木齐市", text(home, R.id.home_fragment_location));
        assertEquals("乌鲁木齐市", MyApplication.city);
        // Choosing the new city reloads the picks for it, and the data has none.
        idleUntil(() -> picks.getAdapter().getCount() == 0);
    }

    // S9
    @Test
    public void dailySignInFromHomeAndFromTheMineTab() {
        MainActivity main = startFromLauncher();
        // Both tabs have a view with the id sign, so each lookup is made inside its own fragment's
        // view.
        View homeSign = home(main).findViewById(R.id.sign), mineSign = mine(main).findViewById(R.id.sign);
        assertEquals(View.GONE, homeSign.getVisibility());
        logIn("13800000001");
        assertEquals(View.VISIBLE, homeSign.getVisibility());
        click(homeSign);
        // Signing in on the home tab hides the home button and also the mine tab's button. The
        // balance becomes 2015, which is the 2010 this user has after login plus the 5 silver
        // beans the dialog reports.
        idleUntil(() -> homeSign.getVisibility() == View.GONE);
        assertEquals("签到成功，获得5银豆", dialog(R.id.info));
        assertEquals(View.GONE, mineSign.getVisibility());
        idleUntil(() -> text(mine(main), R.id.silver_bean).equals("2015"));
        // A second user who has not signed in today sees the mine button again, and signing in
        // there hides both buttons.
        logIn("13800000002");
        assertEquals(View.VISIBLE, mineSign.getVisibility());
        click(mineSign);
        idleUntil(() -> mineSign.getVisibility() == View.GONE);
        assertEquals("签到成功，获得5银豆", dialog(R.id.info));
        assertEquals(View.GONE, homeSign.getVisibility());
    }

    // S10
    @Test
    public void openingMessagesClearsTheMailMarkAndAPushSetsIt() {
        MainActivity main = startFromLauncher();
        logIn("13800000001");
        ImageView mail = home(main).findViewById(R.id.push_logo);
        // The logged-in user starts with the new-mail icon. Opening the messages resets it to the
        // plain mail icon.
        assertEquals(R.mipmap.mail_new, icon(mail));
        click(home(main).findViewById(R.id.fragment_home_message));
        next(MessageMainActivity.class);
        assertEquals(R.mipmap.mail, icon(mail));
        // The category is the app's package name, as on a real JPush broadcast. Receiving a
        // notification brings back the new-mail icon.
        app().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).addCategory(app().getPackageName()));
        idleUntil(() -> icon(mail) == R.mipmap.mail_new);
    }

    // S11
    @Test
    public void anOlderInstalledVersionIsOfferedTheUpdate() {
        // Waits until the published version title has loaded before launching. Because the
        // installed version matches it, no upgrade dialog appears.
        idleUntil(() -> "1.0".equals(MyApplication.version_name.getTitle()));
        startFromLauncher();
        assertNull(ShadowDialog.getLatestDialog());
        // Changes the installed versionName through the shadow PackageManager, so the next launch
        // sees an older app.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionName = "0.9";
        // MainActivity's permission request is the last screen started; the next start begins afresh
        while (shadowOf(app()).getNextStartedActivity() != null) ;
        startFromLauncher();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本，是否现在升级？", dialog(R.id.info));
        click(d.findViewById(R.id.comfirm));
        Intent view = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Confirming the upgrade opens the download address with ACTION_VIEW.
        assertEquals("http://www.download.example//mobile_app", view.getDataString());
        // a published 1.10 is newer than an installed 1.9
        ShadowDialog.reset();
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionName = "1.9";
        MyApplication.version_name = new Gson().fromJson("{\"title\": \"1.10\"}", AgreementBean.class);
        while (shadowOf(app()).getNextStartedActivity() != null) ;
        startFromLauncher();
        assertEquals("发现新版本，是否现在升级？", dialog(R.id.info));
    }

    // S12
    @Test
    public void loginFromAGateChecksInputAndTheTabsShowTheUser() {
        // Opening the settings while logged out goes to LoginMain. Each fix to the input brings
        // the next check's toast in turn: a ten-digit mobile, a missing password, a wrong
        // password, and finally a successful login.
        MainActivity main = startFromLauncher();
        click(((SmartTabLayout) main.findViewById(R.id.viewpagertab)).getTabAt(2));
        assertEquals("未登录", text(mine(main), R.id.username));
        click(mine(main).findViewById(R.id.fragment_mine_setting));
        LoginMain login = next(LoginMain.class);
        View submit = login.findViewById(R.id.login_main_submit);
        type(login, R.id.login_main_mobile, "1380000000");
        toastAfter(submit, "请输入正确的手机号");
        type(login, R.id.login_main_mobile, "13800000001");
        toastAfter(submit, "请输入密码");
        type(login, R.id.login_main_password, "654321");
        toastAfter(submit, "用户名或密码错误");
        // A wrong password leaves the login flag unset.
        assertFalse(MyApplication.isLogin);
        type(login, R.id.login_main_password, "123456");
        toastAfter(submit, "登录成功");
        // the password and the token it brings went to the server over https (port 443 of the server replacement)
        assertTrue(HttpConnector.APP_URL.startsWith("https://"));
        // After a successful login, LoginMain finishes and MainActivity is back on tab 0. Both
        // tabs show the user, and the balance loads as 2010.
        assertTrue(login.isFinishing());
        assertEquals(0, MainActivity.viewPager.getCurrentItem());
        assertEquals("小明", text(mine(main), R.id.username));
        assertEquals("未开通VIP", text(mine(main), R.id.vip_level));
        assertEquals(View.VISIBLE, home(main).findViewById(R.id.sign).getVisibility());
        idleUntil(() -> text(mine(main), R.id.silver_bean).equals("2010"));
    }

    // S12, "switch account" in the settings
    @Test
    public void switchingAccountLogsAnotherUserInThroughLogin() {
        MainActivity main = startFromLauncher();
        logIn("13800000001");
        click(mine(main).findViewById(R.id.fragment_mine_setting));
        MineSettingActivity settings = next(MineSettingActivity.class);
        // Confirming the dialog logs the user out at once, so the mine tab shows the logged-out
        // name before Login opens.
        click(settings.findViewById(R.id.fragment_mine_change_user));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.comfirm));
        assertFalse(MyApplication.isLogin);
        assertEquals("未登录", text(mine(main), R.id.username));
        Login login = next(Login.class);
        type(login, R.id.login_main_mobile, "13800000002");
        type(login, R.id.login_main_password, "123456");
        toastAfter(login.findViewById(R.id.login_main_submit), "登录成功");
        // The second account shows its own name and the VIP2 level, which proves the mine tab was
        // refreshed for the new user.
        assertEquals("昌吉美食城", text(mine(main), R.id.username));
        assertEquals("VIP2", text(mine(main), R.id.vip_level));
    }

    // S13, S14
    @Test
    public void registerWithTheSmsCodeThenLogIn() {
        startFromLauncher();
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        click(login.findViewById(R.id.login_main_reg));
        Registe reg = next(Registe.class);
        type(reg, R.id.reg_phone, "13800000009");
        click(reg.findViewById(R.id.reg_count));
        // The SMS code is read back from StubServer once it has been recorded. Meanwhile the send
        // button turns into a countdown showing a number of seconds.
        idleUntil(() -> StubServer.lastSmsCode("13800000009") != null);
        assertTrue(text(reg.getWindow().getDecorView(), R.id.reg_count).matches("\\d+秒后重试"));
        type(reg, R.id.reg_message, StubServer.lastSmsCode("13800000009"));
        type(reg, R.id.reg_password, "654321");
        type(reg, R.id.reg_referee_mobile, "13800000001");
        type(reg, R.id.service_edit, "A001");
        click(reg.findViewById(R.id.choose_city));
        Intent toPicker = started(CityPickerActivity.class);
        CityPickerActivity picker = Robolectric.buildActivity(CityPickerActivity.class, toPicker).setup().get();
        ExpandableListView cities = picker.findViewById(R.id.listview);
        idleUntil(() -> cities.getExpandableListAdapter().getGroupCount() > 0);
        // The second city of the first group is taken from the adapter. Its row is built with
        // getChildView and the row's text is tapped, which is the picker's own click path.
        String chosen = (String) cities.getExpandableListAdapter().getChild(0, 1);
        cities.getExpandableListAdapter().getChildView(0, 1, false, null, cities).findViewById(R.id.list_item_text).performClick();
        shadowOf(reg).receiveResult(toPicker, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals(chosen, text(reg.getWindow().getDecorView(), R.id.reg_location));
        click(reg.findViewById(R.id.permission));
        Permission agreement = next(Permission.class);
        assertEquals("注册协议", text(agreement.getWindow().getDecorView(), R.id.navbar_title));
        WebView web = agreement.findViewById(R.id.web);
        // The agreement page loads its HTML with loadDataWithBaseURL, so the test checks the
        // loaded data for the agreement wording.
        idleUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("用户注册即表示同意"));
        toastAfter(reg.findViewById(R.id.submit), "注册成功");
        assertTrue(reg.isFinishing());
        // Logging in with the new password shows that the account was created with the chosen
        // city, referee mobile and service number.
        loginAs("13800000009", "654321");
        assertEquals(chosen, MyApplication.user.getCity_name());
        assertEquals("13800000001", MyApplication.user.getReferee_mobile());
        assertEquals("A001", MyApplication.user.getService_num());
    }

    @Test
    public void registerChecksStopTheRequestAndShowTheirMessage() {
        // Each failed check shows its toast and stops before any request is sent. The mobile "138"
        // never gets an SMS code recorded, a five-character password is below the 6-to-20 range,
        // and a referee equal to the user's own mobile is rejected.
        Registe reg = Robolectric.buildActivity(Registe.class).setup().get();
        View submit = reg.findViewById(R.id.submit);
        type(reg, R.id.reg_phone, "138");
        toastAfter(reg.findViewById(R.id.reg_count), "请输入正确手机号");
        assertNull(StubServer.lastSmsCode("138"));
        toastAfter(submit, "请输入正确手机号");
        type(reg, R.id.reg_phone, "13800000009");
        toastAfter(submit, "请输入验证码");
        type(reg, R.id.reg_message, "000000");
        type(reg, R.id.reg_password, "12345");
        toastAfter(submit, "请输入6-20位密码");
        type(reg, R.id.reg_password, "123456");
        toastAfter(submit, "请选择注册地区");
        click(reg.findViewById(R.id.choose_city));
        shadowOf(reg).receiveResult(started(CityPickerActivity.class), Activity.RESULT_OK, new Intent().putExtra("city", "昌吉市"));
        type(reg, R.id.reg_referee_mobile, "13800000009");
        toastAfter(submit, "推荐人不可为自己");
        // With an empty referee, every local check passes. The request is sent, and the server
        // rejects the code 000000, so the screen stays open.
        type(reg, R.id.reg_referee_mobile, "");
        toastAfter(submit, "验证码错误");
        assertFalse(reg.isFinishing());
    }

    // S15
    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() {
        startFromLauncher();
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        click(login.findViewById(R.id.login_main_forget));
        ForgotPass f = next(ForgotPass.class);
        View submit = f.findViewById(R.id.submit);
        // The checks come in order: a three-character password, a missing confirmation, and a
        // confirmation that differs in its last letter. Each one shows its toast before the
        // request is made with the wrong code.
        type(f, R.id.reg_phone, "13800000001");
        type(f, R.id.reg_message, "000000");
        type(f, R.id.reg_password, "abc");
        toastAfter(submit, "请输入6~20位新密码");
        type(f, R.id.reg_password, "abcdef");
        toastAfter(submit, "请确认密码");
        type(f, R.id.for_pass_again, "abcdeg");
        toastAfter(submit, "两次输入不一致");
        type(f, R.id.for_pass_again, "abcdef");
        toastAfter(submit, "验证码错误");
        // a number the server does not know: the reset fails with a message
        type(f, R.id.reg_phone, "13800000099");
        // An unknown mobile makes the reset fail with the network failure toast, not with the
        // wrong-code message.
        toastAfter(submit, "网络连接失败，请稍后再试");
        type(f, R.id.reg_phone, "13800000001");
        click(f.findViewById(R.id.reg_count));
        idleUntil(() -> StubServer.lastSmsCode("13800000001") != null);
        type(f, R.id.reg_message, StubServer.lastSmsCode("13800000001"));
        toastAfter(submit, "重置密码成功");
        assertTrue(f.isFinishing());
        // Logging in with abcdef shows that the reset password was stored.
        loginAs("13800000001", "abcdef");
    }

    // S16
    @Test
    public void changePasswordFromTheSettings() {
        MainActivity main = startFromLauncher();
        logIn("13800000001");
        click(mine(main).findViewById(R.id.fragment_mine_setting));
        MineSettingActivity settings = next(MineSettingActivity.class);
        click(settings.findViewById(R.id.changge_password_lin));
        ChangePassWord c = next(ChangePassWord.class);
        View submit = c.findViewById(R.id.submit);
        type(c, R.id.reg_phone, "13800000001");
        type(c, R.id.reg_password_old, "999999");
        type(c, R.id.reg_password, "abcdef");
        type(c, R.id.for_pass_again, "abcdeg");
        // A mismatched confirmation is caught locally. A wrong old password is rejected with the
        // change-failed toast. The correct old password succeeds and finishes the screen.
        toastAfter(submit, "两次输入不一致");
        type(c, R.id.for_pass_again, "abcdef");
        toastAfter(submit, "修改失败");
        type(c, R.id.reg_password_old, "123456");
        toastAfter(submit, "修改密码成功");
        assertTrue(c.isFinishing());
        // After logging out from the settings, logging in with the new password shows that the
        // change was stored.
        click(settings.findViewById(R.id.login_out));
        assertFalse(MyApplication.isLogin);
        loginAs("13800000001", "abcdef");
    }

    // S17
    @Test
    public void aboutUsShowsTheServersText() {
        MainActivity main = startFromLauncher();
        click(mine(main).findViewById(R.id.fragment_mine_about));
        AboutUsActivity about = next(AboutUsActivity.class);
        WebView web = about.findViewById(R.id.webview);
        idleUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        // The about page shows the server's text through loadDataWithBaseURL, under its own title.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("本平台连接商家与用户"));
        assertEquals("关于我们", text(about.getWindow().getDecorView(), R.id.navbar_title));
    }

    // S18
    @Test
    public void anOpenedPushOpensTheMessages() {
        startFromLauncher();
        app().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(app().getPackageName()));
        idleUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent i = started(MessageMainActivity.class);
        // The start comes from a broadcast and not from an activity, so the intent must carry
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((i.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    // S19
    @Test
    public void grantingLocationSetsTheCityFromOneFix() throws Exception {
        // A GPS fix is enabled and seeded before launch. Until location permission is granted, the
        // city stays at the value checked right after start.
        LocationManager lm = (LocationManager) app().getSystemService(Application.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(43.82);
        fix.setLongitude(87.62);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        MainActivity main = startFromLauncher();
        assertEquals("昌吉市", MyApplication.city);
        GridView picks = main.findViewById(R.id.gridview);
        idleUntil(() -> picks.getAdapter().getCount() == 2);
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        int[] results = new int[asked.length];
        // Only the fine and coarse location permissions are granted, both in the shadow
        // application and in the results array. Every other permission that was asked for is
        // denied.
        for (int k = 0; k < asked.length; k++) {
            boolean location = asked[k].equals(Manifest.permission.ACCESS_FINE_LOCATION) || asked[k].equals(Manifest.permission.ACCESS_COARSE_LOCATION);
            results[k] = location ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            if (location) shadowOf(app()).grantPermissions(asked[k]);
        }
        // The result is delivered with the request code MainActivity used, so its permission
        // callback takes the location path.
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode, asked, results);
        // the platform's geocoder answers for this fix
        Address place = new Address(Locale.CHINA);
        place.setLocality("乌鲁木齐市");
        place.setAdminArea("新疆维吾尔自治区");
        AMapLocationClient client = ((MyApplication) app()).mLocationClient;
        // The location client keeps its Geocoder in a private field, so it is read by reflection.
        // Its shadow is then given the address to return for the fix.
        Field g = AMapLocationClient.class.getDeclaredField("geocoder");
        g.setAccessible(true);
        shadowOf((Geocoder) g.get(client)).setFromLocation(Collections.singletonList(place));
        // The reverse lookup sets both the city and the province, and the home label and picks
        // follow the new city.
        idleUntil(() -> "乌鲁木齐市".equals(MyApplication.city));
        assertEquals("新疆维吾尔自治区", MyApplication.provience);
        // the home follows: its label, and the picks of the new city (none in the seed)
        idleUntil(() -> picks.getAdapter().getCount() == 0);
        assertEquals("乌鲁木齐市", text(home(main), R.id.home_fragment_location));
    }

    // S20
    @Test
    public void backOnATabAsksForASecondPress() {
        MainActivity main = startFromLauncher();
        // A back key-down sent to the home tab's view is consumed, which the true return shows. It
        // shows the press-again toast and leaves MainActivity open.
        assertTrue(home(main).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }
}
