/*
 * Runs on the UI thread after a connection error on the gift-list request; it logs, submits a
 * "fail" event and calls the listener with -1 and a null list.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.android.utils.DataReportUtils;
import com.sdk.commplatform.dynamic.java.log.Logger;

class GetGiftListConnectErrorTask implements Runnable {
    final GetGiftListHandler outer;

    GetGiftListConnectErrorTask(GetGiftListHandler outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        Logger.d("NdCommplatform", "getGiftList | onConnectError");
        DataReportUtils.submitInterfaceEvent("gameSDKAPI", "getGiftList", "fail", 0L);
        this.outer.listener.callback(-1, null);
    }
}
