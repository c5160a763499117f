/*
 * Animates falling bitmaps. LoadSnowImage loads the bitmap, SetView stores a reduced drawing area,
 * and addRandomSnow fills the fixed array of 50 Rain items with random positions and speeds. Each
 * onDraw moves every item down and draws it. All three setup calls must run before the first draw
 * because onDraw reads the bitmap, the bounds and every array slot.
 */
package com.yc.advertisement.tools.customview.rain;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.yc.advertisement.R;

import java.util.Random;

public class RainView extends View {

    private static final Random random = new Random();

    int MAX_SNOW_COUNT = 50;
    Bitmap bitmap_snows = null;
    private final Paint mPaint = new Paint();
    private Rain[] snows = new Rain[MAX_SNOW_COUNT];
    int view_height = 0;
    int view_width = 0;
    int MAX_SPEED = 400;
    int MIN_SPEED = 200;

    public RainView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RainView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void LoadSnowImage() {
        bitmap_snows = ((BitmapDrawable) getContext().getResources().getDrawable(
                R.mipmap.goldbean_trans)).getBitmap();

    }

    public void SetView(int view_height, int view_width) {
        // Subtracts a margin of 100 from the height and 50 from the width. random.nextInt later
        // requires both results to be above zero.
        this.view_height = view_height - 100;
        this.view_width = view_width - 50;

    }

    public void addRandomSnow() {
        for (int i = 0; i < MAX_SNOW_COUNT; i++) {
            // Speed is computed as nextInt(400), which is 0..399, then modulo 201, which is
            // 0..200, then plus 200, giving 200..400. For example, 350 % 201 = 149, so the speed
            // is 349.
            snows[i] = new Rain(random.nextInt(view_width), random.nextInt(view_height), random.nextInt(MAX_SPEED) %
                    (MAX_SPEED - MIN_SPEED + 1) + MIN_SPEED);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < MAX_SNOW_COUNT; i++) {

            // An item that has left the bounds restarts at the top in a new random column.
            if (snows[i].coordinate.x >= view_width || snows[i].coordinate.y >= view_height) {
                snows[i].coordinate.y = 0;
                snows[i].coordinate.x = random.nextInt(view_width);
            }
            // Each frame moves y down by the item's speed plus 15.
            snows[i].coordinate.y = snows[i].coordinate.y + snows[i].speed + 15;
            // The bitmap is drawn 140 pixels above the stored y.
            canvas.drawBitmap(bitmap_snows, snows[i].coordinate.x, snows[i].coordinate.y - 140, mPaint);
        }
    }
}
