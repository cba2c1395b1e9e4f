/*
 * Background thread that passes the app id, key, channel id, user id and secret to the native
 * initSimple call, together with a database directory and the Wi-Fi proxy setting.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.android.config.PlatformTools;
import com.sdk.commplatform.dynamic.android.utils.AppUtils;
import com.sdk.commplatform.dynamic.android.utils.JniUtilsWrapper;

class InitSimpleThread extends Thread
{

    InitSimpleThread(Commplatform commplatform, String appId, String appKey, String channelId, String userId, String secret)
    {
        this.commplatform = commplatform;
        this.appId = appId;
        this.appKey = appKey;
        this.channelId = channelId;
        this.userId = userId;
        this.secret = secret;
    }

    /**
     * The native call runs on this thread rather than the caller's, and nothing from it is handed
     * back from here.
     */
    @Override
    public void run()
    {
        // The JNI database directory is resolved from Commplatform.appContext when the thread runs,
        // not when it is created.
        JniUtilsWrapper.initSimple(appId, appKey, channelId, userId, secret, PlatformTools.getJniDbDir(Commplatform.appContext), AppUtils.getWifiProxy());
    }

    /**
     * The five string fields are stored at construction and passed to initSimple unchanged, in
     * that order.
     */
    final Commplatform commplatform;
    final String appId;
    final String appKey;
    final String channelId;
    final String userId;
    final String secret;
}
