// Stand-in for the WeChat SDK's WXMediaMessage (not served): a shared message with its thumbnail
// as JPEG bytes.
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class WXMediaMessage {
    public WXWebpageObject mediaObject;
    public String title, description;
    public byte[] thumbData;

    public WXMediaMessage(WXWebpageObject mediaObject) { this.mediaObject = mediaObject; }

    public void setThumbImage(Bitmap thumb) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        thumb.compress(Bitmap.CompressFormat.JPEG, 85, out);
        thumbData = out.toByteArray();
    }
}
