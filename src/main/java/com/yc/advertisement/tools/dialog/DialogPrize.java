/*
 * Prize pop-up that closes itself after three seconds. When the Context, cast to Activity, is the
 * top activity, the constructor shows an AlertDialog with the popup_prize layout and the given
 * text. If MyApplication.isRadio is set, it starts a sound through MyApplication, and it starts a
 * 3000 ms countdown that dismisses the dialog. The dismiss listener stops the sound by its id and
 * cancels the timer, so a manual close and a timeout end the same way.
 */
package com.yc.advertisement.tools.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.view.Window;
import android.widget.TextView;

import com.yc.advertisement.R;
import com.yc.advertisement.activity.MyApplication;
import com.yc.advertisement.tools.Utlis;

public class DialogPrize extends Dialog {

    Context context;
    AlertDialog dialog;
    String title;
    TextView text;
    /**
     * Stays 0 when sound is off, and stopRadio is still called with this value on dismiss.
     */
    int stop_id = 0;

    CountDownTimer countDownTimer;


    public DialogPrize(Context context, String title) {
        super(context);
        if (Utlis.isActivityTop((Activity) context)) {
            this.context = context;
            this.title = title;
            dialog = new AlertDialog.Builder(context).create();
            dialog.show();
            Window window = dialog.getWindow();
            window.setContentView(R.layout.popup_prize);
            // A ColorDrawable with no color, which is transparent, replaces the default window
            // background.
            window.setBackgroundDrawable(new ColorDrawable());

            text = (TextView) window.findViewById(R.id.info);

            text.setText(title);

            if (MyApplication.isRadio) {
                stop_id = MyApplication.palyRadio(MyApplication.ZHUAN_PRIZE_MUSIC);
            }


            // The 1000 ms ticks do nothing, and only onFinish acts.
            countDownTimer = new CountDownTimer(3000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    dialog.dismiss();
                }
            }.start();

            dialog.setOnDismissListener(new OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    MyApplication.stopRadio(stop_id);
                    countDownTimer.cancel();
                }
            });

        }

    }

    /**
     * Setting a listener here replaces the one from the constructor, so the sound stop and the
     * timer cancel no longer run on dismiss. The method returns the inner AlertDialog.
     */
    public AlertDialog setDissMissLintener(DialogInterface.OnDismissListener lintener) {
        dialog.setOnDismissListener(lintener);
        return dialog;
    }

}
