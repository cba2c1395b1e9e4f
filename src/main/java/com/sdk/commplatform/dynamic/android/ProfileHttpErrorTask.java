/*
 * Runs on the UI thread after QueryProfileHandler sees an HTTP error for the profile query. It
 * logs, reports a getProfile fail event and answers the listener with -1 and no data.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.android.utils.DataReportUtils;
import com.sdk.commplatform.dynamic.java.log.Logger;

class ProfileHttpErrorTask implements Runnable {
    final QueryProfileHandler queryCallback;

    ProfileHttpErrorTask(QueryProfileHandler queryCallback) {
        this.queryCallback = queryCallback;
    }

    @Override
    public void run() {
        Logger.d("NdCommplatform", "getProfile | onHttpError");
        DataReportUtils.submitInterfaceEvent("gameSDKAPI", "getProfile", "fail", 0L);
        this.queryCallback.listener.callback(-1, null);
    }
}
