/*
 * Runs on the UI thread after a common interface error on the gift-list request; it logs, submits
 * a "fail" event and calls the listener with -1, discarding the server's code and message.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.android.utils.DataReportUtils;
import com.sdk.commplatform.dynamic.java.log.Logger;

class GetGiftListCommonErrorTask implements Runnable {
    final GetGiftListHandler outer;

    GetGiftListCommonErrorTask(GetGiftListHandler outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        Logger.d("NdCommplatform", "getGiftList | onCommonInterfaceError");
        DataReportUtils.submitInterfaceEvent("gameSDKAPI", "getGiftList", "fail", 0L);
        this.outer.listener.callback(-1, null);
    }
}
