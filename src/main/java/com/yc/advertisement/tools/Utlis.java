/*
 * Static helpers that check input strings, convert dp to pixels, and ask whether an activity is
 * still alive or an EditText can scroll; none of them keep state.
 */
package com.yc.advertisement.tools;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;

/**
 * 工具类：输入检查、单位换算、界面状态
 */
public class Utlis {

    /**
     * 非空且去掉空格后不为空（服务器的 null 也算空）
     */
    public static boolean checkString(String s) {
        // Trims before both tests, so "   " and " null " both return false.
        return s != null && s.trim().length() > 0 && !s.trim().equals("null");
    }

    /**
     * 长度正好为 len，如手机号 11 位
     */
    public static boolean checkString(String s, int len) {
        // Length is measured after trimming, so " abc " passes for len 3.
        return checkString(s) && s.trim().length() == len;
    }

    /**
     * 长度在 min 到 max 之间，如密码 6-20 位
     */
    public static boolean checkString(String s, int min, int max) {
        // Both bounds are inclusive, so a trimmed length equal to min or to max passes.
        return checkString(s) && s.trim().length() >= min && s.trim().length() <= max;
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 10.3dp at
        // density 3 is 30.9, plus 0.5 is 31.4, giving 31.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 界面还在（未关闭、未销毁），此时才能弹出对话框
     */
    public static boolean isActivityTop(Activity activity) {
        // Activity.isDestroyed needs API level 17 or higher.
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * EditText 的内容是否还能上下滚动
     */
    public static boolean canVerticalScroll(EditText editText) {
        // Direction 1 checks downward and -1 checks upward, so text scrolled to either end still
        // counts if it can move the other way.
        return editText.canScrollVertically(1) || editText.canScrollVertically(-1);
    }
}
