/*
 * Mutable state of one falling item: a Point position and an int speed, both public so they can be
 * updated directly.
 */
package com.yc.advertisement.tools.customview.rain;

import android.graphics.Point;

/**
 * 一颗下落的豆子：位置与每帧下落的速度
 */
public class Rain {

    public Point coordinate;
    public int speed;

    public Rain(int x, int y, int speed) {
        coordinate = new Point(x, y);
        this.speed = speed;
    }
}
