/*
 * A thread that makes the native initialization call, so that start() runs it away from the
 * caller's thread. It keeps the app id, key, channel, device id and session key given at
 * construction. In run it passes them to JniUtilsWrapper.init, along with the static application
 * context, a database directory derived from that context and the WiFi proxy.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.android.config.PlatformTools;
import com.sdk.commplatform.dynamic.android.utils.AppUtils;
import com.sdk.commplatform.dynamic.android.utils.JniUtilsWrapper;

class InitThread extends Thread {
    private final Commplatform outer;
    private final String appId;
    private final String appKey;
    private final String channel;
    private final String deviceId;
    private final String sessionKey;
    InitThread(Commplatform outer, String appId, String appKey, String channel, String deviceId, String sessionKey) {
        this.outer = outer;
        this.appId = appId;
        this.appKey = appKey;
        this.channel = channel;
        this.deviceId = deviceId;
        this.sessionKey = sessionKey;
    }

    @Override
    public void run() {
        // Commplatform.appContext is read when run executes, not at construction, so it must
        // already be set by then.
        JniUtilsWrapper.init(Commplatform.appContext, appId, appKey, channel, deviceId, sessionKey, PlatformTools.getJniDbDir(Commplatform.appContext), AppUtils.getWifiProxy());
    }
}
