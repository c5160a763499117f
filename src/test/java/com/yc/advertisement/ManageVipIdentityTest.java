/*
 * Robolectric tests that drive the app's own screens against StubServer, covering the my-ads tabs,
 * closing and reopening posts, bidding for rank, editing posts, prize codes, the untrust list, VIP
 * payment, identity checks and the merchant profile. Most tests log in, open a screen, wait for
 * its asynchronous load with idleUntil, act on views, answer any confirm dialog and then wait for
 * the screen to finish or for a toast. State passes between steps through StubServer rows,
 * MyApplication.user and Robolectric's records of toasts, dialogs, popups and started activities.
 * The private helpers near the end find tab fragments, wait for a list to reach an exact row
 * count, open a row's detail screen, fake a pull-to-refresh gesture and write picture files.
 */
package com.yc.advertisement;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pingplusplus.android.Pingpp;
import com.yc.advertisement.activity.MyApplication;
import com.yc.advertisement.activity.ad.AdInfo;
import com.yc.advertisement.activity.ad.Compete;
import com.yc.advertisement.activity.ad.CompeteConvient;
import com.yc.advertisement.activity.ad.ConvenientInfo;
import com.yc.advertisement.activity.ad.EditAd;
import com.yc.advertisement.activity.ad.EditConvient;
import com.yc.advertisement.activity.ad.PriceCompeteMain;
import com.yc.advertisement.activity.ad.PrizeExchange;
import com.yc.advertisement.activity.ad.UnTrustActivity;
import com.yc.advertisement.activity.ad.fragment.Checking;
import com.yc.advertisement.activity.ad.fragment.GoneAd;
import com.yc.advertisement.activity.ad.fragment.PushedAd;
import com.yc.advertisement.activity.company.CompanyInfoActivity;
import com.yc.advertisement.activity.identity.CompanyCheckActivity;
import com.yc.advertisement.activity.identity.CompanySecondActivity;
import com.yc.advertisement.activity.identity.UserCheck;
import com.yc.advertisement.activity.mine.UserCheckActivity;
import com.yc.advertisement.activity.vip.ChooseVipPayWay;
import com.yc.advertisement.activity.vip.VipMainActivity;
import com.yc.advertisement.fragment.AdFragment;
import com.yc.advertisement.fragment.HomeFragment;
import com.yc.advertisement.http.HttpConnector;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test relies on the base class for login, navigation and waiting, and on StubServer's seeded
 * rows for the accounts, posts, codes and orders it checks against.
 */
public class ManageVipIdentityTest extends AppTestBase {

    // ---- M1 to M6: my ads ----

    @Test
    public void myAdsShowsPostsOfEachStateInTheirTabs() {
        // The first account's seed data gives each of the three tabs exactly two rows, so the
        // titles helper waits for a count of 2 on every tab.
        PriceCompeteMain m = openMyAds("13800000001");
        assertEquals(List.of("九成新手机转让", "昌吉到乌鲁木齐拼车"), titles(list(m, PushedAd.class), 2));
        assertEquals(List.of("旧书转让", "小明水果店"), titles(list(m, GoneAd.class), 2));
        assertEquals(List.of("家教辅导", "昌吉到石河子拼车"), titles(list(m, Checking.class), 2));
        // Row 0 of the published tab is the ad that the bid test later moves from rank 4 to rank
        // 2.
        View row = row(list(m, PushedAd.class), 0);
        assertEquals("排名：4", text(row, R.id.list_item_compete_index));
        assertEquals("趣生活", text(row(list(m, PushedAd.class), 1), R.id.list_item_compete_type));
    }

    @Test
    public void aListReloadedAfterAChangeLoadsItsNextPage() {
        // The second account is used because its published ads and convenience posts together fill
        // more than one page.
        MainActivity main = loggedIn("13800000002");
        // six more convenience posts, passed: eleven are published, two pages of them
        int[] passed = {0};
        // The counter lives in a one-element array because the anonymous handler can only capture
        // an effectively final local, yet must count its successes.
        for (int k = 1; k <= 6; k++) {
            RequestParams p = new RequestParams();
            p.put("convenient_live[title]", "拼车" + k);
            p.put("convenient_live[province_name]", "新疆维吾尔自治区");
            p.put("convenient_live[city_name]", "昌吉市");
            HttpConnector.instance().setConvenientAd(main, p, new AsyncHttpResponseHandler() {
                public void onSuccess(int i, Header[] h, byte[] b) {
                    // The new post's id is read from the JSON response body and reviewed at once,
                    // so it counts as published rather than waiting in the checking tab.
                    StubServer.review("convenient_lives", JsonParser.parseString(new String(b)).getAsJsonObject().get("id").getAsInt());
                    passed[0]++;
                }

                // A failed post is not counted, so the wait below is never satisfied and the test
                // cannot pass with fewer posts than expected.
                public void onFailure(int i, Header[] h, byte[] b, Throwable t) { }
            });
        }
        // All six callbacks must arrive before the screen opens, or the first load would miss some
        // of the posts.
        idleUntil(() -> passed[0] == 6);
        tapKind(main, "我的广告与竞价");
        PriceCompeteMain m = next(PriceCompeteMain.class);
        // Waiting for 20 rows means the first page is fully loaded before the top row is tapped.
        AdInfo info = open(m, PushedAd.class, 0, 20, AdInfo.class);
        assertEquals("趣唰唰本周赞助商", text(info, R.id.title));
        // Taking the top ad down changes the published list, which is reloaded from its first
        // page.
        click(info.findViewById(R.id.close));
        confirm("确定下架本条广告？");
        ListView lv = list(m, PushedAd.class);
        // The list counts as reloaded once a different ad sits in row 0; the next-page request
        // below must then continue from that reload.
        idleUntil(() -> "今日推荐：鲜榨果汁".equals(text(row(lv, 0), R.id.list_item_compete_title)));
        ((PushedAd) fragment(m, PushedAd.class)).onLoading(null);
        // the second ad page, then the second convenience page
        assertEquals(List.of("昌吉美食节", "昌吉宾馆"), titles(lv, 22).subList(20, 22));
    }

