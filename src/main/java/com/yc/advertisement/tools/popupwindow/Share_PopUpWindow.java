/*
 * Shows a full-width white popup at the bottom with three share targets and a cancel button, and
 * dims the host window while it is open. The popup is its own click listener for all four buttons.
 * Each click first dismisses the popup, then the button id is mapped to the key "qq", "wx_session"
 * or "wx_timeline" and handed to the ShareTo callback.
 */
package com.yc.advertisement.tools.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.yc.advertisement.R;

/**
 * 分享到 QQ、微信好友、朋友圈，选中后回调 share("qq" | "wx_session" | "wx_timeline")
 */
public class Share_PopUpWindow extends PopupWindow implements View.OnClickListener {
    Activity context;
    View conentView;
    /**
     * Callback used by onClick. It is called at most once per tap.
     */
    ShareTo shareTo;

    public Share_PopUpWindow(final Activity context, ShareTo shareTo) {
        this.context = context;
        this.shareTo = shareTo;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.popup_share, null);
        this.setContentView(conentView);
        this.setWidth(context.getWindowManager().getDefaultDisplay().getWidth());
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        this.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));
        this.setAnimationStyle(R.style.AnimationPreview);
        // 关闭时恢复背景亮度
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = context.getWindow().getAttributes();
                lp.alpha = 1f;
                context.getWindow().setAttributes(lp);
            }
        });
        conentView.findViewById(R.id.share_qq).setOnClickListener(this);
        conentView.findViewById(R.id.share_wx_session).setOnClickListener(this);
        conentView.findViewById(R.id.share_wx_timeline).setOnClickListener(this);
        conentView.findViewById(R.id.share_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // share_cancel has no case, so that click only closes the popup and the callback is not
        // called.
        switch (v.getId()) {
            case R.id.share_qq:
                shareTo.share("qq");
                break;
            case R.id.share_wx_session:
                shareTo.share("wx_session");
                break;
            case R.id.share_wx_timeline:
                shareTo.share("wx_timeline");
                break;
        }
    }

    /**
     * 在底部显示，再次调用则关闭
     */
    public void showPopupWindow(View parent) {
        // A second call while the popup is showing dismisses it instead of showing it again, and
        // the dismiss listener restores the alpha.
        if (!this.isShowing()) {
            this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            WindowManager.LayoutParams lp = context.getWindow().getAttributes();
            lp.alpha = 0.5f;
            context.getWindow().setAttributes(lp);
        } else {
            this.dismiss();
        }
    }

    /**
     * Receives the target key chosen in onClick; what sharing means for each key is left to the
     * caller.
     */
    public interface ShareTo {
        void share(String to);
    }
}
