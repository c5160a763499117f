/*
 * Shows an alert with one message and a confirm button, built from R.layout.dialog_info, but only
 * while the given activity is neither finishing nor destroyed. setDissMissLintener lets callers
 * run follow-up work on dismissal whether or not the alert appeared.
 */
package com.yc.advertisement.tools.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.yc.advertisement.R;
import com.yc.advertisement.tools.Utlis;

/**
 * 只有一条信息和确定键的提示框，构造时立即显示
 */
public class DialogInfo extends Dialog {

    Context context;
    AlertDialog dialog;
    TextView info_textview, comfirm_textview;

    public DialogInfo(Context context, String info) {
        super(context);
        // context must be an Activity, because the cast throws for any other Context.
        if (Utlis.isActivityTop((Activity) context)) {
            this.context = context;
            dialog = new AlertDialog.Builder(context).create();
            // show() has to come before setContentView: AlertDialog installs its own layout when
            // shown, which would replace content set earlier.
            dialog.show();
            Window window = dialog.getWindow();
            window.setContentView(R.layout.dialog_info);
            info_textview = (TextView) window.findViewById(R.id.info);
            comfirm_textview = (TextView) window.findViewById(R.id.comfirm);
            info_textview.setText(info);
            comfirm_textview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing the alert also fires any listener set through
                    // setDissMissLintener.
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * 没有显示出来时（界面不在前台）直接回调，调用者的后续操作照样进行
     */
    public void setDissMissLintener(DialogInterface.OnDismissListener lintener) {
        // dialog stays null when the activity was already gone at construction; in that case the
        // listener is called at once, with this object.
        if (dialog != null) dialog.setOnDismissListener(lintener);
        else lintener.onDismiss(this);
    }
}
