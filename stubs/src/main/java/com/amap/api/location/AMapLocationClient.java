// Stand-in for the AMap location SDK's AMapLocationClient (not served): gives one fix from the
// platform's newest last known location, with city and province from android.location.Geocoder,
// looked up and delivered on the main thread; an error code and text when there is none.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;

public class AMapLocationClient {
    final Context context;
    final Geocoder geocoder;
    AMapLocationListener listener;
    AMapLocationClientOption option = new AMapLocationClientOption();

    public AMapLocationClient(Context context) {
        this.context = context;
        geocoder = new Geocoder(context);
    }

    public void setLocationListener(AMapLocationListener l) { listener = l; }

    public void setLocationOption(AMapLocationClientOption o) { option = o; }

    /**
     * This gives one fix per call, taken from the platform's last known location, while AMap
     * locates through its own service and keeps reporting unless onceLocation is set.
     */
    public void startLocation() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onLocationChanged(locate());
            }
        });
    }

    public void onDestroy() { listener = null; }

    AMapLocation locate() {
        AMapLocation r = new AMapLocation();
        Location best = null;
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            for (String p : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(p);
                if (l != null && (option.mockEnable || !l.isFromMockProvider()) && (best == null || l.getTime() > best.getTime())) best = l;
            }
        } catch (SecurityException e) {
            return error(r, 12, "缺少定位权限");
        }
        if (best == null) return error(r, 4, "没有可用的位置");
        if (!option.needAddress) return r;
        try {
            List<Address> a = geocoder.getFromLocation(best.getLatitude(), best.getLongitude(), 1);
            if (a != null && !a.isEmpty()) {
                r.city = a.get(0).getLocality();
                r.province = a.get(0).getAdminArea();
            }
        } catch (IOException e) {
            return error(r, 6, "逆地理编码失败: " + e.getMessage());
        }
        return r.city == null ? error(r, 6, "逆地理编码没有城市") : r;
    }

    static AMapLocation error(AMapLocation r, int code, String info) {
        r.errorCode = code;
        r.errorInfo = info;
        return r;
    }
}
