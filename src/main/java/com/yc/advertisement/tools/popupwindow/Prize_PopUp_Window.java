/*
 * Shows a message in a centred popup sized to its content and dims the host activity to half alpha
 * while it is open. A tap on the content or outside it dismisses the popup, and the dismiss
 * listener sets the window alpha back to 1.
 */
package com.yc.advertisement.tools.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.yc.advertisement.R;

/**
 * 中奖提示（服务器的消息），点击或点外面关闭
 */
public class Prize_PopUp_Window extends PopupWindow {
    Activity context;
    View conentView;

    public Prize_PopUp_Window(final Activity context, String message) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.popup_prize, null);
        this.setContentView(conentView);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable together with outside touch lets a touch outside, or the back key, close the
        // popup. Each of these runs the same listener that restores the alpha.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        // 透明背景，只显示布局自己的背景
        this.setBackgroundDrawable(new ColorDrawable());
        this.setAnimationStyle(R.style.AnimationPreview);
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = context.getWindow().getAttributes();
                lp.alpha = 1f;
                context.getWindow().setAttributes(lp);
            }
        });
        ((TextView) conentView.findViewById(R.id.info)).setText(message);
        conentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Works as a toggle. The first call shows the popup centred and sets the activity window to
     * 0.5 alpha; a call while it is showing dismisses it, and the listener undoes the dimming.
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            this.showAtLocation(parent, Gravity.CENTER, 0, 0);
            WindowManager.LayoutParams lp = context.getWindow().getAttributes();
            lp.alpha = 0.5f;
            context.getWindow().setAttributes(lp);
        } else {
            this.dismiss();
        }
    }
}
