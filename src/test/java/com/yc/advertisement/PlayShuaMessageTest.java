/*
 * Robolectric tests drive the app's prize wheel, hourly flash deals, messages, prize and code
 * lists, and ID-photo camera against StubServer, whose rows and clock the tests set and read. Each
 * test reaches a screen through the main activity or builds it directly after a login. It polls
 * with idleUntil, often advancing the clock inside the poll, until asynchronous loads land, then
 * checks dialogs, toasts, popups, started intents and stored rows. The private helpers read
 * private fields, wait for list rows, find a tab's fragment view, fake a pull gesture and open the
 * built-in camera with its surface created. StubServer, MyApplication.user_silver,
 * Tencent.lastShare and WXAPIFactory.lastReq are static, so the share test clears the last two
 * before it relies on them.
 */
package com.yc.advertisement;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.yc.advertisement.activity.MyApplication;
import com.yc.advertisement.WebActivity;
import com.yc.advertisement.activity.douniwan.PlayMainActivity;
import com.yc.advertisement.activity.identity.UserCheck;
import com.yc.advertisement.activity.message.MessageMainActivity;
import com.yc.advertisement.activity.message.SystemMessage;
import com.yc.advertisement.activity.message.UserMessage;
import com.yc.advertisement.activity.mine.MinePrize;
import com.yc.advertisement.activity.mine.MineShuaActivity;
import com.yc.advertisement.activity.mine.fragment.ShuaMyPrize;
import com.yc.advertisement.activity.mine.fragment.ShuaOverDay;
import com.yc.advertisement.activity.mine.fragment.ShuaUsed;
import com.yc.advertisement.activity.shuashua.ShuaMainActivity;
import com.yc.advertisement.activity.vip.VipMainActivity;
import com.yc.advertisement.tools.activity.CustomTakePhotoActivity;
import com.yc.advertisement.tools.customview.CameraSurfaceView;
import com.yc.advertisement.tools.customview.LuckyPanView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.LocalDate;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A ListView creates child views only for rows that fit on screen, so this tall screen lets row()
 * reach the later positions these tests read.
 */
@Config(qualifiers = "w360dp-h1600dp")
public class PlayShuaMessageTest extends AppTestBase {