    @Test
    public void aFailedPullStopsTheIndicatorOfEachTabAndSaysSo() {
        // The same pull is tried on every tab, so each tab's refresh handler has to stop its own
        // indicator on failure.
        PriceCompeteMain m = openMyAds("13800000001");
        List<Class<? extends Fragment>> tabs = List.of(PushedAd.class, GoneAd.class, Checking.class);
        // Each tab loads first, so the failures that follow come from the pull and not from the
        // initial load.
        for (Class<? extends Fragment> tab : tabs) titles(list(m, tab), 2);
        // With the stub stopped, every request made from here on fails.
        StubServer.stop();
        for (Class<? extends Fragment> tab : tabs) {
            ListView lv = list(m, tab);
            int toasts = ShadowToast.shownToastCount();
            // The list's parent is the refresh layout that reads the gesture.
            pullDown((View) lv.getParent());
            // A positive translation shows the list is still held down while the request is
            // pending.
            assertTrue(lv.getTranslationY() > 0);
            idleUntil(() -> ShadowToast.shownToastCount() > toasts);
            assertEquals("网络链接失败", ShadowToast.getTextOfLatestToast());
            // The translation returns to 0 only once the failure callback has stopped the
            // indicator.
            assertEquals(0, lv.getTranslationY(), 0);
        }
    }

    @Test
    public void adInfoClosesAndReopensAnAd() {
        PriceCompeteMain m = openMyAds("13800000001");
        // Row 0 of the two published rows is an ad, so the tap opens AdInfo.
        AdInfo info = open(m, PushedAd.class, 0, 2, AdInfo.class);
        assertEquals("九成新手机转让", text(info, R.id.title));
        assertEquals("4", text(info, R.id.seq));
        // The checked_bt_lin bar appears for a published ad; a taken-down ad shows close_bt_lin
        // instead.
        assertEquals(View.VISIBLE, info.findViewById(R.id.checked_bt_lin).getVisibility());
        GridView pictures = info.findViewById(R.id.picture_grid);
        // At a display density of 1.5, the expected picture height below is round(80 × 1.5) = 120
        // pixels.
        assertEquals(1, pictures.getAdapter().getCount());
        // a picture keeps the 80dp height of its item layout
        assertEquals(Math.round(80 * info.getResources().getDisplayMetrics().density), pictures.getAdapter().getView(0, null, pictures).getLayoutParams().height);
        click(info.findViewById(R.id.close));
        confirm("确定下架本条广告？");
        // Waiting for AdInfo to finish shows the take-down reply has come back.
        idleUntil(info::isFinishing);
        assertEquals("下架成功", ShadowToast.getTextOfLatestToast());
        // Closing the ad leaves one published row.
        titles(list(m, PushedAd.class), 1);
        // The closed ad now sits between the two seeded gone rows, at index 1, which is why the
        // reopen below taps row 1.
        assertEquals(List.of("旧书转让", "九成新手机转让", "小明水果店"), titles(list(m, GoneAd.class), 3));

        // The same ad is opened again from the gone tab, so this time it shows the reopen bar.
        AdInfo closed = open(m, GoneAd.class, 1, 3, AdInfo.class);
        assertEquals(View.VISIBLE, closed.findViewById(R.id.close_bt_lin).getVisibility());
        click(closed.findViewById(R.id.open));
        confirm("确定上架本条广告？");
        idleUntil(closed::isFinishing);
        // A reopened ad goes into the checking tab, not straight back into the published one.
        assertEquals("已提交审核", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("家教辅导", "九成新手机转让", "昌吉到石河子拼车"), titles(list(m, Checking.class), 3));
    }

