/*
 * When the screen is created, it collects which of the listed permissions are not yet granted and
 * asks the user only for those. If fine location is already granted, it starts the application's
 * location at once. Otherwise location starts in onRequestPermissionsResult, once the user grants
 * fine location.
 */
package com.yc.advertisement.tools.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.yc.advertisement.activity.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页基类：申请应用需要的权限，定位权限到手后开始定位
 */
public class CheckPermissionsActivity extends BaseActivity {

    /**
     * Request code passed to requestPermissions along with the missing permissions.
     */
    static final int PERMISSION_REQUEST = 0;
    String[] needPermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_PHONE_STATE
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> denied = new ArrayList<>();
        for (String p : needPermissions) {
            if (ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED)
                denied.add(p);
        }
        // Fine location is the one permission that starts initLocation; coarse location alone
        // never starts it.
        if (!denied.contains(Manifest.permission.ACCESS_FINE_LOCATION))
            ((MyApplication) getApplication()).initLocation();
        // When every permission is already granted, no request is made, so
        // onRequestPermissionsResult is not called.
        if (!denied.isEmpty())
            ActivityCompat.requestPermissions(this, denied.toArray(new String[denied.size()]), PERMISSION_REQUEST);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // permissions and grantResults are parallel arrays, so index i pairs each name with its
        // result.
        for (int i = 0; i < permissions.length; i++) {
            if (permissions[i].equals(Manifest.permission.ACCESS_FINE_LOCATION) && grantResults[i] == PackageManager.PERMISSION_GRANTED)
                ((MyApplication) getApplication()).initLocation();
        }
    }
}
