// Stand-in for the WeChat SDK's WXWebpageObject (not served): a shared web page.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject {
    public String webpageUrl;
}
