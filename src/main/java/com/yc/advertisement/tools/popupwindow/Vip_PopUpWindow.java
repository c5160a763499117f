/*
 * Shows a bottom-anchored popup where the user picks one of three VIP tiers and then opens
 * ChooseVipPayWay with that choice. The constructor sizes the window to the full screen width and
 * 300dp high, then calls setView and setRadioextColor in that order, because the second attaches
 * listeners to the radio fields the first assigns. The check listener writes to_level, and the pay
 * button's click handler reads it to decide whether to block the order, upgrade or renew.
 * showPopupWindow dims the host activity, and the dismiss listener undoes the dimming.
 */
package com.yc.advertisement.tools.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.yc.advertisement.R;
import com.yc.advertisement.activity.MyApplication;
import com.yc.advertisement.activity.vip.ChooseVipPayWay;
import com.yc.advertisement.tools.Utlis;

public class Vip_PopUpWindow extends PopupWindow {
    Activity context;
    View conentView;
    RadioButton vip1, vip2, vip3;
    ImageView bg;
    TextView tochoosepay;
    /**
     * Role id mapped from the checked tier (vip1 to 2, vip2 to 3, vip3 to 4); it starts at 4, the
     * vip3 value, until a check event changes it.
     */
    int to_level = 4;

    public Vip_PopUpWindow(final Activity context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.popup_vip, null);

        int h = context.getWindowManager().getDefaultDisplay().getHeight();
        int w = context.getWindowManager().getDefaultDisplay().getWidth();
        // 设置弹出窗体的View
        this.setContentView(conentView);
        // 设置弹出窗体的宽
        this.setWidth(w);
        // 设置弹出窗体的高
        this.setHeight(Utlis.dip2px(context, 300));
        // 设置弹出窗体可获得焦点
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        // 实例化一个黑色的ColorDrawable
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#000000"));
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimationPreview);
        // Resets the host window alpha to 1 however the popup closes (outside touch, the click
        // handler's dismiss, or a second showPopupWindow call), undoing the 0.5 set on show.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = context.getWindow()
                        .getAttributes();
                lp.alpha = 1f;
                context.getWindow().setAttributes(lp);
            }
        });
        setView();
        setRadioextColor();
    }

    public void setView() {
        vip1 = (RadioButton) conentView.findViewById(R.id.vip1);
        vip2 = (RadioButton) conentView.findViewById(R.id.vip2);
        vip3 = (RadioButton) conentView.findViewById(R.id.vip3);
        bg = (ImageView) conentView.findViewById(R.id.bg);
        Glide.with(context.getApplicationContext()).load(R.mipmap.vip_bg).into(bg);
        // Each label is replaced only when its price is positive; otherwise the layout's own text
        // stays.
        if (MyApplication.vip1_price > 0)
            vip1.setText("vip1=" + MyApplication.vip1_price + "元/年");
        if (MyApplication.vip2_price > 0)
            vip2.setText("vip2=" + MyApplication.vip2_price + "元/年");
        if (MyApplication.vip3_price > 0)
            vip3.setText("vip3=" + MyApplication.vip3_price + "元/年");
        tochoosepay = (TextView) conentView.findViewById(R.id.tochoosepay);
        tochoosepay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A role id above to_level means the user already outranks the chosen tier: for
                // example role 4 with vip1 checked (to_level 2) gets the toast, and the popup
                // stays open.
                if (MyApplication.user.getRole_id() > to_level)
                    Toast.makeText(context, "VIP等级小于当前等级，不能下单", Toast.LENGTH_LONG).show();
                else {
                    dismiss();
                    // If no button is checked, the chain falls to level 3, which matches the
                    // default to_level of 4.
                    int vip_level = 1;
                    if (vip1.isChecked()) vip_level = 1;
                    else if (vip2.isChecked()) vip_level = 2;
                    else vip_level = 3;
                    Intent i = new Intent(context, ChooseVipPayWay.class);
                    i.putExtra("vip", true);
                    i.putExtra("level", vip_level);
                    // A role below to_level gets an upgrade title and an equal role gets a renewal
                    // title; for example role 3 choosing vip2 (to_level 3) gets "续费VIP2".
                    if (MyApplication.user.getRole_id() < to_level)
                        i.putExtra("title", "升级VIP" + vip_level);
                    else i.putExtra("title", "续费VIP" + vip_level);
                    context.startActivity(i);
                }
            }
        });

        // Sets the initial label for role 4 before any check event, since the listener only
        // relabels on a change.
        if (MyApplication.user.getRole_id() == 4)
            tochoosepay.setText("续费VIP");
    }

    public void setRadioextColor() {

        CompoundButton.OnCheckedChangeListener onCheckedChangeListener=new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton btn, boolean b) {
                // Each of the three buttons fires this on every state change: the checked one
                // turns white and sets to_level, and an unchecked one reverts to the app colour.
                if (b) {
                    btn.setTextColor(context.getResources().getColor(R.color.text_white));
                    switch (btn.getId()){
                        case R.id.vip1:
                            to_level = 2;
                            break;
                        case R.id.vip2:
                            to_level = 3;
                            break;
                        case R.id.vip3:
                            to_level = 4;
                            break;
                    }
                    // Uses the same comparison as the click handler, so the button label matches
                    // the title the payment screen will receive.
                    if (MyApplication.user.getRole_id() < to_level)
                        tochoosepay.setText("升级VIP");
                    else
                        tochoosepay.setText("续费VIP");

                } else
                    btn.setTextColor(context.getResources().getColor(R.color.app_color));
            }
        };
        vip1.setOnCheckedChangeListener(onCheckedChangeListener);
        vip2.setOnCheckedChangeListener(onCheckedChangeListener);
        vip3.setOnCheckedChangeListener(onCheckedChangeListener);

    }

    /**
     * 显示popupWindow
     *
     * @param parent
     */
    public void showPopupWindow(View parent) {
        // Acts as a toggle: calling it while the popup is showing dismisses it, which also runs
        // the alpha-restoring dismiss listener.
        if (!this.isShowing()) {
            // 在底部显示popupwindow
            this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            WindowManager.LayoutParams lp = context.getWindow()
                    .getAttributes();
            lp.alpha = 0.5f;
            context.getWindow().setAttributes(lp);
        } else {
            this.dismiss();
        }
    }

}