    /**
     * Uses getDeclaredField, so only fields declared on the object's runtime class are found, not
     * inherited ones. Checked reflection errors are rethrown unchecked so the helper can be called
     * inside idleUntil lambdas.
     */
    private static Object field(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** Rows of a list once laid out; with header, position 0 is the header. */
    private static View row(ListView list, int position) {
        // Each poll advances the clock by 20 before counting children, so layout and any
        // animations get a chance to run. getChildAt counts from the first visible row, so
        // positions match adapter positions only while the list is scrolled to the top.
        idleUntil(() -> {
            advance(20);
            return list.getChildCount() > position;
        });
        return list.getChildAt(position);
    }

    private static <T extends Fragment> View fragment(FragmentActivity a, Class<T> type) {
        // Returns the view of the first added fragment of that type, and fails the test with the
        // type's name when no such fragment exists.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f.getView();
        throw new AssertionError("no " + type);
    }

    @Test
    public void wheelSpinsForSilverAndStopsOnTheServersPrize() {
        // the seeded draw, "5银豆", stands second in the list under id 12
        StubServer.set("turntables", 2, "id", 12);
        MainActivity main = loggedIn("13800000001");
        main.findViewById(R.id.home_fragment_play).performClick();
        PlayMainActivity play = next(PlayMainActivity.class);
        LuckyPanView wheel = play.findViewById(R.id.luckywheel);
        // The wheel's names array has eight entries once the server's prize list has been applied,
        // so the test waits for that before reading sector 1.
        idleUntil(() -> ((String[]) field(wheel, "names")).length == 8);
        assertEquals("5银豆", ((String[]) field(wheel, "names"))[1]);
        // The rules text reaches the WebView through loadDataWithBaseURL, so the shadow's last
        // call is polled until it is non-null.
        idleUntil(() -> shadowOf((WebView) play.findViewById(R.id.web)).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf((WebView) play.findViewById(R.id.web)).getLastLoadDataWithBaseURL().data.contains("每次转转消耗银豆"));
        ViewPager banner = (ViewPager) ((ViewGroup) play.findViewById(R.id.banner)).getChildAt(0);
        idleUntil(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 2);

        play.findViewById(R.id.id_start_btn).performClick();
        // Clicking start only asks for confirmation; the cost shown comes from the loaded wheel
        // data.
        assertEquals("是否消耗：10.0银豆参与转转？", dialog(R.id.info));
        confirm();
        // the server's seeded draw is prize 2, "5银豆": the wheel stops there before the dialog shows
        idleUntil(() -> {
            // Each poll advances 100 so the spin animation keeps moving until the result dialog
            // appears.
            advance(100);
            return "恭喜您获得5银豆".equals(dialog(R.id.info));
        });
        float angle = (float) field(wheel, "startAngle");
        // Eight sectors of 45 degrees each. The offset from 270 is wrapped into 0 to 360 before
        // dividing, because Java's % keeps the sign of a negative operand. For example, startAngle
        // 200 gives 70, and 70/45 is sector 1. startAngle 1000 gives -730, then -10, then 350,
        // which is sector 7.
        assertEquals(1, (int) ((((270 - angle) % 360 + 360) % 360) / 45));
        // The client's cached silver and the stored user row must both show 2005 after the spin's
        // cost and prize.
        idleUntil(() -> MyApplication.user_silver.getBean() == 2005f);
        assertTrue(StubServer.row("users", 1).contains("\"bean\":2005"));
        // a spin while the server cannot be reached: the failure is told and the loading closes
        StubServer.stop();
        play.findViewById(R.id.id_start_btn).performClick();
        confirm();
        idleUntil(() -> "链接服务器失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(loadingShown());
    }

    @Test
    public void wheelSpinsRunOutAndOfferVip() {
        startFromLauncher();
        loginAs("13800000001", "123456");
        // Built straight from Robolectric rather than through the main screen; the login done just
        // before supplies the user.
        PlayMainActivity play = Robolectric.buildActivity(PlayMainActivity.class).setup().get();
        for (int spin = 0; spin < 2; spin++) {
            idleUntil(() -> ((String[]) field(play.findViewById(R.id.luckywheel), "names")).length == 8);
            play.findViewById(R.id.id_start_btn).performClick();
            confirm();
            idleUntil(() -> {
                advance(100);
                // The poll stops at any info dialog that is no longer the confirmation prompt, so
                // it catches both a prize result and the refusal on the second spin.
                return dialog(R.id.info) != null && !dialog(R.id.info).startsWith("是否");
            });
        }
        // a role-1 user has one spin a day: the second gets the VIP offer
        assertEquals("提示", dialog(R.id.title));
        assertEquals("您当日转转次数已用完,开通VIP可获得更多转转次数", dialog(R.id.info));
        assertEquals("开通VIP", dialog(R.id.comfirm));
        confirm();
        next(VipMainActivity.class);
        // The refused second spin leaves the stored balance at 2005.
        assertTrue(StubServer.row("users", 1).contains("\"bean\":2005"));
    }

    @Test
    public void sharesTheWheelAndTheFlashDeals() {
        loginAs("13800000001", "123456");
        // Both capture fields are static and outlive earlier tests, so they are cleared before the
        // shares are checked.
        Tencent.lastShare = null;
        WXAPIFactory.lastReq = null;
        PlayMainActivity play = Robolectric.buildActivity(PlayMainActivity.class).setup().get();
        idleUntil(() -> ((String[]) field(play.findViewById(R.id.luckywheel), "names")).length == 8);
        play.findViewById(R.id.ad_detail_share).performClick();
        // The share menu is a PopupWindow, so it is found through the application shadow's latest
        // popup rather than as a dialog.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.share_qq).performClick();
        assertEquals("幸运趣转转", Tencent.lastShare.getString("title"));
        // The wheel's share link ends in type_id=4, while the flash-deal share below ends in
        // type_id=3.
        assertTrue(Tencent.lastShare.getString("targetUrl").endsWith("share_app_link?type_id=4"));
        ShuaMainActivity shua = Robolectric.buildActivity(ShuaMainActivity.class).setup().get();
        shua.findViewById(R.id.ad_detail_share).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.share_wx_timeline).performClick();
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, WXAPIFactory.lastReq.scene);
        assertEquals("天天趣唰唰", WXAPIFactory.lastReq.message.title);
        assertTrue(((WXWebpageObject) WXAPIFactory.lastReq.message.mediaObject).webpageUrl.endsWith("type_id=3"));
    }

