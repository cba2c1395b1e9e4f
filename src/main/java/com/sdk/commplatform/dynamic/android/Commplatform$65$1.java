package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.android.utils.DataReportUtils;
import com.sdk.commplatform.dynamic.java.log.Logger;

/**
 * Posted from Commplatform$65.onRequestTimeout to the UI thread. A timeout reaches the listener as
 * -1 with no data.
 */
class Commplatform$65$1 implements Runnable {
    final Commplatform$65 queryCallback;

    Commplatform$65$1(Commplatform$65 queryCallback) {
        this.queryCallback = queryCallback;
    }

    @Override
    public void run() {
        Logger.d("NdCommplatform", "getProfile | onRequestTimeout");
        DataReportUtils.submitInterfaceEvent("gameSDKAPI", "getProfile", "fail", 0L);
        this.queryCallback.listener.callback(-1, null);
    }
}
