/*
 * Runs on the UI thread after QueryProfileHandler sees the profile request cancelled. It logs,
 * reports a cancel event for getProfile and answers the listener with -12 and no data.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.android.utils.DataReportUtils;
import com.sdk.commplatform.dynamic.java.log.Logger;

class ProfileCancelTask implements Runnable {
    final QueryProfileHandler queryCallback;

    ProfileCancelTask(QueryProfileHandler queryCallback) {
        this.queryCallback = queryCallback;
    }

    @Override
    public void run() {
        Logger.d("NdCommplatform", "getProfile | onCanceled");
        DataReportUtils.submitInterfaceEvent("gameSDKAPI", "getProfile", "cancel", 0L);
        this.queryCallback.listener.callback(-12, null);
    }
}
