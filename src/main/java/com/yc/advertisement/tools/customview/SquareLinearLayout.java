/*
 * A LinearLayout that uses its width spec for both width and height.
 */
package com.yc.advertisement.tools.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 正方形 LinearLayout，高等于宽
 */
public class SquareLinearLayout extends LinearLayout {

    public SquareLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec as the height spec makes the height follow the same limit; an
        // exact width of 300 pixels yields 300 by 300.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
