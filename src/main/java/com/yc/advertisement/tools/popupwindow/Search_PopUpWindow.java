/*
 * Shows a full-width popup with a text field and a button, and dims the host window while it is
 * open. Pressing the button dismisses the popup, then passes the trimmed field text to the Search
 * callback given to the constructor. Closing by any other route calls nothing.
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
import android.widget.EditText;
import android.widget.PopupWindow;

import com.yc.advertisement.R;

/**
 * 顶部搜索框：输入关键字，点搜索后回调 search(text)
 */
public class Search_PopUpWindow extends PopupWindow {
    Activity context;
    View conentView;
    EditText search_edit;

    public Search_PopUpWindow(final Activity context, final Search search) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.popup_search, null);
        this.setContentView(conentView);
        this.setWidth(context.getWindowManager().getDefaultDisplay().getWidth());
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        // An opaque white background, unlike the transparent one of the prize popup, so the bar
        // fully covers what lies under it.
        this.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));
        this.setAnimationStyle(R.style.AnimationPreview);
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = context.getWindow().getAttributes();
                lp.alpha = 1f;
                context.getWindow().setAttributes(lp);
            }
        });
        search_edit = (EditText) conentView.findViewById(R.id.search_edit);
        // Only this button starts a search. The content view itself has no click listener, so
        // tapping inside the popup does not close it.
        conentView.findViewById(R.id.search_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Surrounding spaces are trimmed, so a field holding only spaces reaches search as
                // an empty string.
                search.search(search_edit.getText().toString().trim());
            }
        });
    }

    /**
     * 盖在标题栏上显示，再次调用则关闭
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            this.showAtLocation(parent, Gravity.TOP, 0, 0);
            WindowManager.LayoutParams lp = context.getWindow().getAttributes();
            lp.alpha = 0.5f;
            context.getWindow().setAttributes(lp);
        } else {
            this.dismiss();
        }
    }

    /**
     * Called once per button press, with the trimmed text, which may be empty.
     */
    public interface Search {
        void search(String search_text);
    }
}
