// Stand-in for the indexview library's IndexView (not served): a bar of letters A-Z; touching one
// shows it in a tip and hands it to the bound Binder. Attributes come from cn.brabezo.library.R.
package cn.brabezo.indexview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.brabezo.library.R;

public class IndexView extends View {
    static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    final float heightOccupy, textSizeScale;
    final int textColor, selectTextColor, selectBgColor;
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final TextView tip;
    final PopupWindow tipWindow;
    int selected = -1;
    Binder binder;

    public IndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IndexView);
        heightOccupy = a.getFloat(R.styleable.IndexView_heightOccupy, 1f);
        textColor = a.getColor(R.styleable.IndexView_indexTextColor, Color.GRAY);
        selectTextColor = a.getColor(R.styleable.IndexView_selectIndexTextColor, Color.WHITE);
        selectBgColor = a.getColor(R.styleable.IndexView_selectIndexBgColor, 0x33000000);
        textSizeScale = a.getFloat(R.styleable.IndexView_indexTextSizeScale, 0.7f);
        tip = new TextView(context);
        tip.setTextColor(a.getColor(R.styleable.IndexView_tipTextColor, Color.WHITE));
        Drawable tipBg = a.getDrawable(R.styleable.IndexView_tipBg);
        a.recycle();
        tip.setBackground(tipBg != null ? tipBg : new ColorDrawable(0x99000000));
        tip.setGravity(Gravity.CENTER);
        tip.setTextSize(36);
        int size = (int) (80 * getResources().getDisplayMetrics().density);
        tipWindow = new PopupWindow(tip, size, size);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    float cell() { return getHeight() * heightOccupy / LETTERS.length(); }

    float top() { return getHeight() * (1 - heightOccupy) / 2; }

    @Override
    protected void onDraw(Canvas canvas) {
        if (selected >= 0) canvas.drawColor(selectBgColor);
        float cell = cell();
        paint.setTextSize(cell * textSizeScale);
        for (int i = 0; i < LETTERS.length(); i++) {
            paint.setColor(i == selected ? selectTextColor : textColor);
            canvas.drawText(LETTERS.substring(i, i + 1), getWidth() / 2f,
                    top() + cell * (i + 0.5f) - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int i = (int) Math.floor((e.getY() - top()) / cell());
        if (e.getActionMasked() == MotionEvent.ACTION_UP || e.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            selected = -1;
            tipWindow.dismiss();
        } else if (i >= 0 && i < LETTERS.length() && i != selected) {
            selected = i;
            String letter = LETTERS.substring(i, i + 1);
            tip.setText(letter);
            if (!tipWindow.isShowing()) tipWindow.showAtLocation(this, Gravity.CENTER, 0, 0);
            if (binder != null) binder.select(letter);
        }
        invalidate();
        return true;
    }
}
