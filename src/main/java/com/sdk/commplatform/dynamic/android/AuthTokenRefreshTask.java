/*
 * TimerTask whose run logs and asks JniUtilsWrapper to refresh the auth token; how often it runs
 * depends on how it is scheduled on its Timer.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.android.utils.JniUtilsWrapper;
import com.sdk.commplatform.dynamic.java.log.Logger;

import java.util.TimerTask;

class AuthTokenRefreshTask extends TimerTask {
    final Commplatform commplatform;

    AuthTokenRefreshTask(Commplatform commplatform) {
        this.commplatform = commplatform;
    }

    @Override
    public void run() {
        Logger.d("NdCommplatform", "startRefreshAuthTimer");
        JniUtilsWrapper.refreshAuthToken();
    }
}
