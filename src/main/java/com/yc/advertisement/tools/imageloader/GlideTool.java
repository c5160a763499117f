/*
 * Loads an image from a URL or local path into an ImageView with Glide, either with a cross-fade
 * or as a plain bitmap with no fade.
 */
package com.yc.advertisement.tools.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 图片加载（网络地址或本地路径）
 */
public class GlideTool {

    public static void with(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).crossFade().into(imageView);
    }

    /**
     * 以 Bitmap 加载，不做渐变，圆角图片控件需要
     */
    public static void withLikeBitMap(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).asBitmap().into(imageView);
    }
}
