// Stand-in for the JPush SDK's JPushInterface (not served): no push service is reached; alias,
// tags and the stopped state are kept in the "jpush" preferences.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Set;

public class JPushInterface {
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    static boolean debug;

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
    }

    static void log(String msg) {
        if (debug) Log.d("JPush", msg);
    }

    public static void setDebugMode(boolean enable) { debug = enable; }

    /**
     * This only logs here, while JPush's init starts its push service.
     */
    public static void init(Context context) { log("init " + context.getPackageName()); }

    public static void requestPermission(Context context) { log("requestPermission"); }

    public static void setAliasAndTags(Context context, String alias, Set<String> tags, Object callback) {
        // The alias and tags are only stored locally, and the callback is never called, unlike
        // JPush, which reports the result to it.
        prefs(context).edit().putString("alias", alias).putStringSet("tags", tags).commit();
        log("alias " + alias + " tags " + tags);
    }

    public static boolean isPushStopped(Context context) { return prefs(context).getBoolean("stopped", false); }

    public static void stopPush(Context context) { prefs(context).edit().putBoolean("stopped", true).commit(); }

    public static void resumePush(Context context) { prefs(context).edit().putBoolean("stopped", false).commit(); }
}
