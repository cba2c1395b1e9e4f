package com.sdk.commplatform.dynamic.android.utils;

/**
 * App and device helpers.
 */
public class AppUtils {

    /** The HTTP proxy in use as "host:port", "" when there is none. */
    public static String getWifiProxy() {
        String host = System.getProperty("http.proxyHost");
        if (StringUtil.isEmpty(host)) {
            return "";
        }
        String port = System.getProperty("http.proxyPort");
        return StringUtil.isEmpty(port) ? host : host + ":" + port;
    }
}
