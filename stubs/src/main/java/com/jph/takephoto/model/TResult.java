// Stand-in for TakePhoto's TResult (not served): the images one pick or capture gave.
package com.jph.takephoto.model;

import java.util.ArrayList;

public class TResult {
    final ArrayList<TImage> images;

    public TResult(ArrayList<TImage> images) { this.images = images; }

    public ArrayList<TImage> getImages() { return images; }

    public TImage getImage() { return images.get(0); }
}
