/*
 * Drives the app's ad-posting tab end to end under Robolectric against a stub server, from opening
 * the tab, through each posting form, to the rows and balances the server holds afterwards. Every
 * test starts the launcher activity, optionally logs in, and switches to tab 1. It then follows
 * the screens the app starts: started() takes the next recorded intent and open() builds that
 * activity, because under Robolectric a started activity is only recorded, not run. Region and
 * time pickers are driven by helpers that route activity results back by hand and wait on popup
 * adapters. Server state is read back as JSON rows by id through StubServer.row, and the balance
 * checks imply that user 1 begins with 2010 silver and 1000 gold.
 */
package com.yc.advertisement;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.yc.advertisement.activity.MyApplication;
import com.yc.advertisement.activity.company.CompanyInfoActivity;
import com.yc.advertisement.activity.ad.ConvenientMain;
import com.yc.advertisement.activity.ad.PriceCompeteMain;
import com.yc.advertisement.activity.ad.PrizeExchange;
import com.yc.advertisement.activity.ad.SetAdTypeConvenient;
import com.yc.advertisement.activity.ad.SetAdTypeOne;
import com.yc.advertisement.activity.ad.SetAdTypeShua;
import com.yc.advertisement.activity.ad.fragment.Checking;
import com.yc.advertisement.activity.location.ChooseSetAdLocation;
import com.yc.advertisement.activity.location.ChooseSetAdLocationCity;
import com.yc.advertisement.activity.login.LoginMain;
import com.yc.advertisement.activity.mine.MineGoldChargeActivity;
import com.yc.advertisement.activity.mine.MineMainActivity;
import com.yc.advertisement.activity.mine.MineSilveChargeActivity;
import com.yc.advertisement.activity.mine.UserCheckActivity;
import com.yc.advertisement.bean.CityBean;
import com.yc.advertisement.bean.ConvenientKindBean;
import com.yc.advertisement.http.HttpConnector;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.LocalDate;

