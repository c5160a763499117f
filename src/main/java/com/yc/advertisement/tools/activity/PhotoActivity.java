/*
 * Base for screens that take or pick photos. It creates a TakePhoto helper that reports back to
 * this activity and forwards activity results to it. It also supplies an output file Uri and crop
 * options for subclasses to pass in.
 */
package com.yc.advertisement.tools.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;

import java.io.File;

/**
 * 需要拍照或选图的界面的基类：子类用 takePhoto 取图，结果在 takeSuccess 里
 */
public class PhotoActivity extends BaseActivity implements TakePhoto.TakeResultListener {

    protected TakePhoto takePhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, so takePhoto stays null in a subclass until super.onCreate has run.
        takePhoto = new TakePhotoImpl(this, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding the helper never receives the camera or gallery result, so
        // takeSuccess is never called.
        takePhoto.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 拍照的输出文件
     */
    public Uri getRandomUri() {
        // Each call names a file after the current time in milliseconds, inside the external cache
        // dir.
        return Uri.fromFile(new File(getExternalCacheDir(), System.currentTimeMillis() + ".jpg"));
    }

    /**
     * 拍照后裁成正方形
     */
    public CropOptions getCropOptions() {
        return new CropOptions(1, 1);
    }

    @Override
    public void takeSuccess(TResult result) {
        // By default only logs the image path; subclasses override this to use the result.
        Log.i("ad", "takeSuccess:" + result.getImage().getPath());
    }
}
