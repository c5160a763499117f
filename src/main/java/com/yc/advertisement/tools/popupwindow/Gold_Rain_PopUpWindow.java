/*
 * Shows a full-screen popup with a message over a RainView, dims the host activity while it is
 * open, and may play a sound through MyApplication. showPopupWindow posts two runnables on the
 * rain view: fall invalidates it and reposts itself every 40 ms, and close dismisses the popup
 * after 3000 ms. The dismiss listener removes both runnables, stops the sound by stop_id and sets
 * the window alpha back to 1. Closing by tap, outside touch, timer or a second show call therefore
 * undoes the same state.
 */
package com.yc.advertisement.tools.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.yc.advertisement.R;
import com.yc.advertisement.activity.MyApplication;
import com.yc.advertisement.tools.customview.rain.RainView;

/**
 * 抢到金豆：全屏豆子雨，中间是服务器的消息，播放抢豆声，3 秒后自动关闭
 */
public class Gold_Rain_PopUpWindow extends PopupWindow {
    Activity context;
    View conentView;
    RainView rain_view;
    /**
     * Holds the id returned by palyRadio. It stays 0 when MyApplication.isRadio is false, and that
     * 0 is still passed to stopRadio on dismiss.
     */
    int stop_id = 0;
    // RainView 不会自己重绘，这里每 40ms 刷新一帧
    Runnable fall = new Runnable() {
        @Override
        public void run() {
            rain_view.invalidate();
            rain_view.postDelayed(this, 40);
        }
    };
    Runnable close = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public Gold_Rain_PopUpWindow(final Activity context, String message) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.popup_rain, null);
        // The popup takes the full display size so the rain covers the screen. The same values go
        // to SetView as height first, then width.
        int h = context.getWindowManager().getDefaultDisplay().getHeight();
        int w = context.getWindowManager().getDefaultDisplay().getWidth();
        this.setContentView(conentView);
        this.setWidth(w);
        this.setHeight(h);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        this.setBackgroundDrawable(new ColorDrawable());
        this.setAnimationStyle(R.style.AnimationPreview);
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                rain_view.removeCallbacks(fall);
                rain_view.removeCallbacks(close);
                MyApplication.stopRadio(stop_id);
                WindowManager.LayoutParams lp = context.getWindow().getAttributes();
                lp.alpha = 1f;
                context.getWindow().setAttributes(lp);
            }
        });
        ((TextView) conentView.findViewById(R.id.info)).setText(message);
        rain_view = (RainView) conentView.findViewById(R.id.rain_view);
        rain_view.LoadSnowImage();
        rain_view.SetView(h, w);
        rain_view.addRandomSnow();
        conentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            this.showAtLocation(parent, Gravity.CENTER, 0, 0);
            WindowManager.LayoutParams lp = context.getWindow().getAttributes();
            lp.alpha = 0.5f;
            context.getWindow().setAttributes(lp);
            if (MyApplication.isRadio) stop_id = MyApplication.palyRadio(MyApplication.ROB_MUSIC);
            rain_view.post(fall);
            // Because close is posted here, each show ends by itself after three seconds; until
            // dismiss removes it, fall keeps reposting.
            rain_view.postDelayed(close, 3000);
        } else {
            this.dismiss();
        }
    }
}
