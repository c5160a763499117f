/*
 * Robolectric tests that drive the account tab, its sub-screens and the chat-card screens of the
 * app against a stub HTTP server, checking both what is shown and the rows the server ends up
 * holding. Most tests start through mine(), which resets shared static account state, launches the
 * main activity, optionally logs in and stores the account fragment in a static field that later
 * steps read. Navigation is checked by popping started intents and building the next activity, so
 * queued intents must be drained before each step that inspects them. Server state is prepared
 * directly through HttpConnector or StubServer and read back as JSON through srv().
 */
package com.yc.advertisement;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pingplusplus.android.Pingpp;
import com.yc.advertisement.activity.MyApplication;
import com.yc.advertisement.activity.chat.ChatActivity;
import com.yc.advertisement.activity.chat.FansDetailActivity;
import com.yc.advertisement.activity.chat.MineChat;
import com.yc.advertisement.activity.chat.MyFansActivity;
import com.yc.advertisement.activity.login.LoginMain;
import com.yc.advertisement.activity.mine.*;
import com.yc.advertisement.activity.vip.ChooseVipPayWay;
import com.yc.advertisement.bean.UserAccountGold;
import com.yc.advertisement.bean.UserAccountSilver;
import com.yc.advertisement.fragment.HomeFragment;
import com.yc.advertisement.fragment.MineFragment;
import com.yc.advertisement.http.HttpConnector;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;

import cn.jpush.android.api.JPushInterface;
import cz.msebera.android.httpclient.Header;
import stubserver.StubServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test relies on AppTestBase helpers for waiting, clicking, reading text and dialogs, and on
 * StubServer rows seeded with users 1 to 3, two chat cards and product prices.
 */
public class MineChatTest extends AppTestBase {

    /**
     * Set by every call to mine() and read afterwards to trigger a refresh or to read the account
     * tab's balances, so it always refers to the most recently launched main activity.
     */
    static MineFragment fragment;

    // ---- jobs ----

    @Test
    public void u1AccountSummaryAndPullToRefresh() {
        View mine = mine("13800000001");
        // The gold balance arrives asynchronously after login, so the other fields are only
        // asserted once it shows.
        idleUntil(() -> "1000".equals(text(mine, R.id.gold_bean)));
        assertEquals("小明", text(mine, R.id.username));
        assertEquals("2010", text(mine, R.id.silver_bean));
        assertEquals("未开通VIP", text(mine, R.id.vip_level));
        // changed elsewhere: a new nickname and a paid recharge of 50 gold beans
        RequestParams p = new RequestParams();
        // Server-side changes made outside the UI, so the refresh below has something new to show.
        p.put("user[username]", "大明");
        HttpConnector.instance().editUserInfo(1, p, quiet());
        RequestParams o = new RequestParams();
        o.put("order[product_id]", 2);
        o.put("order[order_unit]", 50);
        HttpConnector.instance().setOrder(o, quiet());
        // Both requests are asynchronous; the order must exist before it can be marked paid.
        idleUntil(() -> StubServer.row("orders", 1) != null && srv("users", 1).get("username").getAsString().equals("大明"));
        StubServer.markOrderPaid(1);
        // Pull-to-refresh reloads the user: 1000 gold plus the paid 50 gives 1050, and the new
        // nickname replaces the old one.
        fragment.onRefresh();
        idleUntil(() -> "1050".equals(text(mine, R.id.gold_bean)) && "大明".equals(text(mine, R.id.username)));
    }

    @Test
    public void u2CallsCustomerService() {
        View mine = mine(null);
        // The service number is loaded from the server, so the call button is clicked and its
        // dialog dismissed on each check until the number appears in the dialog.
        idleUntil(() -> {
            click(mine.findViewById(R.id.fragment_mine_call));
            boolean got = "0994-1234567".equals(dialog(R.id.info));
            ShadowDialog.getLatestDialog().dismiss();
            return got;
        });
        click(mine.findViewById(R.id.fragment_mine_call));
        // Confirming the dialog places the call with a tel: URI built from the number shown.
        confirm();
        Intent call = started();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0994-1234567", call.getDataString());
    }

