/*
 * Two-button confirmation dialog. The constructor builds and shows an AlertDialog with the
 * dialog_comfirm layout only when Utlis.isActivityTop reports the Context, cast to Activity, as
 * the top activity. The four strings fill the title, the message and the two button labels.
 * Confirm runs the callback and then dismisses the dialog, while cancel only dismisses it. The
 * inner AlertDialog is what appears on screen, not this Dialog itself.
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

public class DialogComfirm extends Dialog {

    Context context;
    AlertDialog dialog;
    ComfirmClick comfirmClick;
    TextView title_textview, info_textview, cancel_textview, comfirm_textview;

    public DialogComfirm(final Context context, String title, String info, String cancel, String comfirm, final ComfirmClick comfirmClick) {
        super(context);
        // The context must be an Activity, otherwise the cast throws ClassCastException.
        if (Utlis.isActivityTop((Activity) context)) {
            this.context = context;
            dialog = new AlertDialog.Builder(context).create();
            // The dialog is shown before its window content is set, and findViewById then searches
            // that layout.
            dialog.show();
            Window window = dialog.getWindow();
            window.setContentView(R.layout.dialog_comfirm);
            title_textview = (TextView) window.findViewById(R.id.title);
            info_textview = (TextView) window.findViewById(R.id.info);
            cancel_textview = (TextView) window.findViewById(R.id.cancel);
            comfirm_textview = (TextView) window.findViewById(R.id.comfirm);
            title_textview.setText(title);
            info_textview.setText(info);
            cancel_textview.setText(cancel);
            comfirm_textview.setText(comfirm);
            comfirm_textview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback runs while the dialog is still showing, and the dismiss
                    // follows.
                    comfirmClick.comfirm();
                    dialog.dismiss();
                }
            });
            cancel_textview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                }
            });
        }
    }


    /**
     * This works only when the constructor took the top-activity branch, because dialog is
     * assigned only there.
     */
    public void setDissMissLintener(DialogInterface.OnDismissListener lintener) {
        dialog.setOnDismissListener(lintener);
    }


    public interface ComfirmClick {
        void comfirm();
    }


}
