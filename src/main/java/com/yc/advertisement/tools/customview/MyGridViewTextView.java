/*
 * A single-line TextView whose marquee scrolls even though the view never really holds focus.
 */
package com.yc.advertisement.tools.customview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 宫格里的名称：一行显示，过长时跑马灯滚动
 */
public class MyGridViewTextView extends TextView {

    public MyGridViewTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A repeat limit of -1 makes the marquee repeat forever.
        setMarqueeRepeatLimit(-1);
    }

    @Override
    public boolean isFocused() {
        // A marquee only runs in a focused TextView, so always reporting focus keeps it moving
        // inside grids whose items never take focus.
        return true;
    }
}