    @Test
    public void flashDealsOpenByTheHourAndGrabsFollowTheServersCodes() {
        // a day with one slot (the seed's next-day 11:00 deal, seeded yesterday): at 11:02 it is open, beside the placeholder
        StubServer.clock(LocalDate.now().minusDays(1).atTime(11, 2, 0), true);
        // The client clock is set to the same 11:02 as the server clock, so the slot is judged
        // open on both sides.
        at(11, 2, 0, false);
        ActivityController<ShuaMainActivity> day = Robolectric.buildActivity(ShuaMainActivity.class).setup();
        ListView one = day.get().findViewById(R.id.shua_listview);
        // Three rows: the sponsor header at position 0, the open 11:00 slot and the placeholder
        // for the next day.
        idleUntil(() -> one.getAdapter().getCount() == 3);
        assertEquals("唰唰白拿", text(row(one, 1), R.id.header));
        assertEquals("敬请期待明日趣唰唰", text(row(one, 2), R.id.title));
        // This screen is destroyed before the 13:57 scenario, so only one flash-deal screen stays
        // live.
        day.destroy();
        at(13, 57, 0, true);
        MainActivity main = loggedIn("13800000001");
        // Opening the list at 13:57:30 puts it 150 seconds before the 14:00 slot.
        at(13, 57, 30, false);
        main.findViewById(R.id.home_fragment_shua).performClick();
        ShuaMainActivity shua = next(ShuaMainActivity.class);
        ListView list = shua.findViewById(R.id.shua_listview);
        idleUntil(() -> list.getAdapter().getCount() == 3);
        assertEquals("本期赞助商 '昌吉美食城'", text(row(list, 0), R.id.username));
        // 13:57: the 13:00 slot is open, the 14:00 slot closed and counting down to the hour
        View open = row(list, 1), next = row(list, 2);
        assertEquals("唰唰白拿", text(open, R.id.header));
        assertEquals("唰唰", text(open, R.id.list_item_shua_bt));
        assertTrue(text(open, R.id.time_range).endsWith("13:00-13:05"));
        assertEquals("即将到来", text(next, R.id.header));
        assertEquals("敬请期待", text(next, R.id.list_item_shua_bt));
        assertEquals(View.VISIBLE, next.findViewById(R.id.counting_lin).getVisibility());
        // 14:00:00 minus 13:57:30 leaves 2 minutes 30 seconds on the countdown.
        assertEquals("00:02:30", text(next, R.id.counting));

        // grabbing before 14:00: first pay the day's silver, then the server says it has not begun
        next.findViewById(R.id.list_item_shua_bt).performClick();
        // Tapping a closed slot still starts a grab. The day's silver payment is asked for first,
        // and only then does the server answer that the slot has not begun.
        idleUntil(() -> "参与趣唰唰需支付银豆".equals(dialog(R.id.title)));
        assertEquals("参与趣唰唰需支付20银豆，是否支付？", dialog(R.id.info));
        confirm();
        idleUntil(() -> "本场趣唰唰尚未开始".equals(dialog(R.id.info)));
        // The stored balance has already dropped by the 20 named in the prompt, even though the
        // grab itself was refused.
        assertTrue(StubServer.row("users", 1).contains("\"bean\":1990"));

        // the countdown ends at 14:00 and reloads: the 14:00 slot opens, counting to 14:05
        StubServer.clock(LocalDate.now().atTime(14, 0, 0), false);
        advance(150000);
        idleUntil(() -> {
            advance(20);
            // The reloaded list is polled until row 2 carries the open-slot header.
            return list.getChildCount() > 2 && "唰唰白拿".equals(text(list.getChildAt(2), R.id.header));
        });
        View now = list.getChildAt(2);
        assertEquals(View.VISIBLE, now.findViewById(R.id.counting_lin).getVisibility());
        // The open slot counts down to its close; slots run five minutes, as the 13:00-13:05 range
        // shows, so the count restarts at 00:05:00.
        assertEquals("00:05:00", text(now, R.id.counting));
        now.findViewById(R.id.list_item_shua_bt).performClick();
        // A won code is shown in a PopupWindow, so the poll reads the latest popup's info text.
        idleUntil(() -> {
            PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return p != null && p.isShowing() && text(p.getContentView(), R.id.info).startsWith("恭喜您抢到奶茶买一送一，兑换码：");
        });

        // one grab a day for a role-1 user: the next one offers VIP
        list.getChildAt(1).findViewById(R.id.list_item_shua_bt).performClick();
        idleUntil(() -> "今日趣唰唰次数已用完，开通VIP可获得更多次数".equals(dialog(R.id.info)));
        assertEquals("开通VIP", dialog(R.id.comfirm));
        confirm();
        next(VipMainActivity.class);
    }

