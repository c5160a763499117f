/*
 * Drives the browsing screens under Robolectric against StubServer. It covers silver kinds and
 * their paged and searched lists, gold-ad details with picking beans, collecting, sharing and
 * reporting, and the daily pick limits that offer VIP. It also covers convenience listings, the
 * region pickers, and list behaviour once the server stops. Helpers chain screens the way a person
 * reaches them: a click, then next() builds the activity the app started, and idleUntil or
 * idleCount waits for the server reply to reach the adapter. Balances and stored rows are read
 * straight from StubServer.
 */
package com.yc.advertisement;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.yc.advertisement.activity.MyApplication;
import com.yc.advertisement.activity.convenient.ConvenientDetail;
import com.yc.advertisement.activity.convenient.ConvenientLifeKindActivity;
import com.yc.advertisement.activity.convenient.ConvenientListActivity;
import com.yc.advertisement.activity.home.AdDetailActivity;
import com.yc.advertisement.activity.home.AdListActivity;
import com.yc.advertisement.activity.home.GoldAdList;
import com.yc.advertisement.activity.home.ReportActivity;
import com.yc.advertisement.activity.home.SearchAdList;
import com.yc.advertisement.activity.home.SilverkindActivity;
import com.yc.advertisement.activity.home.TouTiaoDetailActivity;
import com.yc.advertisement.activity.location.ChooseSetAdLocation;
import com.yc.advertisement.activity.location.ChooseSetAdLocationCity;
import com.yc.advertisement.activity.location.ProvienceActivity;
import com.yc.advertisement.activity.login.LoginMain;
import com.yc.advertisement.activity.vip.VipMainActivity;
import com.yc.advertisement.tools.popupwindow.Gold_Rain_PopUpWindow;
import com.yc.advertisement.tools.popupwindow.Silve_Rain_PopUpWindow;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BrowseTest extends AppTestBase {

    /**
     * Fixes MyApplication.city for every test and clears the last share kept in the static fields
     * of Tencent and WXAPIFactory. Otherwise a share from an earlier test could satisfy this
     * test's assertions.
     */
    @Before
    public void homeCity() throws Exception {
        MyApplication.city = "昌吉市";
        Tencent.lastShare = null;
        WXAPIFactory.lastReq = null;
    }

    /**
     * Returns -1 while the list has no adapter yet, so a wait for a count of 0 is not met before
     * the first reply has set one.
     */
    private static int count(Activity a, int id) {
        AbsListView l = a.findViewById(id);
        return l.getAdapter() == null ? -1 : l.getAdapter().getCount();
    }

    /**
     * Waits, within the base class's 15-second limit, for exactly n rows; a count above n does not
     * end the wait either.
     */
    private static void idleCount(Activity a, int id, int n) {
        idleUntil(() -> count(a, id) == n);
    }

    /**
     * The popup Robolectric recorded last for the app. After a dismiss it can still be that closed
     * popup, so callers check isShowing where it matters.
     */
    private static PopupWindow popup() {
        return shadowOf(app()).getLatestPopupWindow();
    }

    /** A finger pulls the list inside a refresh layout by dy pixels (up when negative). */
    private static void pull(Activity a, float dy) {
        // Sends down, move and up 10 ms apart at x=100, starting at y=400. With dy=-400 the finger
        // ends at y=0, and with dy=400 at y=800. The events go to the refresh layout, not to its
        // list.
        View r = a.findViewById(R.id.refresh);
        long t = SystemClock.uptimeMillis();
        r.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        r.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 400 + dy, 0));
        r.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 400 + dy, 0));
    }

    /**
     * The clicked view is null and the row id is just the position, so this suits only item
     * listeners that read the position.
     */
    private static void tapItem(Activity a, int id, int pos) {
        ((AbsListView) a.findViewById(id)).performItemClick(null, pos, pos);
    }

    private static MainActivity home() {
        MainActivity main = startFromLauncher();
        // the home screen asks for its permissions
        shadowOf(app()).clearNextStartedActivities();
        return main;
    }

    /** Lets pending server replies arrive and be shown. */
    private static void settle() {
        // Runs the looper for 600 ms of wall time whatever the state. It is used where a reply has
        // no visible sign to wait for; the condition only checks the clock.
        long end = System.currentTimeMillis() + 600;
        idleUntil(() -> System.currentTimeMillis() > end);
    }

    /**
     * Waits for exactly two rows, which the tests below use as rows 0 and 1.
     */
    private static GoldAdList goldList(MainActivity main) {
        click(main.findViewById(R.id.home_fragment_gold_ad));
        GoldAdList list = next(GoldAdList.class);
        idleCount(list, R.id.listview, 2);
        return list;
    }

    /**
     * Taps the row and builds the AdDetailActivity it started; next() fails the test if any other
     * activity was started.
     */
    private static AdDetailActivity detail(Activity list, int id, int row) {
        tapItem(list, id, row);
        return next(AdDetailActivity.class);
    }

    /** The gold-ad list from the home tab, open on its row, as a person reaches an ad's detail. */
    private static AdDetailActivity goldDetail(int row) {
        return detail(goldList(home()), R.id.listview, row);
    }

    /**
     * Reaches an ad list through the silver kinds grid. It waits for all 11 kinds, taps cell, then
     * waits for exactly ads rows.
     */
    private static AdListActivity silverKind(MainActivity main, int cell, int ads) {
        click(main.findViewById(R.id.home_fragment_tosilver));
        SilverkindActivity kinds = next(SilverkindActivity.class);
        idleCount(kinds, R.id.silver_gridview, 11);
        tapItem(kinds, R.id.silver_gridview, cell);
        AdListActivity list = next(AdListActivity.class);
        idleCount(list, R.id.adlist_listview, ads);
        return list;
    }

    /**
     * Resets the recorded dialogs before the click, so dialog() and confirm() see only what this
     * pick shows and not a dialog left by an earlier pick.
     */
    private static void rob(Activity a) {
        ShadowDialog.reset();
        click(a.findViewById(R.id.rob_bean));
    }

    /**
     * Reads a number from a user row as StubServer stores it. For example, account(1, "gold",
     * "gold_bean") reads users row 1, object gold, field gold_bean.
     */
    private static double account(int user, String kind, String field) throws Exception {
        return new JSONObject(StubServer.row("users", user)).getJSONObject(kind).getDouble(field);
    }

    @Test
    public void silverKindsOpenAPagedListWithSearchShareAndSecondHandKinds() throws Exception {
        click(home().findViewById(R.id.home_fragment_tosilver));
        SilverkindActivity kinds = next(SilverkindActivity.class);
        assertEquals("选择分类", text(kinds, R.id.navbar_title));
        idleCount(kinds, R.id.silver_gridview, 11);
        // Cell 0 opens a list titled with that kind's name, and its first page holds two rows.
        tapItem(kinds, R.id.silver_gridview, 0);
        AdListActivity list = next(AdListActivity.class);
        assertEquals("餐饮美食", text(list, R.id.navbar_title));
        idleCount(list, R.id.adlist_listview, 2);
        // the list requests, which carry the user's token, go over https
        assertTrue(list.SILVER_AD_LIST.startsWith("https://"));
        // pull-up asks page 2, which is empty; a further pull-up says there is no more
        pull(list, -400);
        // Lets the first pull's reply arrive before pulling again.
        advance(100);
        // Pulls until the toast appears, since a pull made while page 2 is still loading does not
        // produce it.
        idleUntil(() -> {
            pull(list, -400);
            return "没有更多".equals(ShadowToast.getTextOfLatestToast());
        });
        // The empty page 2 added no rows.
        assertEquals(2, count(list, R.id.adlist_listview));
        // Pulling down reloads page 1, and the count must be exactly 2 again, not 4.
        pull(list, 400);
        idleCount(list, R.id.adlist_listview, 2);

        // The search popup's field and button are reached through the latest popup; the button
        // opens SearchAdList with the typed text.
        click(list.findViewById(R.id.search));
        ((EditText) popup().getContentView().findViewById(R.id.search_edit)).setText("羊肉");
        click(popup().getContentView().findViewById(R.id.search_bt));
        SearchAdList search = next(SearchAdList.class);
        assertEquals("搜索", text(search, R.id.navbar_title));
        idleCount(search, R.id.adlist_listview, 1);
        // This URL is read by reflection, unlike list.SILVER_AD_LIST, which is read directly.
        assertTrue(((String) org.robolectric.util.ReflectionHelpers.getField(search, "SILVER_AD_LIST")).startsWith("https://"));
        ListView rows = search.findViewById(R.id.adlist_listview);
        View row = rows.getAdapter().getView(0, null, rows);
        // The row text carries a colour span on the search word. Its start is the word's index in
        // the ad text, and its length is 2, the length of "羊肉".
        Spanned found = (Spanned) ((TextView) row.findViewById(R.id.list_item_ad_text)).getText();
        ForegroundColorSpan span = found.getSpans(0, found.length(), ForegroundColorSpan.class)[0];
        assertEquals("现烤羊肉串，买十送二".indexOf("羊肉"), found.getSpanStart(span));
        assertEquals(2, found.getSpanEnd(span) - found.getSpanStart(span));
        tapItem(search, R.id.adlist_listview, 0);
        assertEquals("烤肉店招牌羊肉串", text(next(AdDetailActivity.class), R.id.ad_name));

        // The kind list shares its own title and a link carrying its list id and type id. The
        // timeline share uses the timeline scene and a description that names the kind.
        click(list.findViewById(R.id.share));
        click(popup().getContentView().findViewById(R.id.share_qq));
        assertEquals("餐饮美食分类", Tencent.lastShare.getString("title"));
        assertEquals("http://www.ad-portal.example/share_app_link?id=1&type_id=5", Tencent.lastShare.getString("targetUrl"));
        click(list.findViewById(R.id.share));
        click(popup().getContentView().findViewById(R.id.share_wx_timeline));
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, WXAPIFactory.lastReq.scene);
        assertEquals("星河传媒--餐饮美食", WXAPIFactory.lastReq.message.description);

        // kinds is still alive and its grid is tapped again. Cell 10 is the second-hand kind,
        // whose list shows the second_text selector.
        tapItem(kinds, R.id.silver_gridview, 10);
        AdListActivity used = next(AdListActivity.class);
        assertEquals(View.VISIBLE, used.findViewById(R.id.second_text).getVisibility());
        idleCount(used, R.id.adlist_listview, 1);
        assertTrue(used.SILVER_AD_LIST.startsWith("https://"));
        // The sub-kind list can still be loading when the popup opens, so the popup is reopened
        // until it holds five sub-kinds. Each miss is dismissed so popups do not pile up.
        idleUntil(() -> {
            click(used.findViewById(R.id.second_text));
            ListView second = popup().getContentView().findViewById(R.id.second_kind_list);
            if (second.getAdapter().getCount() == 5) return true;
            popup().dismiss();
            return false;
        });
        ListView second = popup().getContentView().findViewById(R.id.second_kind_list);
        // Sub-kind 1 has no ads: its name replaces the selector text, the list drops to 0 rows and
        // the empty view shows.
        second.performItemClick(null, 1, 1);
        assertEquals("家用电器", text(used, R.id.second_text));
        assertTrue(used.SILVER_AD_LIST.startsWith("https://"));
        idleCount(used, R.id.adlist_listview, 0);
        assertEquals(View.VISIBLE, used.findViewById(R.id.empty).getVisibility());
        // Choosing sub-kind 0 again brings the single row back.
        click(used.findViewById(R.id.second_text));
        ((ListView) popup().getContentView().findViewById(R.id.second_kind_list)).performItemClick(null, 0, 0);
        idleCount(used, R.id.adlist_listview, 1);
    }

    @Test
    public void goldListOpensTheDetailWithItsTextsAndCallDialog() {
        AdDetailActivity d = goldDetail(0);
        assertEquals("火锅城金豆大放送", text(d, R.id.ad_name));
        assertEquals("李经理", text(d, R.id.username));
        assertEquals("捡金豆", text(d, R.id.bean_type_tx));
        // The call button shows a confirm dialog with the number; confirming starts ACTION_CALL
        // with a tel: URI for that number.
        click(d.findViewById(R.id.call));
        assertEquals("13900000001", dialog(R.id.info));
        assertEquals("拨打", dialog(R.id.comfirm));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.comfirm));
        Intent call = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000001", call.getDataString());
        // the list counted the view on the server
        idleUntil(() -> StubServer.row("ad_lists", 5).contains("\"click_count\":51"));
    }

    @Test
    public void detailActionsNeedALoginThenPickBeansCollectShareAndExpand() throws Exception {
        AdDetailActivity d = goldDetail(0);
        // Before login, each of these actions starts LoginMain instead. getNextStartedActivity
        // takes that entry off the queue, so each click is checked on its own.
        for (int id : new int[]{R.id.rob_bean, R.id.collection, R.id.ad_detail_share, R.id.ad_detail_report, R.id.more_lin}) {
            click(d.findViewById(id));
            assertEquals(LoginMain.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        }
        // Logging in on a separate LoginMain sets the shared login state that d sees on its next
        // click.
        loginAs("13800000001", "123456");

        // gold rain with the server's text; the accounts are refreshed
        rob(d);
        // The rain appears only after the server replies, so the wait checks both the popup type
        // and that it is showing.
        idleUntil(() -> popup() instanceof Gold_Rain_PopUpWindow && popup().isShowing());
        // The exact class is checked, because Silve_Rain_PopUpWindow would also pass the
        // instanceof test.
        assertSame(Gold_Rain_PopUpWindow.class, popup().getClass());
        assertEquals("恭喜您抢到5金豆", text(popup().getContentView(), R.id.info));
        // A pick of 5 raises user 1's stored gold to 1005. The app's own copy in user_gold catches
        // up once it fetches the account again.
        assertEquals(1005, account(1, "gold", "gold_bean"), 0);
        idleUntil(() -> MyApplication.user_gold.getGold_bean() == 1005);
        advance(3100);
        // the same ad again: the server's plain message
        rob(d);
        idleUntil(() -> "您今天已经抢过这条广告了".equals(dialog(R.id.info)));

        // collect, then uncollect: icon text and the server's favourites follow
        click(d.findViewById(R.id.collection));
        idleUntil(() -> "已收藏".equals(text(d, R.id.collection_tx)) && StubServer.row("favourites", 1) != null);
        // Lets the collect reply settle, so the uncollect click is not sent while the first
        // request is still pending.
        settle();
        click(d.findViewById(R.id.collection));
        idleUntil(() -> "收藏".equals(text(d, R.id.collection_tx)) && StubServer.row("favourites", 1) == null);

        // share hands the stand-ins what the screen builds
        click(d.findViewById(R.id.ad_detail_share));
        click(popup().getContentView().findViewById(R.id.share_qq));
        assertEquals("火锅城金豆大放送", Tencent.lastShare.getString("title"));
        assertEquals("http://203.0.113.10/share_app_link?id=5", Tencent.lastShare.getString("targetUrl"));
        assertEquals("http://www.ad-portal.example/uploads/ad_lists/5/5.png", Tencent.lastShare.getString("imageUrl"));
        click(d.findViewById(R.id.ad_detail_share));
        click(popup().getContentView().findViewById(R.id.share_wx_session));
        assertEquals(SendMessageToWX.Req.WXSceneSession, WXAPIFactory.lastReq.scene);
        assertEquals("http://203.0.113.10/share_app_link?id=5", ((WXWebpageObject) WXAPIFactory.lastReq.message.mediaObject).webpageUrl);

        // the five-line description shows three lines, "more" expands and collapses it
        TextView desc = d.findViewById(R.id.description);
        idleUntil(() -> d.findViewById(R.id.more_lin).getVisibility() == View.VISIBLE);
        // Collapsed, the description shows 3 lines; expanded, at least the five it has.
        assertEquals(3, desc.getMaxLines());
        click(d.findViewById(R.id.more_lin));
        assertTrue(desc.getMaxLines() >= 5);
        advance(100);
        click(d.findViewById(R.id.more_lin));
        assertEquals(3, desc.getMaxLines());

        // a silver ad rains silver
        AdDetailActivity s = detail(silverKind(home(), 0, 2), R.id.adlist_listview, 0);
        assertEquals("捡银豆", text(s, R.id.bean_type_tx));
        rob(s);
        idleUntil(() -> popup() instanceof Silve_Rain_PopUpWindow);
        assertEquals("恭喜您抢到2银豆", text(popup().getContentView(), R.id.info));
        assertEquals(2012, account(1, "silver", "bean"), 0);
    }

    /** A gold pick with its rain, then the rain closes by itself. */
    private static void robGold(Activity a) {
        rob(a);
        idleUntil(() -> popup() instanceof Gold_Rain_PopUpWindow && popup().isShowing());
        // 3100 ms passes the popup's 3000 ms close, so the next pick starts with no rain showing.
        advance(3100);
    }

    @Test
    public void theFourthGoldPickOfTheDayOffersVip() {
        MainActivity main = home();
        loginAs("13800000001", "123456");
        // Two picks from the home grid and one from the gold list succeed. The fourth pick of the
        // day gets the limit dialog, whose confirm opens VipMainActivity.
        robGold(todaysPickDetail(main, 0));
        robGold(todaysPickDetail(main, 1));
        GoldAdList gold = goldList(main);
        robGold(detail(gold, R.id.listview, 0));
        rob(detail(gold, R.id.listview, 1));
        idleUntil(() -> "到达抢豆上限".equals(dialog(R.id.title)));
        assertEquals("今日抢金豆次数已达上限，开通VIP可获得更多次数", dialog(R.id.info));
        assertEquals("开通VIP", dialog(R.id.comfirm));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.comfirm));
        next(VipMainActivity.class);
    }

    @Test
    public void todaysPickOffersVipAtItsCategoryLimit() {
        MainActivity main = home();
        loginAs("13800000003", "123456");
        GoldAdList gold = goldList(main);
        // User 3 makes two gold-list picks and one today's-pick. A second today's-pick is refused
        // under the category-limit title rather than the daily one.
        robGold(detail(gold, R.id.listview, 0));
        robGold(detail(gold, R.id.listview, 1));
        robGold(todaysPick(main, 0));
        rob(todaysPick(main, 1));
        idleUntil(() -> "当前分类已达上限".equals(dialog(R.id.title)));
        assertEquals("今日抢金豆次数已达上限，开通VIP可获得更多次数", dialog(R.id.info));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.comfirm));
        next(VipMainActivity.class);
    }

    /** Today's pick from the home grid: the ad detail screen the grid opens. */
    private static AdDetailActivity todaysPickDetail(MainActivity main, int i) {
        AbsListView grid = main.findViewById(R.id.gridview);
        // Waits for both grid cells before tapping, so i must be 0 or 1.
        idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        grid.performItemClick(null, i, i);
        return next(AdDetailActivity.class);
    }

    /** Today's pick of the home grid, opened as the shared-link join opens it: TouTiaoDetailActivity with the "ad" extra. */
    private static TouTiaoDetailActivity todaysPick(MainActivity main, int i) {
        // Copies the extras from the detail intent the grid started, so both screens show the same
        // ad.
        Intent open = new Intent(app(), TouTiaoDetailActivity.class).putExtras(todaysPickDetail(main, i).getIntent().getExtras());
        return Robolectric.buildActivity(TouTiaoDetailActivity.class, open).setup().get();
    }

    @Test
    public void todaysPickPicksBeansCollectsAndShares() throws Exception {
        TouTiaoDetailActivity t = todaysPick(home(), 0);
        // The like count is shown before anyone logs in.
        assertEquals("25", text(t, R.id.like_count));
        click(t.findViewById(R.id.rob_bean));
        // Picking before login starts LoginMain, and next() takes it off the queue.
        next(LoginMain.class);
        loginAs("13800000002", "123456");
        rob(t);
        idleUntil(() -> popup() instanceof Gold_Rain_PopUpWindow && popup().isShowing());
        assertEquals("恭喜您抢到5金豆", text(popup().getContentView(), R.id.info));
        // User 2's stored gold rises by 5, to 5005.
        assertEquals(5005, account(2, "gold", "gold_bean"), 0);
        advance(3100);
        rob(t);
        idleUntil(() -> "您今天已经抢过这条广告了".equals(dialog(R.id.info)));

        click(t.findViewById(R.id.collection));
        idleUntil(() -> "已收藏".equals(text(t, R.id.collection_tx)) && StubServer.row("favourites", 1) != null);
        settle();
        click(t.findViewById(R.id.collection));
        idleUntil(() -> "收藏".equals(text(t, R.id.collection_tx)) && StubServer.row("favourites", 1) == null);

        click(t.findViewById(R.id.ad_detail_share));
        click(popup().getContentView().findViewById(R.id.share_qq));
        assertEquals("今日推荐：新疆大盘鸡", Tencent.lastShare.getString("title"));
        assertEquals("http://img-host.example/uploads/ad_lists/11/12.png", Tencent.lastShare.getString("imageUrl"));
        click(t.findViewById(R.id.ad_detail_report));
        next(ReportActivity.class);
    }

    @Test
    public void reportNeedsAReasonAndOtherNeedsText() throws Exception {
        MainActivity main = home();
        loginAs("13800000001", "123456");
        AdDetailActivity d = detail(goldList(main), R.id.listview, 1);
        click(d.findViewById(R.id.ad_detail_report));
        ReportActivity r = next(ReportActivity.class);
        // Seven reasons. Row 6 is the free-text one that shows the why field.
        assertEquals(7, count(r, R.id.report_listview));
        click(r.findViewById(R.id.submit));
        assertEquals("请选择原因", ShadowToast.getTextOfLatestToast());
        tapItem(r, R.id.report_listview, 6);
        assertEquals(View.VISIBLE, r.findViewById(R.id.why).getVisibility());
        click(r.findViewById(R.id.submit));
        assertEquals("请输入其他原因", ShadowToast.getTextOfLatestToast());
        // Choosing any other reason hides the field again.
        tapItem(r, R.id.report_listview, 1);
        assertEquals(View.GONE, r.findViewById(R.id.why).getVisibility());
        tapItem(r, R.id.report_listview, 6);
        ((EditText) r.findViewById(R.id.why)).setText("  虚假宣传 ");
        // The text is sent trimmed: the stored description below has no surrounding spaces.
        click(r.findViewById(R.id.submit));
        idleUntil(() -> "您已经将举报信息提交，感谢您的关注，我们将核实并作出相应处理".equals(dialog(R.id.info)));
        JSONObject stored = new JSONObject(StubServer.row("reports", 1));
        // Row 1 of the gold list is ad 6.
        assertEquals(6, stored.getInt("ad_list_id"));
        assertEquals("虚假宣传", stored.getString("description"));
        // Closing the thanks dialog finishes the report screen.
        ShadowDialog.getLatestDialog().dismiss();
        idleUntil(r::isFinishing);
    }

    @Test
    public void convenienceKindsListsDetailAndLinks() {
        click(home().findViewById(R.id.home_fragment_convenient));
        ConvenientLifeKindActivity kinds = next(ConvenientLifeKindActivity.class);
        idleCount(kinds, R.id.convenient_gridview, 6);
        // Cell 2 is a link kind. Instead of a list it opens WebActivity with isWeb set, plus the
        // kind's title and url.
        tapItem(kinds, R.id.convenient_gridview, 2);
        Intent web = shadowOf(app()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getBooleanExtra("isWeb", false));
        assertEquals("快递物流", web.getStringExtra("title"));
        assertEquals("http://www.appserver.example/uploads/convenient_live_cate/3/logo.png", web.getStringExtra("url"));

        // Cell 0 opens a listing whose detail shows a two-row list and a phone confirm dialog.
        tapItem(kinds, R.id.convenient_gridview, 0);
        ConvenientListActivity list = next(ConvenientListActivity.class);
        assertEquals("酒店住宿", text(list, R.id.navbar_title));
        idleCount(list, R.id.convenient_listview, 1);
        tapItem(list, R.id.convenient_listview, 0);
        ConvenientDetail detail = next(ConvenientDetail.class);
        assertEquals("昌吉宾馆", text(detail, R.id.navbar_title));
        assertEquals("昌吉市北京北路2号", text(detail, R.id.location));
        assertEquals(2, count(detail, R.id.listview));
        click(detail.findViewById(R.id.phone));
        assertEquals("13900000011", dialog(R.id.info));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.comfirm));
        assertEquals("tel:13900000011", shadowOf(app()).getNextStartedActivity().getDataString());
    }

    @Test
    public void adRegionPickerReturnsCountAndName() {
        ChooseSetAdLocation c = Robolectric.buildActivity(ChooseSetAdLocation.class).setup().get();
        idleCount(c, R.id.listview, 4);
        // The all button returns 全国 with count 7 and no city extra.
        click(c.findViewById(R.id.all));
        Intent all = shadowOf(c).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
        assertEquals("全国", all.getStringExtra("provience"));
        assertEquals(7, all.getIntExtra("count", 1));
        assertTrue(!all.hasExtra("city"));

        // Each pick is {city row, expected name, expected count}. Row 0 picks the whole province
        // (count 3, name under provience), and row 2 picks one city (count 1, name under city).
        String[][] picks = {{"0", "新疆维吾尔自治区", "3"}, {"2", "乌鲁木齐市", "1"}};
        for (String[] pick : picks) {
            ChooseSetAdLocation p = Robolectric.buildActivity(ChooseSetAdLocation.class).setup().get();
            idleCount(p, R.id.listview, 4);
            // Row 3 of the top list starts the city picker for a result.
            tapItem(p, R.id.listview, 3);
            Intent open = shadowOf(p).getNextStartedActivityForResult().intent;
            ChooseSetAdLocationCity city = Robolectric.buildActivity(ChooseSetAdLocationCity.class, open).setup().get();
            assertEquals("新疆维吾尔自治区", text(city, R.id.navbar_title));
            assertEquals(4, count(city, R.id.listview));
            tapItem(city, R.id.listview, Integer.parseInt(pick[0]));
            assertTrue(city.isFinishing());
            // The two activities are built separately, so the city picker's result is handed back
            // with receiveResult.
            shadowOf(p).receiveResult(open, Activity.RESULT_OK, shadowOf(city).getResultIntent());
            Intent back = shadowOf(p).getResultIntent();
            assertEquals(pick[1], back.getStringExtra(pick[2].equals("1") ? "city" : "provience"));
            assertEquals(Integer.parseInt(pick[2]), back.getIntExtra("count", 0));
            assertTrue(p.isFinishing());
        }
    }

    /** The multi-region picker opened by intent with these passed locations, once it shows the count text. */
    private static ProvienceActivity picker(String count, String... passed) {
        // Passes the preselected names as pass_locations. Waiting for the count text also waits
        // for the region data to load.
        Intent i = new Intent(app(), ProvienceActivity.class).putStringArrayListExtra("pass_locations", new ArrayList<>(Arrays.asList(passed)));
        ProvienceActivity p = Robolectric.buildActivity(ProvienceActivity.class, i).setup().get();
        idleUntil(() -> count.equals(text(p, R.id.choosen_count)));
        return p;
    }

    @Test
    public void multiRegionPickerOpenedByIntentWithAndWithoutPassedLocations() {
        ProvienceActivity p = Robolectric.buildActivity(ProvienceActivity.class).setup().get();
        ExpandableListView lv = p.findViewById(R.id.listview);
        // Five groups, with group 0 as 全国.
        idleUntil(() -> lv.getExpandableListAdapter().getGroupCount() == 5);
        assertEquals("全国", text(lv.getExpandableListAdapter().getGroupView(0, false, null, lv), R.id.list_item_text));
        // Child 0 of group 1 gives a count of 3. Child 0 of group 0 then gives 7 and leaves one
        // chosen row.
        click(lv.getExpandableListAdapter().getChildView(1, 0, false, null, lv).findViewById(R.id.list_item_text));
        assertEquals("已选择 3", text(p, R.id.choosen_count));
        click(lv.getExpandableListAdapter().getChildView(0, 0, false, null, lv).findViewById(R.id.list_item_text));
        assertEquals("已选择 7", text(p, R.id.choosen_count));
        assertEquals(1, count(p, R.id.choosn_listview));
        click(p.findViewById(R.id.save));
        assertEquals(7, shadowOf(p).getResultIntent().getIntExtra("count", 0));
        assertTrue(p.isFinishing());

        // Two passed names give two chosen rows but a count of 3; deleting the province row leaves
        // a count of 1.
        ProvienceActivity q = picker("已选择 3", "广东省", "成都市");
        ListView chosen = q.findViewById(R.id.choosn_listview);
        assertEquals(2, chosen.getAdapter().getCount());
        View first = chosen.getAdapter().getView(0, null, chosen);
        assertEquals("广东省 全部", text(first, R.id.list_item_location_tx));
        click(first.findViewById(R.id.list_item_location_delete));
        assertEquals("已选择 1", text(q, R.id.choosen_count));
        click(q.findViewById(R.id.save));
        assertEquals(1, shadowOf(q).getResultIntent().getIntExtra("count", 0));
    }

    @Test
    public void listsEndTheirPullAndSaySoWhenTheServerIsGone() {
        MainActivity main = home();
        GoldAdList gold = goldList(main);
        AdListActivity silver = silverKind(main, 0, 2);
        click(silver.findViewById(R.id.search));
        ((EditText) popup().getContentView().findViewById(R.id.search_edit)).setText("羊肉");
        click(popup().getContentView().findViewById(R.id.search_bt));
        SearchAdList search = next(SearchAdList.class);
        idleCount(search, R.id.adlist_listview, 1);
        click(main.findViewById(R.id.home_fragment_convenient));
        ConvenientLifeKindActivity kinds = next(ConvenientLifeKindActivity.class);
        idleCount(kinds, R.id.convenient_gridview, 6);
        tapItem(kinds, R.id.convenient_gridview, 0);
        ConvenientListActivity convenient = next(ConvenientListActivity.class);
        idleCount(convenient, R.id.convenient_listview, 1);

        // Once the server stops, a pull down on each list must start (the list moves down) and
        // then end with a failure toast.
        StubServer.stop();
        // Toasts are reset first, so a count of 4 means one toast per list.
        ShadowToast.reset();
        View[] lists = {gold.findViewById(R.id.listview), silver.findViewById(R.id.adlist_listview),
                search.findViewById(R.id.adlist_listview), convenient.findViewById(R.id.convenient_listview)};
        Activity[] screens = {gold, silver, search, convenient};
        for (int k = 0; k < lists.length; k++) {
            pull(screens[k], 400);
            assertTrue(lists[k].getTranslationY() > 0);
        }
        // each pull ends and says the network failed
        idleUntil(() -> ShadowToast.shownToastCount() == 4);
        for (View l : lists) assertEquals(0, l.getTranslationY(), 0);
        assertEquals("网络链接失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchTextWithAnAmpersandAndAPercentSignIsSentWhole() {
        AdListActivity list = silverKind(home(), 0, 2);
        click(list.findViewById(R.id.search));
        // cut at "&", the text would find the kebab ad ("现烤羊肉串，买十送二")
        ((EditText) popup().getContentView().findViewById(R.id.search_edit)).setText("羊肉串&买十送二 100%");
        click(popup().getContentView().findViewById(R.id.search_bt));
        SearchAdList search = next(SearchAdList.class);
        // a pull down asks again with the same text: the server answers, with no match
        pull(search, 400);
        View rows = search.findViewById(R.id.adlist_listview);
        assertTrue(rows.getTranslationY() > 0);
        idleUntil(() -> rows.getTranslationY() == 0);
        // No failure toast and zero rows, so the whole text, "&" and "%" included, reached the
        // server as one query.
        assertTrue(!ShadowToast.showedToast("网络链接失败"));
        assertEquals(0, count(search, R.id.adlist_listview));
    }

    @Test
    public void deletingACityOfAWholeProvinceUnpicksTheWholeProvince() {
        ProvienceActivity p = picker("已选择 2", "广东省", "广州市");
        ListView chosen = p.findViewById(R.id.choosn_listview);
        // Row 1 is the passed city of the passed province. Deleting it unpicks the province as
        // well, taking the count from 2 to 0.
        View city = chosen.getAdapter().getView(1, null, chosen);
        assertEquals("广东省 广州市", text(city, R.id.list_item_location_tx));
        click(city.findViewById(R.id.list_item_location_delete));
        assertEquals("已选择 0", text(p, R.id.choosen_count));
        assertEquals(0, count(p, R.id.choosn_listview));
    }
}
