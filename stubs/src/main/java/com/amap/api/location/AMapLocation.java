// Stand-in for the AMap location SDK's AMapLocation (not served): a fix's city and province, or
// an error code (0 = success) with its text.
package com.amap.api.location;

public class AMapLocation {
    int errorCode;
    String errorInfo = "success", city, province;

    public int getErrorCode() { return errorCode; }

    public String getErrorInfo() { return errorInfo; }

    public String getCity() { return city; }

    public String getProvince() { return province; }
}