    @Test
    public void callsTheMerchantFromAFlashDealRow() {
        at(13, 57, 30, true);
        loginAs("13800000001", "123456");
        ShuaMainActivity shua = Robolectric.buildActivity(ShuaMainActivity.class).setup().get();
        ListView list = shua.findViewById(R.id.shua_listview);
        idleUntil(() -> list.getAdapter().getCount() == 3);
        row(list, 1).findViewById(R.id.phone).performClick();
        assertEquals("是否拨打电话", dialog(R.id.title));
        assertEquals("13900000001", dialog(R.id.info));
        confirm();
        // After confirming, the call intent is taken from the application's started-activity
        // queue.
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000001", call.getDataString());
    }

    @Test
    public void systemMessagesOpenAsLinkOrText() {
        MainActivity main = loggedIn("13800000001");
        main.findViewById(R.id.fragment_home_message).performClick();
        MessageMainActivity msg = next(MessageMainActivity.class);
        ListView list = fragment(msg, SystemMessage.class).findViewById(R.id.fragment_message_listview);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // The clear-all button stays hidden on the system-message tab, which is tab 0.
        assertEquals(View.GONE, msg.findViewById(R.id.delete_all).getVisibility());
        // performItemClick passes the row view, position and id, driving the list's item-click
        // listener as a tap would.
        list.performItemClick(row(list, 0), 0, 0);
        Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("新版本活动", link.getStringExtra("title"));
        assertTrue(link.getBooleanExtra("isWeb", false));
        assertEquals("http://www.appserver.example/uploads/default_pic/picture/1/1.png", link.getStringExtra("url"));
        list.performItemClick(row(list, 1), 1, 1);
        Intent text = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The default here is true, so the assertion passes only if the activity was given isWeb
        // set to false.
        assertFalse(text.getBooleanExtra("isWeb", true));
        assertTrue(text.getStringExtra("text").contains("每日签到可领取银豆"));
    }

    @Test
    public void userMessagesDeleteOneThenAll() {
        loginAs("13800000001", "123456");
        MessageMainActivity msg = Robolectric.buildActivity(MessageMainActivity.class).setup().get();
        ListView list = fragment(msg, UserMessage.class).findViewById(R.id.fragment_message_listview);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        ((ViewPager) msg.findViewById(R.id.viewpager)).setCurrentItem(1);
        assertEquals(View.VISIBLE, msg.findViewById(R.id.delete_all).getVisibility());
        assertEquals("每日签到获得5银豆", text(row(list, 0), R.id.list_item_message_description));
        assertEquals("增加5银豆", text(row(list, 0), R.id.list_item_message_change));
        row(list, 0).findViewById(R.id.list_item_message_delete).performClick();
        assertEquals("确认删除本条消息？", dialog(R.id.info));
        confirm();
        idleUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("推荐注册获得10银豆", text(row(list, 0), R.id.list_item_message_description));
        // Deleting the first shown message marks stored row 2 as hidden rather than removing it.
        // Clearing all then hides row 1, so the list shows the two rows in reverse of their stored
        // order.
        assertTrue(StubServer.row("user_logs", 2).contains("\"is_hidden\":true"));
        msg.findViewById(R.id.delete_all).performClick();
        idleUntil(() -> list.getAdapter().getCount() == 0);
        assertTrue(StubServer.row("user_logs", 1).contains("\"is_hidden\":true"));
    }

