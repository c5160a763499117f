/*
 * Loading dialog. The constructor creates an AlertDialog without showing it. showDialog displays
 * it with the dialog_loading layout and the stored text, and dissmissDialog hides it. Each method
 * acts only when the dialog's showing state differs from the requested one.
 */
package com.yc.advertisement.tools.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.yc.advertisement.R;

public class DialogLoading {

    Context context;
    AlertDialog dialog;
    String info;
    TextView message;

    public DialogLoading(Context context, String info) {
        this.context = context;
        this.info = info;
        dialog = new AlertDialog.Builder(context).create();

    }

    public void showDialog() {

        // Calls made while the dialog is already showing do nothing, so the layout and text are
        // set once per showing.
        if (!dialog.isShowing()) {
            dialog.show();
            Window window = dialog.getWindow();
            window.setContentView(R.layout.dialog_loading);
            message = (TextView) window.findViewById(R.id.message);
            message.setText(info + " ");
        }
    }


    public void dissmissDialog() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }


}
