/*
 * Measures how many bytes Glide's default disk cache folder under the app cache dir holds and
 * turns that into a string with a unit. It also clears that cache on a separate thread. One
 * instance is created when the class loads and is shared through getInstance.
 */
package com.yc.advertisement.tools;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskCache;

import java.io.File;

/**
 * Glide 磁盘缓存的大小与清除
 */
public class GlideCacheUtil {

    private static GlideCacheUtil instance = new GlideCacheUtil();

    public static GlideCacheUtil getInstance() {
        return instance;
    }

    /**
     * Picks the largest unit that keeps the number at least 1. For example, 512 gives "512 Byte",
     * 1536 gives "1.50KB" and 3145728 gives "3.00MB".
     */
    public String getCacheSize(Context context) {
        long size = getFolderSize(new File(context.getCacheDir(), DiskCache.Factory.DEFAULT_DISK_CACHE_DIR));
        if (size < 1024) return size + " Byte";
        if (size < 1024 * 1024) return String.format("%.2fKB", size / 1024.0);
        if (size < 1024 * 1024 * 1024) return String.format("%.2fMB", size / 1024.0 / 1024);
        return String.format("%.2fGB", size / 1024.0 / 1024 / 1024);
    }

    /**
     * Sums file lengths recursively. A plain file returns its own length, and a path that does not
     * exist returns 0, because File.length does so.
     */
    private long getFolderSize(File file) {
        if (!file.isDirectory()) return file.length();
        long size = 0;
        for (File f : file.listFiles()) size += getFolderSize(f);
        return size;
    }

    /**
     * clearDiskCache 不能在主线程调用
     */
    public void clearImageDiskCache(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Uses the application context, so the thread does not keep the caller's activity
                // alive while clearing.
                Glide.get(context.getApplicationContext()).clearDiskCache();
            }
        }).start();
    }
}
