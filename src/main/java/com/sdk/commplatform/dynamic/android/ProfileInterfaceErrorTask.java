/*
 * Runs on the UI thread after QueryProfileHandler sees a common interface error for the profile
 * query. It logs, reports a getProfile fail event and gives the listener -1 and no data.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.android.utils.DataReportUtils;
import com.sdk.commplatform.dynamic.java.log.Logger;

class ProfileInterfaceErrorTask implements Runnable {
    final QueryProfileHandler queryCallback;

    ProfileInterfaceErrorTask(QueryProfileHandler queryCallback) {
        this.queryCallback = queryCallback;
    }

    @Override
    public void run() {
        Logger.d("NdCommplatform", "getProfile | onCommonInterfaceError");
        DataReportUtils.submitInterfaceEvent("gameSDKAPI", "getProfile", "fail", 0L);
        this.queryCallback.listener.callback(-1, null);
    }
}
