/*
 * Runs on the UI thread after the gift-list request times out; it logs, submits a "fail" event and
 * calls the listener with -23002 and a null list.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.android.utils.DataReportUtils;
import com.sdk.commplatform.dynamic.java.log.Logger;

class GetGiftListTimeoutTask implements Runnable {
    final GetGiftListHandler outer;

    GetGiftListTimeoutTask(GetGiftListHandler outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        Logger.d("NdCommplatform", "getGiftList | onRequestTimeout");
        DataReportUtils.submitInterfaceEvent("gameSDKAPI", "getGiftList", "fail", 0L);
        this.outer.listener.callback(-23002, null);
    }
}
