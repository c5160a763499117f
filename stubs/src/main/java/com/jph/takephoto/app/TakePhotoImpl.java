// Stand-in for TakePhoto's TakePhotoImpl (not served): uses the platform's picker and camera
// intents, copies picked images to files, cuts captured photos to the crop aspect, and hands the
// file paths to the listener.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class TakePhotoImpl implements TakePhoto {
    static final int PICK = 1001, CAPTURE = 1002;
    final Activity activity;
    final TakeResultListener listener;
    int limit;
    Uri outUri;
    CropOptions crop;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onPickFromGallery() { onPickMultiple(1); }

    @Override
    public void onPickMultiple(int limit) {
        this.limit = limit;
        activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, limit > 1), PICK);
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        outUri = outPutUri;
        crop = options;
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, outPutUri), CAPTURE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Failed and cancelled results are dropped silently here, while TakePhoto reports them
        // through takeFail and takeCancel, which this listener lacks.
        if (resultCode != Activity.RESULT_OK || (requestCode != PICK && requestCode != CAPTURE)) return;
        ArrayList<TImage> images = new ArrayList<>();
        try {
            if (requestCode == CAPTURE) {
                images.add(new TImage(crop(outUri.getPath())));
            } else if (data.getClipData() == null) {
                images.add(new TImage(toFile(data.getData())));
            } else {
                ClipData clip = data.getClipData();
                // The limit only drops extra items after the platform picker returns, while
                // TakePhoto limits the choice in its own picker.
                for (int i = 0; i < clip.getItemCount() && i < limit; i++) images.add(new TImage(toFile(clip.getItemAt(i).getUri())));
            }
        } catch (IOException e) {
            Log.e("TakePhoto", "image not read", e);
            return;
        }
        if (!images.isEmpty()) listener.takeSuccess(new TResult(images));
    }

    String toFile(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) return uri.getPath();
        File f = new File(activity.getCacheDir(), "pick_" + System.nanoTime() + ".jpg");
        try (InputStream in = activity.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(f)) {
            if (in == null) throw new IOException("cannot open " + uri);
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        }
        return f.getPath();
    }

    /**
     * This cuts the centre to the aspect ratio with no crop screen and writes over the captured
     * file, while TakePhoto opens a crop step.
     */
    String crop(String path) throws IOException {
        Bitmap b = BitmapFactory.decodeFile(path);
        if (b == null) throw new IOException("no image at " + path);
        int w = Math.min(b.getWidth(), b.getHeight() * crop.aspectX / crop.aspectY);
        int h = Math.min(b.getHeight(), w * crop.aspectY / crop.aspectX);
        Bitmap cut = Bitmap.createBitmap(b, (b.getWidth() - w) / 2, (b.getHeight() - h) / 2, w, h);
        try (OutputStream out = new FileOutputStream(path)) {
            cut.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return path;
    }
}
