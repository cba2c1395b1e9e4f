package com.sdk.commplatform.dynamic.java.http;

import com.sdk.commplatform.dynamic.android.config.SDKConfig;

/**
 * The backend address (scheme, host and port) that request paths are appended to.
 */
public class ServerUrl {

    public static String getPortalONEHttpAddr() {
        return SDKConfig.getInstance().getServer();
    }

    public static String getPortalONEHttpsAddr() {
        return SDKConfig.getInstance().getServer();
    }
}
