package com.yc.advertisement;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.yc.advertisement.activity.MyApplication;
import com.yc.advertisement.activity.WelcomeActivity;
import com.yc.advertisement.activity.login.LoginMain;
import com.yc.advertisement.bean.SetAdBean;
import com.yc.advertisement.http.HttpConnector;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app under Robolectric against the server replacement, which starts in this JVM. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** Before the application is created: MyApplication asks the server at once. */
    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Before
    public void resetServer() {
        StubServer.start();
    }

    /**
     * ButterKnife re-opens its static click guard on the main looper, and HttpConnector keeps the
     * last login's headers: both would reach into the next test.
     */
    @After
    public void clearBetweenTests() {
        ShadowLooper.idleMainLooper();
        HttpConnector.instance().setX_User_Token("");
        HttpConnector.instance().setX_User_Way("");
    }

    /** Runs the main looper until the condition holds: the server answers on loopj's own threads. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets the main looper's clock run on, for timers and delayed posts. */
    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Device and server clocks both read today at h:m:s. */
    public static void at(int h, int m, int s, boolean reseed) {
        LocalDateTime t = LocalDate.now().atTime(h, m, s);
        StubServer.clock(t, reseed);
        SystemClock.setCurrentTimeMillis(t.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
    }

    /** Whether the loading dialog ("加载中...") is up. */
    public static boolean loadingShown() {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(R.id.message) != null) return true;
        return false;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** A click as a person makes it: ButterKnife's click guard opens again only when the main looper runs. */
    public static void click(View v) {
        ShadowLooper.idleMainLooper();
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text at id of the dialog on screen (DialogInfo and DialogComfirm put their layout into an AlertDialog), or null. */
    public static String dialog(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView t = d == null || !d.isShowing() ? null : d.findViewById(id);
        return t == null ? null : t.getText().toString();
    }

    /** Presses the confirm button of the dialog shown last. */
    public static void confirm() {
        click(ShadowDialog.getLatestDialog().findViewById(R.id.comfirm));
    }

    /** Chooses the gallery in the photo dialog on screen and hands these pictures back as the platform's picker would. */
    public static void pick(Activity a, Uri... pictures) {
        click(ShadowDialog.getLatestDialog().findViewById(R.id.gallery));
        Intent[] request = {null};
        idleUntil(() -> {
            Intent i = shadowOf(app()).getNextStartedActivity();
            if (i != null && Intent.ACTION_GET_CONTENT.equals(i.getAction())) request[0] = i;
            return request[0] != null;
        });
        Intent data = new Intent().setData(pictures[0]);
        if (pictures.length > 1) {
            ClipData clip = ClipData.newRawUri("", pictures[0]);
            for (int k = 1; k < pictures.length; k++) clip.addItem(new ClipData.Item(pictures[k]));
            data.setClipData(clip);
        }
        shadowOf(a).receiveResult(request[0], Activity.RESULT_OK, data);
        ShadowLooper.idleMainLooper();
    }

    /** Taps a kind on the post-ad tab's grid by its name. */
    public static void tapKind(MainActivity main, String name) {
        GridView g = main.findViewById(R.id.ad_gridview);
        ListAdapter a = g.getAdapter();
        for (int p = 0; p < a.getCount(); p++)
            if (a.getItem(p) instanceof SetAdBean && ((SetAdBean) a.getItem(p)).getName().equals(name)) {
                g.performItemClick(a.getView(p, null, g), p, a.getItemId(p));
                ShadowLooper.idleMainLooper();
                return;
            }
        throw new AssertionError("no kind " + name);
    }

    /** The app started and the person logged in, on the main tabs. */
    public static MainActivity loggedIn(String mobile) {
        MainActivity main = startFromLauncher();
        loginAs(mobile, "123456");
        shadowOf(app()).clearNextStartedActivities();
        return main;
    }

    /** The program's start as the host does it: the manifest's launcher, its splash, then MainActivity. */
    public static MainActivity startFromLauncher() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Robolectric.buildActivity(WelcomeActivity.class, launch).setup();
        // the splash waits two seconds, shows its picture, then counts down four more
        idleUntil(() -> {
            advance(500);
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        return next(MainActivity.class);
    }

    /** Logs in through the app's LoginMain screen, as the login gates send a person there. */
    public static void loginAs(String mobile, String password) {
        LoginMain login = Robolectric.buildActivity(LoginMain.class).setup().get();
        ((EditText) login.findViewById(R.id.login_main_mobile)).setText(mobile);
        ((EditText) login.findViewById(R.id.login_main_password)).setText(password);
        login.findViewById(R.id.login_main_submit).performClick();
        idleUntil(() -> MyApplication.isLogin);
    }

    /** The activity that the app started last, created and shown as the system would. */
    public static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        assertTrue("started " + intent.getComponent(), type.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
