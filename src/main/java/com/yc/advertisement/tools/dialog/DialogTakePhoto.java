/*
 * Shows an AlertDialog directly from the constructor with two choices from the dialog_take_photo
 * layout: take a photo or pick one from the gallery. Each choice calls the matching PhotoFrom
 * method and then dismisses the dialog. Unlike the confirm and prize dialogs, this one makes no
 * top-activity check, so it always appears.
 */
package com.yc.advertisement.tools.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.yc.advertisement.R;

public class DialogTakePhoto extends Dialog {

    Context context;
    AlertDialog dialog;
    PhotoFrom photoFrom;
    LinearLayout takephoto, gallery;

    public DialogTakePhoto(Context context, PhotoFrom photoFrom) {
        super(context);
        this.context = context;
        dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_take_photo);
        takephoto = (LinearLayout) window.findViewById(R.id.takephoto);
        gallery = (LinearLayout) window.findViewById(R.id.gallery);
        takephoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before the dismiss, while the dialog is still showing.
                photoFrom.takephoto();
                dialog.dismiss();

            }
        });
        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoFrom.pickphoto();
                dialog.dismiss();

            }


        });

    }


    /**
     * Replaces any dismiss listener on the inner dialog. It can be called any time after
     * construction because dialog is always created.
     */
    public void setDissMissLintener(DialogInterface.OnDismissListener lintener) {
        dialog.setOnDismissListener(lintener);
    }


    public interface PhotoFrom {
        void takephoto();
        void pickphoto();
    }


}
