// Stand-in for TakePhoto's TImage (not served): one picked or taken image file.
package com.jph.takephoto.model;

public class TImage {
    final String path;

    public TImage(String path) { this.path = path; }

    public String getPath() { return path; }
}