    @Test
    public void shuaCodesInThreeTabsCopyAndClearTheExpired() {
        MainActivity main = loggedIn("13800000001");
        click(main.findViewById(R.id.fragment_mine_shua));
        MineShuaActivity mine = next(MineShuaActivity.class);
        ListView fresh = fragment(mine, ShuaMyPrize.class).findViewById(R.id.shua_listview);
        ListView used = fragment(mine, ShuaUsed.class).findViewById(R.id.shua_listview);
        ListView expired = fragment(mine, ShuaOverDay.class).findViewById(R.id.shua_listview);
        // All three tab lists are loaded together, each holding one code.
        idleUntil(() -> fresh.getAdapter().getCount() == 1 && used.getAdapter().getCount() == 1 && expired.getAdapter().getCount() == 1);
        assertEquals("20240003", text(row(fresh, 0), R.id.list_item_shua_code));
        assertEquals("20240004", text(row(used, 0), R.id.list_item_shua_code));
        // Tab 0 hides clear-all; it appears only after switching to the expired tab at index 2.
        assertEquals(View.GONE, mine.findViewById(R.id.delete_all).getVisibility());
        ((ViewPager) mine.findViewById(R.id.viewpager)).setCurrentItem(2);
        assertEquals("20240001", text(row(expired, 0), R.id.list_item_shua_code));
        // The long-click listener is invoked directly with the row view, and it copies that row's
        // code to the clipboard.
        expired.getOnItemLongClickListener().onItemLongClick(expired, row(expired, 0), 0, 0);
        assertEquals("兑换码已复制到剪贴板", ShadowToast.getTextOfLatestToast());
        ClipboardManager cm = (ClipboardManager) mine.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("20240001", cm.getText().toString());
        mine.findViewById(R.id.delete_all).performClick();
        assertEquals("是否清空列表", dialog(R.id.info));
        confirm();
        idleUntil(() -> expired.getAdapter().getCount() == 0);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Voucher row 1 is hidden while row 3 stays visible, so clearing affects only the expired
        // list.
        assertTrue(StubServer.row("vouchers", 1).contains("\"is_hidden\":true"));
        assertTrue(StubServer.row("vouchers", 3).contains("\"is_hidden\":false"));
    }

    @Test
    public void shuaCodeListsFinishAFailedRefresh() {
        MainActivity main = loggedIn("13800000001");
        click(main.findViewById(R.id.fragment_mine_shua));
        MineShuaActivity mine = next(MineShuaActivity.class);
        // The same failure check runs on each tab; the server is restarted at the end of each pass
        // so the next tab starts with a live server.
        for (Class<? extends Fragment> tab : java.util.List.of(ShuaMyPrize.class, ShuaUsed.class, ShuaOverDay.class)) {
            ListView list = fragment(mine, tab).findViewById(R.id.shua_listview);
            idleUntil(() -> list.getAdapter().getCount() == 1);
            StubServer.stop();
            // Clears earlier toasts so the assertion below sees only this refresh's failure
            // message.
            ShadowToast.reset();
            pullDown(fragment(mine, tab).findViewById(R.id.refresh));
            // The pull has moved the list down; a failed request must still end the refresh and
            // bring the offset back to 0.
            assertTrue(list.getTranslationY() > 0);
            idleUntil(() -> list.getTranslationY() == 0);
            assertEquals("网络链接失败", ShadowToast.getTextOfLatestToast());
            StubServer.start();
        }
    }

