/*
 * Permission name strings for this package, referenced as Manifest.permission constants.
 */
package com.yc.advertisement;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.yc.advertisement.permission.JPUSH_MESSAGE";
    public static final String advertisement="com.yc.advertisement";
  }
}