    @Test
    public void convenientInfoClosesAndReopensAPost() {
        PriceCompeteMain m = openMyAds("13800000001");
        // Row 1 of the published tab is a convenience post, so the tap opens ConvenientInfo.
        ConvenientInfo info = open(m, PushedAd.class, 1, 2, ConvenientInfo.class);
        assertEquals("车辆名称", text(info, R.id.name));
        assertEquals("新A12345", text(info, R.id.car_number));
        click(info.findViewById(R.id.close));
        confirm("确定下架本条广告？");
        idleUntil(info::isFinishing);
        assertEquals("下架成功", ShadowToast.getTextOfLatestToast());
        // After the close, the convenience post joins the gone tab in row 2, and row 1 is the
        // seeded gone shop post.
        assertEquals(List.of("旧书转让", "小明水果店", "昌吉到乌鲁木齐拼车"), titles(list(m, GoneAd.class), 3));

        // Row 1 is the shop post, which carries a different name label from the car post above.
        ConvenientInfo closed = open(m, GoneAd.class, 1, 3, ConvenientInfo.class);
        assertEquals("商家名称", text(closed, R.id.name));
        assertEquals(View.VISIBLE, closed.findViewById(R.id.close_bt_lin).getVisibility());
        click(closed.findViewById(R.id.open));
        confirm("确定上架本条广告？");
        idleUntil(closed::isFinishing);
        assertEquals("已提交审核", ShadowToast.getTextOfLatestToast());
        // The reopened shop post becomes the third row of the checking tab.
        assertEquals("小明水果店", titles(list(m, Checking.class), 3).get(2));
    }