import cz.msebera.android.httpclient.Header;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PostAdTest extends AppTestBase {

    @Test
    public void adTabGatesFollowTheUsersStateOnTheServer() {
        // Starts logged out, so the first tap on the silver ad kind must open the login screen
        // rather than a form.
        MainActivity main = adTab(null);
        tapKind(main, "银豆广告");
        open(LoginMain.class);
        login("13800000003");
        // Once logged in, the prize exchange kind opens directly, while the silver kind first
        // sends this user to UserCheckActivity.
        tapKind(main, "奖品兑换");
        open(PrizeExchange.class);
        tapKind(main, "银豆广告");
        open(UserCheckActivity.class);
        // the user sends an identity check: the server now holds the user as checking
        RequestParams p = new RequestParams();
        p.put("user_check[check_type]", "个人");
        p.put("user_check[real_name]", "张三");
        boolean[] sent = {false};
        // The check is sent through HttpConnector directly rather than through the screen. The
        // one-element array lets the callback, which can only capture effectively final variables,
        // report completion to idleUntil.
        HttpConnector.instance().setCompanyCheck(p, new AsyncHttpResponseHandler() {
            public void onSuccess(int i, Header[] h, byte[] b) { sent[0] = true; }

            public void onFailure(int i, Header[] h, byte[] b, Throwable t) { }
        });
        idleUntil(() -> sent[0]);
        // This tap still sees the state the app held before the check, so it again opens
        // UserCheckActivity. The wait that follows lets the app's copy of the user catch up to
        // checking.
        tapKind(main, "银豆广告");
        open(UserCheckActivity.class);
        idleUntil(() -> "checking".equals(MyApplication.user.getWorkflow_state()));
        tapKind(main, "银豆广告");
        assertEquals("您的实名认证信息正在审核中", dialog(R.id.info));
        // While the check is pending, the tap only shows a dialog, so started() must find no
        // screen at all.
        assertNull(started());
        // Marks the newest user_checks row reviewed on the stub server. The same tap-then-wait
        // pattern then picks up the checked state before the form is expected.
        StubServer.review("user_checks", last("user_checks").get("id").getAsInt());
        tapKind(main, "银豆广告");
        idleUntil(() -> "checked".equals(MyApplication.user.getWorkflow_state()));
        tapKind(main, "银豆广告");
        SetAdTypeOne form = open(SetAdTypeOne.class);
        assertEquals("银豆广告", ((TextView) form.findViewById(R.id.navbar_title)).getText().toString());
        tapKind(main, "趣唰唰");
        open(SetAdTypeShua.class);
    }

    @Test
    public void adTabHeaderOpensMyPageByUserTypeAndHelpShowsTheServersText() {
        // Logged out, the header's mine button leads to login, and help opens a WebActivity whose
        // text extra is the server's help HTML.
        MainActivity main = adTab(null);
        GridView g = main.findViewById(R.id.ad_gridview);
        // The header is built once from grid position 0 and read again after each login, so these
        // assertions rely on the app refreshing this same view instance.
        View header = g.getAdapter().getView(0, null, g);
        TextView name = header.findViewById(R.id.username), vip = header.findViewById(R.id.vip_level);
        click(header.findViewById(R.id.fragment_ad_mine));
        open(LoginMain.class);
        click(main.findViewById(R.id.help_lin));
        WebActivity help = open(WebActivity.class);
        assertEquals("帮助", text(help, R.id.navbar_title));
        assertTrue(help.getIntent().getStringExtra("text").startsWith("<h3>发布帮助</h3>"));
        // User 1 shows a personal name without VIP and its button opens MineMainActivity. User 2
        // shows a shop name with VIP2 and opens CompanyInfoActivity instead.
        login("13800000001");
        assertEquals("小明|未开通vip", name.getText() + "|" + vip.getText());
        click(header.findViewById(R.id.fragment_ad_mine));
        open(MineMainActivity.class);
        login("13800000002");
        assertEquals("昌吉美食城|VIP等级     VIP2", name.getText() + "|" + vip.getText());
        click(header.findViewById(R.id.fragment_ad_mine));
        open(CompanyInfoActivity.class);
    }

    @Test
    public void postsASilverAdWithPicturesRegionAndDaysPaidFromSilverAndShownUnderReview() throws Exception {
        MainActivity main = adTab("13800000001");
        tapKind(main, "银豆广告");
        SetAdTypeOne form = open(SetAdTypeOne.class);
        Spinner kinds = form.findViewById(R.id.slive_pspinner);
        // The ad kinds load asynchronously and eleven entries are expected. Choosing the last one,
        // index 10, reveals the second chooser row once the clock is advanced.
        idleUntil(() -> kinds.getAdapter() != null && kinds.getAdapter().getCount() == 11);
        kinds.setSelection(10);
        advance(100);
        assertEquals(View.VISIBLE, form.findViewById(R.id.setad_choose_second_lin).getVisibility());
        // Two pictures, one given as a file Uri and one as a content Uri, so the picture grid must
        // hold one of each kind.
        click(form.findViewById(R.id.takepircute));
        pick(form, image(form, "a", Color.RED, false), image(form, "b", Color.BLUE, true));
        assertEquals(2, ((GridView) form.findViewById(R.id.picture_grid)).getAdapter().getCount());
        type(form, R.id.title_input, "二手自行车");
        type(form, R.id.person_input, "小明");
        type(form, R.id.phone_input, "13800000001");
        type(form, R.id.address_input, "延安路1号");
        type(form, R.id.description_input, "九成新");
        pickRegion(form, "新疆维吾尔自治区", "昌吉市");
        assertEquals("昌吉市", text(form, R.id.location_tx));
        // Two taps raise the days from one to three, which gives the 11 checked below.
        click(form.findViewById(R.id.stilltime_add));
        click(form.findViewById(R.id.stilltime_add));
        assertEquals("11", text(form, R.id.silve_count)); // 5 a region + 2 a day x 3
        // 1100 days would cost 5 + 2 x 1100 = 2205 silver, above user 1's 2010. Posting is
        // therefore refused with the shortage dialog, and confirming that dialog opens the silver
        // top-up screen.
        type(form, R.id.stilltime_text, "1100");
        click(form.findViewById(R.id.setad_tx));
        assertEquals("您的银豆不足", dialog(R.id.info));
        press(R.id.comfirm);
        open(MineSilveChargeActivity.class);
        // Back at 3 days the cost returns to 11. The confirm dialog only appears after a server
        // round trip, hence the wait.
        type(form, R.id.stilltime_text, "3");
        click(form.findViewById(R.id.setad_tx));
        idleUntil(() -> "是否消耗11银豆发布此广告".equals(dialog(R.id.info)));
        press(R.id.comfirm);
        idleUntil(() -> dialog(R.id.info) != null && dialog(R.id.info).startsWith("支付成功"));
        assertEquals("支付成功，消耗11银豆，请等待审核", dialog(R.id.info));
        press(R.id.comfirm);
        assertTrue(form.isFinishing());
        // The newest ad_lists row must carry every typed field, the chosen city, the ids 5 and 11,
        // three days, the paid state and user 1.
        JsonObject ad = last("ad_lists");
        assertEquals("二手自行车|小明|13800000001|延安路1号|九成新|昌吉市|5|11|3|paid|1",
                String.join("|", s(ad, "title"), s(ad, "user_name"), s(ad, "phone"), s(ad, "address"), s(ad, "description"),
                        s(ad, "city_name"), s(ad, "ad_cate_id"), s(ad, "silver_bean_cate_id"), s(ad, "ad_days"), s(ad, "workflow_state"), s(ad, "user_id")));
        assertEquals(2, ad.getAsJsonArray("pictures").size());
        // 2010 - 11 = 1999 silver on the server while gold stays at 1000. The app's own copy of
        // the balance is then awaited separately.
        assertEquals("1999|1000", balances(1));
        idleUntil(() -> MyApplication.user_silver.getBean() == 1999);
        tapKind(main, "我的广告与竞价");
        PriceCompeteMain mine = open(PriceCompeteMain.class);
        ListView checking = null;
        // Finds the Checking fragment among the activity's fragments to reach its list, where the
        // new ad must be the first row. Without such a fragment, list stays null.
        for (Fragment f : mine.getSupportFragmentManager().getFragments())
            if (f instanceof Checking) checking = f.getView().findViewById(R.id.can_content_view);
        ListView list = checking;
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("二手自行车", ((TextView) row.findViewById(R.id.list_item_compete_title)).getText().toString());
    }

    @Test
    public void adFormChecksStopThePostAndAShortGoldBalanceOffersTopUp() {
        MainActivity main = adTab("13800000001");
        tapKind(main, "金豆广告");
        SetAdTypeOne form = open(SetAdTypeOne.class);
        View post = form.findViewById(R.id.setad_tx);
        // Each expectToast taps post again after filling one more field. The toasts therefore pin
        // the validation order: title, contact, phone format, description, region, then gold
        // amount.
        expectToast(post, "请输入标题");
        type(form, R.id.title_input, "开业大酬宾");
        expectToast(post, "请输入联系人");
        type(form, R.id.person_input, "小明");
        // A seven-digit phone is rejected and the eleven-digit one is accepted.
        type(form, R.id.phone_input, "1380000");
        expectToast(post, "请输入正确联系电话");
        type(form, R.id.phone_input, "13800000001");
        expectToast(post, "请输入详细信息");
        type(form, R.id.description_input, "全场八折");
        expectToast(post, "至少选择一个地区");
        pickRegion(form, "北京市", null);
        assertEquals("北京市", text(form, R.id.location_tx));
        expectToast(post, "请选择金豆数量");
        View less = form.findViewById(R.id.mine_gold_charge_away), more = form.findViewById(R.id.mine_gold_charge_add);
        // From an empty amount, decrease shows the 500 floor and a second decrease raises the
        // floor toast. Increase then steps by 100 to 600, rendered as a float.
        click(less);
        assertEquals("500", text(form, R.id.silve_count));
        expectToast(less, "金豆数量不得小于500");
        click(more);
        assertEquals("600.0", text(form, R.id.silve_count));
        // A typed amount below 500 is caught only at posting time, with its own toast text. 1100
        // passes the floor but exceeds user 1's 1000 gold.
        type(form, R.id.mine_gold_charge_chargenumber, "400");
        expectToast(post, "金豆数量得不小于500");
        type(form, R.id.mine_gold_charge_chargenumber, "1100");
        click(post);
        assertEquals("您的金豆不足", dialog(R.id.info));
        press(R.id.comfirm);
        open(MineGoldChargeActivity.class);
        // The last ad_lists row id must be 15, so a row created by the refused gold post would
        // fail here.
        assertEquals(15, last("ad_lists").get("id").getAsInt());
    }

    @Test
    public void postsAFlashDealSlotOnAFreeTimeOfTheChosenDayPaidFromSilver() throws Exception {
        MainActivity main = adTab("13800000001");
        tapKind(main, "趣唰唰");
        SetAdTypeShua form = open(SetAdTypeShua.class);
        // The fixed price of 50.0 silver shows before anything is filled, and the date picker
        // refuses to open until a region is chosen.
        assertEquals("发布趣唰唰花费50.0银豆", text(form, R.id.location_tx));
        expectToast(form.findViewById(R.id.ad_type_one_datepicker), "请选择地区");
        click(form.findViewById(R.id.takepircute));
        pick(form, image(form, "c", Color.GREEN, false));
        type(form, R.id.title_input, "半价火锅");
        type(form, R.id.person_input, "昌吉美食城");
        type(form, R.id.phone_input, "13800000001");
        type(form, R.id.address_input, "延安路66号");
        type(form, R.id.setad_shua_count, "10");
        type(form, R.id.original_price_input, "100");
        type(form, R.id.sale_price_input, "40");
        pickRegion(form, "新疆维吾尔自治区", "昌吉市");
        // Slot positions count hours from 10:00, so position 1 is 11:00 and 2 is 12:00. Tapping
        // the taken 11:00 adds nothing, and only 12:00 ends up in the chosen list.
        chooseSlot(form, 1, 1, 2); // tomorrow: 11:00 is taken, 12:00 is free
        LocalDate day = LocalDate.now().plusDays(1);
        ListView chosen = form.findViewById(R.id.setad_choose_time_list);
        assertEquals(1, chosen.getAdapter().getCount());
        // A chosen slot is listed with tomorrow's year, month and day and a five-minute window.
        assertEquals(day.getYear() + "年" + day.getMonthValue() + "月" + day.getDayOfMonth() + "日 12:00-12:05",
                ((TextView) chosen.getAdapter().getView(0, null, chosen).findViewById(R.id.list_item_setdate_tx)).getText().toString());
        click(form.findViewById(R.id.setad_tx));
        idleUntil(() -> "是否消耗50.0银豆发布此广告".equals(dialog(R.id.info)));
        press(R.id.comfirm);
        idleUntil(() -> dialog(R.id.info) != null && dialog(R.id.info).startsWith("支付成功"));
        // The confirm dialog says 50.0 but the success text says 50, so the two messages format
        // the amount differently.
        assertEquals("支付成功，消耗50银豆，请等待审核", dialog(R.id.info));
        press(R.id.comfirm);
        assertTrue(form.isFinishing());
        JsonObject o = last("interest_brushes");
        // 12:00 is position 2 and is stored as order_time_num 3, one above the position.
        // order_date uses an unpadded month and day.
        assertEquals("半价火锅|昌吉美食城|延安路66号|10|100|40|昌吉市|" + day.getYear() + "-" + day.getMonthValue() + "-" + day.getDayOfMonth() + "|3|paid",
                String.join("|", s(o, "title"), s(o, "shop_name"), s(o, "address"), s(o, "num"), s(o, "cost_price"), s(o, "price"),
                        s(o, "city_name"), s(o, "order_date"), s(o, "order_time_num"), s(o, "workflow_state")));
        assertTrue(s(o, "picture").startsWith("uploads/interest_brushes/5/"));
        // 2010 - 50 = 1960 silver, with gold untouched.
        assertEquals("1960|1000", balances(1));
    }

    @Test
    public void flashDealChecksAskForACitySlotAndHalfPriceAndAFailedCreateSaysSo() throws Exception {
        // 11:30 is the time of day that the later comment about the passed 10:00 slot depends on.
        at(11, 30, 0, true);
        MainActivity main = adTab("13800000001");
        tapKind(main, "趣唰唰");
        SetAdTypeShua form = open(SetAdTypeShua.class);
        View post = form.findViewById(R.id.setad_tx);
        type(form, R.id.title_input, "半价火锅");
        type(form, R.id.person_input, "昌吉美食城");
        type(form, R.id.phone_input, "13800000001");
        // Flash-deal validation runs address, then count, then a chosen time. The region and price
        // checks only come after a slot exists.
        expectToast(post, "请输入地址");
        type(form, R.id.address_input, "延安路66号");
        expectToast(post, "请输入数量");
        type(form, R.id.setad_shua_count, "10");
        expectToast(post, "请选择预约时间");
        pickRegion(form, "新疆维吾尔自治区", "昌吉市");
        // 14:00 tomorrow, then today is shown (its 14:00 is taken) and nothing is chosen there
        PopupWindow pop = slots(form);
        day(pop, 1);
        click(slotBox(pop, 4));
        day(pop, 0);
        click(pop.getContentView().findViewById(R.id.time_sure));
        ListView chosen = form.findViewById(R.id.setad_choose_time_list);
        // Confirming while the shown day has nothing ticked leaves the list empty, so the 14:00
        // ticked on tomorrow is not kept.
        assertEquals(0, chosen.getAdapter().getCount());
        expectToast(post, "请选择预约时间");
        // Position 0 on day +2 is 10:00. Removing it with the row's delete button empties the list
        // again.
        chooseSlot(form, 2, 0);
        click(chosen.getAdapter().getView(0, null, chosen).findViewById(R.id.list_item_setdate_delete));
        assertEquals(0, chosen.getAdapter().getCount());
        expectToast(post, "请选择预约时间");
        // reopened after day +2 was chosen, the popup shows today again: at 11:30 its free 10:00 has passed and cannot be chosen
        PopupWindow again = slots(form);
        click(slotBox(again, 0));
        click(again.getContentView().findViewById(R.id.time_sure));
        assertEquals(0, chosen.getAdapter().getCount());
        chooseSlot(form, 2, 0);
        // With a slot chosen, a whole-province region is refused by a dialog rather than a toast.
        // Choosing the city again keeps the slot, as the price toasts that follow show.
        pickRegion(form, "新疆维吾尔自治区", null);
        click(post);
        assertEquals("趣唰唰广告暂不支持全省，请选择城市", dialog(R.id.info));
        pickRegion(form, "新疆维吾尔自治区", "昌吉市");
        expectToast(post, "请输入原价");
        type(form, R.id.original_price_input, "100");
        expectToast(post, "请输入现价");
        type(form, R.id.sale_price_input, "60");
        // The half-price rule refuses 60 because it exceeds 100 x 0.5 = 50, while 40 passes.
        expectToast(post, "请使现价小于等于原价5折");
        type(form, R.id.sale_price_input, "40");
        // meanwhile another merchant books the same slot: the server refuses the create
        LocalDate d = LocalDate.now().plusDays(2);
        // User 2's token and mobile go into the request headers. Its POST takes order_time_num 1
        // on day +2, the 10:00 slot just chosen on the form, so the form's own create is for a
        // booked slot.
        JsonObject other = JsonParser.parseString(StubServer.row("users", 2)).getAsJsonObject();
        HttpURLConnection c = (HttpURLConnection) new URL(HttpConnector.APP_URL + "interest_brushes").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("X-User-Token", s(other, "authentication_token"));
        c.setRequestProperty("X-User-Way", s(other, "mobile"));
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(("interest_brush[title]=x&interest_brush[order_time_num]=1&interest_brush[city_name]=" + URLEncoder.encode("昌吉市", "UTF-8")
                + "&interest_brush[order_date]=" + d.getYear() + "-" + d.getMonthValue() + "-" + d.getDayOfMonth()).getBytes("UTF-8"));
        // 201 confirms the competing row exists before the form posts.
        assertEquals(201, c.getResponseCode());
        ShadowToast.reset();
        click(post);
        // After the refused create, the failure toast shows and no loading indicator remains. The
        // newest interest_brushes row still belongs to user 2, so the form added none.
        idleUntil(() -> "获取订单信息失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(loadingShown());
        assertEquals(2, last("interest_brushes").get("user_id").getAsInt());
    }

    @Test
    public void afterElevenAtNightNoSlotOfTodayCanBeChosen() {
        at(23, 30, 0, true);
        MainActivity main = adTab("13800000001");
        tapKind(main, "趣唰唰");
        SetAdTypeShua form = open(SetAdTypeShua.class);
        pickRegion(form, "新疆维吾尔自治区", "昌吉市");
        chooseSlot(form, 0, 11); // today's 21:00 is free but over
        // The list stays empty: at 23:30 a past hour of today is refused even though the server
        // has it free.
        assertEquals(0, ((ListView) form.findViewById(R.id.setad_choose_time_list)).getAdapter().getCount());
    }

    @Test
    public void postsAConvenienceListingForAProvincePaidFromGold() throws Exception {
        MainActivity main = adTab("13800000001");
        tapKind(main, "趣生活");
        ConvenientMain kinds = open(ConvenientMain.class);
        GridView grid = kinds.findViewById(R.id.ad_gridview);
        // Convenience kinds come from the server. The first one is the hotel kind, whose form asks
        // for a minimum room price.
        idleUntil(() -> grid.getAdapter().getCount() > 0);
        assertEquals("酒店住宿", ((ConvenientKindBean) grid.getAdapter().getItem(0)).getName());
        grid.performItemClick(null, 0, 0);
        SetAdTypeConvenient form = open(SetAdTypeConvenient.class);
        View post = form.findViewById(R.id.submit);
        expectToast(post, "名称不得为空");
        type(form, R.id.setad_convenient_name_edit, "昌吉宾馆");
        // A four-digit phone fails the format check.
        type(form, R.id.phone_edit, "0994");
        expectToast(post, "请输入正确电话");
        type(form, R.id.phone_edit, "13800000001");
        expectToast(post, "至少选择一个地区");
        // A null city picks list entry 0, which the form shows as the province name.
        pickRegion(form, "新疆维吾尔自治区", null);
        assertEquals("新疆维吾尔自治区", text(form, R.id.location_tx));
        expectToast(post, "请输入地址");
        type(form, R.id.address_edit, "延安路8号");
        expectToast(post, "请输入最低房价");
        type(form, R.id.room_min_edit, "120");
        expectToast(post, "请选择图片");
        click(form.findViewById(R.id.image));
        pick(form, image(form, "d", Color.YELLOW, true), image(form, "e", Color.CYAN, false));
        // The three-month option sets 90 gold, which is later stored as ad_days 90.
        click(form.findViewById(R.id.radio_threemonth));
        assertEquals("90", text(form, R.id.gold_count));
        click(post);
        idleUntil(() -> "是否消耗90金豆发布此广告".equals(dialog(R.id.info)));
        // Cancelling the confirm dialog must leave no loading indicator, and the next tap must
        // show the same question again.
        press(R.id.cancel);
        assertFalse(loadingShown());
        click(post);
        idleUntil(() -> "是否消耗90金豆发布此广告".equals(dialog(R.id.info)));
        press(R.id.comfirm);
        idleUntil(() -> dialog(R.id.info) != null && dialog(R.id.info).startsWith("支付成功"));
        assertEquals("支付成功，消耗90金豆，请等待审核", dialog(R.id.info));
        press(R.id.comfirm);
        assertTrue(form.isFinishing());
        JsonObject o = last("convenient_lives");
        // Category 1 with the whole province chosen: city_name holds the province's cities joined
        // by commas, three of them here.
        assertEquals("1|昌吉宾馆|13800000001|延安路8号|120|新疆维吾尔自治区|昌吉市,乌鲁木齐市,石河子市|90|paid",
                String.join("|", s(o, "convenient_live_cate_id"), s(o, "title"), s(o, "phone"), s(o, "address"), s(o, "min_price"),
                        s(o, "province_name"), s(o, "city_name"), s(o, "ad_days"), s(o, "workflow_state")));
        assertEquals(2, o.getAsJsonArray("pictures").size());
        // Silver stays at 2010 and gold drops to 1000 - 90 = 910.
        assertEquals("2010|910", balances(1));
    }

    // ---- helpers ----

    private static MainActivity adTab(String mobile) {
        // When a mobile is given, the login happens before the tab switch. Tab index 1 is the ad
        // tab these tests drive.
        MainActivity main = startFromLauncher();
        if (mobile != null) login(mobile);
        click(((SmartTabLayout) main.findViewById(R.id.viewpagertab)).getTabAt(1));
        return main;
    }

    private static void login(String mobile) {
        // Keeps the current balance objects so the wait can tell when both have been replaced by
        // the new user's. The check is by reference, so balances updated in place would not
        // satisfy it.
        Object silver = MyApplication.user_silver, gold = MyApplication.user_gold;
        loginAs(mobile, "123456");
        idleUntil(() -> MyApplication.user_silver != silver && MyApplication.user_gold != gold);
    }

    /** The next screen the app started, passing over the permission requests MainActivity makes. */
    private static Intent started() {
        // Loops because several permission intents may be queued. It returns null once the queue
        // is empty, which the first test uses to show that nothing was started.
        Intent i;
        do i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (i != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(i.getAction()));
        return i;
    }

    private static <T extends Activity> T open(Class<T> type) {
        // Fails when no screen was started or a different one was. The activity is built from the
        // very intent the app sent, so its extras reach it.
        Intent i = started();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(type, i).setup().get();
    }

    private static void expectToast(View v, String message) {
        // Resetting first keeps a toast from an earlier tap from satisfying the check. If the tap
        // shows no toast, the latest text is null and the assertion fails.
        ShadowToast.reset();
        click(v);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    private static void press(int id) {
        // Acts on whichever dialog was shown last, so each call must follow the dialog it means.
        click(ShadowDialog.getLatestDialog().findViewById(id));
    }

    /** An image file the test writes, as a file Uri or as a gallery content Uri. */
    private static Uri image(Activity a, String name, int color, boolean content) throws Exception {
        // Writes a 16 x 16 PNG of one colour into the activity's cache dir. The name keeps each
        // file and content Uri distinct.
        File f = new File(a.getCacheDir(), name + ".png");
        Bitmap b = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream o = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        if (!content) return Uri.fromFile(f);
        Uri u = Uri.parse("content://media/external/images/media/" + name);
        // The content Uri resolves only through the shadow resolver, which returns this one open
        // stream.
        shadowOf(a.getContentResolver()).registerInputStream(u, new FileInputStream(f));
        return u;
    }

    /** Opens the region picker from the form and picks a city of the province, or the whole province (city null). */
    private static void pickRegion(Activity form, String province, String city) {
        // The click must start ChooseSetAdLocation. Its intent is kept so the result can be routed
        // back to the form.
        click(form.findViewById(R.id.setad_choose_location));
        Intent req = started();
        ChooseSetAdLocation chooser = Robolectric.buildActivity(ChooseSetAdLocation.class, req).setup().get();
        ListView provinces = chooser.findViewById(R.id.listview);
        idleUntil(() -> provinces.getAdapter().getCount() > 0);
        // The scan has no bound, so the province must be in the list.
        int p = 0;
        while (!((CityBean) provinces.getAdapter().getItem(p)).getName().equals(province)) p++;
        provinces.performItemClick(null, p, p);
        Intent cityReq = started();
        ChooseSetAdLocationCity cities = Robolectric.buildActivity(ChooseSetAdLocationCity.class, cityReq).setup().get();
        ListView l = cities.findViewById(R.id.listview);
        // When city is null, c stays 0 and the first entry is taken, which the tests see as the
        // whole province.
        int c = 0;
        while (city != null && !city.equals(l.getAdapter().getItem(c))) c++;
        l.performItemClick(null, c, c);
        // Results are passed back by hand, innermost first. The province chooser must receive the
        // city's result before it has its own result to forward to the form.
        shadowOf(chooser).receiveResult(cityReq, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        shadowOf(form).receiveResult(req, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        // Runs the posted work so the form shows the new region before the caller reads it.
        ShadowLooper.idleMainLooper();
    }

    /** Opens the date popup once the slots of today are shown. */
    private static PopupWindow slots(SetAdTypeShua form) {
        click(form.findViewById(R.id.ad_type_one_datepicker));
        // Takes the newest popup, so the click must have opened one.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView grid = pop.getContentView().findViewById(R.id.time_gridview);
        idleUntil(() -> grid.getAdapter() != null);
        return pop;
    }

    /** Taps a day of the popup (0 today) and waits for its slots. */
    private static void day(PopupWindow pop, int index) {
        GridView grid = pop.getContentView().findViewById(R.id.time_gridview);
        // Keeps the current adapter, because the wait ends only when the tap installs a different
        // one. A day switch that reused the same adapter would not end the wait.
        ListAdapter shown = grid.getAdapter();
        // Index 0 to 6 maps to tv1 to tv7; any other index throws.
        click(pop.getContentView().findViewById(new int[]{R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5, R.id.tv6, R.id.tv7}[index]));
        idleUntil(() -> grid.getAdapter() != shown);
    }

    private static View slotBox(PopupWindow pop, int position) {
        GridView grid = pop.getContentView().findViewById(R.id.time_gridview);
        // Builds a fresh row view for the position and returns its checkbox.
        return grid.getAdapter().getView(position, null, grid).findViewById(R.id.popup_time_checkbox);
    }

    /** Chooses the slot positions in turn on a day (0 today) and confirms. */
    private static void chooseSlot(SetAdTypeShua form, int dayIndex, int... positions) {
        PopupWindow pop = slots(form);
        // Day 0 is the day the popup already shows when opened, so no day tap is needed.
        if (dayIndex > 0) day(pop, dayIndex);
        for (int k : positions) click(slotBox(pop, k));
        click(pop.getContentView().findViewById(R.id.time_sure));
    }

    private static JsonObject last(String table) {
        JsonObject o = null;
        // Walks ids from 1 until the stub returns null and keeps the last row. An empty table
        // gives null, and a gap in the ids stops the scan early.
        for (int id = 1; StubServer.row(table, id) != null; id++) o = JsonParser.parseString(StubServer.row(table, id)).getAsJsonObject();
        return o;
    }

    private static String s(JsonObject o, String k) {
        // Throws if the key is absent or holds a non-primitive value. Numbers come back as
        // strings, which lets the join-and-compare assertions mix field types.
        return o.get(k).getAsString();
    }

    private static String balances(int userId) {
        JsonObject u = JsonParser.parseString(StubServer.row("users", userId)).getAsJsonObject();
        // Reads silver from silver.bean and gold from gold.gold_bean, joined as silver|gold.
        return u.getAsJsonObject("silver").get("bean").getAsInt() + "|" + u.getAsJsonObject("gold").get("gold_bean").getAsInt();
    }
}
