// Stand-in for the Ping++ SDK's Pingpp (not served): starts no payment. It answers the calling
// activity's onActivityResult with pay_result "fail" (unpaid); only a test's own call to
// setPaidForTest(true) makes it answer "success".
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class Pingpp {
    public static final int REQUEST_CODE_PAYMENT = 241;
    public static String lastCharge;
    static boolean paid;

    public static void setPaidForTest(boolean p) { paid = p; }

    public static void createPayment(final Activity activity, String charge) {
        lastCharge = charge;
        final Intent data = new Intent().putExtra("pay_result", paid ? "success" : "fail")
                .putExtra("error_msg", paid ? "" : "no payment channel").putExtra("extra_msg", "");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    m.setAccessible(true);
                    m.invoke(activity, REQUEST_CODE_PAYMENT, Activity.RESULT_OK, data);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }
}
