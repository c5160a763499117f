/*
 * Draws a wheel of equal sectors in alternating colours, with each name along the sector's outer
 * edge and each bitmap inside, all rotated by startAngle. luckyStart spins the wheel with a
 * looping linear animator. luckyEnd replaces that with a decelerating animator whose end angle
 * puts the chosen sector's middle at 270 degrees, straight up. Each animation frame writes
 * startAngle and redraws, so that angle is the state shared between the animators and onDraw.
 */
package com.yc.advertisement.tools.customview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

/**
 * 转盘：每个奖品一个扇区（名称和图片），指针在正上方。
 * luckyStart(index) 开始转动，luckyEnd() 减速并在 2.5 秒内停在 index 扇区。
 */
public class LuckyPanView extends View implements ValueAnimator.AnimatorUpdateListener {

    /**
     * onDraw reads names and bitmaps by the same index, so bitmaps must have at least as many
     * entries as names.
     */
    String[] names = new String[0];
    Bitmap[] bitmaps = new Bitmap[0];
    /**
     * Sector i is filled with colors[i % 2].
     */
    int[] colors = {0xFFFFC300, 0xFFF17E01};
    Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    RectF range = new RectF();
    /**
     * Rotation in degrees of sector 0's start edge. As in drawArc, 0 points to 3 o'clock and
     * angles grow clockwise.
     */
    float startAngle = 0;
    /**
     * -1 means no target sector has been chosen yet.
     */
    int index = -1;
    ValueAnimator animator;

    public LuckyPanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setinfo(String[] names, Bitmap[] bitmaps) {
        this.names = names;
        this.bitmaps = bitmaps;
        invalidate();
    }

    public void luckyStart(int index) {
        this.index = index;
        // Reduces the angle below 360 first, so the animated values stay small across many spins.
        startAngle %= 360;
        // Turns the wheel once every 600 ms. Each repeat restarts from the same value, which looks
        // continuous because that value is exactly one full turn away.
        startAnimator(startAngle + 360, 600, new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
    }

    public void luckyEnd() {
        startAngle %= 360;
        // Always adds five full turns, then the offset that brings the target sector to the top.
        float end = startAngle + 360 * 5;
        // 没有这个扇区时只转整圈
        if (index >= 0 && index < names.length) {
            float sweep = 360f / names.length;
            // For example, take 6 names (sweep 60), index 4 and startAngle 100. Then
            // 270-240-30-100 = -100, Java's % keeps it negative, and +360 then %360 turn it into
            // 260. So end = 100+1800+260 = 2160, which is 0 mod 360. That puts sector 4 at
            // 240..300, with its middle at 270.
            end += ((270 - index * sweep - sweep / 2 - startAngle) % 360 + 360) % 360;
        }
        // A deceleration factor of 2 slows the wheel more sharply toward the end than the default
        // factor.
        startAnimator(end, 2500, new DecelerateInterpolator(2));
    }

    void startAnimator(float end, long duration, android.animation.TimeInterpolator interpolator) {
        // Cancelling the old animator stops the endless spin, so the new animator starts from the
        // current startAngle.
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(startAngle, end);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(this);
        animator.start();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        startAngle = (float) animation.getAnimatedValue();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Uses the smaller measured side for both width and height, keeping the wheel square.
        int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (names.length == 0) return;
        // For example, a width of 400 with left padding 0 gives radius 200 around centre 200.
        float radius = getWidth() / 2f - getPaddingLeft();
        float center = getWidth() / 2f;
        range.set(center - radius, center - radius, center + radius, center + radius);
        float sweep = 360f / names.length;
        for (int i = 0; i < names.length; i++) {
            float angle = startAngle + i * sweep;
            arcPaint.setColor(colors[i % 2]);
            canvas.drawArc(range, angle, sweep, true, arcPaint);
            // 名称沿扇区外沿居中
            Path path = new Path();
            path.addArc(range, angle, sweep);
            // Half of the sector's arc length is pi*r*sweep/360; subtracting half the text width
            // centres the name on that arc.
            float hOffset = (float) (Math.PI * radius * sweep / 360 - textPaint.measureText(names[i]) / 2);
            // A vOffset of radius/8 moves the text toward the centre, so it sits inside the outer
            // edge.
            canvas.drawTextOnPath(names[i], path, hOffset, radius / 8, textPaint);
            // 图片在扇区中线的半径一半处
            double mid = Math.toRadians(angle + sweep / 2);
            // The bitmap is a square of side radius/4, centred halfway out along the sector's
            // middle line. With radius 200 that is a 50 pixel square, 100 pixels from the centre.
            int half = (int) (radius / 8);
            int x = (int) (center + radius / 2 * Math.cos(mid));
            int y = (int) (center + radius / 2 * Math.sin(mid));
            canvas.drawBitmap(bitmaps[i], null, new Rect(x - half, y - half, x + half, y + half), null);
        }
    }
}
