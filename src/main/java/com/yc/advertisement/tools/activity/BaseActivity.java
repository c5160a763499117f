/*
 * Base activity that shows short toasts and a reusable loading dialog. It also formats floats
 * without a needless ".0", derives a view height from the screen width, and closes the screen from
 * a layout click.
 */
package com.yc.advertisement.tools.activity;

import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.yc.advertisement.tools.dialog.DialogLoading;

/**
 * 所有界面的基类：提示、加载框、主线程 handler、标题栏返回
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Built while the activity is constructed, which happens on the main thread, so runnables
     * posted to it run on the UI thread.
     */
    public Handler handler = new Handler();
    DialogLoading dialogLoading;

    public void showToastShort(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void starLoading() {
        // Builds the dialog on first use and reuses it afterwards, so repeated calls show the same
        // instance.
        if (dialogLoading == null) dialogLoading = new DialogLoading(this, "加载中...");
        dialogLoading.showDialog();
    }

    public void dissmissLoading() {
        // Does nothing if starLoading has never run, because the dialog is still null.
        if (dialogLoading != null) dialogLoading.dissmissDialog();
    }

    /**
     * 整数不带小数点，如 12.0 显示 12，12.5 显示 12.5
     */
    public String cutFolatLikeInt(float f) {
        // Compares the float with its own int cast. For example, 12.5 casts to 12, the two differ,
        // so "12.5" is returned.
        return f == (int) f ? String.valueOf((int) f) : String.valueOf(f);
    }

    /**
     * 按屏幕宽度与宽高比得到高度，如 1.78 为 16:9
     */
    public int getScreenH(float scale) {
        // For example, a screen 1080 pixels wide with scale 1.78 gives 1080 / 1.78 = 606.7, which
        // the cast cuts down to 606.
        return (int) (getResources().getDisplayMetrics().widthPixels / scale);
    }

    /**
     * 标题栏返回键 android:onClick="Back"
     */
    public void Back(View view) {
        finish();
    }
}
