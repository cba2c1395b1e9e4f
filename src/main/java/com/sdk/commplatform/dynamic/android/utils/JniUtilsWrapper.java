package com.sdk.commplatform.dynamic.android.utils;

import android.content.Context;

/**
 * The SDK's only way to the natives of JniUtils: each call is made only when libgamesdk-jni.so
 * loaded, otherwise a default is returned (-1, "" or false).
 */
public class JniUtilsWrapper {
    public static int init(Context context, String appId, String appKey, String channelId,
            String fourth, String fifth, String jniDbDir, String wifiProxy) {
        if (!JniUtils.isJniInitSuccess()) {
            return -1;
        }
        return JniUtils.init(context, appId, appKey, channelId, fourth, fifth, jniDbDir, wifiProxy);
    }

    public static int initSimple(String appId, String appKey, String channelId, String userId,
            String secret, String jniDbDir, String wifiProxy) {
        if (!JniUtils.isJniInitSuccess()) {
            return -1;
        }
        return JniUtils.initSimple(appId, appKey, channelId, userId, secret, jniDbDir, wifiProxy);
    }

    public static String getAuthToken(String jniDbDir) {
        return JniUtils.isJniInitSuccess() ? JniUtils.getAuthToken(jniDbDir) : "";
    }

    public static int refreshAuthToken() {
        return JniUtils.isJniInitSuccess() ? JniUtils.refreshAuthToken() : -1;
    }

    /** True when the archive at apkPath is a valid SDK archive. */
    public static boolean isSameSdkHash(String apkPath) {
        return JniUtils.isJniInitSuccess() && JniUtils.isSameSdkHash(apkPath);
    }

    public static String getSdkSecurity(String payload, String deviceID, String timestamp) {
        return JniUtils.isJniInitSuccess() ? JniUtils.getSdkSecurity(payload, deviceID, timestamp) : "";
    }
}
