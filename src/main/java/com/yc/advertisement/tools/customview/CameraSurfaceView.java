/*
 * Ties the device camera to this surface's lifecycle. When the surface is created, it opens the
 * camera and starts the preview; when the surface is destroyed, it stops the preview and releases
 * the camera. takePhoto captures a JPEG, writes it under the app cache dir, and calls the listener
 * with the file's path and then its Uri.
 */
package com.yc.advertisement.tools.customview;

import android.content.Context;
import android.hardware.Camera;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 相机预览，takePhoto 拍照存为 jpg 文件，把文件路径和 Uri 交给监听者
 */
public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Non-null only between surfaceCreated and surfaceDestroyed, so takePhoto must be called
     * inside that window.
     */
    Camera camera;

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registering this view as the holder's callback is what makes the surface events open and
        // release the camera.
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Camera.open with no id opens the first back-facing camera.
        camera = Camera.open();
        // Rotates the preview 90 degrees so it shows upright in portrait.
        camera.setDisplayOrientation(90);
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            Log.e("ad", "camera preview", e);
        }
        // The preview starts even when setPreviewDisplay failed, since that failure is only
        // logged.
        camera.startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        camera.stopPreview();
        // Releasing the camera lets other apps use it, and the field is cleared afterwards.
        camera.release();
        camera = null;
    }

    public void takePhoto(final OnTakePhotoListener listener) {
        // The two null arguments skip the shutter and raw callbacks, so the third callback
        // receives JPEG bytes. The preview stops after the picture is taken.
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                File file = new File(getContext().getCacheDir(), System.currentTimeMillis() + ".jpg");
                try {
                    FileOutputStream out = new FileOutputStream(file);
                    out.write(data);
                    out.close();
                    listener.photoUri(file.getPath());
                    listener.photoUri(Uri.fromFile(file));
                } catch (IOException e) {
                    Log.e("ad", "save photo", e);
                }
            }
        });
    }

    /**
     * Both overloads are called for the same saved file, first with its path and then with its
     * file Uri.
     */
    public interface OnTakePhotoListener {
        void photoUri(String path);

        void photoUri(Uri uri);
    }
}
