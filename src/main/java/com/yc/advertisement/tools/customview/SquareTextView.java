/*
 * A TextView that uses its width spec for both width and height.
 */
package com.yc.advertisement.tools.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 正方形 TextView，高等于宽
 */
public class SquareTextView extends TextView {

    public SquareTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With an exact width of 200 pixels, the height also becomes exactly 200, whatever height
        // the text needs.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