    /** A finger pulls the list inside a refresh layout down. */
    private static void pullDown(View refresh) {
        // A down event at y=400, then a move and an up event at y=800, drag 400 pixels downward
        // with the same x and timestamps.
        for (int act : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP})
            refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, act, 100, act == MotionEvent.ACTION_DOWN ? 400 : 800, 0));
    }

    @Test
    public void prizesDeleteOneThenClearAll() {
        MainActivity main = loggedIn("13800000001");
        click(main.findViewById(R.id.fragment_mine_prize));
        MinePrize prize = next(MinePrize.class);
        ListView list = prize.findViewById(R.id.listview);
        // Two prizes load, and the first displayed one maps to stored row 2, as the hidden flag
        // checked below shows.
        idleUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals("蓝牙音箱", text(row(list, 0), R.id.list_item_prize_title));
        row(list, 0).findViewById(R.id.list_item_prize_delete).performClick();
        assertEquals("确认删除本条奖品？", dialog(R.id.info));
        confirm();
        idleUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(StubServer.row("prize_lists", 2).contains("\"is_hidden\":true"));
        prize.findViewById(R.id.delete_all).performClick();
        assertEquals("是否清空奖品列表", dialog(R.id.info));
        confirm();
        idleUntil(() -> list.getAdapter().getCount() == 0);
        assertTrue(StubServer.row("prize_lists", 1).contains("\"is_hidden\":true"));
    }

    /** UserCheck's camera choice for one side: the platform's camera, its surface created by the test. */
    private static CustomTakePhotoActivity camera(UserCheck check, int side) {
        // The side's click opens a chooser dialog; picking the camera starts an activity for
        // result, and that intent is replayed to build the camera.
        click(check.findViewById(side));
        ShadowDialog.getLatestDialog().findViewById(R.id.takephoto).performClick();
        Intent i = shadowOf(check).getNextStartedActivityForResult().intent;
        CustomTakePhotoActivity cam = Robolectric.buildActivity(CustomTakePhotoActivity.class, i).setup().get();
        CameraSurfaceView view = cam.findViewById(R.id.photo_view);
        // The shadow's fake holder only records callbacks, so surfaceCreated is fired by hand to
        // let the camera view finish setting up.
        for (SurfaceHolder.Callback c : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) c.surfaceCreated(view.getHolder());
        return cam;
    }

    @Test
    public void idPhotosFromTheBuiltInCameraAreUploaded() {
        loginAs("13800000003", "123456");
        UserCheck check = Robolectric.buildActivity(UserCheck.class).setup().get();
        ((EditText) check.findViewById(R.id.name)).setText("李大伟");
        ((EditText) check.findViewById(R.id.id_card_num)).setText("652301199202020022");
        // closing the camera returns nothing
        CustomTakePhotoActivity cam = camera(check, R.id.front_id_card);
        // Closing the camera finishes it with RESULT_CANCELED, and submitting without a front
        // photo is refused with a toast.
        click(cam.findViewById(R.id.close));
        assertTrue(cam.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cam).getResultCode());
        click(check.findViewById(R.id.submit));
        assertEquals("请上传身份证正面", ShadowToast.getTextOfLatestToast());
        // Each side is photographed in turn; the result is handed back with the camera's own start
        // intent, as if its activity had returned.
        for (int side : new int[]{R.id.front_id_card, R.id.back_id_card}) {
            cam = camera(check, side);
            click(cam.findViewById(R.id.take_bt));
            assertTrue(cam.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(cam).getResultCode());
            Intent photo = shadowOf(cam).getResultIntent();
            // The result's uri extra is a file path, and that file must exist on disk after the
            // shot.
            assertTrue(new File(photo.getStringExtra("uri")).isFile());
            shadowOf(check).receiveResult(cam.getIntent(), Activity.RESULT_OK, photo);
        }
        click(check.findViewById(R.id.submit));
        idleUntil(() -> "提交成功，请等待审核".equals(dialog(R.id.info)));
        // Stored check row 3 holds both photo paths under uploads/user_checks/3/.
        String saved = StubServer.row("user_checks", 3);
        assertTrue(saved.contains("\"user_id_card_right_side\":\"uploads/user_checks/3/"));
        assertTrue(saved.contains("\"user_id_card_other_side\":\"uploads/user_checks/3/"));
    }
}