    @Test
    public void u3MenuNeedsLoginThenOpensEachScreen() {
        View mine = mine(null);
        // Without a login any menu entry first leads to the login screen.
        click(mine.findViewById(R.id.fragment_mine_gold));
        assertEquals(LoginMain.class.getName(), started().getComponent().getClassName());
        loginAs("13800000001", "123456");
        // Pairs of menu view id and the activity class each must start once logged in; started()
        // pops one intent per click, so each assertion sees only its own click.
        Object[][] menu = {{R.id.fragment_mine_mine, MineMainActivity.class}, {R.id.fragment_mine_sliver, MineSliveBean.class},
                {R.id.fragment_mine_gold, MineGoldBean.class}, {R.id.fragment_mine_work_num, MIneWorkNumActivity.class},
                {R.id.fragment_mine_recommend, MineRecommendActivity.class}, {R.id.fragment_mine_charge_gold, MineGoldChargeActivity.class},
                {R.id.chang_sliver_to_gold, MineSilveChargeActivity.class}, {R.id.fragment_mine_shua, MineShuaActivity.class},
                {R.id.fragment_mine_collection, MineCollection.class}, {R.id.fragment_mine_fans, MineFansActivity.class},
                {R.id.fragment_mine_setting, MineSettingActivity.class}, {R.id.fragment_mine_prize, MinePrize.class}};
        for (Object[] m : menu) {
            click(mine.findViewById((Integer) m[0]));
            assertEquals(((Class<?>) m[1]).getName(), started().getComponent().getClassName());
        }
    }