    @Test
    public void bidRaisesTheRankOfAnAdAndOfAConvenientPost() {
        // The figures in these tests fit one gold bean per place gained: 4 to 2 costs 2, 4 to 1
        // costs 3 and 2 to 1 costs 1.
        PriceCompeteMain m = openMyAds("13800000001");
        AdInfo info = open(m, PushedAd.class, 0, 2, AdInfo.class);
        click(info.findViewById(R.id.compete));
        Compete c = next(Compete.class);
        // The sq field shows the ad's current rank, 4, taken from the list row.
        assertEquals("4", text(c, R.id.sq));
        ((EditText) c.findViewById(R.id.position)).setText("2");
        // Typing a target rank of 2 updates the price field at once, before anything is submitted.
        assertEquals("2", text(c, R.id.price));
        click(c.findViewById(R.id.change));
        confirm("确定花费2金豆？");
        idleUntil(c::isFinishing);
        assertEquals("竞价成功，当前排名第2名", ShadowToast.getTextOfLatestToast());
        // Handing the Compete result back to AdInfo makes AdInfo finish as well, and the list then
        // refreshes.
        shadowOf(info).receiveResult(c.getIntent(), shadowOf(c).getResultCode(), null);
        assertTrue(info.isFinishing());
        idleUntil(() -> "排名：2".equals(text(row(list(m, PushedAd.class), 0), R.id.list_item_compete_index)));
        // The account's beans stand at 998 after the 2-bean charge.
        assertTrue(StubServer.row("users", 1).contains("\"gold_bean\":998"));

        // the paid post, once staff pass it, ranks second behind the older one of its kind
        StubServer.review("convenient_lives", 8);
        ((PushedAd) fragment(m, PushedAd.class)).onRefresh(null);
        // The reviewed convenience post lands in row 1, behind the older post of the same kind.
        ConvenientInfo ci = open(m, PushedAd.class, 1, 3, ConvenientInfo.class);
        click(ci.findViewById(R.id.compete));
        CompeteConvient cc = next(CompeteConvient.class);
        // The new post starts at rank 2 among its kind.
        assertEquals("2", text(cc, R.id.sq));
        // One tap on up moves the target from 2 to 1, which prices the bid at 1 bean.
        click(cc.findViewById(R.id.up));
        assertEquals("1", text(cc, R.id.price));
        click(cc.findViewById(R.id.change));
        confirm("确定花费1金豆？");
        idleUntil(cc::isFinishing);
        assertEquals("竞价成功，当前排名第1名", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bidChecksTheChosenRank() {
        PriceCompeteMain m = openMyAds("13800000001");
        click(open(m, PushedAd.class, 0, 2, AdInfo.class).findViewById(R.id.compete));
        Compete c = next(Compete.class);
        EditText pos = c.findViewById(R.id.position);
        // The down button refuses to move past the current rank of 4.
        click(c.findViewById(R.id.down));
        assertEquals("已到达当前名次", ShadowToast.getTextOfLatestToast());
        // Submitting without any move is refused with the same message.
        click(c.findViewById(R.id.change));
        assertEquals("已到达当前名次", ShadowToast.getTextOfLatestToast());
        // Rank 5 lies behind the current rank 4, so the price field shows an error text instead of
        // a price.
        pos.setText("5");
        assertEquals("排名不得位于现排名之后", text(c, R.id.price));
        click(c.findViewById(R.id.change));
        assertEquals("不得小于当前名次", ShadowToast.getTextOfLatestToast());
        // Rank 0 is refused in the price field and again on submit.
        pos.setText("0");
        assertEquals("排名需大于0", text(c, R.id.price));
        click(c.findViewById(R.id.change));
        assertEquals("请输入大于0的排名", ShadowToast.getTextOfLatestToast());
        // An empty rank shows a prompt in place of the price.
        pos.setText("");
        assertEquals("请选择排名", text(c, R.id.price));
        // From rank 1 the up button has nowhere left to go.
        pos.setText("1");
        click(c.findViewById(R.id.up));
        assertEquals("已到达第一名", ShadowToast.getTextOfLatestToast());
        // the ad is taken down meanwhile: the server refuses (10016) and its text is shown
        AdInfo other = open(m, PushedAd.class, 0, 2, AdInfo.class);
        click(other.findViewById(R.id.close));
        confirm("确定下架本条广告？");
        idleUntil(other::isFinishing);
        click(c.findViewById(R.id.change));
        // The remaining target is rank 1, so the price is 4 − 1 = 3 beans.
        confirm("确定花费3金豆？");
        idleUntil(() -> "只有已发布的信息可以竞价".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal Compete stays open, so the user can still change the bid.
        assertFalse(c.isFinishing());
    }

    @Test
    public void editAdDeletesAPostedPictureAddsNewOnesAndSaves() throws IOException {
        PriceCompeteMain m = openMyAds("13800000001");
        AdInfo info = open(m, PushedAd.class, 0, 2, AdInfo.class);
        click(info.findViewById(R.id.edit));
        EditAd e = next(EditAd.class);
        assertEquals("九成新手机转让", ((EditText) e.findViewById(R.id.title_input)).getText().toString());
        assertEquals("自用手机九成新，价格面议", ((EditText) e.findViewById(R.id.description_input)).getText().toString());
        GridView posted = e.findViewById(R.id.picture_grid), local = e.findViewById(R.id.local_picture_grid);
        assertEquals(1, posted.getAdapter().getCount());
        // The delete control in the posted-picture row removes the picture on the server as soon
        // as it is confirmed, not when the form is saved.
        click(posted.getAdapter().getView(0, null, posted).findViewById(R.id.delete));
        confirm("确认删除图片？");
        idleUntil(() -> "删除图片成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, posted.getAdapter().getCount());
        // The ad's server row no longer lists the removed picture path.
        assertFalse(StubServer.row("ad_lists", 10).contains("ad_lists/10/11.png"));
        click(e.findViewById(R.id.takepircute));
        // Two local pictures go into a separate grid and are uploaded when the form is submitted.
        pick(e, picture("a"), picture("b"));
        assertEquals(2, local.getAdapter().getCount());
        ((EditText) e.findViewById(R.id.title_input)).setText("八成新手机转让");
        click(e.findViewById(R.id.edit_submit));
        idleUntil(e::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Passing EditAd's result back makes AdInfo finish, which triggers the list refresh
        // checked below.
        shadowOf(info).receiveResult(e.getIntent(), shadowOf(e).getResultCode(), null);
        assertTrue(info.isFinishing());

        idleUntil(() -> "八成新手机转让".equals(text(row(list(m, PushedAd.class), 0), R.id.list_item_compete_title)));
        AdInfo again = open(m, PushedAd.class, 0, 2, AdInfo.class);
        assertEquals("八成新手机转让", text(again, R.id.title));
        // The ad now has 1 − 1 + 2 = 2 pictures.
        assertEquals(2, ((GridView) again.findViewById(R.id.picture_grid)).getAdapter().getCount());
    }

    @Test
    public void editConvientShowsThePostDeletesAndAddsPicturesAndSaves() throws IOException {
        PriceCompeteMain m = openMyAds("13800000001");
        ConvenientInfo info = open(m, PushedAd.class, 1, 2, ConvenientInfo.class);
        click(info.findViewById(R.id.edit));
        EditConvient e = next(EditConvient.class);
        EditText carNumber = e.findViewById(R.id.car_number);
        assertEquals("新A12345", carNumber.getText().toString());
        // For a car post, the car-number row is shown and the location field is hidden.
        assertEquals(View.VISIBLE, e.findViewById(R.id.carnumber_lin).getVisibility());
        assertEquals(View.GONE, e.findViewById(R.id.location).getVisibility());
        GridView posted = e.findViewById(R.id.picture_grid), local = e.findViewById(R.id.local_picture_grid);
        click(posted.getAdapter().getView(0, null, posted).findViewById(R.id.delete));
        confirm("确认删除图片？");
        // The wait ends once the server delete has emptied the posted grid.
        idleUntil(() -> posted.getAdapter().getCount() == 0);
        // An empty car number is refused before anything is sent.
        carNumber.setText("");
        click(e.findViewById(R.id.edit_submit));
        assertEquals("请输入车牌号", ShadowToast.getTextOfLatestToast());
        carNumber.setText("新A99999");
        ((EditText) e.findViewById(R.id.title)).setText("昌吉至乌鲁木齐拼车");
        click(e.findViewById(R.id.edit_submit));
        // With no posted and no local pictures left, saving is refused.
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        click(e.findViewById(R.id.takepircute));
        pick(e, picture("c"));
        assertEquals(1, local.getAdapter().getCount());
        click(e.findViewById(R.id.edit_submit));
        idleUntil(e::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        idleUntil(() -> "昌吉至乌鲁木齐拼车".equals(text(row(list(m, PushedAd.class), 1), R.id.list_item_compete_title)));
        ConvenientInfo again = open(m, PushedAd.class, 1, 2, ConvenientInfo.class);
        assertEquals("新A99999", text(again, R.id.car_number));
        // Only the one newly picked picture remains on the post.
        assertEquals(1, ((GridView) again.findViewById(R.id.picture_grid)).getAdapter().getCount());
    }

    @Test
    public void editAdChecksItsFields() {
        PriceCompeteMain m = openMyAds("13800000001");
        click(open(m, PushedAd.class, 0, 2, AdInfo.class).findViewById(R.id.edit));
        EditAd e = next(EditAd.class);
        EditText title = e.findViewById(R.id.title_input), phone = e.findViewById(R.id.phone_input);
        // A single space is refused like an empty title, so the title must be trimmed before it is
        // checked.
        title.setText(" ");
        click(e.findViewById(R.id.edit_submit));
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        title.setText("手机");
        // A three-digit phone number fails the phone check.
        phone.setText("123");
        click(e.findViewById(R.id.edit_submit));
        assertEquals("请输入正确联系电话", ShadowToast.getTextOfLatestToast());
        phone.setText("13800000001");
        ((EditText) e.findViewById(R.id.description_input)).setText("");
        click(e.findViewById(R.id.edit_submit));
        assertEquals("请输入详细信息", ShadowToast.getTextOfLatestToast());
        // Every refused submit leaves the editor open.
        assertFalse(e.isFinishing());
        // a silver ad holds three pictures at most
        click(e.findViewById(R.id.takepircute));
        // The picture source dialog offers the gallery, which is started for a result.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.gallery));
        Intent pickIntent = shadowOf(e).getNextStartedActivityForResult().intent;
        // The gallery intent allows picking several images at once.
        assertTrue(pickIntent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
    }

    // ---- M7, M8 ----

    @Test
    public void prizeExchangeRedeemsACodeOfTheMerchantsFlashDeal() {
        MainActivity main = loggedIn("13800000002");
        tapKind(main, "奖品兑换");
        PrizeExchange p = next(PrizeExchange.class);
        EditText code = p.findViewById(R.id.edit_code);
        click(p.findViewById(R.id.exchange));
        // An empty code is refused before any request is made.
        assertEquals("请输入兑换码", ShadowToast.getTextOfLatestToast());
        // The spaces around the code are stripped before lookup, since the same code without them
        // is treated as redeemed.
        code.setText(" 20240002 ");
        click(p.findViewById(R.id.exchange));
        // The outcome appears in a dialog's info view, not in a toast.
        idleUntil(() -> "兑换奶茶买一送一成功".equals(dialog(R.id.info)));
        // Redeeming the same code a second time is refused as already used.
        click(p.findViewById(R.id.exchange));
        idleUntil(() -> "该兑换码已使用".equals(dialog(R.id.info)));
        // This seeded code has expired, and 99999999 does not exist.
        code.setText("20240001");
        click(p.findViewById(R.id.exchange));
        idleUntil(() -> "该兑换码已过期".equals(dialog(R.id.info)));
        code.setText("99999999");
        click(p.findViewById(R.id.exchange));
        idleUntil(() -> "兑换码不存在".equals(dialog(R.id.info)));
    }

    @Test
    public void untrustListOpensFromTheHomeBannerWithItsAgreement() {
        MainActivity main = startFromLauncher();
        View banner = fragment(main, HomeFragment.class).getView().findViewById(R.id.banner_second);
        // The banner's first child is its ViewPager, which only gets an adapter after the banner
        // data has loaded.
        ViewPager pager = (ViewPager) ((ViewGroup) banner).getChildAt(0);
        idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        // instantiateItem returns page 0's view, and clicking that view starts the untrust list.
        click(((View) pager.getAdapter().instantiateItem(pager, 0)));
        UnTrustActivity u = next(UnTrustActivity.class);
        ListView lv = u.findViewById(R.id.listview);
        idleUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
        // The agreement HTML reaches the WebView through loadDataWithBaseURL.
        idleUntil(() -> shadowOf((WebView) u.findViewById(R.id.web)).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf((WebView) u.findViewById(R.id.web)).getLastLoadDataWithBaseURL().data.contains("不诚信行为"));
        u.onLoading(null);
        // Each poll asks for another page, until the list reports that no more are left; the two
        // rows must not be duplicated along the way.
        idleUntil(() -> {
            u.onLoading(null);
            return "没有更多".equals(ShadowToast.getTextOfLatestToast());
        });
        assertEquals(2, lv.getAdapter().getCount());
        // a refresh while the server cannot be reached: the indicator stops and the failure is told
        StubServer.stop();
        // The refresh view is pulled by hand while the stub is down, so the indicator must be
        // reset by the failure path.
        pullDown(u.findViewById(R.id.refresh));
        assertTrue(lv.getTranslationY() > 0);
        idleUntil(() -> "网络链接失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, lv.getTranslationY(), 0);
    }

    // ---- M9, M10: VIP and payment ----

    @Test
    public void vipOrderIsPaidThroughPingppWhichAnswersUnpaid() {
        MainActivity main = loggedIn("13800000001");
        click(fragment(main, HomeFragment.class).getView().findViewById(R.id.home_fragment_joinvip));
        VipMainActivity vip = next(VipMainActivity.class);
        // The first account is below VIP, so its button reads as an upgrade.
        ChooseVipPayWay pay = choose(vip, R.id.vip1, "升级VIP");
        TextView info = pay.findViewById(R.id.info);
        // The info line shows the chosen level and its price once the order data is loaded.
        idleUntil(() -> info.getText().toString().equals("升级VIP1 支付98元"));
        ((RadioButton) pay.findViewById(R.id.radio_wechat)).setChecked(true);
        click(pay.findViewById(R.id.submit));
        // Pingpp's test hook answers unpaid by default, which shows a failure toast.
        idleUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // Choosing the WeChat radio sends the wx channel in the charge.
        assertTrue(Pingpp.lastCharge.contains("\"channel\":\"wx\""));
        // The order stays unpaid, the role stays 1 and the screen stays open.
        assertTrue(StubServer.row("orders", 1).contains("\"workflow_state\":\"unpaid\""));
        assertEquals(1, MyApplication.user.getRole_id());
        assertFalse(pay.isFinishing());
    }

    @Test
    public void paidAnswerRefreshesTheUserAndCloses() {
        MainActivity main = loggedIn("13800000001");
        click(fragment(main, HomeFragment.class).getView().findViewById(R.id.home_fragment_joinvip));
        ChooseVipPayWay pay = choose(next(VipMainActivity.class), R.id.vip2, "升级VIP");
        idleUntil(() -> ((TextView) pay.findViewById(R.id.info)).getText().toString().endsWith("支付198元"));
        // The paid answer is switched off again in finally, so later tests still get the default
        // unpaid reply.
        Pingpp.setPaidForTest(true);
        try {
            // Clearing lastCharge makes the wait below detect only this test's charge.
            Pingpp.lastCharge = null;
            click(pay.findViewById(R.id.submit));
            // the provider reports the payment to the server while the screen waits its second
            idleUntil(() -> Pingpp.lastCharge != null);
            // Marking the order paid on the server lets the screen's check after the payment see
            // it as paid.
            StubServer.markOrderPaid(1);
            idleUntil(pay::isFinishing);
        } finally {
            Pingpp.setPaidForTest(false);
        }
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        // After the VIP2 payment the refreshed user has role_id 3 instead of 1.
        assertEquals(3, MyApplication.user.getRole_id());
    }

    @Test
    public void vipPopupRefusesALowerLevelAndRenewsTheSame() {
        // The second account already holds level 2, as its profile shows.
        MainActivity main = loggedIn("13800000002");
        click(fragment(main, HomeFragment.class).getView().findViewById(R.id.home_fragment_joinvip));
        VipMainActivity vip = next(VipMainActivity.class);
        click(vip.findViewById(R.id.vip_main_join));
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((RadioButton) pop.findViewById(R.id.vip1)).setChecked(true);
        click(pop.findViewById(R.id.tochoosepay));
        // Choosing level 1, below the current level, is refused before any screen opens.
        assertEquals("VIP等级小于当前等级，不能下单", ShadowToast.getTextOfLatestToast());
        ((RadioButton) pop.findViewById(R.id.vip2)).setChecked(true);
        // Choosing the current level turns the button into a renewal.
        assertEquals("续费VIP", text(pop, R.id.tochoosepay));
        click(pop.findViewById(R.id.tochoosepay));
        // The started intent carries the title and the level number that the pay screen reads.
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("续费VIP2", i.getStringExtra("title"));
        assertEquals(2, i.getIntExtra("level", 0));
    }

    // ---- M11, M12, M13: identity and merchant profile ----

    @Test
    public void personalCheckUploadsTheIdCardAndTheUserIsChecking() throws IOException {
        // The third account has no check yet, so its header opens the check choice.
        MainActivity main = loggedIn("13800000003");
        UserCheckActivity choose = openCheckChoice(main);
        click(choose.findViewById(R.id.usercheck_textview));
        // The agreement box must be ticked before either kind of check can start.
        assertEquals("必须同意协议，才能进行认证", ShadowToast.getTextOfLatestToast());
        ((CheckBox) choose.findViewById(R.id.user_agree_check)).setChecked(true);
        click(choose.findViewById(R.id.usercheck_textview));
        UserCheck u = next(UserCheck.class);
        // Each pass fills one more field, and the submit reports the next missing one in a fixed
        // order: name, ID number, front photo, back photo.
        String[] steps = {"请输入姓名", "请输入身份证号", "请上传身份证正面", "请上传身份证反面"};
        for (int s = 0; s < 4; s++) {
            if (s == 1) ((EditText) u.findViewById(R.id.name)).setText("张三");
            if (s == 2) ((EditText) u.findViewById(R.id.id_card_num)).setText("652301199901010022");
            if (s == 3) {
                click(u.findViewById(R.id.front_id_card));
                pick(u, picture("front"));
            }
            click(u.findViewById(R.id.submit));
            assertEquals(steps[s], ShadowToast.getTextOfLatestToast());
        }
        // The back photo comes from the camera path, whose result carries the file path in a uri
        // extra.
        click(u.findViewById(R.id.back_id_card));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.takephoto));
        ShadowActivity.IntentForResult cam = shadowOf(u).getNextStartedActivityForResult();
        shadowOf(u).receiveResult(cam.intent, Activity.RESULT_OK, new Intent().putExtra("uri", picture("back").getPath()));
        click(u.findViewById(R.id.submit));
        // Success is shown in a dialog, and the user's state has already moved to checking.
        idleUntil(() -> "提交成功，请等待审核".equals(dialog(R.id.info)));
        assertEquals("checking", MyApplication.user.getWorkflow_state());
        // Confirming the dialog closes UserCheck with RESULT_OK.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.comfirm));
        idleUntil(u::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(u).getResultCode());
        // The check row for this account holds the name, both uploaded image paths and the
        // personal check type.
        String check = StubServer.row("user_checks", 3);
        assertTrue(check.contains("\"real_name\":\"张三\"") && check.contains("\"user_id_card_right_side\":\"uploads/")
                && check.contains("\"user_id_card_other_side\":\"uploads/") && check.contains("\"check_type\":\"个人\""));
    }

    @Test
    public void merchantCheckUploadsLogoAndLicenseAndTheProfileShowsThem() throws IOException {
        MainActivity main = loggedIn("13800000003");
        UserCheckActivity choose = openCheckChoice(main);
        ((CheckBox) choose.findViewById(R.id.user_agree_check)).setChecked(true);
        click(choose.findViewById(R.id.companycheck_textview));
        CompanyCheckActivity first = next(CompanyCheckActivity.class);
        // Each row holds the name, phone and address to enter plus the toast expected; a
        // four-digit phone and a blank address are both refused.
        String[][] firstSteps = {{"", "", "", "请输入商家名称"}, {"小张便利店", "0994", "", "请输入正确联系电话"}, {"小张便利店", "13911112222", " ", "请输入地址"}};
        for (String[] s : firstSteps) {
            ((EditText) first.findViewById(R.id.company_name)).setText(s[0]);
            ((EditText) first.findViewById(R.id.phone)).setText(s[1]);
            ((EditText) first.findViewById(R.id.location)).setText(s[2]);
            click(first.findViewById(R.id.navbar_next));
            assertEquals(s[3], ShadowToast.getTextOfLatestToast());
        }
        ((EditText) first.findViewById(R.id.location)).setText("昌吉市绿洲路9号");
        click(first.findViewById(R.id.navbar_next));
        CompanySecondActivity second = next(CompanySecondActivity.class);
        // The second page reports missing fields in order: category, description, strengths, logo,
        // license.
        String[] steps = {"请输入类别", "请输入简介", "请输入优势", "请上传商家logo", "请上传营业执照"};
        for (int s = 0; s < 5; s++) {
            if (s == 1) ((EditText) second.findViewById(R.id.shop_cate)).setText("超市");
            if (s == 2) ((EditText) second.findViewById(R.id.shop_description)).setText("日用百货");
            if (s == 3) ((EditText) second.findViewById(R.id.shop_aptitude)).setText("送货上门");
            if (s == 4) {
                click(second.findViewById(R.id.shop_logo));
                pick(second, picture("logo"));
            }
            click(second.findViewById(R.id.submit));
            assertEquals(steps[s], ShadowToast.getTextOfLatestToast());
        }
        click(second.findViewById(R.id.shop_license));
        pick(second, picture("license"));
        click(second.findViewById(R.id.submit));
        idleUntil(() -> "提交成功，请等待审核".equals(dialog(R.id.info)));
        assertEquals("checking", MyApplication.user.getWorkflow_state());
        // A merchant check also sets the user's type, besides the checking state.
        assertEquals("商家", MyApplication.user.getUser_type());
        String check = StubServer.row("user_checks", 3);
        assertTrue(check.contains("\"shop_logo\":\"uploads/") && check.contains("\"shop_license\":\"uploads/"));

        // staff pass the check; the header asks again and then opens the merchant profile
        StubServer.review("user_checks", 3);
        // The first tap on the header refreshes the user's state; only the tap after that opens
        // the profile.
        View header = fragment(main, AdFragment.class).getView().findViewById(R.id.fragment_ad_mine);
        click(header);
        idleUntil(() -> "checked".equals(MyApplication.user.getWorkflow_state()));
        // Clearing earlier starts makes next() return the profile started by the second tap.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click(header);
        CompanyInfoActivity profile = next(CompanyInfoActivity.class);
        idleUntil(() -> "送货上门".equals(text(profile, R.id.shop_aptitude)));
        assertEquals("13911112222", text(profile, R.id.phone));
        assertEquals("日用百货", text(profile, R.id.shop_description));
        assertEquals("昌吉市绿洲路9号", text(profile, R.id.address));
        // A merchant without VIP shows the plain level label.
        assertEquals("普通商家", text(profile, R.id.vip_level));
    }

    @Test
    public void merchantProfileShowsTheShop() {
        MainActivity main = loggedIn("13800000002");
        click(fragment(main, AdFragment.class).getView().findViewById(R.id.fragment_ad_mine));
        CompanyInfoActivity profile = next(CompanyInfoActivity.class);
        // The wait ends when the profile has filled in from the server.
        idleUntil(() -> "0994-2345678".equals(text(profile, R.id.phone)));
        assertEquals("昌吉美食城", text(profile, R.id.name));
        assertEquals("VIP2", text(profile, R.id.vip_level));
        assertEquals("本地特色美食", text(profile, R.id.shop_description));
    }

    // ---- helpers ----

    private static PriceCompeteMain openMyAds(String mobile) {
        // Logs in with the given account and opens the my-ads screen.
        tapKind(loggedIn(mobile), "我的广告与竞价");
        return next(PriceCompeteMain.class);
    }

    private static UserCheckActivity openCheckChoice(MainActivity main) {
        // The check choice screen starts only after an asynchronous step, hence the wait for a
        // started activity.
        click(fragment(main, AdFragment.class).getView().findViewById(R.id.fragment_ad_mine));
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return next(UserCheckActivity.class);
    }

    /**
     * Returns the first attached fragment of the given type, or fails the test if there is none.
     */
    private static Fragment fragment(FragmentActivity a, Class<? extends Fragment> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f;
        throw new AssertionError("no " + type);
    }

    private static ListView list(PriceCompeteMain m, Class<? extends Fragment> tab) {
        // Every tab's list uses the same view id inside its own fragment view.
        return fragment(m, tab).getView().findViewById(R.id.can_content_view);
    }

    /** The titles shown, once the list holds n rows. */
    private static List<String> titles(ListView lv, int n) {
        // Waits for exactly n rows, so a list that holds more or fewer rows keeps the wait going.
        idleUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == n);
        List<String> l = new ArrayList<>();
        for (int i = 0; i < n; i++) l.add(text(row(lv, i), R.id.list_item_compete_title));
        return l;
    }

    private static View row(ListView lv, int i) {
        // Passing a null convertView builds a fresh row view, detached from the list, on every
        // call.
        return lv.getAdapter().getView(i, null, lv);
    }

    /** Taps row i of a tab once it holds n rows, and opens the screen that the tap starts. */
    private static <T extends Activity> T open(PriceCompeteMain m, Class<? extends Fragment> tab, int i, int n, Class<T> type) {
        ListView lv = list(m, tab);
        titles(lv, n);
        // Clearing earlier starts keeps next() from returning a screen opened by an earlier step.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The row position doubles as the item id in the click.
        lv.performItemClick(row(lv, i), i, i);
        return next(type);
    }

    /** Pulls a refresh layout's list down by hand, far enough for a refresh. */
    private static void pullDown(View loader) {
        // The gesture goes down at y 0, moves to y 1000 and lifts there, all at x 10 and time 0, a
        // long enough drag to trigger a refresh.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 1000}, {MotionEvent.ACTION_UP, 1000}})
            loader.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 10, e[1], 0));
    }

    /**
     * Asserts the confirm dialog's text and then confirms it.
     */
    private static void confirm(String info) {
        assertEquals(info, dialog(R.id.info));
        confirm();
    }

    /**
     * Opens the VIP popup, picks a level, checks the button text and returns the pay screen that
     * the button starts.
     */
    private static ChooseVipPayWay choose(VipMainActivity vip, int radio, String button) {
        click(vip.findViewById(R.id.vip_main_join));
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((RadioButton) pop.findViewById(radio)).setChecked(true);
        assertEquals(button, text(pop, R.id.tochoosepay));
        click(pop.findViewById(R.id.tochoosepay));
        return next(ChooseVipPayWay.class);
    }

    /** A small picture file, as the gallery would hand it over. */
    private static Uri picture(String name) throws IOException {
        // The file is written to the app's cache directory, so the Uri points at a real readable
        // image.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        try (FileOutputStream o = new FileOutputStream(f)) {
            // An 8 by 8 bitmap is saved as PNG; PNG is lossless, so the quality value of 100 has
            // no effect.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        return Uri.fromFile(f);
    }

    @Test
    public void merchantProfileSaysSoWhenTheServerAnswersAnErrorPage() throws Exception {
        MainActivity main = loggedIn("13800000002");
        // The header is tapped before the stub stops, so the profile opens while the stub is down
        // and only the fake host below can answer its request.
        click(fragment(main, AdFragment.class).getView().findViewById(R.id.fragment_ad_mine));
        // in place of the server, a host that answers every request with an HTML page
        StubServer.stop();
        // The socket comes from StubServer's TLS context, so the app's HTTPS client accepts the
        // loopback host on port 443.
        try (java.net.ServerSocket host = StubServer.tls().getServerSocketFactory().createServerSocket()) {
            // Address reuse lets the bind succeed even while an earlier socket on that port
            // lingers.
            host.setReuseAddress(true);
            host.bind(new java.net.InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), 443));
            Thread t = new Thread(() -> {
                // Each connection is closed after a single reply, matching the Connection: close
                // header.
                while (true) try (java.net.Socket c = host.accept()) {
                    java.io.BufferedReader in = new java.io.BufferedReader(new java.io.InputStreamReader(c.getInputStream()));
                    // The request headers are read up to the blank line and then ignored.
                    for (String l = in.readLine(); l != null && !l.isEmpty(); l = in.readLine()) ;
                    String page = "<html><body>502 Bad Gateway</body></html>";
                    // The page is plain ASCII, so its character length equals the byte count sent
                    // as Content-Length.
                    c.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Type: text/html\r\nContent-Length: " + page.length()
                            + "\r\nConnection: close\r\n\r\n" + page).getBytes());
                } catch (IOException e) {
                    // An error after the socket has closed ends the thread; any other error just
                    // drops that connection.
                    if (host.isClosed()) return;
                }
            });
            // A daemon thread cannot keep the JVM alive if accept is still blocking when the test
            // ends.
            t.setDaemon(true);
            t.start();
            // The profile request gets an HTML body where JSON is expected, which must produce the
            // failure toast.
            next(CompanyInfoActivity.class);
            idleUntil(() -> "获取信息失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
            // The loading indicator must be hidden again after the failure.
            assertFalse(loadingShown());
        }
    }
}
