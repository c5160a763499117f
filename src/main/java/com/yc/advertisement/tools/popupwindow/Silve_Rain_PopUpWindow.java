/*
 * Reuses the gold rain popup and turns its RainView grey by drawing it on a software layer whose
 * paint applies a zero-saturation colour filter.
 */
package com.yc.advertisement.tools.popupwindow;

import android.app.Activity;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;

/**
 * 抢到银豆：同金豆雨，豆子去色成银色
 */
public class Silve_Rain_PopUpWindow extends Gold_Rain_PopUpWindow {

    public Silve_Rain_PopUpWindow(Activity context, String message) {
        super(context, message);
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 leaves only the brightness of each colour.
        matrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        rain_view.setLayerType(View.LAYER_TYPE_SOFTWARE, paint);
    }
}