    @Test
    public void u4ProfileChangesAreStoredAndShownBack() throws IOException {
        View mine = mine("13800000001");
        click(mine.findViewById(R.id.fragment_mine_mine));
        MineMainActivity a = next(MineMainActivity.class);
        assertEquals("小明", text(a, R.id.neck_name));
        assertEquals("已认证", text(a, R.id.workflow_state));
        // nickname
        click(a.findViewById(R.id.mine_name));
        // The name screen is requested for a result and not run by Robolectric, so it is built
        // here from the captured intent and its result is handed back by hand below.
        Intent named = forResult(a, ChangeNameActivity.class.getName());
        ChangeNameActivity cn = Robolectric.buildActivity(ChangeNameActivity.class, named).setup().get();
        assertEquals("小明", text(cn, R.id.change_name_name));
        ((EditText) cn.findViewById(R.id.change_name_name)).setText(" 明明 ");
        click(cn.findViewById(R.id.navbar_save));
        shadowOf(a).receiveResult(named, shadowOf(cn).getResultCode(), shadowOf(cn).getResultIntent());
        idleUntil(() -> "明明".equals(text(a, R.id.neck_name)));
        assertEquals("明明", srv("users", 1).get("username").getAsString());
        // sex
        click(a.findViewById(R.id.sex_lin));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sex_radio_woman));
        idleUntil(() -> "女".equals(text(a, R.id.mine_activity_sex)));
        // Choosing the woman option is stored on the server as sex false.
        assertFalse(srv("users", 1).get("sex").getAsBoolean());
        // birthday
        click(a.findViewById(R.id.brith));
        DatePickerDialog dp = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 4 is shown and stored as month 5.
        dp.updateDate(1995, 4, 6);
        click(dp.getButton(DialogInterface.BUTTON_POSITIVE));
        idleUntil(() -> "1995-5-6".equals(text(a, R.id.brithday)));
        assertEquals("1995-5-6", srv("users", 1).get("brithday").getAsString());
        // avatar: a picture from the gallery is uploaded and served back
        click(a.findViewById(R.id.takepircute));
        // Arbitrary small content; the bytes served back must equal these exactly.
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3};
        pick(a, file("me.png", png));
        // Waits until the stored avatar path differs from the seeded one, meaning the upload
        // reached the server.
        idleUntil(() -> !srv("users", 1).get("avatar").getAsString().equals("uploads/users/1/avatar.png"));
        String avatar = srv("users", 1).get("avatar").getAsString();
        // The app's logged-in user must then pick up the new path as well.
        idleUntil(() -> avatar.equals(MyApplication.user.getAvatar()));
        try (InputStream in = new URL("http://www.appserver.example/" + avatar).openStream()) {
            assertArrayEquals(png, in.readAllBytes());
        }
        // VIP popup
        click(a.findViewById(R.id.mine_vip));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void u5ChoosesVerificationTypeWithItsAgreement() {
        View mine = mine("13800000003");
        click(mine.findViewById(R.id.fragment_mine_mine));
        MineMainActivity m = next(MineMainActivity.class);
        assertEquals("未认证", text(m, R.id.workflow_state));
        click(m.findViewById(R.id.user_check));
        UserCheckActivity a = next(UserCheckActivity.class);
        click(a.findViewById(R.id.usercheck_textview));
        // Without the agreement box ticked the personal check is refused with a toast and starts
        // nothing.
        assertEquals("必须同意协议，才能进行认证", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        // The agreement text comes from the server, so the link is clicked again until the started
        // intent carries the expected text.
        idleUntil(() -> {
            click(a.findViewById(R.id.agreement_textview));
            String t = started().getStringExtra("text");
            return t != null && t.contains("认证资料仅用于身份核实");
        });
        ((CompoundButton) a.findViewById(R.id.user_agree_check)).setChecked(true);
        click(a.findViewById(R.id.usercheck_textview));
        // Each type opens its own screen once the agreement is ticked.
        assertEquals("com.yc.advertisement.activity.identity.UserCheck", started().getComponent().getClassName());
        click(a.findViewById(R.id.companycheck_textview));
        assertEquals("com.yc.advertisement.activity.identity.CompanyCheckActivity", started().getComponent().getClassName());
    }

    @Test
    public void u6GoldBalance() {
        View mine = mine("13800000001");
        // Waits for the gold account to load so the detail screen starts with real figures.
        idleUntil(() -> MyApplication.user_gold.getGold_bean() > 0);
        click(mine.findViewById(R.id.fragment_mine_gold));
        MineGoldBean a = next(MineGoldBean.class);
        assertEquals("1000", text(a, R.id.user_gold_bean));
        // All 1000 gold came from recharges and none was spent yet.
        assertEquals("1000", text(a, R.id.from_charge));
        assertEquals("0", text(a, R.id.to_spend));
        click(a.findViewById(R.id.mine_gold_charge));
        next(MineGoldChargeActivity.class);
    }

    @Test
    public void u7SilverBalance() {
        View mine = mine("13800000001");
        click(mine.findViewById(R.id.fragment_mine_sliver));
        MineSliveBean a = next(MineSliveBean.class);
        assertEquals("2010", text(a, R.id.silver_bean_count));
        // Of the 2010 silver beans, 10 came from fans.
        assertEquals("10", text(a, R.id.from_fans));
        click(a.findViewById(R.id.mine_slivebean_exchange));
        next(MineSilveChargeActivity.class);
    }

    @Test
    public void u8BuyingGoldMakesAnOrderThatStaysUnpaid() {
        View mine = mine("13800000001");
        click(mine.findViewById(R.id.fragment_mine_charge_gold));
        MineGoldChargeActivity a = next(MineGoldChargeActivity.class);
        // The rate line shows 10 gold beans per yuan.
        assertEquals("1元 = 10.0金豆", text(a, R.id.bili));
        ((EditText) a.findViewById(R.id.mine_gold_charge_chargenumber)).setText("49");
        // The add button raises 49 to 50, so the order below is for 50 gold and costs 5 yuan at
        // that rate.
        click(a.findViewById(R.id.mine_gold_charge_add));
        click(a.findViewById(R.id.submit));
        assertEquals("是否支付订单", dialog(R.id.info));
        confirm();
        idleUntil(() -> StubServer.row("orders", 1) != null);
        Intent pay = forResult(a, ChooseVipPayWay.class.getName());
        JsonObject order = srv("orders", 1);
        assertEquals(50, order.get("order_unit").getAsInt());
        assertEquals("兑换50金豆，需支付5元", pay.getStringExtra("title"));
        ChooseVipPayWay w = Robolectric.buildActivity(ChooseVipPayWay.class, pay).setup().get();
        assertEquals("兑换50金豆，需支付5元", text(w, R.id.info));
        click(w.findViewById(R.id.submit));
        // Paying through Pingpp is expected to fail here; the order stays unpaid, the gold balance
        // stays at 1000 and the pay screen stays open.
        idleUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Pingpp.lastCharge.contains("\"paid\":false"));
        assertEquals("unpaid", srv("orders", 1).get("workflow_state").getAsString());
        assertEquals(1000, srv("users", 1).getAsJsonObject("gold").get("gold_bean").getAsInt());
        assertFalse(w.isFinishing());
    }

    @Test
    public void u9ExchangesGoldForSilverOrOffersRecharge() {
        View mine = mine("13800000001");
        click(mine.findViewById(R.id.chang_sliver_to_gold));
        MineSilveChargeActivity a = next(MineSilveChargeActivity.class);
        // The silver balance is shown as a decimal on this screen.
        assertEquals("2010.0", text(a, R.id.silver_bean));
        click(a.findViewById(R.id.radio_500));
        assertEquals("500", text(a, R.id.mine_gold_charge_chargenumber));
        // The rate is loaded asynchronously, so the exchange is retried until the confirmation
        // quotes a gold cost beginning with 50.
        idleUntil(() -> {
            click(a.findViewById(R.id.change));
            return dialog(R.id.info) != null && dialog(R.id.info).startsWith("您将消耗50");
        });
        assertTrue(dialog(R.id.info), dialog(R.id.info).endsWith("个金豆兑换500.0个银豆"));
        confirm();
        // 500 silver at 10 silver per gold costs 50 gold: gold falls from 1000 to 950 and silver
        // rises from 2010 to 2510.
        idleUntil(() -> "兑换成功，获得500银豆".equals(dialog(R.id.info)));
        JsonObject u = srv("users", 1);
        assertEquals(950, u.getAsJsonObject("gold").get("gold_bean").getAsInt());
        assertEquals(2510, u.getAsJsonObject("silver").get("bean").getAsInt());
        // a user without gold is offered a recharge
        MyApplication.LoginOut(a);
        View m3 = mine("13800000003");
        click(m3.findViewById(R.id.chang_sliver_to_gold));
        MineSilveChargeActivity b = next(MineSilveChargeActivity.class);
        click(b.findViewById(R.id.radio_100));
        idleUntil(() -> {
            click(b.findViewById(R.id.change));
            return dialog(R.id.info) != null && dialog(R.id.info).startsWith("您将消耗");
        });
        confirm();
        // The server refuses the exchange and the app offers a recharge; confirming opens the gold
        // charge screen and the user's 30 silver stay unchanged.
        idleUntil(() -> "金豆不足，是否充值".equals(dialog(R.id.info)));
        confirm();
        assertEquals(MineGoldChargeActivity.class.getName(), started().getComponent().getClassName());
        assertEquals(30, srv("users", 3).getAsJsonObject("silver").get("bean").getAsInt());
    }

    @Test
    public void u10ToU12ReferrerServiceNumberAndFans() {
        View mine = mine("13800000001");
        click(mine.findViewById(R.id.fragment_mine_work_num));
        // The first user has no referrer yet.
        assertEquals("无", text(next(MIneWorkNumActivity.class), R.id.mime_rem));
        click(mine.findViewById(R.id.fragment_mine_recommend));
        MineRecommendActivity r = next(MineRecommendActivity.class);
        click(r.findViewById(R.id.submit));
        // An empty service number is refused before any request is sent.
        assertEquals("请输入工号", ShadowToast.getTextOfLatestToast());
        ((EditText) r.findViewById(R.id.service_edit)).setText(" B007 ");
        click(r.findViewById(R.id.submit));
        idleUntil(() -> "绑定成功".equals(dialog(R.id.info)));
        assertEquals("B007", srv("users", 1).get("service_num").getAsString());
        confirm();
        // Confirming the success dialog closes the binding screen.
        assertTrue(r.isFinishing());
        click(mine.findViewById(R.id.fragment_mine_fans));
        MineFansActivity f = next(MineFansActivity.class);
        AdapterView<?> list = f.findViewById(R.id.mine_fans_listview);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        MyApplication.LoginOut(f);
        View m3 = mine("13800000003");
        click(m3.findViewById(R.id.fragment_mine_work_num));
        // Once bound, the third user's referrer screen shows the first user's mobile.
        assertEquals("13800000001", text(next(MIneWorkNumActivity.class), R.id.mime_rem));
    }

    @Test
    public void u13SettingsPersistAndClearTheCache() throws Exception {
        // Glide keeps the disk cache of the first app of this JVM in statics: start it afresh for this one
        Method reset = Glide.class.getDeclaredMethod("tearDown");
        reset.setAccessible(true);
        reset.invoke(null);
        Field disk = DiskLruCacheWrapper.class.getDeclaredField("wrapper");
        disk.setAccessible(true);
        disk.set(null, null);
        Context app = RuntimeEnvironment.getApplication();
        File cache = new File(app.getCacheDir(), "image_manager_disk_cache");
        // The cache limit is 250 MiB, 262144000 bytes, which still fits in an int.
        DiskLruCacheWrapper.get(cache, 250 * 1024 * 1024);
        Glide.get(app);
        View mine = mine("13800000001");
        cache.mkdirs();
        // A 2048-byte file makes the reported cache size non-zero before clearing.
        file(cache, "cached.0", new byte[2048]);
        click(mine.findViewById(R.id.fragment_mine_setting));
        MineSettingActivity s = next(MineSettingActivity.class);
        assertEquals("V1.0", text(s, R.id.app_version));
        assertNotEquals("0 Byte", text(s, R.id.cache_size_tx));
        ((CompoundButton) s.findViewById(R.id.radio)).setChecked(false);
        ((CompoundButton) s.findViewById(R.id.push)).setChecked(false);
        // Turning the push switch off stops JPush immediately.
        assertTrue(JPushInterface.isPushStopped(app));
        click(s.findViewById(R.id.clear_cache));
        assertEquals("确定清除缓存？", dialog(R.id.info));
        confirm();
        // The size text becomes zero at once, while the files are removed asynchronously and are
        // waited for below.
        assertEquals("0 Byte", text(s, R.id.cache_size_tx));
        idleUntil(() -> cache.list() == null || Arrays.stream(cache.list()).noneMatch(n -> n.equals("cached.0")));
        click(mine.findViewById(R.id.fragment_mine_setting));
        // A fresh settings screen shows both switches still off, so the choices are persisted and
        // mirrored in MyApplication.isRadio.
        MineSettingActivity s2 = next(MineSettingActivity.class);
        assertFalse(((CompoundButton) s2.findViewById(R.id.radio)).isChecked());
        assertFalse(((CompoundButton) s2.findViewById(R.id.push)).isChecked());
        assertFalse(MyApplication.isRadio);
        click(s2.findViewById(R.id.fragment_mine_about));
        assertEquals("com.yc.advertisement.activity.AboutUsActivity", started().getComponent().getClassName());
        click(s2.findViewById(R.id.changge_password_lin));
        assertEquals("com.yc.advertisement.activity.login.ChangePassWord", started().getComponent().getClassName());
    }

    @Test
    public void u14Favourites() {
        View mine = mine("13800000001");
        // Adds the first ad to the favourites directly, so the list holds exactly one entry.
        HttpConnector.instance().addCollection(1, quiet());
        idleUntil(() -> StubServer.row("favourites", 1) != null);
        click(mine.findViewById(R.id.fragment_mine_collection));
        MineCollection c = next(MineCollection.class);
        AdapterView<?> list = c.findViewById(R.id.adlist_listview);
        idleUntil(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        assertEquals("com.yc.advertisement.activity.home.AdDetailActivity", started().getComponent().getClassName());
    }

    @Test
    public void u15ChatCardsUnlockOneForSilver() {
        ChatActivity c = chat("13800000001");
        AdapterView<?> grid = c.findViewById(R.id.can_content_view);
        // Two cards are seeded; tapping the first one asks for its unlock price in silver.
        idleUntil(() -> grid.getAdapter().getCount() == 2);
        grid.performItemClick(null, 0, 0);
        assertEquals("关注趣友需花费5.0银豆", dialog(R.id.info));
        confirm();
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        FansDetailActivity d = next(FansDetailActivity.class);
        assertEquals("阿丽", text(d, R.id.name));
        // Unlocking costs 5 silver: 2010 becomes 2005 on the server and then on the account tab.
        assertEquals(2005, srv("users", 1).getAsJsonObject("silver").get("bean").getAsInt());
        idleUntil(() -> "2005".equals(text(fragment.getView(), R.id.silver_bean)));
        assertNotNull(StubServer.row("buy_chats", 1));
        // Refreshing replaces the cards, so the first card is now a different person, checked
        // through its FansBean name.
        click(c.findViewById(R.id.new_list));
        idleUntil(() -> grid.getAdapter().getCount() == 2 && grid.getAdapter().getItem(0) != null
                && ((com.yc.advertisement.bean.FansBean) grid.getAdapter().getItem(0)).getName().equals("大伟"));
        click(c.findViewById(R.id.friends));
        next(MyFansActivity.class);
    }

    @Test
    public void u16MyUnlockedFriends() {
        ChatActivity c = chat("13800000001");
        // Buys the second card directly, so the friends list holds exactly that one card.
        HttpConnector.instance().buyFans(2, quiet());
        idleUntil(() -> StubServer.row("buy_chats", 1) != null);
        click(c.findViewById(R.id.friends));
        MyFansActivity f = next(MyFansActivity.class);
        AdapterView<?> grid = f.findViewById(R.id.can_content_view);
        idleUntil(() -> grid.getAdapter().getCount() == 1);
        grid.performItemClick(null, 0, 0);
        assertEquals("大伟", text(next(FansDetailActivity.class), R.id.name));
    }

    @Test
    public void u17ACardIsLikedShowsPicturesAndCopiesContact() {
        // Logged in as the second user, the first card opens its detail without a price dialog.
        ChatActivity c = chat("13800000002");
        AdapterView<?> grid = c.findViewById(R.id.can_content_view);
        idleUntil(() -> grid.getAdapter().getCount() == 2);
        grid.performItemClick(null, 0, 0);
        FansDetailActivity d = next(FansDetailActivity.class);
        assertEquals("设计师", text(d, R.id.job));
        assertEquals("26", text(d, R.id.age));
        // The declaration is shown with three leading spaces.
        assertEquals("   爱旅行爱美食", text(d, R.id.declaration));
        ViewPager pages = (ViewPager) ((android.view.ViewGroup) d.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(1, pages.getAdapter().getCount());
        // Opening the detail increments the card's click count on the server, which is expected to
        // reach 19.
        idleUntil(() -> srv("chat_beans", 1).get("click_count").getAsInt() == 19);
        // A long press on the contact copies it to the clipboard and says so in a toast.
        d.findViewById(R.id.connect_tx).performLongClick();
        assertEquals("联系方式已复制到剪贴板", ShadowToast.getTextOfLatestToast());
        ClipboardManager cm = (ClipboardManager) d.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ali_design", cm.getText().toString());
    }

    @Test
    public void u18PublishesMyCardWithPicturesAndPays() throws IOException {
        mine("13800000001");
        MineChat m = Robolectric.buildActivity(MineChat.class).setup().get();
        // The post button only appears once the app knows the user has no card yet.
        idleUntil(() -> m.findViewById(R.id.post_show).getVisibility() == View.VISIBLE);
        // Values in field order: name, age, job, WeChat, QQ, declaration and description; the QQ
        // field is left empty because one contact is enough.
        fill(m, "小明", "28", "教师", "xm_wx", "", "认真交友", "喜欢读书");
        click(m.findViewById(R.id.takepircute));
        pick(m, file("a.png", new byte[]{1, 2}), file("b.png", new byte[]{3, 4}));
        click(m.findViewById(R.id.post_show));
        // The card and its two pictures are stored as the third chat_beans row before the payment
        // is confirmed.
        idleUntil(() -> "确定花费20.0银豆开通趣逗聊？".equals(dialog(R.id.info)));
        JsonObject card = srv("chat_beans", 3);
        assertEquals("教师", card.get("job").getAsString());
        assertEquals(2, card.getAsJsonArray("pictures").size());
        confirm();
        idleUntil(() -> "您已发布趣逗聊，等待审核".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(m.isFinishing());
        assertEquals("paid", srv("chat_beans", 3).get("workflow_state").getAsString());
        // Publishing costs 20 silver: 2010 becomes 1990.
        assertEquals(1990, srv("users", 1).getAsJsonObject("silver").get("bean").getAsInt());
        idleUntil(() -> "1990".equals(text(fragment.getView(), R.id.silver_bean)));
        // opened again: shown read-only, waiting for review
        MineChat again = Robolectric.buildActivity(MineChat.class).setup().get();
        idleUntil(() -> again.findViewById(R.id.show_lin).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, again.findViewById(R.id.paid_tx).getVisibility());
        assertEquals("小明", text(again, R.id.name));
        assertEquals("xm_wx", text(again, R.id.connect_tx));
    }

    @Test
    public void u18TakesDownEditsDeletesAPictureAndReopens() throws IOException {
        mine("13800000002");
        MineChat m = Robolectric.buildActivity(MineChat.class).setup().get();
        // The second user already has a card, so the screen opens with the take-down buttons.
        idleUntil(() -> m.findViewById(R.id.checked_bt_lin).getVisibility() == View.VISIBLE);
        click(m.findViewById(R.id.closed_mine_chat));
        assertEquals("确认下架趣逗聊？", dialog(R.id.info));
        confirm();
        idleUntil(() -> "下架成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("closed", srv("chat_beans", 1).get("workflow_state").getAsString());
        // After the take-down the screen opens as an edit form, with the card's single online
        // picture.
        MineChat e = Robolectric.buildActivity(MineChat.class).setup().get();
        AdapterView<?> online = e.findViewById(R.id.picture_grid_online);
        idleUntil(() -> online.getAdapter() != null && online.getAdapter().getCount() == 1);
        assertEquals("阿丽", text(e, R.id.name_edit));
        assertEquals("女", text(e, R.id.sex_tx));
        // Each online picture's own view carries a delete button; confirming removes it from the
        // adapter and from the server.
        click(online.getAdapter().getView(0, null, online).findViewById(R.id.delete));
        assertEquals("确认删除图片？", dialog(R.id.info));
        confirm();
        idleUntil(() -> "删除图片成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, online.getAdapter().getCount());
        assertEquals(0, srv("chat_beans", 1).getAsJsonArray("pictures").size());
        click(e.findViewById(R.id.post_show));
        // With no picture left the card cannot be saved.
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        ((EditText) e.findViewById(R.id.job_edit)).setText("摄影师");
        click(e.findViewById(R.id.takepircute));
        pick(e, file("c.png", new byte[]{5}));
        click(e.findViewById(R.id.post_show));
        idleUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject card = srv("chat_beans", 1);
        assertEquals("摄影师", card.get("job").getAsString());
        assertEquals(1, card.getAsJsonArray("pictures").size());
        assertEquals("paid", card.get("workflow_state").getAsString());
        // Saving an already paid card charges nothing, so the second user's 5000 silver stay.
        assertEquals(5000, srv("users", 2).getAsJsonObject("silver").get("bean").getAsInt());
    }

    // ---- rules and error paths ----

    @Test
    public void amountChecksOnBothChargeScreens() {
        View mine = mine("13800000001");
        click(mine.findViewById(R.id.fragment_mine_charge_gold));
        MineGoldChargeActivity g = next(MineGoldChargeActivity.class);
        EditText gn = g.findViewById(R.id.mine_gold_charge_chargenumber);
        // An empty amount is refused and the field is reset to 1.
        gn.setText("");
        click(g.findViewById(R.id.submit));
        assertEquals("请输入正确数量", ShadowToast.getTextOfLatestToast());
        assertEquals("1", gn.getText().toString());
        // Lowering below 1 is refused.
        click(g.findViewById(R.id.mine_gold_charge_away));
        assertEquals("数量不得小于1", ShadowToast.getTextOfLatestToast());
        gn.setText("0");
        click(g.findViewById(R.id.submit));
        assertEquals("请输入正确数量", ShadowToast.getTextOfLatestToast());
        assertNull(dialog(R.id.info));
        click(mine.findViewById(R.id.chang_sliver_to_gold));
        MineSilveChargeActivity s = next(MineSilveChargeActivity.class);
        EditText sn = s.findViewById(R.id.mine_gold_charge_chargenumber);
        // Input and expected toast: empty input, an amount too large and 5 against a minimum of 10
        // silver.
        String[][] cases = {{"", "输入数量不合法"}, {"1234567890", "输入数字过大"}, {"5", "兑换银豆数量不得小于10.0个"}};
        // The minimum exchange depends on loaded prices, so the below-minimum case is retried
        // until its message appears.
        idleUntil(() -> {
            sn.setText("5");
            click(s.findViewById(R.id.change));
            return "兑换银豆数量不得小于10.0个".equals(ShadowToast.getTextOfLatestToast());
        });
        for (String[] k : cases) {
            sn.setText(k[0]);
            click(s.findViewById(R.id.change));
            assertEquals(k[1], ShadowToast.getTextOfLatestToast());
        }
        assertNull(dialog(R.id.info));
        // None of the refused inputs opens a dialog or creates an order.
        assertNull(StubServer.row("orders", 1));
    }

    @Test
    public void silverExchangeAtARateThatDividesWithoutEnd() {
        // A price of 3 silver per gold makes 10 silver cost 10 / 3 gold, which must be shown
        // rounded to two places as 3.33.
        StubServer.set("products", 1, "bean_price", 3);
        View mine = mine("13800000001");
        click(mine.findViewById(R.id.chang_sliver_to_gold));
        MineSilveChargeActivity a = next(MineSilveChargeActivity.class);
        ((EditText) a.findViewById(R.id.mine_gold_charge_chargenumber)).setText("10");
        idleUntil(() -> {
            click(a.findViewById(R.id.change));
            return dialog(R.id.info) != null;
        });
        assertEquals("您将消耗3.33个金豆兑换10.0个银豆", dialog(R.id.info));
    }

    @Test
    public void failedOrdersOnBothChargeScreensAreTold() {
        View mine = mine("13800000001");
        click(mine.findViewById(R.id.fragment_mine_charge_gold));
        MineGoldChargeActivity g = next(MineGoldChargeActivity.class);
        click(mine.findViewById(R.id.chang_sliver_to_gold));
        MineSilveChargeActivity s = next(MineSilveChargeActivity.class);
        ((EditText) s.findViewById(R.id.mine_gold_charge_chargenumber)).setText("500");
        idleUntil(() -> {
            click(s.findViewById(R.id.change));
            return dialog(R.id.info) != null;
        });
        // The server is stopped after the dialog opens, so the confirmation's request fails and
        // shows the error toast.
        StubServer.stop();
        confirm();
        idleUntil(() -> "兑换失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        // Clears the toast so the second wait can only be met by the gold screen's own failure.
        ShadowToast.reset();
        click(g.findViewById(R.id.submit));
        confirm();
        idleUntil(() -> "兑换失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aFailedFansRefreshEndsAndIsTold() {
        View mine = mine("13800000001");
        click(mine.findViewById(R.id.fragment_mine_fans));
        MineFansActivity f = next(MineFansActivity.class);
        AdapterView<?> list = f.findViewById(R.id.mine_fans_listview);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        StubServer.stop();
        for (int act : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP})
            f.findViewById(R.id.refresh).dispatchTouchEvent(MotionEvent.obtain(0, 0, act, 100, act == MotionEvent.ACTION_DOWN ? 400 : 800, 0));
        idleUntil(() -> "网络链接失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the list must spring back to no offset.
        assertEquals(0, list.getTranslationY(), 0);
    }

    @Test
    public void chatCardsNeedLoginToUnlock() {
        ChatActivity c = chat(null);
        AdapterView<?> grid = c.findViewById(R.id.can_content_view);
        // The unlock price must be loaded before the dialog shows it.
        idleUntil(() -> grid.getAdapter().getCount() == 2 && MyApplication.see_fans_price > 0);
        grid.performItemClick(null, 0, 0);
        // Confirming while logged out opens the login screen and the purchase fails without a row
        // being stored.
        confirm();
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(LoginMain.class.getName(), started().getComponent().getClassName());
        // the failure's toast comes from a task that runs after the login screen is started
        idleUntil(() -> "购买失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(StubServer.row("buy_chats", 1));
    }

    @Test
    public void myCardFormChecksEachFieldInTurn() {
        mine("13800000001");
        MineChat m = Robolectric.buildActivity(MineChat.class).setup().get();
        idleUntil(() -> m.findViewById(R.id.post_show).getVisibility() == View.VISIBLE);
        // Field values in the order fill() expects; index 3 is WeChat and index 4 is QQ.
        String[] v = {"小明", "28", "教师", "", "", "认真交友", "喜欢读书"};
        String[] msg = {"请输入姓名", "请输入年龄", "请输入职业", "请至少输入一种联系方式", "请输入个人宣言", "请输入个人简介"};
        // Indices blanked in turn, matched one to one with the messages above; QQ is never blanked
        // alone since WeChat or QQ alone is enough.
        int[] at = {0, 1, 2, 3, 5, 6};
        for (int k = 0; k < at.length; k++) {
            String[] w = v.clone();
            w[at[k]] = "";
            // When any other field is blanked a QQ number is filled in so the contact check
            // passes; blanking WeChat with QQ empty leaves no contact at all.
            if (at[k] != 3) w[4] = "12345";
            fill(m, w);
            click(m.findViewById(R.id.post_show));
            assertEquals(msg[k], ShadowToast.getTextOfLatestToast());
        }
        fill(m, "小明", "28", "教师", "", "12345", "认真交友", "喜欢读书");
        click(m.findViewById(R.id.post_show));
        // With every field valid, the missing pictures are reported last.
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        ((CompoundButton) m.findViewById(R.id.sex_switch)).setChecked(true);
        assertEquals("男", text(m, R.id.sex_tx));
        // None of the attempts stored a card.
        assertNull(StubServer.row("chat_beans", 3));
    }

    // ---- helpers ----

    /** Starts the app, logs in when a mobile is given, and returns the mine tab's view. */
    private static View mine(String mobile) {
        // Fresh account objects make the balance wait below depend on this login and not on a
        // previous test.
        MyApplication.user_silver = new UserAccountSilver();
        MyApplication.user_gold = new UserAccountGold();
        // Clears the request headers so a logged-out start sends no earlier user's token.
        HttpConnector.instance().setX_User_Token("");
        HttpConnector.instance().setX_User_Way("");
        // Discards intents queued by earlier steps so started() sees only those that follow.
        drain();
        MainActivity main = startFromLauncher();
        if (mobile != null) {
            loginAs(mobile, "123456");
            idleUntil(() -> MyApplication.user_silver.getBean() > 0);
        }
        // The unlock and exchange prices load at start-up; several tests and screens need them.
        idleUntil(() -> MyApplication.see_fans_price > 0 && MyApplication.gold_change_price > 0);
        // Page 2 of the main pager holds the account tab.
        MainActivity.viewPager.setCurrentItem(2);
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof MineFragment) fragment = (MineFragment) f;
        // Discards intents started during launch and login.
        drain();
        return fragment.getView();
    }

    /** The chat cards, opened from the home tab as a person does. */
    private static ChatActivity chat(String mobile) {
        mine(mobile);
        // Page 0 holds the home tab, whose chat entry opens the chat cards.
        MainActivity.viewPager.setCurrentItem(0);
        for (Fragment f : fragment.getActivity().getSupportFragmentManager().getFragments())
            if (f instanceof HomeFragment) click(f.getView().findViewById(R.id.fragment_home_chat));
        return next(ChatActivity.class);
    }

    private static void fill(Activity m, String... v) {
        // View ids in the order of the values; at least seven values must be passed.
        int[] ids = {R.id.name_edit, R.id.age_edit, R.id.job_edit, R.id.wechat_edit, R.id.qq_edit, R.id.declaration_edit, R.id.description_edit};
        for (int k = 0; k < ids.length; k++) ((EditText) m.findViewById(ids[k])).setText(v[k]);
    }

    /** The latest request for a result to this class (or action), waited for. */
    private static Intent forResult(Activity a, String name) {
        // A one-element array lets the lambda hand the matching request out.
        ShadowActivity.IntentForResult[] r = {null};
        idleUntil(() -> {
            ShadowActivity.IntentForResult x = shadowOf(a).peekNextStartedActivityForResult();
            if (x == null) return false;
            r[0] = x;
            // Requests with no component are matched by their action, others by class name.
            return name.equals(x.intent.getComponent() == null ? x.intent.getAction() : x.intent.getComponent().getClassName());
        });
        // Pops the matched request so later waits see only newer ones.
        shadowOf(a).getNextStartedActivityForResult();
        return r[0].intent;
    }

    private static void drain() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
    }

    private static Uri file(String name, byte[] b) throws IOException {
        // Writes the bytes to the app's files directory and returns its file URI for picking.
        return Uri.fromFile(file(RuntimeEnvironment.getApplication().getFilesDir(), name, b));
    }

    private static File file(File dir, String name, byte[] b) throws IOException {
        File f = new File(dir, name);
        // Any existing file of the same name is overwritten.
        try (FileOutputStream o = new FileOutputStream(f)) {
            o.write(b);
        }
        return f;
    }

    private static JsonObject srv(String table, int id) {
        // Server rows are JSON strings and are parsed into objects for field checks.
        return JsonParser.parseString(StubServer.row(table, id)).getAsJsonObject();
    }

    private static AsyncHttpResponseHandler quiet() {
        // A handler that ignores both results, for requests made only to change server state.
        return new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int s, Header[] h, byte[] b) {
            }

            @Override
            public void onFailure(int s, Header[] h, byte[] b, Throwable t) {
            }
        };
    }

    private static Intent started() {
        // Pops the oldest started intent and fails with a message when none was started.
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", i);
        return i;
    }

}
