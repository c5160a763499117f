// Stand-in for TakePhoto's CropOptions (not served): the aspect ratio a captured photo is cut to.
package com.jph.takephoto.model;

public class CropOptions {
    public final int aspectX, aspectY;

    public CropOptions(int aspectX, int aspectY) {
        this.aspectX = aspectX;
        this.aspectY = aspectY;
    }
}
