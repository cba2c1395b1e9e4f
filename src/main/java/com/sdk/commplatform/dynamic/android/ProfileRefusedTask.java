/*
 * Runs on the UI thread when the server answers the profile query with a failure result. The
 * server's code is only logged, a getProfile fail event is reported, and the listener always gets
 * -13 with no data.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.android.utils.DataReportUtils;
import com.sdk.commplatform.dynamic.java.log.Logger;

class ProfileRefusedTask implements Runnable {
    final QueryProfileHandler queryCallback;
    final int resultCode;

    ProfileRefusedTask(QueryProfileHandler queryCallback, int resultCode) {
        this.queryCallback = queryCallback;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        Logger.d("NdCommplatform", "getProfile | queryUserFailed, resultCode = " + this.resultCode);
        DataReportUtils.submitInterfaceEvent("gameSDKAPI", "getProfile", "fail", 0L);
        this.queryCallback.listener.callback(-13, null);
    }
}
