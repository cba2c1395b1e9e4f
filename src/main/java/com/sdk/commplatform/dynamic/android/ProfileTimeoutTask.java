package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.android.utils.DataReportUtils;
import com.sdk.commplatform.dynamic.java.log.Logger;

/**
 * Posted from QueryProfileHandler.onRequestTimeout to the UI thread. A timeout reaches the listener as
 * -1 with no data.
 */
class ProfileTimeoutTask implements Runnable {
    final QueryProfileHandler queryCallback;

    ProfileTimeoutTask(QueryProfileHandler queryCallback) {
        this.queryCallback = queryCallback;
    }

    @Override
    public void run() {
        Logger.d("NdCommplatform", "getProfile | onRequestTimeout");
        DataReportUtils.submitInterfaceEvent("gameSDKAPI", "getProfile", "fail", 0L);
        this.queryCallback.listener.callback(-1, null);
    }
}
