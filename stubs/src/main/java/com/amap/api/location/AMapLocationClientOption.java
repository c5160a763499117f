// Stand-in for the AMap location SDK's AMapLocationClientOption (not served).
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode { Hight_Accuracy }

    AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    /**
     * This stub never reads onceLocation or locationMode.
     */
    boolean onceLocation, needAddress = true, mockEnable;

    public void setLocationMode(AMapLocationMode mode) { locationMode = mode; }

    public void setOnceLocation(boolean once) { onceLocation = once; }

    public void setNeedAddress(boolean need) { needAddress = need; }

    public void setMockEnable(boolean enable) { mockEnable = enable; }
}
