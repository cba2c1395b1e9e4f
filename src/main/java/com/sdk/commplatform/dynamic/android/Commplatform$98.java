package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.android.utils.JniUtilsWrapper;
import com.sdk.commplatform.dynamic.java.log.Logger;

import java.util.TimerTask;

/**
 * Timer task that asks the native layer to refresh the auth token each time it runs.
 */
class Commplatform$98 extends TimerTask {
    final Commplatform commplatform;

    Commplatform$98(Commplatform commplatform) {
        this.commplatform = commplatform;
    }

    @Override
    public void run() {
        Logger.d("NdCommplatform", "startRefreshAuthTimer");
        JniUtilsWrapper.refreshAuthToken();
    }
}
